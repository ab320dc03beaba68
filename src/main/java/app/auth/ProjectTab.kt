package app.auth

/** The tabs of the projects screen, in display order: the user's scenarios, then the bank. */
enum class ProjectTab {
    MY_SCENARIOS,
    SCENARIO_BANK,
}
