package app.ui.components;

import q0.o_2;

import ua.f0_2;

/**
 * Reruns divider with the captured modifier and defaults. changed | 1 sets bit 0 before q0.d_2.U.
 */
public final class SpacerLambda implements jb.e_2 {

    public final c1.q_2 modifier;
    public final int changed;
    public final int defaults;

    public SpacerLambda(c1.q_2 modifier, int changed, int defaults) {
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        AppComponentsKt.divider(this.modifier, composer, q0.d_2.U(this.changed | 1), this.defaults);
        return f0_2.a;
    }
}
