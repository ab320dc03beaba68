/*
 * Builds composable lambdas for two screens from state holders and view models supplied by the
 * caller. The scenario body picks one of three branches: the editor when a scenario exists,
 * otherwise the error view, otherwise a centered spinner. It reads uiState.value inside the
 * lambda, so recomposition tracks state changes. The settings body stacks cards in a fixed order:
 * account, subscription, an optional workspace section, about, then appearance.
 */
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
        // remember keeps one callback instance across recompositions, so ScenarioEditor receives a
        // stable lambda. The callback only sets showDialog to true and never resets it.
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
        // The non-null assertion relies on the error check in this branch's condition, which reads
        // the same State. retryLoad is passed as a bound reference to the view model.
        ErrorContent(uiState.value.error!!, viewModel::retryLoad)
    } else {
        // Reached only when scenario is null and uiState holds no error.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = accentColor())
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
        // Subscription and workspace settings receive the same showSheet state, so either section
        // can open the sheet.
        SettingsSectionTitle(stringResource(R.string.settings_section_subscription))
        SettingsCard(null) { SubscriptionSettings(settingsState, showSheet) }
    }
    if (settingsState.value.workspaces.isNotEmpty()) {
        // The whole section, title included, is left out while workspaces is empty. It appears on
        // recomposition once the state holds at least one workspace.
        Column {
            SettingsSectionTitle(stringResource(R.string.settings_section_workspace))
            SettingsCard(null) { WorkspaceSettings(viewModel, showSheet, settingsState) }
        }
    }
    SettingsCard(null) { AboutSettings(onAboutClick) }
    SettingsCard(null) { AppearanceSettings(showDialog) }
}
