/*
 * Composable content that passes the company or the personal insufficient-funds string resource,
 * chosen by isCompany, to j3_2.b. When the low two bits of changed equal 2 and composer.x()
 * returns true, it only calls composer.K() instead.
 */
package app.filepicker;

import app.quanevel.quanevel.R;

import m0.j3_2;

import ua.f0_2;

public final class InsufficientFundsContent implements jb.e_2 {
    public final boolean isCompany;

    public InsufficientFundsContent(boolean z) {
        this.isCompany = z;
    }

    @Override // jb.e_2
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 3) != 2 || !composer.x()) {
            j3_2.b(lb.a_2.s0(this.isCompany ? R.string.error_insufficient_funds_company : R.string.error_insufficient_funds_personal, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.K();
        }
        return f0_2.a;
    }
}
