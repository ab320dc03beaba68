/*
 * Holds the arguments of one SettingSwitch call and replays it when invoked as a Kotlin Function2,
 * taking the Composer from the first argument.
 */
package app.filepicker;

import kotlin.Unit;

public final class CheckableContent implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onChange;
    public final boolean checked;

    public CheckableContent(boolean z, kotlin.jvm.functions.Function1 callback, boolean onConfirm, int i) {
        this.enabled = z;
        this.onChange = callback;
        this.checked = onConfirm;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument of invoke is read. The flags are always updateChangedFlags(1),
        // whatever changed value the caller passes.
        FilePickerUiKt.SettingSwitch(this.enabled, this.onChange, this.checked, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
