/*
 * Fills a LazyListScope for a chat list: a keyed "header" row always comes first, then either
 * exactly one placeholder row or, for each group, a service row followed by one row per model,
 * with an optional keyed "more" row at the end. ChatUiState picks the branch, and the stored
 * callbacks and states are handed to the row content lambdas.
 */
package app.quanevel.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.adapters.LazyItemKeyFactory
import app.auth.ChatUiState
import app.chat.actions.NavMiscLambda
import app.chat.ChatScreenLambda
import app.chat.ComposeBlock
import app.dispatch.ListInvokeFunction1
import app.quanevel.common.RemoteService

class LazyListContent(
    val state: ChatUiState,
    val templates: List<*>,
    val groups: List<Pair<RemoteService, List<*>>>,
    val onToggle: (Any?) -> Any?,
    val expanded: MutableState<Boolean>,
    val listState: h1.g_2,
    val onItemClick: (Any?) -> Any?,
    val selected: MutableState<Any?>,
    val onMore: () -> Any?
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any {
        val it = arg as LazyListScope
        it.item(key = "header", content = composableLambdaInstance(1146291477, true, HtmlElement(state, onToggle, expanded, 0)))
        // && binds tighter than ||, so loading a conversation always shows the placeholder, while
        // remote loading does so only when the remote list is empty; with isLoadingRemote true and
        // 3 conversations, control falls through.
        if (state.isLoadingConversation || state.isLoadingRemote && state.remoteConversations.isEmpty()) {
            it.item(content = ComposableSingletons.lambda1)
        } else if (state.remoteConversations.isEmpty()) {
            it.item(content = ComposableSingletons.lambda2)
        } else if (templates.isEmpty()) {
            it.item(content = ComposableSingletons.lambda3)
        } else {
            for (group in groups) {
                val service = group.first
                val groupModels = group.second
                it.item(content = composableLambdaInstance(-792610147, true, ComposeBlock(service, 2)))
                // Adds groupModels.size rows, keyed through LazyItemKeyFactory and typed through
                // ListInvokeFunction1, each drawn by ResetContent with the selection state.
                it.items(groupModels.size, LazyItemKeyFactory(16, NavMiscLambda(9), groupModels), ListInvokeFunction1(groupModels, 2), composableLambdaInstance(-632812321, true, ResetContent(groupModels, state, listState, onItemClick, selected)))
            }
            // The "more" row follows every group and appears only when more remote data can be
            // loaded.
            if (state.canLoadMoreRemote) {
                it.item(key = "more", content = composableLambdaInstance(-1185462279, true, ChatScreenLambda(state, onMore)))
            }
        }
        return Unit
    }
}
