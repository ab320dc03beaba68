package app.filepicker;

import ua.f0_2;

/**
 * Holds every argument of PromptTextField, so each invoke repeats the call with the same values.
 * obj2 is ignored.
 */
public final class TextFieldContent implements jb.e_2 {
    public final String title;
    public final jb.c_2 onChange;
    public final String text;
    public final FilePickerState colors;
    public final boolean enabled;
    public final boolean checked;
    public final c1.q_2 modifier;
    public final boolean visible;
    public final h1.n_2 textStyle;
    public final jb.e_2 content;
    public final int changed;
    public final int flags;

    public TextFieldContent(String str, jb.c_2 callback, String str2, FilePickerState filePickerState, boolean z, boolean z2, c1.q_2 modifier2, boolean z3, h1.n_2 focusResult, jb.e_2 biCallback, int i2, int i3) {
        this.title = str;
        this.onChange = callback;
        this.text = str2;
        this.colors = filePickerState;
        this.enabled = z;
        this.checked = z2;
        this.modifier = modifier2;
        this.visible = z3;
        this.textStyle = focusResult;
        this.content = biCallback;
        this.changed = i2;
        this.flags = i3;
    }

    @Override // jb.e_2
    public final Object invoke(Object obj, Object obj2) {
        // The low bit of changed is set before it is passed, so 6 becomes 7. flags is passed
        // unchanged.
        int y = q0.d_2.U(this.changed | 1);
        FilePickerUiKt.PromptTextField(this.title, this.onChange, this.text, this.colors, this.enabled, this.checked, this.modifier, this.visible, this.textStyle, this.content, (q0.o_2) obj, y, this.flags);
        return f0_2.a;
    }
}
