/*
 * Packs several click actions into one class, selected by kind, each casting first, second and
 * state to its own types, so values that do not match the kind fail with ClassCastException at
 * invoke. Kinds 2 and 3 put text on the system clipboard. The other kinds update a state and call
 * a view model or a callback.
 */
package app.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.quanevel.quanevel.R
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import androidx.compose.runtime.MutableState
import app.auth.AuthViewModel
import app.model.ChatMessage
import app.model.Workspace
import app.scenario.ui.HEADING_PATTERN

class ClipboardAction(val first: Any, val second : Any?, val state : MutableState<Any?>, val kind : Int): Function0<Unit>{

    /**
     * For kind 0 the source becomes state and the target becomes second, so invoke reads source
     * and writes into target.
     */
    constructor (viewModel: AuthViewModel, source: MutableState<String>, target: MutableState<String>): this(viewModel, target, source as MutableState<Any?>, 0)

    override fun invoke() {
        when(kind) {
            0 ->{
                val onYandexSignIn : AuthViewModel = first as AuthViewModel
                val isOAuthLoading : MutableState<String> = second as MutableState<String>
                onYandexSignIn.clearError()
                // The error is cleared first, then the target gets rb.k_2.v0 applied to the source
                // text, turned into a string.
                isOAuthLoading.value = rb.k_2.v0(state.value as String).toString()
            }
            1->{
                val onConversationPicked = first as (String) -> Unit
                val conversation = second as ChatConversationListItem
                // The state is nulled before the callback runs, so the callback already sees it
                // cleared.
                state.value = null
                onConversationPicked(conversation.id)
                return
            }
            2 -> {
                val context = first as Context
                val chatMessage = second as ChatMessage
                state.value = false

                // Получаем текст сообщения
                val textToCopy = chatMessage.text

                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    context.getString(R.string.clipboard_label_message),
                    textToCopy
                )
                clipboard.setPrimaryClip(clip)
            }
            3->{
                val context = first as Context
                val _text : String = second as String
                val headingPattern = HEADING_PATTERN

                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    context.getString(R.string.clipboard_label_processed),
                    _text
                )
                clipboard.setPrimaryClip(clip)
                // This is set to true only after setPrimaryClip returns, unlike kind 2, which sets
                // its state to false before copying.
                state.value = true

            }
            else->{
                val viewModel = this.first as (Workspace) -> Unit
                val workspace = second as Workspace
                // This applies to every kind above 3: the state becomes false before the workspace
                // reaches the callback.
                state.value = false
                viewModel(workspace)
                Unit
            }
        }


    }
}
