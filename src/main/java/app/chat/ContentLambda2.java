/*
 * Draws the held composable lambda inside a surface, and the kind given at construction picks one
 * of two variants. Kind 0 passes a zero color value, and any other kind passes the track color
 * read from ThemeColors for the current composer. Both branches skip the whole group when the
 * composer can skip and the low two changed bits equal 2.
 */
package app.chat;

import app.ui.components.ThemeColors;

import graphics.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.SurfaceKt;

import runtime.Composer;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final ComposableLambda owner;

    public ContentLambda2(ComposableLambda composableLambda, int n) {
        this.kind = n;
        this.owner = composableLambda;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            default: {
                Composer composer = (Composer)composerArg;
                // For example, changedArg 6 (binary 110) masks to 2, so the group is skipped if
                // the composer agrees; 7 masks to 3 and always draws.
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long l = ThemeColors.getTrackColor(composer);
                    SurfaceKt.surface(this.owner, null, null, l, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        Composer composer = (Composer)composerArg;
        if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SurfaceKt.surface(this.owner, null, null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
