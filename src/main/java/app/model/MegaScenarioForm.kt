package app.model

/**
 * Every field defaults to empty, so MegaScenarioForm() is a blank form.
 */
data class MegaScenarioForm(
    val selections: Map<Any, Any> = emptyMap(),
    val toggles: Map<Any, Any> = emptyMap(),
    val customInputs: Map<Any, Any> = emptyMap(),
    val text: String = "",
)
