/*
 * Acts as a composable content block. When invoked with a Composer, it passes its nine captured
 * values to AppScreensKt.ImageCreatePrompt with change flags built from a fixed constant, then
 * returns Unit.
 */
package app.quanevel.images;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import imagesource.ImageSourceState;

import app.scenarios.ui.AppScreensKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ImageDialogContent implements Function2 {
    public final Function1 onClear;
    public final Function0 state;
    public final String onRemove;
    public final Function0 trailingIcon;
    public final ImageSourceState icon;
    public final Function0 onDismiss;
    public final androidx.compose.ui.focus.FocusRequester error;
    public final boolean enabled;
    public final Function0 isError;

    /**
     * Each parameter is stored under the field of the same name and passed to ImageCreatePrompt in
     * constructor order. Keep that order in step with the prompt's signature, since several
     * neighbouring arguments share the Function0 type and a swap would still compile.
     */
    public ImageDialogContent(String onRemove, Function1 onClear, ImageSourceState icon, Function0 onDismiss, boolean enabled, Function0 trailingIcon, Function0 state, Function0 isError, androidx.compose.ui.focus.FocusRequester error, int i) {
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
        // The flags come from a fixed constant passed through updateChangedFlags, not from the
        // second argument. Whatever the caller passes there has no effect on the prompt.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(100663297);
        AppScreensKt.ImageCreatePrompt(this.onRemove, this.onClear, this.icon, this.onDismiss, this.enabled, this.trailingIcon, this.state, this.isError, this.error, composer, changed);
        return Unit.INSTANCE;
    }
}
