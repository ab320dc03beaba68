/*
 * Lets the composer redraw an iconButton: each field keeps one argument, and invoke passes them
 * back in the constructor's order, with the composer inserted after tint, then returns Unit.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Reruns iconButton with the captured icon, label, onClick, modifier, enabled and tint. The second
 * invoke argument is not read. changed | 1 sets bit 0 before updateChangedFlags.
 */
public final class ChipLambda implements kotlin.jvm.functions.Function2 {


    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    /**
     * A long handed straight to iconButton's tint parameter, without any change.
     */
    public final long tint;
    public final int changed;
    /**
     * Passed to iconButton as given; only changed gets bit 0 set.
     */
    public final int defaults;

    public ChipLambda(androidx.compose.ui.graphics.vector.ImageVector icon, String label, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, long tint, int changed, int defaults) {
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;

        // For example, changed 6 becomes 7 before updateChangedFlags, and changed 7 stays 7.
        AppComponentsKt.iconButton(this.icon, this.label, this.onClick, this.modifier, this.enabled, this.tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);

        return Unit.INSTANCE;
    }
}
