package app.model

import java.util.ArrayList

/** A scenario document: title, title hint and blocks. */
data class ScenarioDocument(
    val title: String?,
    val titleHint: String?,
    val blocks: ArrayList<Block>,
)
