/*
 * Builds parts of the account page: a circular initials avatar, the name and e-mail rows, and the
 * delete-account row. Missing profile values show as empty text. The delete row turns the screen's
 * state into a derived isDeleting flag and passes it, with the dialog state, to
 * SettingsPageContent.
 */
package app.quanevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ProfileUiState
import app.model.UserProfile
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import app.ui.components.divider
import app.ui.components.selectableItem

/** The account page's avatar: the user's initials in a circle, described by the e-mail. */
@Composable
fun ProfileHeader(email: String?, initials: String, size: Dp, modifier: Modifier = Modifier) {
    // The circle and the initials both scale with size: for example, 40.dp gives a 16.sp font (40
    // / 2.5). A null e-mail leaves an empty description.
    Box(
        modifier = modifier.size(size).background(PaletteColors.border, CircleShape).semantics { contentDescription = email ?: "" },
        contentAlignment = Alignment.Center,
    ) {
        Text(initials, style = TypeScale.titleStyle.copy(fontSize = (size.value / 2.5f).sp))
    }
}

/** First name, last name and e-mail; a missing profile shows empty values. */
@Composable
fun ProfileDetailsGroup(profile: UserProfile?) {
    // Every row is always shown, so a null profile gives three labelled rows with empty values
    // rather than no rows.
    ProfileDetailRow(stringResource(R.string.profile_first_name), profile?.firstName ?: "")
    divider()
    ProfileDetailRow(stringResource(R.string.profile_last_name), profile?.lastName ?: "")
    divider()
    ProfileDetailRow(stringResource(R.string.profile_email), profile?.email ?: "", PaletteColors.textSecondary)
}

@Composable
private fun ProfileDetailRow(label: String, value: String, color: Color = Color.Unspecified) {
    // The label keeps 16.dp of space on its right. The value fills the rest of the width
    // right-aligned and cuts a long text to one line with an ellipsis.
    selectableItem {
        Text(label, Modifier.padding(end = 16.dp))
        Text(value, Modifier.weight(1f), color = color, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.End)
    }
}

/** The delete row of the account page: it sets [showDialog] and is disabled while the deletion runs. */
@Composable
fun ColumnScope.DeleteAccountRow(showDialog: State<*>, state: State<*>) {
    // state must hold a ProfileUiState, or the cast throws. derivedStateOf means readers recompose
    // only when isDeleting changes, and keying remember on state rebuilds the flag when a
    // different State is passed.
    val isDeleting = remember(state) { derivedStateOf { (state.value as ProfileUiState).isDeleting } }
    SettingsPageContent(showDialog, isDeleting, 0)
}

internal object SettingsPageSingletons {
    /**
     * As a val in an object, this is the same lambda instance on every use: the delete label in
     * the error colour.
     */
    val groupRowContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_delete_account), color = PaletteColors.errorColor)
    }
}
