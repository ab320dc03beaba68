/*
 * Holds a chat persona whose name and description are picked by the language of the default
 * locale.
 */
package app.model

import java.util.Locale

data class ChatPersona(
    val id: Int,
    val slug: String,
    val nameEn: String,
    val nameRu: String,
    val isSystem: Boolean,
    val prompt: String?,
    val descriptionEn: String?,
    val descriptionRu: String?
) {
    val localizedName: String
        get() = if (Locale.getDefault().language == "ru") nameRu else nameEn

    /**
     * System personas read the stored description for the locale. For other personas, a prompt of
     * "\nBe brief" yields "Be brief". An empty stored description becomes null.
     */
    val localizedDescription: String?
        get() = when {
            isSystem && Locale.getDefault().language == "ru" -> descriptionRu
            isSystem -> descriptionEn
            // Для пользовательских персон берётся первая непустая строка промпта
            else -> prompt?.lineSequence()?.firstOrNull { it.isNotEmpty() }
        }?.takeIf { it.isNotEmpty() }
}
