/*
 * Replays a stored composable call chosen by id. Ids 0 and 1, from the first constructor, call
 * SelectedFileList with a list, a flag, a callback and a modifier. Id 2, fixed by the second
 * constructor, calls ChatComposablesKt.showAttachmentMenu with three callbacks. The items, onClick
 * and modifier fields are shared by both shapes, so each branch casts them to the types it needs.
 * Every branch computes its flags as q0.d_2.U(changed | 1).
 */
package app.filepicker;

import app.chat.ChatComposablesKt;

import java.util.List;

import ua.f0_2;

public final class ItemListContent implements jb.e_2 {
    public final int id;
    public final Object items;
    public final boolean enabled;
    public final ua.f_2 onClick;
    public final Object modifier;
    public final int changed;

    /**
     * Callers pass id 0 or 1 here. Any other id sends invoke down the attachment-menu branch,
     * whose casts expect jb.a_2 values in items and modifier.
     */
    public ItemListContent(List list, boolean z, jb.c_2 callback, c1.q_2 modifier2, int i, int id) {
        this.id = id;
        this.items = list;
        this.enabled = z;
        this.onClick = callback;
        this.modifier = modifier2;
        this.changed = i;
    }

    /**
     * Here items holds onCancel, onClick holds onClearHistory and modifier holds onDeleteAccount.
     * invoke passes them to showAttachmentMenu in that order.
     */
    public ItemListContent(boolean z, jb.a_2 onCancel, jb.a_2 onClearHistory, jb.a_2 onDeleteAccount, int i) {
        this.enabled = z;
        this.id = 2;
        this.items = onCancel;
        this.onClick = onClearHistory;
        this.modifier = onDeleteAccount;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                int flags = q0.d_2.U(this.changed | 1);
                FilePickerUiKt.SelectedFileList((List) this.items, this.enabled, (jb.c_2) this.onClick, (c1.q_2) this.modifier, composer, flags);
                return f0_2.a;
            case 1:
                q0.o_2 composer2 = (q0.o_2) obj;
                int flags2 = q0.d_2.U(this.changed | 1);
                FilePickerUiKt.SelectedFileList((List) this.items, this.enabled, (jb.c_2) this.onClick, (c1.q_2) this.modifier, composer2, flags2);
                return f0_2.a;
            default:
                q0.o_2 composer3 = (q0.o_2) obj;
                int flags3 = q0.d_2.U(this.changed | 1);
                ChatComposablesKt.showAttachmentMenu(this.enabled, (jb.a_2) this.items, (jb.a_2) this.onClick, (jb.a_2) this.modifier, composer3, flags3);
                return f0_2.a;
        }
    }
}
