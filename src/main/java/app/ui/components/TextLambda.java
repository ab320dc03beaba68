/*
 * Keeps a snapshot of one primaryButton call: the text, click handler, modifier, flags, height,
 * colours, icon function and two masks. A later invoke with a Composer repeats that call and
 * returns Unit, and the second invoke argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Reruns primaryButton with every captured argument in parameter order. The three color longs are
 * positional, so swapping backgroundColor, contentColor and disabledColor would compile and just
 * exchange the colors. changed | 1 sets bit 0 before updateChangedFlags.
 */
public final class TextLambda implements kotlin.jvm.functions.Function2 {

    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * enabled and loading are adjacent booleans, so swapping them would also compile and just
     * exchange their meaning.
     */
    public final boolean enabled;
    public final boolean loading;
    public final float height;
    public final long backgroundColor;
    public final long contentColor;
    public final long disabledColor;
    /**
     * Handed to primaryButton as is; this class never calls it itself.
     */
    public final kotlin.jvm.functions.Function2 icon;
    public final int changed;
    public final int defaults;

    public TextLambda(String text, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, boolean loading, float height, long backgroundColor, long contentColor, long disabledColor, kotlin.jvm.functions.Function2 icon, int changed, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.loading = loading;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The composer goes after icon and before the masks. For example, changed 0 becomes 1
        // before updateChangedFlags, while defaults passes through as given.
        AppComponentsKt.primaryButton(this.text, this.onClick, this.modifier, this.enabled, this.loading, this.height, this.backgroundColor, this.contentColor, this.disabledColor, this.icon, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);

        return Unit.INSTANCE;
    }
}
