package app.auth

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The account screen's delete dialog flag and the request row it has selected. */
class AccountViewModel : ViewModel() {

    val uiStateFlow = MutableStateFlow(AccountUiState())

    /** The id of the selected request, or null when none is. */
    val selectedRequestId = MutableStateFlow<String?>(null)
}
