package app.filepicker;

import ua.f0_2;

public final class CheckableContent implements jb.e_2 {
    public final boolean enabled;
    public final jb.c_2 onChange;
    public final boolean checked;

    /**
     * The int is not kept, and invoke always passes U(1). The boolean named onConfirm is stored as
     * checked.
     */
    public CheckableContent(boolean z, jb.c_2 callback, boolean onConfirm, int i) {
        this.enabled = z;
        this.onChange = callback;
        this.checked = onConfirm;
    }

    @Override // jb.e_2
    public final Object invoke(Object obj, Object obj2) {
        FilePickerUiKt.SettingSwitch(this.enabled, this.onChange, this.checked, (q0.o_2) obj, q0.d_2.U(1));
        return f0_2.a;
    }
}
