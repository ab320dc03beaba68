package app.scenario.ui;

import app.filepicker.FilePickerUiKt;

public final class SectionContent implements jb.e_2 {
    public final int kind;
    public final jb.a_2 val$onAction;
    public final String val$text;

    /**
     * The third argument is ignored; only the fourth selects the kind.
     */
    public SectionContent(String str, jb.a_2 onAction, int i, int i2) {
        this.kind = i2;
        this.val$text = str;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 draws a ScreenTopBar with flags 1|48, and any other kind an ErrorDialog with
        // flags 1|0.
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                ((Number) obj2).intValue();
                AboutScreensKt.ScreenTopBar(this.val$text, this.val$onAction, composer, q0.d_2.U(1 | 48));
                return ua.f0_2.a;
            default:
                q0.o_2 composer2 = (q0.o_2) obj;
                ((Number) obj2).intValue();
                FilePickerUiKt.ErrorDialog(this.val$text, this.val$onAction, composer2, q0.d_2.U(1 | 0));
                return ua.f0_2.a;
        }
    }
}
