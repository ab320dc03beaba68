package app.quanevel.ui;

import app.scenarios.ui.AppScreensKt;

/**
 * Holds every argument of AppScreensKt.ShowDialog so the dialog can be drawn later with only a
 * composer.
 */
public final class TextFieldLambda implements jb.e_2 {
    public final String title;
    public final String message;
    public final boolean emphasized;
    public final jb.a_2 onConfirm;
    public final String confirmLabel;
    public final jb.a_2 onDismiss;
    public final int defaults;

    public TextFieldLambda(String title, String message, boolean emphasized, jb.a_2 onConfirm, String confirmLabel, jb.a_2 onDismiss, int changed, int defaults) {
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
        q0.o_2 composer = (q0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // changedArg is ignored: 1 is always passed, and defaults is forwarded exactly as given at
        // construction.
        int changed = q0.d_2.U(1);
        AppScreensKt.ShowDialog(title, message, this.emphasized, onConfirm, confirmLabel, onDismiss, composer, changed, defaults);
        return ua.f0_2.a;
    }
}
