/*
 * Form state in three string-keyed maps plus free text, all defaulting empty.
 */
package app.model

data class MegaScenarioForm(
    val selections: Map<String, String> = emptyMap(),
    val toggles: Map<String, Boolean> = emptyMap(),
    val customInputs: Map<String, String> = emptyMap(),
    val text: String = "",
)
