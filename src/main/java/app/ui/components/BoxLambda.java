package app.ui.components;

import q0.o_2;

import ua.f0_2;

/**
 * Reruns appLogo with the captured arguments. changed | 1 sets bit 0 before q0.d_2.U, so changed 0
 * becomes 1.
 */
public final class BoxLambda implements jb.e_2 {

    public final float size;
    public final c1.q_2 modifier;
    public final int changed;
    public final int defaults;

    public BoxLambda(float size, c1.q_2 modifier, int changed, int defaults) {
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        AppComponentsKt.appLogo(this.size, this.modifier, composer, q0.d_2.U(this.changed | 1), this.defaults);

        return f0_2.a;
    }
}
