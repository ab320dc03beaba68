package app.auth

import app.model.Project

/**
 * UI state for the Projects screen.
 *
 * @property isLoading  Whether a data load is in progress
 * @property projects       The list of loaded projects
 * @property error          A plain text error message, or null
 * @property errorRes       A string resource ID error message, or null
 * @property searchQuery    The current search query string
 * @property selectedTab   The currently selected project tab
 * @property selectedCategory The currently selected category filter
 */
data class ProjectsUiState(
    val isLoading: Boolean,
    val projects: List<Project>,
    val error: String?,
    @get:androidx.annotation.StringRes val errorRes: Int?,
    val searchQuery: String,
    val selectedTab: ProjectTab,
    val selectedCategory: String,
    val busyTemplateIds: Set<Int>,
    val navigateToProjectId: Int?,
)
