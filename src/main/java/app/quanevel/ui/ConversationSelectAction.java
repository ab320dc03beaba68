package app.quanevel.ui;

import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem;

public final class ConversationSelectAction implements jb.a_2 {
    public final h1.g_2 focusManager;
    public final jb.c_2 onSelect;
    public final ChatConversationListItem conversation;

    public ConversationSelectAction(h1.g_2 focusManager, jb.c_2 onSelect, ChatConversationListItem conversation) {
        this.focusManager = focusManager;
        this.onSelect = onSelect;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke() {
        // This call on focusManager always runs before onSelect, on every selection.
        h1.g_2.a(focusManager);
        // The boxed Integer from getId is handed to onSelect without unboxing.
        Integer id = conversation.getId();
        onSelect.invoke(id);
        return ua.f0_2.a;
    }
}
