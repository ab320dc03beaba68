package app.ui.components;

import q0.o_2;

import ua.f0_2;

/**
 * Reruns primaryButton with every captured argument in parameter order. The three color longs are
 * positional, so swapping backgroundColor, contentColor and disabledColor would compile and just
 * exchange the colors. changed | 1 sets bit 0 before q0.d_2.U.
 */
public final class TextLambda implements jb.e_2 {

    public final String text;
    public final jb.a_2 onClick;
    public final c1.q_2 modifier;
    public final boolean enabled;
    public final boolean loading;
    public final float height;
    public final long backgroundColor;
    public final long contentColor;
    public final long disabledColor;
    public final jb.e_2 icon;
    public final int changed;
    public final int defaults;

    public TextLambda(String text, jb.a_2 onClick, c1.q_2 modifier, boolean enabled, boolean loading, float height, long backgroundColor, long contentColor, long disabledColor, jb.e_2 icon, int changed, int defaults) {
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
        o_2 composer = (o_2) obj;
        AppComponentsKt.primaryButton(this.text, this.onClick, this.modifier, this.enabled, this.loading, this.height, this.backgroundColor, this.contentColor, this.disabledColor, this.icon, composer, q0.d_2.U(this.changed | 1), this.defaults);

        return f0_2.a;
    }
}
