/*
 * Replays a composable call that takes text and a modifier. Id 0 calls FilePickerUiKt.TextValue,
 * and any other id calls AppComponentsKt.caption, both with the same text, modifier and flags. The
 * Composer comes from the first argument of invoke, and the second argument is ignored.
 */
package app.filepicker;

import app.ui.components.AppComponentsKt;

import kotlin.Unit;

public final class LabelContent implements kotlin.jvm.functions.Function2 {
    public final int id;
    public final String text;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int changed1;

    public LabelContent(String str, androidx.compose.ui.Modifier modifier2, int i, int i2, int id) {
        this.id = id;
        this.text = str;
        this.modifier = modifier2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (id) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Bit 1 is set on the stored changed value before updateChangedFlags, so 6 becomes
                // 7 and 7 stays 7. changed1 is passed unchanged as the last argument.
                int y = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                FilePickerUiKt.TextValue(text, modifier, composer, y, changed1);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int y2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppComponentsKt.caption(text, modifier, composer2, y2, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
