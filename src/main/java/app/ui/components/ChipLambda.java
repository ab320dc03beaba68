package app.ui.components;

import q0.o_2;

import ua.f0_2;

/**
 * Reruns iconButton with the captured icon, label, onClick, modifier, enabled and tint. The second
 * invoke argument is not read. changed | 1 sets bit 0 before q0.d_2.U.
 */
public final class ChipLambda implements jb.e_2 {


    public final p1.f_2 icon;
    public final String label;
    public final jb.a_2 onClick;
    public final c1.q_2 modifier;
    public final boolean enabled;
    public final long tint;
    public final int changed;
    public final int defaults;

    public ChipLambda(p1.f_2 icon, String label, jb.a_2 onClick, c1.q_2 modifier, boolean enabled, long tint, int changed, int defaults) {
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
        o_2 composer = (o_2) obj;

        AppComponentsKt.iconButton(this.icon, this.label, this.onClick, this.modifier, this.enabled, this.tint, composer, q0.d_2.U(this.changed | 1), this.defaults);

        return f0_2.a;
    }
}
