package app.filepicker;

import ua.f0_2;

public final class ButtonContent implements jb.e_2 {
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final jb.a_2 onClick;
    public final int changed;

    /**
     * The first int is not kept. invoke always passes U(1) first and the stored changed second.
     */
    public ButtonContent(int i, int i2, String str, jb.a_2 callback, boolean z, boolean z2) {
        this.text = str;
        this.enabled = z;
        this.checked = z2;
        this.onClick = callback;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FilePickerUiKt.SelectableTitleRow(q0.d_2.U(1), this.changed, this.text, this.onClick, (q0.o_2) obj, this.enabled, this.checked);
        return f0_2.a;
    }
}
