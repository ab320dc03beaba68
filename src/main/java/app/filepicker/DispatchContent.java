package app.filepicker;

import kotlin.Unit;

/**
 * The id picks the target and how the Object fields are cast. Id 0 needs a FilePickerState and a
 * Modifier, and any other id needs a Function0 and a composable lambda. A mismatch throws ClassCastException.
 */
public final class DispatchContent implements kotlin.jvm.functions.Function2 {
    public final int id;
    public final Object scrollToTop;
    public final boolean loadOnMount;
    public final Object scroll;
    public final int changed;
    public final int changed1;

    public DispatchContent(Object obj, boolean z, Object obj2, int i, int i2, int id) {
        this.id = id;
        this.scrollToTop = obj;
        this.loadOnMount = z;
        this.scroll = obj2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                // changed gets its low bit set, while changed1 is passed as is.
                int y = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FilePickerUiKt.AttachButton((FilePickerState) this.scrollToTop, this.loadOnMount, (androidx.compose.ui.Modifier) this.scroll, (androidx.compose.runtime.Composer) obj, y, this.changed1);
                return Unit.INSTANCE;
            default:
                // AppDialog has no default parameter, so changed1 is not passed.
                int y2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.scenarios.ui.AppScreensKt.AppDialog((kotlin.jvm.functions.Function0) this.scrollToTop, this.loadOnMount, (kotlin.jvm.functions.Function2) this.scroll, (androidx.compose.runtime.Composer) obj, y2);
                return Unit.INSTANCE;
        }
    }
}
