package app.quanevel.images;

import jb.Function0;
import jb.Function1;
import jb.Function2;

import app.auth.AuthState;

import app.scenarios.ui.AppScreensKt;

import q0.Composer;

import ua.Unit;

/**
 * Captures the prompt's arguments so each call passes them to ImageCreatePrompt in constructor
 * order.
 */
public final class ImageDialogContent implements Function2 {
    public final Function1 onClear;
    public final Function0 state;
    public final String onRemove;
    public final Function0 trailingIcon;
    public final AuthState icon;
    public final Function0 onDismiss;
    public final h1.n_2 error;
    public final boolean enabled;
    public final Function0 isError;

    public ImageDialogContent(String onRemove, Function1 onClear, AuthState icon, Function0 onDismiss, boolean enabled, Function0 trailingIcon, Function0 state, Function0 isError, h1.n_2 error, int i) {
        this.onRemove = onRemove;
        this.onClear = onClear;
        this.icon = icon;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.trailingIcon = trailingIcon;
        this.state = state;
        this.isError = isError;
        this.error = error;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // The changed flags are computed here on each call rather than taken from the caller's
        // arg2.
        int changed = q0.d_2.U(100663297);
        AppScreensKt.ImageCreatePrompt(this.onRemove, this.onClear, this.icon, this.onDismiss, this.enabled, this.trailingIcon, this.state, this.isError, this.error, composer, changed);
        return Unit.INSTANCE;
    }
}
