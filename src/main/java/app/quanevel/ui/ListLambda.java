/*
 * Defers a call to ShowItemList. The constructor keeps the setting kind, the item list, the
 * selected string and four callbacks. Each invoke passes them, unchanged, together with the
 * composer it receives.
 */
package app.quanevel.ui;

import app.model.ChatSettingKind;
import java.util.List;
import app.scenarios.ui.AppScreensKt;

/**
 * Holds the arguments of ShowItemList. The constant 3073 is always passed, whatever
 * changedArg holds.
 */
public final class ListLambda implements kotlin.jvm.functions.Function2 {
    public final ChatSettingKind kind;
    public final List items;
    public final String selected;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onRemove;
    public final kotlin.jvm.functions.Function0 onCreate;

    public ListLambda(ChatSettingKind kind, List items, String selected, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onRemove, kotlin.jvm.functions.Function0 onCreate, int changed) {
        this.kind = kind;
        this.items = items;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.onCreate = onCreate;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
        // The callbacks are passed in constructor order: dismiss, select, remove, create.
        AppScreensKt.ShowItemList(kind, items, selected, onDismiss, onSelect, onRemove, onCreate, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
