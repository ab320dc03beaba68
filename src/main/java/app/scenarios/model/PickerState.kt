package app.scenarios.model

import app.auth.ChatUiState

/** What the chat settings sheet shows: the chat's state with its personas and switches. */
data class PickerState(val chat: ChatUiState)
