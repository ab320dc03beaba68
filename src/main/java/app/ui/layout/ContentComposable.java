/*
 * Restart lambda that recomposes the image content by forwarding its captured model, modifiers,
 * callback and palette to AppScreensKt.imageContent. The two flag words are derived on each call:
 * the first from a fixed constant and the second from changedBits captured at construction, both
 * passed through updateChangedFlags.
 */
package app.ui.layout;

import app.scenarios.ui.AppScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import measure.Modifier;

import request.ImageModel;

import runtime.Composer;
import runtime.ComposerKt;

import ui.Modifier2;
import app.ui.components.Palette;

public final class ContentComposable implements Function2 {
    public final int changedBits;
    public final ImageModel model;
    public final Modifier2 modifier;
    public final Function1 onAction;
    public final Palette palette;
    public final Modifier theme;

    public ContentComposable(ImageModel imageModel, Modifier2 modifier2, Function1 callback, Palette palette, Modifier modifier, int ignored, int i) {
        this.model = imageModel;
        this.modifier = modifier2;
        this.onAction = callback;
        this.palette = palette;
        this.theme = modifier;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Recomputed on every call rather than stored, so each invocation hands imageContent
        // freshly updated flags.
        int updateChangedFlags = ComposerKt.updateChangedFlags(1573297);
        int updateChangedFlags2 = ComposerKt.updateChangedFlags(this.changedBits);
        Modifier theme = this.theme;
        ImageModel model = this.model;
        Modifier2 modifier = this.modifier;
        Function1 onAction = this.onAction;
        Palette palette = this.palette;
        AppScreensKt.imageContent(model, modifier, onAction, palette, theme, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
