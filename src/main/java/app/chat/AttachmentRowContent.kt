/*
 * AttachmentRowContent is one composable that picks a rendering by layoutResId and casts its
 * untyped constructor values and call arguments to what that branch needs. Branch 0 draws a
 * message row, branch 1 a selectable category title, and branch 2 a forwarded item inside a page
 * item. Any other value hosts a navigation back-stack entry. If the values don't match the branch,
 * the casts throw.
 */
package app.chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.filepicker.SelectableTitleRow
import app.model.ChatMessage
import app.scenario.ui.RememberedForwarderContent
import app.scenarios.ui.pageItem

class AttachmentRowContent(
    private val count: Any,
    private val itemCount: Any,
    private val index: Any,
    private val layoutResId: Int,
) {
    @Composable
        operator fun invoke(page: Any?, pageIndex: Any?) {
        when (layoutResId) {
            0 -> {
                val targetSdkVersion = pageIndex as Int
                val continuation = count as List<ChatMessage>
                val itemView = continuation[targetSdkVersion]
                val viewHolder = itemCount as ChatUiState
                val host = index as ChatViewModel
                val positiveButton = viewHolder.isLatestUserMessage(itemView)
                val owner = if (positiveButton) {
                    // The edit lambda is remembered, keyed on host and the message, so it stays
                    // the same across recompositions. Other messages get null and therefore no
                    // edit action.
                    remember(host, itemView) { { host.editMessage(itemView) } }
                } else {
                    null
                }
                ChatMessageRow(
                    message = itemView,
                    onEdit = owner
                )
            }
            1 -> {
                val onSelect = index as (String?) -> Unit
                val value = (count as ArrayList<String?>)[pageIndex as Int]
                // Known keys map to display titles, an unknown key is shown as itself, and null
                // gets the fallback title. For example, "seo" becomes "SEO" and "blog" stays
                // "blog".
                val parentContext = when (value) {
                    "smm" -> "SMM"
                    "seo" -> "SEO"
                    "pr" -> "PR"
                    "hr" -> "HR"
                    "legal" -> "Юриспруденция"
                    "research" -> "Научная работа"
                    "sales" -> "Продажи"
                    "lifestyle" -> "Образ жизни"
                    "entertainment" -> "Развлечения"
                    "productivity" -> "Продуктивность"
                    "redakciya" -> "Редакция"
                    else -> value ?: "Другое"
                }
                // A row is selected when the selected key in itemCount equals this row's key. A
                // null key never matches.
                val adapter = (itemCount as String) == value
                val switchMaterial = remember(onSelect, value) { { onSelect(value) } }
                SelectableTitleRow(
                    title = parentContext,
                    selected = adapter,
                    onClick = switchMaterial,
                )
            }
            2 -> {
                val itemLayout = (count as ArrayList<*>)[pageIndex as Int]
                val onClick = index as Callback
                // pageItem gets this index and the size of the itemCount list, which is a separate
                // list from count.
                pageItem(pageIndex, (itemCount as ArrayList<*>).size) {
                    RememberedForwarderContent(itemLayout, onClick)
                }
            }
            else -> {
                val scope = page as AnimatedContentScope
                val targetEntry = pageIndex as NavBackStackEntry?
                // Unless the flag is set, the last visible entry equal to the target is shown.
                val entry = if (!(itemCount as MutableState<Boolean>).value) {
                    (index as State<List<NavBackStackEntry>>).value.lastOrNull { targetEntry == it }
                } else {
                    // While the flag is set, the target is used even if it is missing from the
                    // visible list.
                    targetEntry
                }
                // If the target is not in the list, entry is null and nothing is drawn.
                if (entry != null) {
                    NavEntryHost(entry, count as SaveableStateHolder) {
                        EntryContent(scope, entry)
                    }
                }
            }
        }
    }
}
