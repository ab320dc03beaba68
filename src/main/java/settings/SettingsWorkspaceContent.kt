/*
 * Shows the workspace settings row: a label, then a switcher listing the personal workspace
 * followed by one entry per company from the settings state. The switcher is disabled while a
 * switch is already in progress, and picking an entry calls the view model's switchWorkspace.
 */
package settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.auth.SettingsUiState
import app.auth.SettingsViewModel
import app.model.Company
import app.model.Workspace
import app.ui.components.selectableItem
import app.quanevel.quanevel.R

class SettingsWorkspaceContent(
    private val viewModel: SettingsViewModel,
    private val workspaceState: State<Workspace>,
    private val subscriptionState: State<SettingsUiState>
) {
    @Composable
    fun RowScope.RowContent() {
        Text(
            text = stringResource(R.string.settings_workspace)
        )
        Spacer(modifier = Modifier.weight(1f))
        
        // Workspace switcher
        val currentWorkspace = workspaceState.value
        // The personal workspace always comes first, so the list is never empty, even with no
        // companies.
        val baseList = listOf(Workspace.PERSONAL_WORKSPACE)
        // The list is rebuilt from the state on every recomposition, so it follows changes to the
        // company list.
        val companyList = subscriptionState.value.companies.map { Workspace.fromCompany(it as Company) }
        val availableWorkspaces = baseList + companyList
        val switchingEnabled = !subscriptionState.value.isSwitchingWorkspace
        WorkspaceSwitcher(
            current = currentWorkspace,
            available = availableWorkspaces,
            enabled = switchingEnabled,
            onWorkspaceChange = remember(viewModel) { viewModel::switchWorkspace }
        )
    }
    
    @Composable
    fun ColumnScope.Content() {
        selectableItem {
            RowContent()
        }
    }
}
