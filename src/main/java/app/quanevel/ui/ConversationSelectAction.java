/*
 * Click action for a conversation row. It first clears focus through the focus manager and then
 * passes the conversation's Integer id, unchanged, to onSelect.
 */
package app.quanevel.ui;

import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem;

public final class ConversationSelectAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.ui.focus.FocusManager focusManager;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final ChatConversationListItem conversation;

    public ConversationSelectAction(androidx.compose.ui.focus.FocusManager focusManager, kotlin.jvm.functions.Function1 onSelect, ChatConversationListItem conversation) {
        this.focusManager = focusManager;
        this.onSelect = onSelect;
        this.conversation = conversation;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Passing false does not force the clear, so focus that a component has captured is kept.
        focusManager.clearFocus(false);
        Integer id = conversation.getId();
        onSelect.invoke(id);
        return kotlin.Unit.INSTANCE;
    }
}
