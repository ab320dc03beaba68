/*
 * Keeps divider's modifier and two int masks, so a later invoke with a Composer draws the divider
 * again the same way. The second argument is not used, and Unit is returned.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Reruns divider with the captured modifier and defaults. changed | 1 sets bit 0 before
 * updateChangedFlags.
 */
public final class SpacerLambda implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaults;

    public SpacerLambda(androidx.compose.ui.Modifier modifier, int changed, int defaults) {
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For changed 8, updateChangedFlags receives 9, while defaults is passed as given.
        AppComponentsKt.divider(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
