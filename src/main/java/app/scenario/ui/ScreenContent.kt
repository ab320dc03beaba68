package app.scenario.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.model.Project
import app.quanevel.quanevel.domain.model.ProjectPreset
import app.quanevel.quanevel.domain.model.ProjectPresets
import app.quanevel.quanevel.domain.model.Scenario
import app.quanevel.quanevel.presentation.viewmodel.ProjectsTab
import app.auth.ProjectsUiState
import app.quanevel.quanevel.presentation.viewmodel.ProjectsViewModel
import app.quanevel.quanevel.presentation.viewmodel.ScenarioUiState
import app.quanevel.quanevel.presentation.viewmodel.ScenarioViewModel
import app.auth.SettingsUiState
import app.auth.SettingsViewModel
import app.quanevel.quanevel.presentation.viewmodel.TemplatesState
import about.AboutSettings
import account.AccountSettings
import components.SettingsCard
import components.SettingsSectionTitle
import components.accentColor
import editing.EditorController
import editor.EditorSettings
import projects.ProjectsList
import projects.ProjectsTabRow
import projects.TemplatesTab
import scenario.ErrorContent
import scenario.ScenarioEditor
import settings.SubscriptionSettings
import settings.WorkspaceSettings

/**
 * Scenario screen body: the editor once the scenario is loaded, the error with a retry
 * action, or a progress indicator while loading.
 */
fun scenarioScreenContent(
    scenario: Scenario?,
    editorSettings: EditorSettings,
    editorController: EditorController,
    viewModel: ScenarioViewModel,
    uiState: State<ScenarioUiState>,
    showDialog: MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit = { padding ->
    if (scenario != null) {
        // remember keeps one lambda instance across recompositions, so ScenarioEditor gets the
        // same callback each time; it only ever sets showDialog to true.
        val onShowDialog = remember { { showDialog.value = true } }
        ScenarioEditor(
            scenario.content,
            uiState.value,
            editorSettings,
            editorController,
            padding,
            viewModel,
            onShowDialog,
        )
    } else if (uiState.value.error != null) {
        // A loaded scenario wins over an error, so an error is shown only while no scenario
        // exists.
        ErrorContent(uiState.value.error!!, viewModel::retryLoad)
    } else {
        // No scenario and no error means loading is still in progress.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = accentColor())
        }
    }
}

/**
 * Projects screen body: optional search bar, tab row and the content of the selected tab.
 */
