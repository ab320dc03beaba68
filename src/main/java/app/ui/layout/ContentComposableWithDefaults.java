/*
 * Restart lambda that recomposes painter content by passing its captured modifier, painter,
 * palette and theme to AppScreensKt.painterContent. The changed flags come from the bits captured
 * at construction.
 */
package app.ui.layout;

import app.scenarios.ui.AppScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import measure.Modifier;

import runtime.Composer;
import runtime.ComposerKt;

import ui.Modifier2;
import app.ui.components.Palette;

public final class ContentComposableWithDefaults implements Function2 {
    public final int changedBits;
    public final AsyncImagePainter content;
    public final Modifier2 modifier;
    public final Palette palette;
    public final Modifier theme;

    public ContentComposableWithDefaults(Modifier2 modifier2, AsyncImagePainter asyncImagePainter, Palette palette, Modifier modifier, int i) {
        this.modifier = modifier2;
        this.content = asyncImagePainter;
        this.palette = palette;
        this.theme = modifier;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Sets the lowest bit before updating the flags; for example, captured bits 6 become 7,
        // and bits that already end in 1 stay the same.
        int updateChangedFlags = ComposerKt.updateChangedFlags(this.changedBits | 1);
        Modifier modifier = this.theme;
        AppScreensKt.painterContent(this.modifier, this.content, this.palette, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
