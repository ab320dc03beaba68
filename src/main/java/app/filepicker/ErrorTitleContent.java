/*
 * Supplies four fixed composable bodies, picked by id through the shared INSTANCE, LOADING,
 * SCENARIOS_ERROR_TITLE and INSUFFICIENT_FUNDS_TITLE singletons. Every branch casts its two
 * arguments to a q0.o_2 composer and an int changed value. If the low two bits of changed equal 2
 * and composer.x() returns true, the branch only calls composer.K(); otherwise it emits its
 * content. Id 1 emits an element through v1_2.a, and ids 2 and 3 pass a string resource to j3_2.b.
 */
package app.filepicker;

import app.quanevel.quanevel.R;

import j1.v_2;

import m0.j3_2;
import m0.v1_2;

import ua.f0_2;

public final class ErrorTitleContent implements jb.e_2 {
    public static final ErrorTitleContent INSTANCE = new ErrorTitleContent(0);
    public static final ErrorTitleContent LOADING = new ErrorTitleContent(1);
    public static final ErrorTitleContent SCENARIOS_ERROR_TITLE = new ErrorTitleContent(2);
    public static final ErrorTitleContent INSUFFICIENT_FUNDS_TITLE = new ErrorTitleContent(3);
    public final int id;

    public ErrorTitleContent(int id) {
        this.id = id;
    }

    @Override // jb.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0: {
                q0.o_2 composer = (q0.o_2) obj;
                int changed = ((Number) obj2).intValue();
                // Id 0 has no content branch. For example, with changed=2 and composer.x() true,
                // composer.K() runs; with changed=0 nothing is called.
                if ((changed & 3) == 2 && composer.x()) {
                    composer.K();
                }
                return f0_2.a;
            }
            case 1: {
                q0.o_2 composer = (q0.o_2) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.x()) {
                    // A size of 20 goes to d_2.h together with c1.n_2.b, and the result is the
                    // first argument to v1_2.a.
                    float size = 20;
                    v1_2.a(androidx.compose.foundation.layout.d_2.h(c1.n_2.b, size), v_2.e, 2, 0L, 0, composer, 438, 24);
                } else {
                    composer.K();
                }
                return f0_2.a;
            }
            case 2: {
                q0.o_2 composer = (q0.o_2) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.x()) {
                    j3_2.b(lb.a_2.s0(R.string.scenarios_error_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return f0_2.a;
            }
            // Every id other than 0, 1 and 2 lands here and shows the
            // error_insufficient_funds_title resource.
            default: {
                q0.o_2 composer = (q0.o_2) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.x()) {
                    j3_2.b(lb.a_2.s0(R.string.error_insufficient_funds_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return f0_2.a;
            }
        }
    }
}