fun projectsScreenContent(
    viewModel: ProjectsViewModel,
    onPresetClick: (ProjectPreset) -> Unit,
    onProjectClick: (Project) -> Unit,
    searchVisible: State<Boolean>,
    uiState: State<ProjectsUiState>,
    templatesState: State<TemplatesState>,
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
        // Qualified so that the variant without the ColumnScope receiver is used.
        androidx.compose.animation.AnimatedVisibility(visible = searchVisible.value) {
            ProjectsSearchBar(viewModel, uiState)
        }
        ProjectsTabRow(uiState.value.selectedTab, viewModel::selectTab)
        // The bottom padding adds 16dp to the scaffold's bottom inset, so a 24dp inset gives 40dp
        // and the last item clears it.
        val contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = padding.calculateBottomPadding() + 16.dp,
        )
        when (uiState.value.selectedTab) {
            ProjectsTab.PROJECTS -> {
                // Presets are matched on their localized title and description, so results follow
                // the device language.
                val presets = ProjectPresets.all.filter {
                    viewModel.matchesSearch(stringResource(it.titleRes), stringResource(it.descriptionRes))
                }
                // One project per template, the first one found.
                val templateProjects = viewModel.uiState.value.projects
                    .filter { it.templateId != null }
                    .distinctBy { it.templateId }
                    .filter { viewModel.matchesSearch(it.name, it.description) }
                // Only the first project per template reaches templateProjects, so a second
                // project from the same template appears in neither list.
                val otherProjects = viewModel.uiState.value.projects.filter {
                    it.templateId == null && viewModel.matchesSearch(it.name, it.description)
                }
                // The has-projects flag reads the unfiltered list, so it stays true when the
                // search hides every project.
                ProjectsList(
                    presets,
                    templateProjects,
                    otherProjects,
                    uiState.value.isLoading,
                    uiState.value.projects.isNotEmpty(),
                    uiState.value.searchQuery.length > 0,
                    contentPadding,
                    onPresetClick,
                    onProjectClick,
                    viewModel::removeTemplate,
                    { viewModel.selectTab(ProjectsTab.TEMPLATES) },
                    viewModel::loadProjects,
                )
            }
            ProjectsTab.TEMPLATES -> {
                val category = viewModel.uiState.value.selectedCategory
                val templates = viewModel.templatesState.value.templates
                    .filter {
                        // "all" matches every template; otherwise a template matches through its
                        // categories list or its single category field.
                        category == "all" ||
                            it.categories?.contains(category) == true ||
                            it.category == category
                    }
                    .filter { viewModel.matchesSearch(it.title, it.description) }
                    .sortedWith(compareBy { it.title })
                // These categories keep this fixed order in the chip row when present.
                val knownCategories = listOf(
                    "redakciya", "pr", "smm", "seo", "research",
                    "legal", "hr", "sales", "productivity", "lifestyle", "entertainment",
                )
                // Only the categories lists feed the chips, so a value set only in the single
                // category field gets no chip of its own.
                val usedCategories = viewModel.templatesState.value.templates
                    .flatMap { it.categories ?: emptyList() }
                    .toSet()
                // Known categories in their fixed order, then the remaining ones sorted.
                val categories = knownCategories.filter { it in usedCategories } +
                    (usedCategories - knownCategories.toSet()).sorted()
                // A template counts as added when any project carries its id, whatever the current
                // search or category.
                val addedTemplateIds = viewModel.uiState.value.projects.mapNotNull { it.templateId }.toSet()
                // Keyed on viewModel, the adapter is rebuilt only when the view model changes;
                // kind 0 routes the call to addTemplate with false as the second argument.
                val onAddTemplate = remember(viewModel) {
                    CallbackAdapter(
                        1,
                        viewModel,
                        ProjectsViewModel::class.java,
                        "addTemplate",
                        "addTemplate(Lapp/quanevel/quanevel/domain/model/Template;Z)V",
                        0,
                        0,
                    )
                }
                // The non-empty flag reads the unfiltered template list, so it stays true when the
                // category or search hides all templates.
                TemplatesTab(
                    templates,
                    templatesState.value.templates.isNotEmpty(),
                    templatesState.value.isLoading,
                    categories,
                    uiState.value.selectedCategory,
                    addedTemplateIds,
                    uiState.value.pendingTemplateIds,
                    contentPadding,
                    viewModel::selectCategory,
                    viewModel::openTemplate,
                    onAddTemplate,
                    viewModel::removeTemplate,
                    viewModel::loadTemplates,
                )
            }
        }
    }
}

/**
 * Settings page body; the workspace section is shown only when there are workspaces.
 */
fun settingsPageContent(
    onAccountClick: () -> Unit,
    settingsState: State<SettingsUiState>,
    showSheet: MutableState<Boolean>,
    viewModel: SettingsViewModel,
    onAboutClick: () -> Unit,
    showDialog: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    SettingsCard(null) { AccountSettings(onAccountClick, settingsState) }
    Column {
        SettingsSectionTitle(stringResource(R.string.settings_section_subscription))
        SettingsCard(null) { SubscriptionSettings(settingsState, showSheet) }
    }
    if (settingsState.value.workspaces.isNotEmpty()) {
        Column {
            SettingsSectionTitle(stringResource(R.string.settings_section_workspace))
            SettingsCard(null) { WorkspaceSettings(viewModel, showSheet, settingsState) }
        }
    }
    SettingsCard(null) { AboutSettings(onAboutClick) }
    SettingsCard(null) { AppearanceSettings(showDialog) }
}
