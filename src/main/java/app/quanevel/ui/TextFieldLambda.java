/*
 * invoke forwards the title, message, emphasis flag, confirm callback, confirm label and dismiss
 * callback to SelectableItemCard with the given composer. It always uses changed bits from
 * updateChangedFlags(1) and passes the stored defaults last.
 */
package app.quanevel.ui;

import app.scenarios.ui.AppScreensKt;

/**
 * Holds every argument of SelectableItemCard so the card can be drawn later with only a
 * composer.
 */
public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String message;
    public final boolean emphasized;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final String confirmLabel;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Passed unchanged as the final argument, after the changed value.
     */
    public final int defaults;

    public TextFieldLambda(String title, String message, boolean emphasized, kotlin.jvm.functions.Function0 onConfirm, String confirmLabel, kotlin.jvm.functions.Function0 onDismiss, int changed, int defaults) {
        this.title = title;
        this.message = message;
        this.emphasized = emphasized;
        this.onConfirm = onConfirm;
        this.confirmLabel = confirmLabel;
        this.onDismiss = onDismiss;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        AppScreensKt.SelectableItemCard(title, message, this.emphasized, onConfirm, confirmLabel, onDismiss, composer, changed, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
