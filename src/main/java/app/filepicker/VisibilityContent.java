package app.filepicker;

import ua.f0_2;

public final class VisibilityContent implements jb.e_2 {
    public final boolean visible;
    public final jb.a_2 onClick;

    /**
     * The int is not kept, and invoke always passes U(1) as the flags.
     */
    public VisibilityContent(boolean z, int i, jb.a_2 onDismiss) {
        this.visible = z;
        this.onClick = onDismiss;
    }

    @Override // jb.e_2
    public final Object invoke(Object obj, Object obj2) {
        FilePickerUiKt.ConfirmDialog(this.visible, this.onClick, (q0.o_2) obj, q0.d_2.U(1));
        return f0_2.a;
    }
}
