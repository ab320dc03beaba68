package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.SettingsUiState
import app.auth.SettingsViewModel
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import app.ui.components.arrowIcon
import app.ui.components.backButton
import app.ui.components.card
import app.ui.components.screenScaffold
import app.ui.components.selectableItem
import app.ui.components.title
import app.ui.components.topBar
import settings.SettingsPlanContent
import settings.SettingsWorkspaceContent

/**
 * Settings: the account row, the plan with its balance, the workspace switcher, about, and log out.
 * Without [viewModel] the screen takes the component's.
 */
@Composable
fun SettingsScreen(
    onAccountClick: () -> Unit,
    onAboutClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onLogout: () -> Unit,
    viewModel: SettingsViewModel? = null,
) {
    val settingsViewModel = viewModel ?: hiltViewModel<SettingsViewModel>()
    val state = settingsViewModel.state.collectAsState()
    val workspace = settingsViewModel.currentCompany.collectAsState()
    val plan = remember(state, workspace) { SettingsPlanContent(state, workspace) }
    val workspaces = remember(settingsViewModel, workspace, state) { SettingsWorkspaceContent(settingsViewModel, workspace, state) }
    screenScaffold(
        header = {
            topBar(navigationIcon = { backButton(onNavigateBack) }) { title(stringResource(R.string.settings_title)) }
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            card { AccountRow(state, onAccountClick) }
            SettingsSection(stringResource(R.string.settings_section_subscription)) { with(plan) { Content() } }
            // The workspace section is shown only when the user belongs to a company.
            if (state.value.companies.isNotEmpty()) {
                SettingsSection(stringResource(R.string.settings_section_workspace)) { with(workspaces) { Content() } }
            }
            card {
                selectableItem(onClick = onAboutClick) {
                    Text(stringResource(R.string.settings_about), Modifier.weight(1f))
                    arrowIcon()
                }
            }
            card {
                selectableItem(onClick = onLogout) {
                    Text(stringResource(R.string.settings_logout), color = PaletteColors.errorColor)
                }
            }
        }
    }
}

/** A titled card. */
@Composable
private fun SettingsSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, Modifier.padding(horizontal = 16.dp), color = PaletteColors.textSecondary, style = TypeScale.labelStyle)
        card { Column(content = content) }
    }
}

/** The signed-in user: initials, full name (or the e-mail alone) and e-mail; opens the profile. */
@Composable
private fun AccountRow(state: State<SettingsUiState>, onClick: () -> Unit) {
    val profile = state.value.userProfile
    // Blank name parts are dropped: first " Ada ", last null gives "Ada".
    val fullName = profile?.let {
        listOfNotNull(it.firstName, it.lastName).map { part -> part.trim() }.filter { part -> part.isNotEmpty() }.joinToString(" ")
    } ?: ""
    selectableItem(modifier = Modifier.padding(vertical = 12.dp), onClick = onClick) {
        // The photo over the initials, as the compiled account row (ChatScreenLambda's last case) draws it.
        shared.Avatar(profile?.avatarPath, profile?.initials ?: "", 56f)
        Column(Modifier.weight(1f).padding(horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // With no name the e-mail is the first line and is not repeated below.
            Text(if (fullName.isEmpty()) profile?.email ?: "" else fullName, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TypeScale.titleStyle)
            if (fullName.isNotEmpty()) {
                Text(profile?.email ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis, color = PaletteColors.textSecondary, style = TypeScale.captionStyle)
            }
        }
        arrowIcon()
    }
}
