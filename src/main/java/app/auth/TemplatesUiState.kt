package app.auth

/**
 * error is nullable and independent of isLoading.
 */
data class TemplatesUiState(
    val isLoading: Boolean,
    val templates: List<Any>,
    val error: String?,
)
