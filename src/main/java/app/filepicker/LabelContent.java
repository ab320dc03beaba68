package app.filepicker;

import app.ui.components.AppComponentsKt;

import ua.f0_2;

/**
 * Id 0 draws FilePickerUiKt.TextBody and any other id draws AppComponentsKt.caption, both with the
 * same text and modifier.
 */
public final class LabelContent implements jb.e_2 {
    public final int id;
    public final String text;
    public final c1.q_2 modifier;
    public final int changed;
    public final int changed1;

    public LabelContent(String str, c1.q_2 modifier2, int i, int i2, int id) {
        this.id = id;
        this.text = str;
        this.modifier = modifier2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (id) {
            case 0: {
                q0.o_2 composer = (q0.o_2) obj;
                // The low bit of changed is set, so 0 becomes 1. changed1 is passed unchanged.
                int y = q0.d_2.U(changed | 1);
                FilePickerUiKt.TextBody(text, modifier, composer, y, changed1);
                return f0_2.a;
            }
            default: {
                q0.o_2 composer2 = (q0.o_2) obj;
                int y2 = q0.d_2.U(changed | 1);
                AppComponentsKt.caption(text, modifier, composer2, y2, changed1);
                return f0_2.a;
            }
        }
    }
}
