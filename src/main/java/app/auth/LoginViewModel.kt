package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.AuthRepositoryContract as AuthRepository
import result.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    internal val authRepository: AuthRepository,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(ProfileUiState(null, false, false, false))
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Mirrors the signed-in user's profile into the UI state.
            RefreshCoroutine(0, this@LoginViewModel).run()
        }
        viewModelScope.launch {
            // The profile is fetched once, at creation. A non-Success result stores null.
            val profileResult = authRepository.getUserProfile()
            _uiState.update { it.copy(userProfile = (profileResult as? Success)?.data) }
        }
    }

    /** Deletes the account on the server; nothing is launched while a delete is in progress. */
    fun deleteAccount() {
        if (!_uiState.value.isDeleting) {
            viewModelScope.launch { RefreshCoroutine(2, this@LoginViewModel).run() }
        }
    }
}
