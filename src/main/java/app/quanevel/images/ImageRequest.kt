/*
 * One generation request; its state is replaced through copy, keyed by id.
 */
package app.quanevel.images

import media.ImageSource
import java.util.Date

data class ImageRequest(
    val prompt: String,
    val source: ImageSource?,
    val isVariant: Boolean,
    val state: ImageState,
    val id: String,
    val date: Date,
)
