/*
 * Captures the ten arguments of one ScenarioInputField call plus its two int flag values. It
 * replays the call when invoked as a Function2, with the Composer as the first argument. Go by the
 * field types rather than their names: colors holds a FilePickerState, and textStyle holds a
 * FocusRequester.
 */
package app.filepicker;

import kotlin.Unit;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final kotlin.jvm.functions.Function1 onChange;
    public final String text;
    public final FilePickerState colors;
    public final boolean enabled;
    public final boolean checked;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean visible;
    public final androidx.compose.ui.focus.FocusRequester textStyle;
    public final kotlin.jvm.functions.Function2 content;
    public final int changed;
    public final int flags;

    public TextFieldContent(String str, kotlin.jvm.functions.Function1 callback, String str2, FilePickerState filePickerState, boolean z, boolean z2, androidx.compose.ui.Modifier modifier2, boolean z3, androidx.compose.ui.focus.FocusRequester focusResult, kotlin.jvm.functions.Function2 biCallback, int i2, int i3) {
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // changed is OR'd with 1 before updateChangedFlags, so 0 becomes 1 and 4 becomes 5. flags
        // is forwarded unchanged after it.
        int y = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The fields are passed in constructor order. Reordering the constructor parameters
        // therefore changes which ScenarioInputField parameter receives each value.
        FilePickerUiKt.ScenarioInputField(this.title, this.onChange, this.text, this.colors, this.enabled, this.checked, this.modifier, this.visible, this.textStyle, this.content, (androidx.compose.runtime.Composer) obj, y, this.flags);
        return Unit.INSTANCE;
    }
}
