/*
 * Forwards a stored content lambda in one of four ways chosen by type. It either invokes the
 * lambda with just the composer, with x.u_2.a as an extra first argument, or with
 * androidx.compose.foundation.layout.b_2.a. For type 2, it draws the lambda under the body text
 * style and text color by nesting a type 1 instance. Each type calls composer.K() instead when the
 * low two bits of changedArg are 2 and composer.x() is true, and passes 0 as the content's changed
 * value.
 */
package app.quanevel.ui;

import app.ui.components.Palette;
import app.ui.components.TypeScale;
import m0.j3_2;

public final class PlaceholderContent implements jb.e_2 {
    public final int type;
    public final y0.a_2 content;

    public PlaceholderContent(y0.a_2 content, int type) {
        this.type = type;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (type) {
            case 0:
                {
                    q0.o_2 composer = (q0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        // The content gets 0 rather than the incoming changed bits.
                        Integer zero = 0;
                        content.invoke(composer, zero);
                    }
                    return ua.f0_2.a;
                }
            case 1:
                {
                    q0.o_2 composer = (q0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        Integer zero = 0;
                        // Type 1 passes x.u_2.a first, so the stored content must take three
                        // arguments here.
                        content.invoke(x.u_2.a, composer, zero);
                    }
                    return ua.f0_2.a;
                }
            case 2:
                {
                    q0.o_2 composer = (q0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        // Wraps the content in the app's body text style, rendered through variant 1
                        j3_2.a(k2.g0_2.a(TypeScale.bodyStyle, Palette.textColor(composer), 0L, null, null, 0L, 0L, null, 16777214),
                                y0.f_2.b(384897691, new PlaceholderContent(content, 1), composer), composer, 48);
                    }
                    return ua.f0_2.a;
                }
            // Every type other than 0, 1 and 2 lands here and passes layout.b_2.a as the first
            // argument.
            default:
                {
                    q0.o_2 composer = (q0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        Integer zero = 0;
                        content.invoke(androidx.compose.foundation.layout.b_2.a, composer, zero);
                    }
                    return ua.f0_2.a;
                }
        }
    }
}
