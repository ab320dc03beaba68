/*
 * Shows the chat pill header's title, drawing the app logo while loading and otherwise a text
 * title taken from the chat state.
 */
package app.chat

import app.model.MessageRole
import app.ui.components.appLogo
import app.ui.components.title
import app.auth.ChatUiState

/** Title of the chat pill header: a loading indicator, the chat title or the first user message. */
class PillHeaderLambda(
    val loading: Boolean,
    val state: ChatUiState,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        receiver as x.q_2
        val composer = composerArg as q0.o_2
        val changed = (changedArg as Number).toInt()
        // Content is drawn unless changed masked with 0x11 is 16 and composer.x() is true.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.K()
        } else {
            if (loading) {
                composer.Q(-1438233386)
                appLogo(0.0f, null, composer, 0, 3)
            } else {
                composer.Q(-1438232732)
                // A missing title or one equal to "New Chat" falls back to the first user message,
                // then to "". For example, "New Chat" with first user message "Hi" shows "Hi".
                val title = state.chat?.title?.takeIf { it != "New Chat" }
                    ?: state.messages.firstOrNull { it.role == MessageRole.USER }?.text
                    ?: ""
                title(title, composer, 0)
            }
            composer.p(false)
        }
        return Unit
    }
}
