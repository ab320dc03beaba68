/*
 * Implements one two-argument function in three variants chosen by index, shared as the header,
 * body and footer constants that LambdaConstants wraps. Each variant either calls composer.K() or
 * draws its content, then returns the same unit value.
 */
package app.di.provider;

import app.ui.components.SwitchColors;

import m0.w_2;
import m0.y2;
import m0.y_2;

import q0.o_2;

import ua.f0_2;

public final class ScreenLambda implements jb.e_2 {

    public static final ScreenLambda header = new ScreenLambda(0);
    public static final ScreenLambda body = new ScreenLambda(1);
    public static final ScreenLambda footer = new ScreenLambda(2);

    public final int index;

    public ScreenLambda(int index) {
        this.index = index;
    }

    // Each shared instance renders the content chosen by its index.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        f0_2 unit = f0_2.a;
        switch (index) {
            case 0:
                o_2 composer = (o_2) obj;
                // The drawing is skipped only when the low two bits of the second argument equal 2
                // and composer.x() returns true. For example, 6 & 3 is 2, so x() decides; 3 & 3 is
                // 3, so it draws at once.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    t1.c_2.u(null, composer, 0);
                }
                return unit;
            case 1:
                o_2 composer2 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    // The body variant passes LambdaConstants.headerLambda on, so drawing the body
                    // nests the header content inside it.
                    y2.a(androidx.compose.foundation.layout.d_2.c, null, ((w_2) composer2.k(y_2.a)).n, 0L, 0.0f, 0.0f, LambdaConstants.headerLambda, composer2, 12582918, 122);
                }
                return unit;
            // Index 2 and any index other than 0 or 1 land here.
            default:
                o_2 composer3 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.K();
                } else {
                    y0.a_2 headerLambda = LambdaConstants.headerLambda;
                    SwitchColors.showSwitch(48, composer3, false);
                }
                return unit;
        }
    }
}
