/*
 * Row content that renders the login_error_ok string through m0.j3_2.b with fixed arguments. When
 * the skip check passes, it calls composer.K() instead.
 */
package app.login

import app.quanevel.quanevel.R
import androidx.compose.foundation.layout.RowScope
import q0.o_2

object LoginErrorButtonContent : Function3<RowScope, o_2?, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: o_2?, intValue: Int) {
        // skip when the inputs did not change
        if ((intValue and 0x11) == 16 && composer!!.x()) {
            composer.K()
        } else {
            m0.j3_2.b(
                lb.a_2.s0(R.string.login_error_ok, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                131070
            )
        }
    }
}
