package app.model

/** A mega-scenario identified by slug. */
data class MegaScenarioSlug(val slug: String) : Keyed {
    /**
     * Slug "intro" gives key "mega:intro"; the slug is not escaped.
     */
    override fun key(): String = "mega:$slug"

    override fun toString(): String = "MegaScenario(slug=$slug)"
}
