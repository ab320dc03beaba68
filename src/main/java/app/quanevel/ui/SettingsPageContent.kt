/*
 * Draws one of two bodies into the caller's ColumnScope, chosen by sectionKey. Key 0 draws a
 * single selectable row, and any other key draws the account page. The two State arguments are
 * read differently in each branch. For the row, state is a MutableState<Boolean> that the click
 * sets to true, and flag disables the row while it is true. On the account page, state holds a
 * ProfileUiState, and both states are passed on to the delete row.
 */
package app.quanevel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.ProfileUiState
import app.ui.components.PaletteColors
import app.ui.components.SettingsGroup
import app.ui.components.TypeScale
import app.ui.components.selectableItem
import app.quanevel.quanevel.R

/** Content of a settings group or page; [sectionKey] selects which one. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.SettingsPageContent(
    state: State<*>,
    flag: State<*>,
    sectionKey: Int,
) {
    when (sectionKey) {
        0 -> {
            // remember keeps one click lambda across recompositions; the lambda only ever writes
            // true, so setting the value back is left to other holders of state.
            val onClick = remember { { (state as MutableState<Boolean>).value = true } }
            selectableItem(
                onClick = onClick,
                enabled = !(flag.value as Boolean),
                content = SettingsPageSingletons.groupRowContent,
            )
        }
        else -> {
            // Account page: avatar, profile details, then the delete section at the bottom.
            val profile = (state.value as ProfileUiState).userProfile
            // With no loaded profile, the first value passed to the header is null and the
            // initials are an empty string.
            val statusColor = profile?.email
            val emailInitial = profile?.initials ?: ""
            ProfileHeader(
                statusColor,
                emailInitial,
                88.dp,
                Modifier.padding(vertical = 4.dp),
            )
            SettingsGroup {
                ProfileDetailsGroup(profile)
            }
            // weight is available only because this runs in ColumnScope; the spacer fills whatever
            // height the other children leave.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SettingsGroup {
                    DeleteAccountRow(flag, state)
                }
                Text(
                    text = stringResource(
                        R.string.profile_delete_footer,
                    ),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = PaletteColors.textSecondary,
                    style = TypeScale.footnoteStyle,
                )
            }
        }
    }
}
