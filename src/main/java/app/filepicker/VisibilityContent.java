/*
 * Replays a ConfirmDialog call with the stored visible flag and callback. The constructor's
 * onDismiss is stored as onClick. The first argument of invoke is used as the Composer, and the
 * flags are always updateChangedFlags(1).
 */
package app.filepicker;

import kotlin.Unit;

public final class VisibilityContent implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onClick;

    public VisibilityContent(boolean z, int i, kotlin.jvm.functions.Function0 onDismiss) {
        this.visible = z;
        this.onClick = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FilePickerUiKt.ConfirmDialog(this.visible, this.onClick, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
