package app.model

/**
 * Every field may be null; firstNonBlank prefers result, then finalText, then processedText.
 */
data class ProcessTextResult(
    val result: String?,
    val processedText: String?,
    val finalText: String?,
    val warning: String?,
    val inputTokens: Int?,
    val outputTokens: Int?,
    val explanation: String?,
) {
    /** First non-empty trimmed value of result, finalText and processedText; empty if none. */
    fun firstNonBlank(): String =
        listOf(result, finalText, processedText).map { it.orEmpty().trim() }.firstOrNull { it.isNotEmpty() }.orEmpty()
}
