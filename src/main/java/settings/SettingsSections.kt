/*
 * The workspace switcher of the workspace row and the balance section under the plan row.
 */
package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.auth.Credits
import app.model.Workspace
import app.model.WorkspaceType
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import app.ui.components.arrowIcon
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The personal workspace shows a localized label, a company one its name. */
@Composable
internal fun workspaceLabel(workspace: Workspace): String =
    if (workspace.type == WorkspaceType.PERSONAL) stringResource(R.string.settings_workspace_personal) else workspace.name

/** The current workspace; a click opens the list of [available] ones, and a pick calls [onWorkspaceChange]. */
@Composable
fun WorkspaceSwitcher(
    current: Workspace,
    available: List<Workspace>,
    enabled: Boolean,
    onWorkspaceChange: (Workspace) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    Box(Modifier.padding(start = 16.dp)) {
        Row(
            modifier = Modifier.clickable(enabled = enabled, role = Role.DropdownList) { expanded.value = true },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(workspaceLabel(current), Modifier.weight(1f, fill = false), color = PaletteColors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            arrowIcon()
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            for (workspace in available) {
                DropdownMenuItem(
                    text = { Text(workspaceLabel(workspace)) },
                    onClick = {
                        expanded.value = false
                        onWorkspaceChange(workspace)
                    },
                )
            }
        }
    }
}

/**
 * The remaining balance in whole credits (kopecks, the balance times 100), with the starting
 * amount when known and the subscription's end date when given; a spinner while the first balance
 * loads.
 */
@Composable
fun BalanceSection(
    credits: Credits?,
    isLoading: Boolean,
    subscriptionExpiration: Instant?,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.settings_balance), Modifier.weight(1f))
            if (credits != null) {
                Text(formatCredits(credits.current), style = TypeScale.subtitleStyle)
            } else if (isLoading) {
                CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            }
        }
        credits?.limit?.let {
            Text(
                stringResource(R.string.settings_balance_initial, formatCredits(it)),
                color = PaletteColors.textSecondary,
                style = TypeScale.captionStyle,
            )
        }
        subscriptionExpiration?.let {
            val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(it.atZone(ZoneId.systemDefault()))
            Text(
                stringResource(R.string.settings_subscription_until, date),
                color = PaletteColors.textSecondary,
                style = TypeScale.captionStyle,
            )
        }
    }
}

// Whole credits, which are the balance times 100, as the sidebar shows them.
private fun formatCredits(credits: Long): String = NumberFormat.getIntegerInstance().format(credits)
