package app.quanevel.ui;

import app.model.ChatSettingKind;
import java.util.List;
import app.scenarios.ui.AppScreensKt;

/**
 * Holds the arguments of AppScreensKt.ShowItemList. The constant 3073 is always passed, whatever
 * changedArg holds.
 */
public final class ListLambda implements jb.e_2 {
    public final ChatSettingKind kind;
    public final List items;
    public final String selected;
    public final jb.a_2 onDismiss;
    public final jb.c_2 onSelect;
    public final jb.c_2 onRemove;

    public ListLambda(ChatSettingKind kind, List items, String selected, jb.a_2 onDismiss, jb.c_2 onSelect, jb.c_2 onRemove, int changed) {
        this.kind = kind;
        this.items = items;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q0.o_2 composer = (q0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = q0.d_2.U(3073);
        AppScreensKt.ShowItemList(kind, items, selected, onDismiss, onSelect, onRemove, composer, changed);
        return ua.f0_2.a;
    }
}
