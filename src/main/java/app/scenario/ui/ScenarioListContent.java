/*
 * Adapter that calls AppScreensKt.ScenarioLibraryItem again with a captured template, two booleans
 * and two callbacks.
 */
package app.scenario.ui;

import app.model.Template;

import app.scenarios.ui.AppScreensKt;

public final class ScenarioListContent implements kotlin.jvm.functions.Function2 {
    public final Template $bank;
    public final boolean $isLoading;
    public final kotlin.jvm.functions.Function0 $onSelect;
    public final kotlin.jvm.functions.Function0 $onToggleFavorite;
    public final boolean $isEnabled;

    /**
     * The trailing int parameter is accepted but never stored. The changed flags are fixed in
     * invoke instead.
     */
    public ScenarioListContent(Template template, boolean z, boolean z2, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function0 onToggleFavorite, int i) {
        this.$bank = template;
        this.$isLoading = z;
        this.$isEnabled = z2;
        this.$onSelect = onSelect;
        this.$onToggleFavorite = onToggleFavorite;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // updateChangedFlags(9) is used on every call, so the second argument is unboxed and
        // ignored, and each invocation passes the same adjusted flags. The booleans are passed in
        // the order isLoading, then isEnabled, matching the constructor's z and z2.
        AppScreensKt.ScenarioLibraryItem(this.$bank, this.$isLoading, this.$isEnabled, this.$onSelect, this.$onToggleFavorite, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9));
        return kotlin.Unit.INSTANCE;
    }
}
