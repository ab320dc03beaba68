package app.ui.components;

import m0.j3_2;
import m0.v1_2;

import k2.g0_2;

import q0.o_2;

import ua.f0_2;

public final class CaptionLambda implements jb.e_2 {

    public final boolean loading;
    public final long color;
    public final jb.e_2 icon;
    public final String text;

    public CaptionLambda(boolean loading, long color, jb.e_2 icon, String text) {
        this.loading = loading;
        this.color = color;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // Drawing is skipped only when the low two bits equal 2 and composer.x() holds.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.K();
        } else {
            // Loading draws v1_2.a alone, so the icon and text appear only when loading is false.
            // Each composer.Q in a branch is matched by a composer.p(false) in the same branch, so
            // keep the counts equal.
            if (this.loading) {
                composer.Q(-544018580);
                long color = this.color;
                v1_2.a(androidx.compose.foundation.layout.d_2.h(c1.n_2.b, 20), color, 2, 0L, 0, composer, 390, 24);


                composer.p(false);
            } else {
                composer.Q(-543799379);
                composer.Q(536647677);
                jb.e_2 icon = this.icon;
                // A null icon draws neither the icon nor the 8-wide spacer after it.
                if (icon != null) {
                    icon.invoke(composer, 0);
                    x.b_2.b(androidx.compose.foundation.layout.d_2.l(8), composer);
                }
                composer.p(false);

                g0_2 bodyStyle = g0_2.a(TypeScale.bodyStyle, 0L, 0L, p2.r_2.k, null, 0L, 0L, null, 16777211);

                j3_2.b(this.text, null, this.color, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0, 3120, 55290);
                composer.p(false);
            }
        }
        return f0_2.a;
    }
}
