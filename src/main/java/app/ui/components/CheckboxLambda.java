/*
 * Keeps what arrowIcon needs, so invoking this with a Composer draws arrowIcon again with the same
 * checked flag and defaults, then returns Unit.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Only checked and defaults are kept. Each rerun passes updateChangedFlags(1), whatever changed
 * was given.
 */
public final class CheckboxLambda implements kotlin.jvm.functions.Function2 {


    public final boolean checked;
    public final int defaults;

    public CheckboxLambda(int changed, int defaults, boolean checked) {
        this.checked = checked;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;

        // The second invoke argument is ignored; only the composer is used.
        AppComponentsKt.arrowIcon(this.checked, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.defaults);

        return Unit.INSTANCE;
    }
}
