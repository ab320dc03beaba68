/*
 * Captures the arguments of one SelectableTitleRow call and replays that call when invoked as a
 * Kotlin two-argument function. The first argument of invoke is used as the Composer.
 */
package app.filepicker;

import kotlin.Unit;

public final class ButtonContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    public ButtonContent(int i, int i2, String str, kotlin.jvm.functions.Function0 callback, boolean z, boolean z2) {
        this.text = str;
        this.enabled = z;
        this.checked = z2;
        this.onClick = callback;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument of invoke is ignored. The flags always come from
        // updateChangedFlags(1), and the stored changed value is passed last, after the flags.
        FilePickerUiKt.SelectableTitleRow(this.text, this.enabled, this.checked, this.onClick, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.changed);
        return Unit.INSTANCE;
    }
}
