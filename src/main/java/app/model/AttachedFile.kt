/*
 * Describes a file attached to a message, with a random UUID id unless another id is given.
 */
package app.model

import java.util.UUID

data class AttachedFile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val mimeType: String,
    val data: String,
    val fileId: String? = null,
    val imageUrl: String? = null,
    val isUploaded: Boolean = false
) {
    /**
     * Takes the text after the last dot, so "report.pdf" gives "PDF", while "notes" or "notes."
     * gives "FILE".
     */
    fun uppercaseExtension(): String = name.substringAfterLast('.', "").uppercase().ifEmpty { "FILE" }
    
    val isImage: Boolean get() = mimeType.startsWith("image/")
}
