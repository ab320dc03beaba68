/*
 * Draws the lazy list row at a given index, where kind decides how items and rowRenderer are read.
 * Kind 0 reads them as attached files and a click callback. Any other kind reads them as image
 * requests and a composable drawn under each image. The casts are unchecked, so the list and the
 * function must match the kind.
 */
package app.quanevel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.model.AttachedFile
import app.scenarios.ui.FileAttachmentItem
import app.scenarios.ui.ImageAttachmentItem
import app.scenarios.ui.ImageWithTime
import app.quanevel.images.ImageRequest

class ItemListContent(
    val items: List<Any>,
    val rowRenderer: Function<*>,
    val kind: Int,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as AttachedFile
                @Suppress("UNCHECKED_CAST")
                val onItemClick = rowRenderer as (AttachedFile) -> Unit
                // Images and other files use different row composables, and both bind the shared
                // callback to this item.
                if (item.isImage()) {
                    ImageAttachmentItem(item, { onItemClick(item) })
                } else {
                    FileAttachmentItem(item, { onItemClick(item) })
                }
            }
            else -> {
                val imageRequest = items[index] as ImageRequest
                @Suppress("UNCHECKED_CAST")
                val itemContent = rowRenderer as @Composable (ImageRequest) -> Unit
                // The image with its time and the caller's content are stacked 12 dp apart.
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    ImageWithTime(imageRequest)
                    itemContent(imageRequest)
                }
            }
        }
    }
}
