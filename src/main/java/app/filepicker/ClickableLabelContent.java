package app.filepicker;

import ua.f0_2;

public final class ClickableLabelContent implements jb.e_2 {
    public final int id;
    public final Object viewModel;
    public final boolean onClick;
    public final boolean enabled;
    public final jb.a_2 onDismiss;

    /**
     * Id 0 stores the label string in viewModel. The last int is not kept.
     */
    public ClickableLabelContent(String str, boolean z, boolean z2, jb.a_2 callback, int i) {
        this.id = 0;
        this.viewModel = str;
        this.onClick = z;
        this.enabled = z2;
        this.onDismiss = callback;
    }

    /**
     * For id 1, onDismiss holds onConfirm and viewModel holds onDismiss, so lb.a_2.g receives
     * onConfirm before onDismiss.
     */
    public ClickableLabelContent(boolean z, boolean z2, jb.a_2 onConfirm, jb.a_2 onDismiss, int i) {
        this.onClick = z;
        this.id = 1;
        this.enabled = z2;
        this.onDismiss = onConfirm;
        this.viewModel = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                int flags = q0.d_2.U(1);
                FilePickerUiKt.ToggleItem((String) this.viewModel, this.onClick, this.enabled, this.onDismiss, composer, flags);
                return f0_2.a;
            default:
                q0.o_2 composer2 = (q0.o_2) obj;
                int flags2 = q0.d_2.U(1);
                lb.a_2.g(this.onClick, this.enabled, this.onDismiss, (jb.a_2) this.viewModel, composer2, flags2);
                return f0_2.a;
        }
    }
}
