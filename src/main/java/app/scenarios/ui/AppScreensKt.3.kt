package app.scenarios.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.auth.ProjectTab
import app.model.Template
import app.ui.components.TypeScale

/**
 * Wraps [content] in a swipe-to-dismiss box. A swipe is never accepted directly; it opens a confirmation
 * dialog, and only confirming it runs [onDelete].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDeleteBox(onDelete: () -> Unit, content: @Composable () -> Unit) {
    var confirmDelete by remember { mutableStateOf(false) }
    if (confirmDelete) {
        // The flag is cleared before onDelete runs. That way the dialog closes even when onDelete
        // removes this row from composition. Cancel and outside taps only clear the flag and
        // delete nothing.
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    onDelete()
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text(stringResource(android.R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.scenarios_delete_title)) },
            text = { Text(stringResource(R.string.scenarios_delete_message)) },
        )
    }
    // Every swipe target other than Settled opens the dialog. Because the callback always returns
    // false, the state never reaches a dismissed value, so the row never leaves the list on its
    // own.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value != SwipeToDismissBoxValue.Settled) confirmDelete = true
            // The box snaps back; deletion waits for the dialog.
            false
        },
    )
    // Only end-to-start swipes are enabled. The empty background means nothing is drawn behind the
    // row while it is dragged.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
        enableDismissFromStartToEnd = false,
    ) {
        content()
    }
}

/** "My scenarios" / "Bank" segmented tabs. */
@Composable
fun ScenarioTabs(selected: ProjectTab, onSelect: (ProjectTab) -> Unit) {
    val ui = LocalZtUi.current
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 4.dp)
            .fillMaxWidth()
            .background(themedColor(0xFFE9E8E4, 0xFF2C2C2E), CircleShape)
            .padding(3.dp),
    ) {
        // Each ProjectTab entry gets one segment, in declaration order. Weight 1f splits the track
        // equally, for example two tabs take half the width each.
        ProjectTab.entries.forEach { tab ->
            val isSelected = tab == selected
            // The shadow and background come before the clip, so the shadow draws outside the
            // pill. The selectable comes after the clip, so its ripple stays inside the pill.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 34.dp)
                    .then(
                        // The selected tab is a raised pill on the track.
                        if (isSelected) Modifier.shadow(2.dp, CircleShape).background(ui.colors.surface, CircleShape)
                        else Modifier
                    )
                    .clip(CircleShape)
                    .selectable(selected = isSelected, role = Role.Tab, onClick = { onSelect(tab) }),
                contentAlignment = Alignment.Center,
            ) {
                // Any tab other than MY_SCENARIOS gets the bank label.
                Text(
                    stringResource(
                        if (tab == ProjectTab.MY_SCENARIOS) R.string.scenarios_tab_my
                        else R.string.scenarios_tab_bank
                    ),
                    color = if (isSelected) ui.colors.onSurface else ui.colors.hint,
                    style = TypeScale.caption.copy(fontWeight = FontWeight.Medium),
                )
            }
        }
    }
}

/**
 * One row of the scenario bank: name + description + an add/remove control for
 * adding it to (or removing it from) the current selection. While [busy], both the row and the
 * control are disabled and the control shows a progress indicator.
 */
@Composable
fun ScenarioLibraryItem(
    sc: Template,
    inProject: Boolean,
    busy: Boolean,
    onOpen: () -> Unit,
    onToggle: () -> Unit,
) {
    val ui = LocalZtUi.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !busy, role = Role.Button, onClick = onOpen)
            .padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                sc.name,
                color = ui.colors.onSurface,
                style = TypeScale.body.copy(fontWeight = FontWeight.Medium),
            )
            // A null or empty description leaves only the name. Longer text is cut to two lines
            // with an ellipsis.
            sc.description?.takeIf { it.isNotEmpty() }
                ?.let { desc ->
                    Text(
                        desc,
                        color = ui.colors.hint,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TypeScale.caption,
                    )
                }
        }
        // The same label serves as the click label and the icon description, so both announce the
        // action the toggle will perform.
        val desc = if (inProject) stringResource(R.string.scenarios_library_remove) else stringResource(R.string.scenarios_library_add)
        // The 44dp outer box is the touch target. The 36dp inner circle is only the visible part.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .clickable(enabled = !busy, onClickLabel = desc, role = Role.Button, onClick = onToggle),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(
                        if (inProject) themedColor(0xFFE3F5F5, 0xFF113534) else ui.colors.border,
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // While busy, the spinner replaces the icon and both click targets are disabled,
                // so onOpen and onToggle cannot fire during the pending toggle.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = ui.colors.hint,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(
                        if (inProject) ZtIcons.Close else ZtIcons.Add,
                        contentDescription = desc,
                        modifier = Modifier.size(18.dp),
                        tint = if (inProject) ui.colors.accent else ui.colors.hint,
                    )
                }
            }
        }
    }
}

/** A clickable card showing two counts; its contents are read out as one semantic node. */
@Composable
fun ScenarioCountCard(current: Int, total: Int, enabled: Boolean, onClick: () -> Unit) {
    // Merging makes the count and the button read as one node. For that reason the chevron carries
    // no description of its own.
    ZtCard(Modifier.semantics(mergeDescendants = true) {}, onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // For current 3 and total 10 this shows "3 / 10".
            Text("$current / $total", modifier = Modifier.weight(1f))
            IconButton(onClick = onClick, enabled = enabled) {
                Icon(ZtIcons.ChevronRight, contentDescription = null)
            }
        }
    }
}

/** An upload button that opens a menu for choosing which kind of example image to pick. */
@Composable
fun ImageUploadButton(onPickStructural: () -> Unit, onPickRequest: () -> Unit) {
    val context = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }
    val ui = LocalZtUi.current
    // Both menu items share one colour set, computed once per composition.
    val itemColors = MenuDefaults.itemColors(
        textColor = ui.colors.onSurface,
        leadingIconColor = ui.colors.icon,
    )
    Box {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .clickable(role = Role.Button) { menuOpen = true },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                ZtIcons.Upload,
                contentDescription = stringResource(R.string.images_upload),
                tint = ui.colors.icon,
            )
        }
        DropdownMenu(
            expanded = menuOpen,
            onDismissRequest = { menuOpen = false },
            containerColor = ui.colors.surface,
        ) {
            // Each item closes the menu before running its callback, so the menu is gone before a
            // picker opens.
            DropdownMenuItem(
                text = { Text(context.getString(R.string.images_kind_structural)) },
                onClick = {
                    menuOpen = false
                    onPickStructural()
                },
                colors = itemColors,
            )
            DropdownMenuItem(
                text = { Text(context.getString(R.string.images_kind_request)) },
                onClick = {
                    menuOpen = false
                    onPickRequest()
                },
                colors = itemColors,
            )
        }
    }
}
