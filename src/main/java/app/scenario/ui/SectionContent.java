/*
 * Adapter that calls a composable again with a captured text and action. Kind 0 calls
 * AboutScreensKt.ScreenTopBar and any other kind calls FilePickerUiKt.ErrorDialog.
 */
package app.scenario.ui;

import app.filepicker.FilePickerUiKt;

public final class SectionContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 val$onAction;
    public final String val$text;

    /**
     * The third parameter, i, is accepted but never stored; only i2 becomes kind.
     */
    public SectionContent(String str, kotlin.jvm.functions.Function0 onAction, int i, int i2) {
        this.kind = i2;
        this.val$text = str;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The flags are fixed constants, not captured values: 1 | 48, which is 49, for the
                // top bar, and 1 | 0, which is 1, for the dialog. Each is passed through
                // updateChangedFlags, and the second argument is unboxed and ignored.
                AboutScreensKt.ScreenTopBar(this.val$text, this.val$onAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | 48));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                FilePickerUiKt.ErrorDialog(this.val$text, this.val$onAction, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | 0));
                return kotlin.Unit.INSTANCE;
        }
    }
}
