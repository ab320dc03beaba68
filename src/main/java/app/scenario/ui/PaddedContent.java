/*
 * Composable lambda that runs the wrapped content with a fixed modifier only when enabled is
 * false.
 */
package app.scenario.ui;

public final class PaddedContent implements jb.e_2 {
    public final y0.a_2 content;
    public final boolean enabled;

    public PaddedContent(boolean z, y0.a_2 composableLambda) {
        this.enabled = z;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        // When the flags' low two bits equal 2 and composer.x() is true, only K() is called.
        // Otherwise content runs with argument 54, but only if enabled is false; if enabled is
        // true, nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.K();
        } else if (!this.enabled) {
            this.content.invoke(androidx.compose.foundation.layout.a_2.i(c1.n_2.b, 14, 6), composer, 54);
        }
        return ua.f0_2.a;
    }
}
