package app.ui.components;

import q0.o_2;

import ua.f0_2;

/**
 * Only checked and defaults are kept. Each rerun passes q0.d_2.U(1), whatever changed was given.
 */
public final class CheckboxLambda implements jb.e_2 {


    public final boolean checked;
    public final int defaults;

    public CheckboxLambda(int changed, int defaults, boolean checked) {
        this.checked = checked;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;

        AppComponentsKt.arrowIcon(q0.d_2.U(1), this.defaults, composer, this.checked);

        return f0_2.a;
    }
}
