package app.scenario.ui;

import app.scenarios.ui.AppScreensKt;

import app.ui.components.AppComponentsKt;

public final class TextContent implements jb.e_2 {
    public final int kind;
    public final String val$text;

    /**
     * The second argument is ignored and only the third selects the kind. Kind 0 draws a
     * SectionLabel, kind 1 a CaptionText, and any other value a title.
     */
    public TextContent(String str, int i, int i2) {
        this.kind = i2;
        this.val$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                ((Number) obj2).intValue();
                AppScreensKt.SectionLabel(this.val$text, composer, q0.d_2.U(1));
                return ua.f0_2.a;
            case 1:
                q0.o_2 composer2 = (q0.o_2) obj;
                ((Number) obj2).intValue();
                AppScreensKt.CaptionText(this.val$text, composer2, q0.d_2.U(1));
                return ua.f0_2.a;
            default:
                q0.o_2 composer3 = (q0.o_2) obj;
                ((Number) obj2).intValue();
                AppComponentsKt.title(this.val$text, composer3, q0.d_2.U(1));
                return ua.f0_2.a;
        }
    }
}
