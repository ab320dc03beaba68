/*
 * Stores appLogo's size, modifier and two int masks so the composer can call appLogo again later.
 * invoke reads only its first argument, casts it to Composer and returns Unit.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Reruns appLogo with the captured arguments. changed | 1 sets bit 0 before updateChangedFlags,
 * so changed 0 becomes 1.
 */
public final class BoxLambda implements kotlin.jvm.functions.Function2 {

    public final float size;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    /**
     * Passed through as given, unlike changed.
     */
    public final int defaults;

    public BoxLambda(float size, androidx.compose.ui.Modifier modifier, int changed, int defaults) {
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        AppComponentsKt.appLogo(this.size, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);

        return Unit.INSTANCE;
    }
}
