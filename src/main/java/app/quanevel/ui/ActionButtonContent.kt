/*
 * Draws one of eight fixed composable contents chosen by an integer kind, so one function type can
 * stand for item sections, delete and cancel labels, and a full-width delete row. The companion
 * holds one shared instance per kind from 0 to 7. Invoke never reads its receiver, and the kind
 * alone decides what is drawn.
 */
package app.quanevel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.Palette
import app.ui.components.TypeScale
import app.ui.sections.ItemSection
import app.quanevel.quanevel.R

// Cases 0-2 are lazy list item contents, the others are button or row contents.
class ActionButtonContent(val kind: Int) : @Composable Any.() -> Unit {
    /**
     * Each instance fixes one kind value. Kinds 0 to 6 have explicit branches, and 7 or any other
     * value falls through to the cancel label.
     */
    companion object {
        val LeadingItem = ActionButtonContent(0)
        val MiddleItem = ActionButtonContent(1)
        val TrailingItem = ActionButtonContent(2)
        val DeleteConfirmLabel = ActionButtonContent(3)
        val DeleteDismissLabel = ActionButtonContent(4)
        val DeleteRowLabel = ActionButtonContent(5)
        val ItemDeleteConfirmLabel = ActionButtonContent(6)
        val ItemDeleteDismissLabel = ActionButtonContent(7)
    }

    @Composable
    override fun invoke(scope: Any) {
        // Kinds 3 and 6 draw the same red delete text, and kinds 4 and 7 draw the same cancel
        // text.
        when (kind) {
            0 -> ItemSection(ItemContents.leading)
            1 -> ItemSection(ItemContents.middle)
            2 -> ItemSection(ItemContents.trailing)
            3 -> Text(stringResource(R.string.common_delete), color = Palette.errorColor)
            4 -> Text(stringResource(R.string.cancel))
            // Kind 5 fills the row's width and centers the text in body style, unlike the bare
            // labels.
            5 -> {
                Text(
                    text = stringResource(R.string.common_delete),
                    modifier = Modifier.fillMaxWidth(),
                    color = Palette.errorColor,
                    textAlign = TextAlign.Center,
                    style = TypeScale.bodyStyle
                )
            }
            6 -> Text(stringResource(R.string.common_delete), color = Palette.errorColor)
            else -> Text(stringResource(R.string.cancel))
        }
    }
}
