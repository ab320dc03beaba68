/*
 * Captures progressBar's modifier, progress, thickness and two int masks. On invoke it calls
 * AppComponentsKt.progressBar again with the given composer and returns the unit value.
 */
package app.ui.components;

import q0.o_2;

import ua.f0_2;

public final class RowLambda implements jb.e_2 {

    public final c1.q_2 modifier;
    public final float progress;
    public final float thickness;
    public final int changed;
    public final int defaults;

    public RowLambda(c1.q_2 modifier, float progress, float thickness, int changed, int defaults) {
        this.modifier = modifier;
        this.progress = progress;
        this.thickness = thickness;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;

        // changed | 1 sets bit 0 before q0.d_2.U, so changed 2 becomes 3; defaults is passed as
        // given.
        AppComponentsKt.progressBar(this.modifier, this.progress, this.thickness, composer, q0.d_2.U(this.changed | 1), this.defaults);


        return f0_2.a;
    }
}
