package app.filepicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.login.SetupAction
import app.quanevel.images.HostView

class FilePickerState(
    loading: MutableState<Boolean>,
    val enabled: Boolean,
    val config: HostView,
    val primaryAction: SetupAction,
    val secondaryAction: SetupAction
) {
    /**
     * Exposes the mutable loading flag read-only, so holders can observe but not set it.
     */
    val loading: State<Boolean> = loading
}
