package app.scenarios.ui

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.quanevel.quanevel.R
import chat.ChatMessage
import feedback.ErrorBanner
import java.lang.reflect.Field
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.Project
import theme.AppCard
import theme.AppScaffold
import theme.CaptionTextStyle
import theme.ChevronIcon
import theme.TimeTextStyle
import theme.TitleTextStyle
import theme.surfaceColor
import theme.textMutedColor
import theme.textPrimaryColor
import theme.textSecondaryColor
import app.scenario.ui.ScenarioToolbarContent
import app.auth.LoginViewModel
import viewmodel.ProjectViewModel
import widgets.TopBar

@JvmField
var cachedField: Field? = null

@JvmField
var initialized: Boolean = false

@JvmField
var cachedClass: Class<*>? = null

@JvmField
var initialized2: Boolean = false

@JvmField
var cachedFieldE: Field? = null

@JvmField
var debugMode: Boolean = false

@JvmField
var cachedFieldG: Field? = null

@JvmField
var enabled: Boolean = false

@JvmField
var primaryStyle: ImageVector? = null

@JvmField
var arrowUpwardIcon: ImageVector? = null

@Composable
fun SelectableItemCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    badge: String? = null,
    onDelete: (() -> Unit)? = null,
) {
    // Exposes the selection to accessibility services, because the radio button itself handles no
    // clicks.
    AppCard(
        modifier = Modifier.semantics { this.selected = selected },
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick is null, so the radio button only shows state and the whole card takes the
            // click through AppCard.
            RadioButton(selected = selected, onClick = null)
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = textPrimaryColor(), style = TitleTextStyle)
                Text(subtitle, color = textSecondaryColor(), style = CaptionTextStyle)
            }
            // The badge and delete button are added only when supplied, so the weighted column
            // takes the remaining width either way.
            if (badge != null) {
                Text(badge, color = textMutedColor(), style = TimeTextStyle)
            }
            if (onDelete != null) {
                IconButton(onClick = onDelete) {
                    Icon(Icons.Filled.Delete, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun ShowItemList(
    kind: ChatSettingKind,
    installed: List<ChatPersona>,
    selectedSlug: String,
    onBack: () -> Unit,
    onSelect: (ChatPersona) -> Unit,
    onDelete: (ChatPersona) -> Unit,
) {
    // System personas, without the "default" and "brief" ones
    val builtIn = ArrayList<ChatPersona>()
    for (item in installed) {
        if (item.isSystem && item.slug != "default" && item.slug != "brief") {
            builtIn.add(item)
        }
    }
    // Only non-system personas are collected here; they are the only cards given a delete action
    // below.
    val community = ArrayList<ChatPersona>()
    for (item in installed) {
        if (!item.isSystem) {
            community.add(item)
        }
    }
    TopBar(
        stringResource(settingKindInfo(kind).titleRes),
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
    // Built-in personas are listed before community ones, each group in the order of the installed
    // list.
    drawPaddedContent {
        for (item in builtIn) {
            SelectableItemCard(item.displayName, item.description, item.slug == selectedSlug, { onSelect(item) })
        }
        for (item in community) {
            SelectableItemCard(
                item.displayName,
                item.description,
                item.slug == selectedSlug,
                { onSelect(item) },
                onDelete = { onDelete(item) },
            )
        }
    }
}

@Composable
fun LabelValueCard(
    label: String,
    value: String,
    valueColor: Color = textPrimaryColor(),
) {
    AppCard {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(label, color = textSecondaryColor(), style = CaptionTextStyle)
            Text(value, color = valueColor, style = TitleTextStyle)
        }
    }
}

@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    onAccountDeleted: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Keyed on accountDeleted, so this runs on first composition and whenever the flag changes;
    // the explicit == true comparison treats both false and null as not deleted.
    LaunchedEffect(uiState.value.accountDeleted) {
        if (uiState.value.accountDeleted == true) {
            onAccountDeleted()
        }
    }
    ScenarioToolbarContent(stringResource(R.string.profile_title), onNavigateBack) {
        // Disabled while a delete is running so the dialog cannot be reopened mid-request.
        IconButton(
            onClick = { showDeleteDialog.value = true },
            enabled = !uiState.value.isDeleting,
        ) {
            Icon(Icons.Filled.Delete, contentDescription = null)
        }
    }
    if (showDeleteDialog.value) {
        ProfileDeleteDialog(
            uiState.value.isDeleting,
            uiState.value.hasError,
            viewModel::deleteAccount,
            {
                // Reads the view model's current state rather than the captured uiState value, so
                // a dismiss request during an in-flight delete is ignored and the dialog stays
                // open until deletion finishes.
                if (!viewModel.uiState.value.isDeleting) {
                    showDeleteDialog.value = false
                }
            },
        )
    }
}

@Composable
fun TitleSubtitleRow(
    project: Project,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor(), RectangleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .defaultMinSize(minHeight = 52.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(project.name, color = textPrimaryColor(), style = TitleTextStyle)
            // Both null and empty descriptions hide the second line, so the row keeps its 52dp
            // minimum height with the name alone.
            if (!project.description.isNullOrEmpty()) {
                Text(
                    project.description,
                    color = textSecondaryColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CaptionTextStyle,
                )
            }
        }
        // Always the unrotated chevron, since each row navigates rather than expanding.
        ChevronIcon(rotated = false)
    }
}

@Composable
fun ProjectsScreen(
    onProjectClick: (Project) -> Unit,
    onMegaScenarioClick: (Project) -> Unit,
    onMenuClick: () -> Unit,
    viewModel: ProjectViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val megaScenarios = viewModel.megaScenarios.collectAsState()
    val showFavoritesOnly = rememberSaveable { mutableStateOf(false) }
    // Every project open goes through here, so viewModel.onProjectOpened is always called before
    // navigating away.
    val openProject: (Project) -> Unit = { project ->
        viewModel.onProjectOpened()
        onProjectClick(project)
    }
    // Re-runs only when openProjectIndex changes; a null index does nothing, and getOrNull skips
    // an index outside the current project list instead of throwing.
    LaunchedEffect(uiState.value.openProjectIndex) {
        val index = uiState.value.openProjectIndex ?: return@LaunchedEffect
        uiState.value.projects.getOrNull(index)?.let(openProject)
    }
    // The filter is saved with rememberSaveable and pushed to the view model on first composition
    // and on every toggle, so a restored value is sent again after recreation.
    LaunchedEffect(showFavoritesOnly.value) {
        viewModel.setFavoritesOnly(showFavoritesOnly.value)
    }
    AppScaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onMenuClick) {
                    Icon(Icons.Filled.Menu, contentDescription = null)
                }
                Spacer(Modifier.weight(1f))
                IconToggleButton(
                    checked = showFavoritesOnly.value,
                    onCheckedChange = { showFavoritesOnly.value = it },
                ) {
                    Icon(Icons.Filled.Star, contentDescription = null)
                }
            }
        },
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Mega scenarios come first and use their own callback, which bypasses openProject and
            // so never calls onProjectOpened.
            items(megaScenarios.value) { scenario ->
                TitleSubtitleRow(scenario) { onMegaScenarioClick(scenario) }
            }
            items(uiState.value.projects) { project ->
                TitleSubtitleRow(project) { openProject(project) }
            }
        }
    }
    // A literal errorMessage takes precedence; errorRes is resolved to a string only when
    // errorMessage is null.
    val errorMessage = uiState.value.errorMessage ?: uiState.value.errorRes?.let { stringResource(it) }
    if (errorMessage != null) {
        ErrorBanner(errorMessage, viewModel::clearError)
    }
}

@Composable
fun ImageWithTime(message: ChatMessage) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The image is shown only when the attachment carries a decoded bitmap; a null attachment
        // or bitmap shows text and time only.
        val bitmap = message.attachment?.bitmap
        if (bitmap != null) {
            Image(
                bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.size(96.dp).clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        SelectionContainer {
            Text(message.text)
        }
        // Formats once per timestamp using the device's 12/24-hour setting from the context; a new
        // timestamp produces a new string.
        val formattedTime = remember(message.timestamp) {
            DateFormat.getTimeFormat(context).format(message.timestamp)
        }
        Text(formattedTime, color = textMutedColor(), style = TimeTextStyle)
    }
}
