package app.model

/** A mega-scenario record with its own [document]. */
data class MegaScenario(
    val id: Int,
    val name: String,
    val slug: String,
    val description: String?,
    val document: ScenarioDocument,
)
