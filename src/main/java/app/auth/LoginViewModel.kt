package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Success
import app.domain.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState(null, false, false, false))
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Mirrors the repository's loading flag into the UI state.
            authRepository.state.collect { loading -> _uiState.update { it.copy(isLoading = loading) } }
        }
        viewModelScope.launch {
            // The profile is fetched once, at creation. A non-Success result stores null.
            val profileResult = authRepository.getUserProfile()
            _uiState.update { it.copy(userProfile = (profileResult as? Success)?.data) }
        }
    }
}
