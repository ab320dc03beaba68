/*
 * Loading flag, template list and error message for a templates screen.
 */
package app.auth

import app.model.Template

data class TemplatesUiState(
    val isLoading: Boolean,
    val templates: List<Template>,
    val error: String?,
)
