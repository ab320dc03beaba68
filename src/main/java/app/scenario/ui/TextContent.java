/*
 * Adapter that calls a text composable again with a captured string. Kind 0 calls
 * AppScreensKt.SectionLabel, kind 1 calls AppScreensKt.CaptionText and any other kind calls
 * AppComponentsKt.title.
 */
package app.scenario.ui;

import app.scenarios.ui.AppScreensKt;

import app.ui.components.AppComponentsKt;

public final class TextContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String val$text;

    /**
     * The second parameter, i, is accepted but never stored; i2 selects the branch.
     */
    public TextContent(String str, int i, int i2) {
        this.kind = i2;
        this.val$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Every branch passes the fixed updateChangedFlags(1). The caller's flags in the
                // second argument are unboxed and ignored.
                AppScreensKt.SectionLabel(this.val$text, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                AppScreensKt.CaptionText(this.val$text, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                AppComponentsKt.title(this.val$text, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
