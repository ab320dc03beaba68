/*
 * Replays one of two composable calls, chosen by id. Id 0, set by the first constructor, calls
 * SettingItem with a String label, two booleans and a callback. Id 1, set by the second
 * constructor, calls ProfileDeleteDialog with two booleans and two callbacks. The viewModel and
 * onDismiss fields are reused by both shapes with different meanings, so each branch casts
 * viewModel to the type it needs.
 */
package app.filepicker;

import kotlin.Unit;

public final class ClickableLabelContent implements kotlin.jvm.functions.Function2 {
    public final int id;
    public final Object viewModel;
    public final boolean onClick;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onDismiss;

    public ClickableLabelContent(String str, boolean z, boolean z2, kotlin.jvm.functions.Function0 callback, int i) {
        // With id 0, viewModel must hold the String label, because invoke casts it to String for
        // SettingItem.
        this.id = 0;
        this.viewModel = str;
        this.onClick = z;
        this.enabled = z2;
        this.onDismiss = callback;
    }

    /**
     * For id 1, onDismiss holds onConfirm and viewModel holds onDismiss, so ProfileDeleteDialog receives
     * onConfirm before onDismiss.
     */
    public ClickableLabelContent(boolean z, boolean z2, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int i) {
        this.onClick = z;
        this.id = 1;
        this.enabled = z2;
        this.onDismiss = onConfirm;
        this.viewModel = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any id other than 0 takes the ProfileDeleteDialog path and casts viewModel to Function0.
        switch (this.id) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                FilePickerUiKt.SettingItem((String) this.viewModel, this.onClick, this.enabled, this.onDismiss, composer, flags);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                app.scenarios.ui.AppScreensKt.ProfileDeleteDialog(this.onClick, this.enabled, this.onDismiss, (kotlin.jvm.functions.Function0) this.viewModel, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
