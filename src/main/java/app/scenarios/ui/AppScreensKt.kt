/*
 * Compose screens and widgets for projects, persona settings, the profile and image generation,
 * followed by standalone helpers for cursors, reflection, packed floats, rounding, lifecycles and
 * parcels. ProjectScreen, ProfileScreen and menuScreen each get a view model through Hilt and
 * collect its state flows. During composition they derive filtered or mapped values from that
 * state and pass them down to the stateless composables further on, together with callbacks bound
 * to view model methods. UI-only state such as dialog flags, the selected image id and the camera
 * uri lives in the screen's remember or rememberSaveable and is handed down as MutableState, so a
 * flag set deep in a child opens a dialog at screen level. The non-UI helpers at the end use no
 * top-level state and do not call one another.
 */
@file:JvmName("AppScreensKt")

package app.scenarios.ui

import app.quanevel.ui.SettingsPageContent
import android.content.Context
import android.database.Cursor
import coil3.size.Dimension
import coil3.size.Scale
import kotlin.math.max
import kotlin.math.min
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import android.os.Build
import android.util.Log
import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.Collections
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateFormat
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.ChatUiState
import app.auth.ImageLoading
import app.auth.ImageViewModel
import app.auth.LoadedImage
import app.auth.ScreenStatus
import app.auth.LoginViewModel
import app.auth.ProjectTab
import app.auth.ProjectsUiState
import app.auth.TemplatesUiState
import androidx.compose.runtime.State
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.MegaScenarioEntry
import app.model.MegaScenarioCatalog
import app.model.Project
import app.model.Template
import app.persona.PersonaStrings
import app.quanevel.images.ImageRequest
import app.quanevel.images.ImageState
import app.quanevel.quanevel.R
import app.quanevel.ui.PickerSheetContent
import app.scenarios.model.PickerState
import app.scenarios.sheet.SheetSelection
import theme.Palette
import app.quanevel.images.GeneratedImage
import app.quanevel.images.LabelHolder
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Spellcheck
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.ui.chips.CategoryChip
import app.scenario.ui.RefreshBoxContent
import app.scenario.ui.ScenarioRefreshBox
import app.ui.components.ScreenHeader
import app.ui.components.TypeScale
import app.ui.components.backButton
import app.ui.components.divider
import app.ui.components.iconButton
import app.ui.components.menuButton
import androidx.compose.ui.layout.onSizeChanged
import app.ui.components.title
import app.ui.components.topBar
import components.IconActionRow
import components.SaveImageButton
import components.ShareImageButton
import feedback.ErrorBanner
import images.NoReferenceImage
import images.ReferenceImage
import imagesource.ImageSourceState
import java.lang.reflect.Field
import java.util.UUID
import kotlinx.coroutines.launch
import app.auth.ProjectViewModel
import theme.AppCard
import theme.AppFonts
import theme.AppTextStyles
import theme.LocalZtUi
import theme.ZtCard
import theme.ZtIcons
import theme.headingColor
import theme.hintColor
import theme.themedColor
import theme.surfaceVariantColor
import theme.AppScaffold
import theme.CaptionTextStyle
import theme.ChevronIcon
import theme.TimeTextStyle
import theme.TitleTextStyle
import theme.accentColor
import theme.inputTextStyle
import theme.mutedColor
import theme.promptContainer
import theme.surfaceColor
import theme.textColor
import theme.textMutedColor
import theme.textPrimaryColor
import theme.textSecondaryColor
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

/**
 * A card row with a radio indicator, a title, a caption, and optionally a badge and a delete
 * button. When badge or onDelete is null, that element is left out of the row entirely. The
 * selected flag goes to two places: the card's semantics and the radio button.
 */
@Composable
fun SelectableItemCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    badge: String? = null,
    onDelete: (() -> Unit)? = null,
) {
    // Selection is exposed on the card's semantics because the card is the element that takes the
    // click. The radio button below has no click handler of its own.
    AppCard(
        modifier = Modifier.semantics { this.selected = selected },
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onClick = null the radio only shows the state. Taps land on the surrounding
            // card and call its onClick.
            RadioButton(selected = selected, onClick = null)
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = textPrimaryColor(), style = TitleTextStyle)
                Text(subtitle, color = textSecondaryColor(), style = CaptionTextStyle)
            }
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

/**
 * Overload without editing. It forwards every argument and passes null for onEdit, so community
 * rows get no edit button.
 */
@Composable
fun ShowItemList(
    kind: ChatSettingKind,
    installed: List<ChatPersona>,
    selectedSlug: String,
    onBack: () -> Unit,
    onSelect: (ChatPersona?) -> Unit,
    onDelete: (ChatPersona) -> Unit,
    onCreate: () -> Unit,
) = ShowItemList(kind, installed, selectedSlug, onBack, onSelect, onDelete, onCreate, null)

/** As above; a persona of the user's own also opens in the editor through [onEdit], when given. */
@Composable
fun ShowItemList(
    kind: ChatSettingKind,
    installed: List<ChatPersona>,
    selectedSlug: String,
    onBack: () -> Unit,
    onSelect: (ChatPersona?) -> Unit,
    onDelete: (ChatPersona) -> Unit,
    onCreate: () -> Unit,
    onEdit: ((ChatPersona) -> Unit)?,
) {
    // System personas, without the "default" and "brief" ones
    val builtIn = ArrayList<ChatPersona>()
    // Both groups are built in separate passes over installed and keep its order. Example:
    // installed [default (system), brief (system), a (system), b (user)] gives builtIn [a] and
    // community [b].
    for (item in installed) {
        if (item.isSystem && item.slug != "default" && item.slug != "brief") {
            builtIn.add(item)
        }
    }
    // Every non-system persona lands here whatever its slug, so a user persona with slug "default"
    // or "brief" still shows as a community row.
    val community = ArrayList<ChatPersona>()
    for (item in installed) {
        if (!item.isSystem) {
            community.add(item)
        }
    }
    // The bar's title and every label below come from personaStrings(kind), so the same list
    // serves both roles and styles.
    TopBar(
        stringResource(personaStrings(kind).title),
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
    // The none row, the built-in rows, the community rows and the create button all share one
    // scrolling padded column.
    drawPaddedContent {
        // "No role"/"No style" first: it selects none, which is "default".
        SelectableItemCard(stringResource(personaStrings(kind).noneTitle), "", selectedSlug == "default", { onSelect(null) })
        // Built-in rows pass no onDelete, so only community rows can be deleted from this list.
        for (item in builtIn) {
            SelectableItemCard(item.localizedName, item.localizedDescription.orEmpty(), item.slug == selectedSlug, { onSelect(item) })
        }
        for (item in community) {
            // Each community card sits in a weighted box, so the optional edit button keeps its
            // natural width at the end of the row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) {
                    SelectableItemCard(
                        item.localizedName,
                        item.localizedDescription.orEmpty(),
                        item.slug == selectedSlug,
                        { onSelect(item) },
                        onDelete = { onDelete(item) },
                    )
                }
                // When onEdit is null (the shorter overload), the row holds the card alone and it
                // fills the full width.
                if (onEdit != null) {
                    IconButton(onClick = { onEdit(item) }) {
                        Icon(Icons.Filled.Edit, contentDescription = stringResource(personaStrings(kind).editTitle))
                    }
                }
            }
        }
        // Opens the editor on a new persona.
        TextButton(onClick = onCreate) {
            Text(stringResource(personaStrings(kind).createTitle))
        }
    }
}

/**
 * The label sits on the start side and the value on the end, pushed apart by SpaceBetween.
 * valueColor defaults to the primary text colour and is evaluated at each call, because the
 * default is itself a composable call.
 */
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

/**
 * Profile page with a delete action in the bar. The confirmation dialog's flag is held in
 * remember, so it resets whenever the screen leaves composition.
 */
@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    onAccountDeleted: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // collectAsState keeps the flow's current value. The lambdas below read uiState.value when
    // they run, not when they were created.
    val uiState = viewModel.uiState.collectAsState()
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Keyed on accountDeleted, so the check runs each time the value changes. Comparing with ==
    // true treats null and false alike, and onAccountDeleted runs only once deletion is reported.
    LaunchedEffect(uiState.value.accountDeleted) {
        if (uiState.value.accountDeleted == true) {
            onAccountDeleted()
        }
    }
    Column(Modifier.fillMaxSize()) {
        // The delete icon is disabled while isDeleting is true, so the dialog cannot be reopened
        // during a request.
        topBar(navigationIcon = { backButton(onNavigateBack) }, title = { title(stringResource(R.string.profile_title)) }, actions = {
            IconButton(
                onClick = { showDeleteDialog.value = true },
                enabled = !uiState.value.isDeleting,
            ) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        })
        // The page itself: avatar, name, e-mail and the delete row, which opens the same dialog.
        Column(Modifier.fillMaxSize().padding(16.dp)) { SettingsPageContent(uiState, showDeleteDialog, 1) }
    }
    // Dismissal reads viewModel.uiState.value directly rather than the collected snapshot. The
    // latest isDeleting therefore decides whether the dialog may close, even if no recomposition
    // has happened since it changed.
    if (showDeleteDialog.value) {
        // The first argument blocks dismissal and disables the text field while a delete runs. The
        // second, its negation, gates the confirm button.
        ProfileDeleteDialog(
            uiState.value.isDeleting,
            !uiState.value.isDeleting,
            viewModel::deleteAccount,
            {
                if (!viewModel.uiState.value.isDeleting) {
                    showDeleteDialog.value = false
                }
            },
        )
    }
}

/**
 * A clickable row at least 52dp tall showing the project's name, a one-line ellipsized description
 * and a chevron.
 */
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
            // isNullOrEmpty skips both a null and an empty description, so no blank caption line
            // is added under the name.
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
        ChevronIcon(rotated = false)
    }
}

/**
 * The projects screen. The scaffold bar holds the menu button and a search toggle,
 * projectsScreenContent fills the body, and an error banner is drawn after the scaffold whenever a
 * message is present.
 */
@Composable
fun ProjectScreen(
    onProjectClick: (Project) -> Unit,
    onMegaScenarioClick: (MegaScenarioEntry) -> Unit,
    onMenuClick: () -> Unit,
    viewModel: ProjectViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val templatesState = viewModel.filterStateView.collectAsState()
    // The query outlives the screen (the chat's other sections replace it), so the bar shows while one is set.
    val showSearch = rememberSaveable { mutableStateOf(viewModel.uiState.value.searchQuery.isNotEmpty()) }
    // Re-runs only when navigateToProjectId changes; a null id does nothing, and an id missing
    // from the current project list is skipped instead of throwing.
    LaunchedEffect(uiState.value.navigateToProjectId) {
        val id = uiState.value.navigateToProjectId ?: return@LaunchedEffect
        uiState.value.projects.firstOrNull { it.id == id }?.let(onProjectClick)
    }
    // The scaffold's padding goes to projectsScreenContent unchanged. That function applies the
    // top inset itself and moves the bottom inset into the lists' content padding.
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
                // Hiding the search bar clears the query, so the lists show everything again.
                IconToggleButton(
                    checked = showSearch.value,
                    onCheckedChange = {
                        showSearch.value = it
                        if (!it) viewModel.setSearchQuery("")
                    },
                ) {
                    Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.scenarios_search_placeholder))
                }
            }
        },
    ) { padding ->
        projectsScreenContent(viewModel, onMegaScenarioClick, onProjectClick, showSearch, uiState, templatesState, padding)
    }
    // A literal error takes precedence; errorRes is resolved to a string only when error is null.
    val errorMessage = uiState.value.error ?: uiState.value.errorRes?.let { stringResource(it) }
    // Dismissing the banner calls resetFilters on the view model. The banner shows whenever either
    // error field resolves to text.
    if (errorMessage != null) {
        ErrorBanner(errorMessage, viewModel::resetFilters)
    }
}

/**
 * Projects screen body: optional search bar, tab row and the content of the selected tab.
 */
@Composable
fun projectsScreenContent(
    viewModel: ProjectViewModel,
    onPresetClick: (MegaScenarioEntry) -> Unit,
    onProjectClick: (Project) -> Unit,
    searchVisible: State<Boolean>,
    uiState: State<ProjectsUiState>,
    templatesState: State<TemplatesUiState>,
    padding: PaddingValues,
) {
    // Only the top inset pads this column. The bottom inset is added to contentPadding below, so
    // it becomes part of the scrolling lists.
    Column(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
        // Qualified so that the variant without the ColumnScope receiver is used.
        androidx.compose.animation.AnimatedVisibility(visible = searchVisible.value) {
            SearchBar(uiState.value.searchQuery, viewModel::setSearchQuery)
        }
        ScenarioTabs(uiState.value.selectedTab, viewModel::selectTab)
        // Example: with a 24dp bottom inset, the lists get 40dp of bottom content padding.
        val contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = padding.calculateBottomPadding() + 16.dp,
        )
        // Each tab builds its own filtered data during composition from the same ProjectsUiState.
        // Changing the query or the tab recomputes these lists on the next recomposition.
        when (uiState.value.selectedTab) {
            ProjectTab.MY_SCENARIOS -> {
                // filterIsInstance keeps only MegaScenarioEntry items from the catalog. Each entry
                // is matched on its resolved title and description, so search works on the
                // localized text rather than on resource ids.
                val presets = MegaScenarioCatalog.megaScenarios.filterIsInstance<MegaScenarioEntry>().filter {
                    viewModel.matchesQuery(stringResource(it.titleRes), stringResource(it.descriptionRes))
                }
                // One project per template, the first one found.
                val templateProjects = viewModel.uiState.value.projects
                    .filter { it.templateSourceId != null }
                    .distinctBy { it.templateSourceId }
                    .filter { viewModel.matchesQuery(it.name, it.description) }
                // Projects with no template source. These are not deduplicated. Example: A
                // (template 5), B (template 5) and C (none) give templateProjects [A] and
                // otherProjects [C].
                val otherProjects = viewModel.uiState.value.projects.filter {
                    it.templateSourceId == null && viewModel.matchesQuery(it.name, it.description)
                }
                // hasProjects is computed from the unfiltered project list, while the three lists
                // passed in are already filtered by the query. isSearching is true for any
                // non-empty query.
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
                    { viewModel.selectTab(ProjectTab.SCENARIO_BANK) },
                    viewModel::loadProjects,
                )
            }
            ProjectTab.SCENARIO_BANK -> {
                val category = viewModel.uiState.value.selectedCategory
                // A template is kept when the category is "all", when its templateTypes list
                // contains the category, or when its single templateType equals it. The == true
                // check treats a null templateTypes as no match. The query filter runs next, then
                // the result is sorted by name.
                val templates = templatesState.value.templates
                    .filter {
                        category == "all" ||
                            it.templateTypes?.contains(category) == true ||
                            it.templateType == category
                    }
                    .filter { viewModel.matchesQuery(it.name, it.description) }
                    .sortedWith(compareBy { it.name })
                // Fixed display order for the categories that have a place in it. These strings
                // are compared and shown exactly as written.
                val knownCategories = listOf(
                    "redakciya", "pr", "smm", "seo", "research",
                    "legal", "hr", "sales", "productivity", "lifestyle", "entertainment",
                )
                // Only templateTypes supply chips, and filterIsInstance drops anything that is not
                // a String. A template known only by templateType adds no chip. Example: used
                // categories {seo, art, pr, blog} give [pr, seo, art, blog].
                val usedCategories = templatesState.value.templates
                    .flatMap { it.templateTypes.orEmpty().filterIsInstance<String>() }
                    .toSet()
                // Known categories in their fixed order, then the remaining ones sorted.
                val categories = knownCategories.filter { it in usedCategories } +
                    (usedCategories - knownCategories.toSet()).sorted()
                // Ids of templates that already have a project. The bank uses them to show each
                // row as added or not.
                val addedTemplateIds = viewModel.uiState.value.projects.mapNotNull { it.templateSourceId }.toSet()
                // Keyed on viewModel, the callback is rebuilt only when the view model changes;
                // it selects the template, which makes a project from it.
                val onAddTemplate: (Template) -> Unit = remember(viewModel) {
                    { template -> viewModel.selectTemplate(template, true) }
                }
                // The second argument is whether the unfiltered template list is non-empty. It
                // keeps the chip row visible even when the selected category or the query leaves
                // no templates.
                TemplatesTab(
                    templates,
                    templatesState.value.templates.isNotEmpty(),
                    uiState.value.isLoading,
                    categories,
                    uiState.value.selectedCategory,
                    addedTemplateIds,
                    uiState.value.busyTemplateIds,
                    contentPadding,
                    viewModel::selectCategory,
                    { template ->
                        // An added template opens the project made from it.
                        uiState.value.projects.firstOrNull { it.templateSourceId == template.id }?.let(onProjectClick)
                    },
                    onAddTemplate,
                    viewModel::removeTemplate,
                    viewModel::loadScenarioBank,
                )
            }
        }
    }
}


/**
 * A right-aligned column for one request: an optional reference thumbnail, the prompt in
 * selectable text, and the request time. DateFormat.getTimeFormat follows the device's 12- or
 * 24-hour setting.
 */
@Composable
fun ImageWithTime(message: ImageRequest) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The image is shown only when the request carries a reference image; without one the row
        // shows text and time only.
        val bitmap = message.source?.previewBitmap
        if (bitmap != null) {
            Image(
                bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.size(96.dp).clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        SelectionContainer {
            Text(message.prompt)
        }
        // Remembered per date, so the time string is rebuilt only when the request's date changes,
        // not on each recomposition.
        val formattedTime = remember(message.date) {
            DateFormat.getTimeFormat(context).format(message.date)
        }
        Text(formattedTime, color = textMutedColor(), style = TimeTextStyle)
    }
}

@JvmField
var classFetched: Boolean = false

@JvmField
var fetchedClass: Class<*>? = null

@JvmField
var fetchedField: Field? = null

@JvmField
var fieldFetched: Boolean = false

@JvmField
var reflectionChecked: Boolean = false

@JvmField
var cachedIcon: ImageVector? = null

/**
 * Picks the body by request.state. A pending request shows a shimmering spinner, a LabelHolder
 * shows its label in a still tile, and a GeneratedImage shows the picture with four actions.
 */
@Composable
fun ImageContent(
    request: ImageRequest,
    isVariant: Boolean,
    showEdit: Boolean,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
    onAgain: () -> Unit,
    onRetry: () -> Unit,
) {
    when (val state = request.state) {
        ImageState.Pending ->
            ShimmerBox(true) {
                CircularProgressIndicator()
            }

        is LabelHolder ->
            ShimmerBox {
                // Tapping the label calls onRetry, but the click is disabled for a variant
                // request.
                Text(
                    text = state.label,
                    modifier = Modifier.clickable(enabled = !isVariant, onClick = onRetry)
                )
            }

        is GeneratedImage -> {
            val ready = state
            val bitmap = ready.bitmap
            val imageModel = request.prompt
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The aspect ratio comes from the bitmap, so the image keeps its own proportions.
                // Example: a 1024 by 768 bitmap gives a ratio of about 1.33. Tapping it calls
                // onOpen with a spoken label.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = imageModel,
                    modifier = Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height).clip(RoundedCornerShape(18.dp))
                        .clickable(onClickLabel = stringResource(R.string.images_open), onClick = onOpen),
                    contentScale = ContentScale.Fit,
                )
                // Four equal-weight buttons. Share and save take the PNG bytes rather than the
                // bitmap. Edit is enabled by showEdit, and again is disabled for variants.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ShareImageButton(ready.png, imageModel, Modifier.weight(1f))
                    IconActionRow(stringResource(R.string.images_action_edit), Icons.Default.Edit, onEdit, Modifier.weight(1f), showEdit)
                    IconActionRow(
                        stringResource(R.string.images_action_again),
                        Icons.Filled.Refresh,
                        onAgain,
                        Modifier.weight(1f),
                        enabled = !isVariant,
                    )
                    SaveImageButton(ready.png, imageModel, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * A pill-shaped single-line search field with an icon, a hint while empty and a clear button once
 * text is present.
 */
@Composable
fun SearchBar(value: String, onValueChange: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested when the bar enters composition. Because the bar sits
    // inside AnimatedVisibility, showing it again composes it anew and focuses it again.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp).fillMaxWidth()
            .background(Palette.surfaceColor, CircleShape)
            .heightIn(min = 44.dp)
            .padding(start = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Palette.iconColor
        )
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            textStyle = TypeScale.bodyStyle.copy(color = Palette.textColor),
            keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search),
            singleLine = true,
            cursorBrush = SolidColor(Palette.accentColor),
            decorationBox = { innerTextField ->
                Box {
                    // The hint is drawn in the same Box under the inner field and shows only while
                    // value is empty.
                    if (value.isEmpty()) {
                        Text(stringResource(R.string.scenarios_search_placeholder), fontFamily = FontFamily.Monospace)
                    }
                    innerTextField()
                }
            },
        )
        // Clearing sends an empty string through onValueChange, the same path as typing. With no
        // text, a 6dp spacer stands in for the 44dp button as the end gap.
        if (value.isNotEmpty()) {
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape).clickable(role = Role.Button) { onValueChange("") },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(R.string.scenarios_search_clear),
                    modifier = Modifier.size(20.dp),
                    tint = Palette.iconColor
                )
            }
        } else {
            Spacer(modifier = Modifier.size(6.dp))
        }
    }
}

@Composable
fun SectionLabel(text: String) {
    Text(
        text = text,
        style = TypeScale.titleStyle.copy(fontWeight = FontWeight.SemiBold),
        color = Palette.textColor,
        modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 10.dp),
    )
}

/**
 * A 52dp thumbnail with a remove badge, then a caption. The thumbnail shows the loaded preview, a
 * spinner while loading, or an add icon otherwise. Only the Error state gets the red border.
 */
@Composable
fun ImageSourceCard(state: ImageSourceState, onRemove: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier.padding(start = 6.dp, top = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            Box(
                modifier = Modifier.size(52.dp).clip(shape).background(Palette.containerColor)
                    .then(if (state == ImageSourceState.Error) Modifier.border(1.5.dp, Palette.errorColor, shape) else Modifier),
                contentAlignment = Alignment.Center,
            ) {
                when (state) {
                    is ImageSourceState.Loaded ->
                        Image(
                            bitmap = state.image.previewBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    ImageSourceState.Loading ->
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Palette.hintColor,
                            strokeWidth = 2.dp,
                        )
                    else ->
                        Icon(Icons.Default.Add, contentDescription = null, tint = Palette.iconColor)
                }
            }
            // Remove badge overlapping the thumbnail's top-end corner.
            Box(
                modifier = Modifier.align(Alignment.TopEnd).offset(x = 17.dp, y = (-17).dp).size(44.dp)
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = onRemove),
                contentAlignment = Alignment.Center,
            ) {
                // The 44dp touch area is aligned to the thumbnail's top-end corner and shifted
                // 17dp out. That puts its centre 5dp in from each edge of that corner, and the
                // 22dp badge is drawn around that centre.
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = stringResource(R.string.images_source_remove),
                    modifier = Modifier.size(22.dp).background(Palette.textColor, CircleShape)
                        .border(2.dp, Palette.surfaceColor, CircleShape)
                        .padding(6.dp),
                    tint = Palette.surfaceColor,
                )
            }
        }
        // Only the Error state changes the caption. Loaded, loading and every other state show the
        // hint.
        when (state) {
            ImageSourceState.Error ->
                Text(text = stringResource(R.string.images_source_error), color = Palette.errorColor, style = TypeScale.captionStyle)
            else ->
                Text(text = stringResource(R.string.images_source_hint), color = Palette.hintColor, style = TypeScale.captionStyle)
        }
    }
}

/**
 * Wraps [content] in a swipe-to-dismiss box. A swipe is never accepted directly; it opens a confirmation
 * dialog, and only confirming it runs [onDelete].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDeleteBox(onDelete: () -> Unit, content: @Composable () -> Unit) {
    // Each wrapped item holds its own dialog flag, so a swipe opens the dialog for that item
    // alone.
    var confirmDelete by remember { mutableStateOf(false) }
    if (confirmDelete) {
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
    // confirmValueChange returns false for every target, so the box never settles in a dismissed
    // state. Any swipe toward a non-Settled value only raises the dialog flag.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value != SwipeToDismissBoxValue.Settled) confirmDelete = true
            // The box snaps back; deletion waits for the dialog.
            false
        },
    )
    // Only end-to-start swipes are enabled, and nothing is drawn behind the content while it is
    // dragged.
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
    // One equal-width pill per ProjectTab entry, laid on a rounded track with 3dp of inner
    // padding.
    val ui = LocalZtUi.current
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 4.dp)
            .fillMaxWidth()
            .background(themedColor(0xFFE9E8E4, 0xFF2C2C2E), CircleShape)
            .padding(3.dp),
    ) {
        // Any entry other than MY_SCENARIOS gets the bank label.
        ProjectTab.entries.forEach { tab ->
            val isSelected = tab == selected
            // The clip comes before selectable, so the ripple stays inside the pill. Role.Tab with
            // the selected flag reports tab semantics to accessibility.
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
                Text(
                    stringResource(
                        if (tab == ProjectTab.MY_SCENARIOS) R.string.scenarios_tab_my
                        else R.string.scenarios_tab_bank
                    ),
                    color = if (isSelected) ui.colors.onSurface else ui.colors.hint,
                    style = TypeScale.captionStyle.copy(fontWeight = FontWeight.Medium),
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
    // The row's click and the toggle's click are both disabled while busy, so neither open nor
    // toggle can start during a pending change.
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
                style = TypeScale.bodyStyle.copy(fontWeight = FontWeight.Medium),
            )
            // A null or empty description leaves only the name in the column.
            sc.description?.takeIf { it.isNotEmpty() }
                ?.let { desc ->
                    Text(
                        desc,
                        color = ui.colors.hint,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TypeScale.captionStyle,
                    )
                }
        }
        // The same label serves as the toggle's click label and as the icon's description, so both
        // read "add" or "remove" to match inProject.
        val desc = if (inProject) stringResource(R.string.scenarios_library_remove) else stringResource(R.string.scenarios_library_add)
        // A 44dp touch target around a 36dp coloured circle. The circle's colour and icon switch
        // with inProject.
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
    // The card and the chevron button both call onClick, but enabled gates only the button, so the
    // card stays clickable either way.
    ZtCard(Modifier.semantics(mergeDescendants = true) {}, onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Example: current 3 and total 10 show "3 / 10", and the text takes all width left of
            // the chevron.
            Text("$current / $total", modifier = Modifier.weight(1f))
            IconButton(onClick = onClick, enabled = enabled) {
                Icon(ZtIcons.ChevronRight, contentDescription = null)
            }
        }
    }
}

/** An upload button that opens a menu for choosing which kind of example image to pick. */
@Composable
fun ImageUploadCard(onPickStructural: () -> Unit, onPickRequest: () -> Unit) {
    // Menu labels are read through context.getString inside the item lambdas. Both items use the
    // same colours, taken from the theme.
    val context = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }
    val ui = LocalZtUi.current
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
        // Each item closes the menu before calling its callback, so the menu is gone even if the
        // callback opens a picker or a permission prompt.
        DropdownMenu(
            expanded = menuOpen,
            onDismissRequest = { menuOpen = false },
            containerColor = ui.colors.surface,
        ) {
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

// Cached reflection targets and their lookup flags.
@JvmField
var reflectedClass: Class<*>? = null

@JvmField
var classResolved: Boolean = false

@JvmField
var fieldChecked: Boolean = false

@JvmField
var reflectedField: Field? = null

@JvmField
var fieldResolved: Boolean = false

/**
 * A back arrow icon button with the back content description and the palette's icon tint.
 */
@Composable
fun BackButton(onBack: () -> Unit) {
    iconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cd_back), onBack, tint = Palette.iconColor())
}

@Composable
fun BulletItem(text: String) {
    // The row is top-aligned. The 5dp dot is pushed down 7.5dp so it lines up with the first line
    // of text when the text wraps.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        Box(
            Modifier
                .padding(top = 7.5.dp)
                .size(5.dp)
                .background(Palette.dotColor(), CircleShape)
        )
        Text(text)
    }
}

@Composable
fun PickerSheet(
    state: PickerState,
    onBriefModeToggle: () -> Unit,
    onWebSearchToggle: () -> Unit,
    onSelect: (Any?, Any?) -> Unit,
    onSave: suspend (ChatSettingKind, ChatPersona?, String, String) -> String?,
    onDelete: suspend (ChatSettingKind, ChatPersona) -> String?,
    onDismiss: () -> Unit,
) {
    // editState starts at SheetSelection.None and is owned here, not by the content. It survives
    // the content's recompositions and resets when the sheet leaves composition.
    val editState = remember { mutableStateOf<SheetSelection>(SheetSelection.None) }
    // The dialog closes on an outside tap. The same onDismiss is also handed to the content, so it
    // can close the sheet itself.
    AppDialog(onDismiss, true) {
        PickerSheetContent(
            state,
            onBriefModeToggle,
            onWebSearchToggle,
            onDismiss,
            onSelect,
            onSave,
            onDelete,
            editState,
        )
    }
}

/**
 * A prompt box with an optional reference card, a text field of up to six lines, and a row with
 * the upload menu and a send button. negativePrompt runs when the send button is tapped. err and
 * onImagesManage become ImageUploadCard's first and second menu choices. localizedStrings focuses
 * the text field.
 */
@Composable
fun ImageCreatePrompt(
    query: String,
    onQueryChange: (String) -> Unit,
    referenceImage: ReferenceImage,
    onClearReference: () -> Unit,
    isCreating: Boolean,
    negativePrompt: () -> Unit,
    err: () -> Unit,
    onImagesManage: () -> Unit,
    localizedStrings: FocusRequester,
) {
    Column(
        modifier = Modifier.fillMaxWidth().promptContainer().padding(
            start = 8.dp,
            top = 14.dp,
            end = 8.dp,
            bottom = 6.dp
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // NoReferenceImage hides the card. Any other value is drawn by ImageSourceCard, whose
        // remove badge calls onClearReference.
        if (referenceImage != NoReferenceImage) {
            ImageSourceCard(referenceImage, onClearReference)
        }
        // The decoration box draws only the inner field, so unlike SearchBar there is no hint text
        // here.
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 2.dp)
                .focusRequester(localizedStrings),
            textStyle = inputTextStyle.copy(color = textColor()),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
            maxLines = 6,
            cursorBrush = SolidColor(accentColor()),
            decorationBox = { innerTextField -> innerTextField() }
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            ImageUploadCard(err, onImagesManage)
            Spacer(Modifier.weight(1f))
            // isCreating both enables the click and switches the circle between the accent and
            // muted colours, so a disabled button also looks greyed.
            Box(
                modifier = withShape(Modifier.size(44.dp), CircleShape)
                    .clickable(enabled = isCreating, role = Role.Button, onClick = negativePrompt),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowUpward,
                    contentDescription = getStringRes(R.string.images_create),
                    modifier = Modifier
                        .size(36.dp)
                        .background(if (isCreating) accentColor() else mutedColor(), CircleShape)
                        .padding(8.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Confirmation dialog for deleting a profile; the input is focused when it opens.
 */
@Composable
fun ProfileDeleteDialog(
    isDeleteProfile: Boolean,
    canConfirm: Boolean,
    isProfileName: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The user must type the localized word exactly. confirmed is recomputed on every edit with a
    // case-sensitive comparison, so a different case or a trailing space leaves it false.
    val deleteWord = getStringRes(R.string.profile_delete_word)
    val typedText = remember { mutableStateOf("") }
    val confirmed = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // While a deletion runs, outside taps, the system back key and the back button all do nothing,
    // because every one of them goes through this guard.
    val onDismissRequest = { if (!isDeleteProfile) onDismiss() }
    Dialog(onDismissRequest, DialogProperties()) {
        // Keyed on Unit, so focus is requested once when the dialog enters composition, not on
        // each recomposition. It runs in the dialog's own composition, after the field exists.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        Column {
            CaptionText(deleteWord)
            // The field is disabled during deletion, so the typed text cannot change while the
            // request is in flight.
            BasicTextField(
                value = typedText.value,
                onValueChange = {
                    typedText.value = it
                    confirmed.value = it == deleteWord
                },
                modifier = Modifier.focusRequester(focusRequester),
                enabled = !isDeleteProfile
            )
            // Clickable only when the word matches and no delete is running.
            Box(Modifier.clickable(enabled = confirmed.value && canConfirm, onClick = isProfileName)) {
                CaptionText(deleteWord)
            }
            // The back button uses the same guarded dismiss as the dialog itself.
            BackButton(onDismissRequest)
        }
    }
}

@JvmField
var reflectionResolved: Boolean = false

@JvmField
var e: Field? = null

/**
 * Maps each kind to its set of string ids. The when is exhaustive over ROLE and STYLE, so adding a
 * kind requires a branch here before the file compiles.
 */
fun personaStrings(kind: ChatSettingKind): PersonaStrings =
    when (kind) {
        ChatSettingKind.ROLE ->
            PersonaStrings(
                title = R.string.chat_settings_role,
                newTitle = R.string.persona_role_new,
                noneTitle = R.string.persona_role_none,
                mineTitle = R.string.persona_role_mine,
                createTitle = R.string.persona_role_create,
                namePlaceholder = R.string.persona_role_name_placeholder,
                promptLabel = R.string.persona_role_prompt_label,
                promptPlaceholder = R.string.persona_role_prompt_placeholder,
                deleteMessage = R.string.persona_role_delete_message,
                editTitle = R.string.persona_role_edit,
                deleteTitle = R.string.persona_role_delete_title,
            )
        ChatSettingKind.STYLE ->
            PersonaStrings(
                title = R.string.chat_settings_style,
                newTitle = R.string.persona_style_new,
                noneTitle = R.string.persona_style_none,
                mineTitle = R.string.persona_style_mine,
                createTitle = R.string.persona_style_create,
                namePlaceholder = R.string.persona_style_name_placeholder,
                promptLabel = R.string.persona_style_prompt_label,
                promptPlaceholder = R.string.persona_style_prompt_placeholder,
                deleteMessage = R.string.persona_style_delete_message,
                editTitle = R.string.persona_style_edit,
                deleteTitle = R.string.persona_style_delete_title,
            )
    }

/**
 * Editor for a new persona (persona is null) or an existing one, with save in the header and a
 * confirmed delete. Name and prompt start from the persona and are trimmed before the checks and
 * before saving.
 */
@Composable
fun PersonaEditorDialog(
    kind: ChatSettingKind,
    persona: ChatPersona?,
    onDismiss: () -> Unit,
    onSave: suspend (String, String) -> Unit,
    onDelete: suspend (ChatPersona) -> Unit,
) {
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf(persona?.localizedName.orEmpty()) }
    var prompt by remember { mutableStateOf(persona?.prompt.orEmpty()) }
    var saving by remember { mutableStateOf(false) }
    var savingIndicator by remember { mutableStateOf<String?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Example: editing a persona named Tutor with the name typed as " Tutor " and the prompt
    // unchanged trims to the stored values, so canSave is false. A 101-character trimmed name also
    // disables save.
    val trimmedName = name.trim()
    val trimmedPrompt = prompt.trim()
    // Saving is only offered for a valid entry that differs from the stored persona.
    val canSave =
        trimmedName.isNotEmpty() && trimmedName.length <= 100 &&
            trimmedPrompt.isNotEmpty() && !saving &&
            (persona == null || trimmedName != persona.localizedName || trimmedPrompt != persona.prompt.orEmpty())
    val strings = personaStrings(kind)

    ScreenHeader(
        title = getStringRes(if (persona == null) strings.newTitle else strings.title),
        navigationIcon = { backButton(onDismiss) },
        actions = {
            TextButton(
                onClick = {
                    scope.launch {
                        // saving disables save and delete while the call runs, and the old message
                        // is cleared first. On success the dialog is dismissed. On failure the
                        // exception's message appears under the fields. saving is reset in both
                        // cases.
                        saving = true
                        savingIndicator = null
                        runCatching { onSave(trimmedName, trimmedPrompt) }
                            .onSuccess { onDismiss() }
                            .onFailure { savingIndicator = it.message }
                        saving = false
                    }
                },
                enabled = canSave,
            ) {
                Text(getStringRes(R.string.persona_save))
            }
        },
    )
    drawPaddedContent {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            ChatInputField(
                value = name,
                onValueChange = { name = it },
                placeholder = getStringRes(strings.namePlaceholder),
                singleLine = true,
            )
            CaptionText(getStringRes(strings.promptLabel))
            ChatInputField(
                value = prompt,
                onValueChange = { prompt = it },
                placeholder = getStringRes(strings.promptPlaceholder),
                singleLine = false,
            )
            // A failure whose message is null shows no caption.
            savingIndicator?.let { CaptionText(it) }
            if (persona != null) {
                TextButton(
                    onClick = { confirmDelete = true },
                    enabled = !saving,
                ) {
                    Text(text = getStringRes(R.string.persona_delete_action))
                }
            }
        }
    }
    // Both the flag and a non-null persona are needed. The check also smart-casts persona, so
    // onDelete receives it as non-null.
    if (confirmDelete && persona != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            saving = true
                            savingIndicator = null
                            runCatching { onDelete(persona) }
                                .onSuccess { onDismiss() }
                                .onFailure { savingIndicator = it.message }
                            // The confirmation closes after the attempt whatever its outcome. On
                            // failure the message shows in the editor underneath.
                            confirmDelete = false
                            saving = false
                        }
                    },
                    enabled = !saving,
                ) {
                    Text(getStringRes(R.string.persona_delete_action))
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) {
                    Text(getStringRes(R.string.persona_cancel_action))
                }
            },
            title = { Text(getStringRes(strings.deleteTitle)) },
            text = { Text(getStringRes(strings.deleteMessage)) },
        )
    }
}

@Composable
fun ScenariosLibraryEmpty(onOpen: () -> Unit) {
    // The empty message with a pill-shaped link. The clip comes before the click, so the ripple
    // takes the rounded shape.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = getStringRes(R.string.scenarios_library_empty),
            color = headingColor(),
            textAlign = TextAlign.Center,
            style = AppTextStyles.bodySmall,
        )
        Text(
            text = getStringRes(R.string.scenarios_library_open),
            modifier =
                withShape(Modifier, CircleShape)
                    .clickable(role = Role.Button, onClick = onOpen)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            color = accentColor(),
            style = AppTextStyles.bodyMedium.copy(fontWeight = FontWeight.Bold),
        )
    }
}

@Composable
fun ImagesEmptyState(modifier: Modifier) {
    // The spacing centres both texts vertically within whatever height the caller's modifier
    // gives.
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        Text(
            text = getStringRes(R.string.images_empty_title),
            color = headingColor(),
            fontSize = 34.sp,
            fontFamily = AppFonts.display,
            textAlign = TextAlign.Center,
            lineHeight = 40.sp,
        )
        Text(
            text = getStringRes(R.string.images_empty_subtitle),
            color = hintColor(),
            textAlign = TextAlign.Center,
            style = AppTextStyles.bodySmall,
        )
    }
}

@Composable
fun ImageExamples(onSelect: (String) -> Unit) {
    // Three fixed example prompts, shown in this order.
    val examples =
        listOf(
            R.string.images_example_1,
            R.string.images_example_2,
            R.string.images_example_3,
        )
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = getStringRes(R.string.images_examples_title),
            modifier = Modifier.padding(start = 4.dp),
            color = headingColor(),
            style = AppTextStyles.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
        // Each string is resolved before its row is built, so the click sends exactly the text
        // that is shown.
        examples.forEach { resource ->
            val text = getStringRes(resource)
            Row(
                modifier =
                    withShape(Modifier.fillMaxWidth(), RoundedCornerShape(14.dp))
                        .background(surfaceColor())
                        .clickable(role = Role.Button) { onSelect(text) }
                        .heightIn(min = 44.dp)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Outlined.Lightbulb,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = accentColor(),
                )
                Text(text = text, color = textColor(), style = AppTextStyles.bodySmall)
            }
        }
    }
}

@Composable
fun ImageGrid(
    images: List<ImageRequest>,
    contentPadding: PaddingValues,
    itemContent: @Composable (ImageRequest) -> Unit,
) {
    // scrolled tells the first non-empty load apart from later growth. It lives in remember, so it
    // starts false again whenever the grid re-enters composition.
    val state = rememberLazyListState()
    var scrolled by remember { mutableStateOf(false) }
    // Keyed on the list size only, so adding or removing a request re-runs it, but a state change
    // inside a request does not. The first time the list is non-empty it jumps to the last item;
    // later changes animate there. Example: opening with 5 requests jumps to index 4, and a sixth
    // then animates to index 5.
    LaunchedEffect(images.size) {
        if (images.isNotEmpty()) {
            if (scrolled) {
                state.animateScrollToItem(images.lastIndex)
            } else {
                state.scrollToItem(images.lastIndex)
                scrolled = true
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // No keys are given, so items are tracked by their position in the list.
        items(images) { image -> itemContent(image) }
    }
}

@Composable
fun ChatInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean,
) {
    // A rounded input with a placeholder drawn under the field. Single-line mode is at least 52dp,
    // vertically centred, and uses Next as the IME action. Multi-line mode is at least 132dp,
    // top-aligned and grows to 12 lines.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(surfaceColor(), RoundedCornerShape(16.dp))
                .heightIn(min = if (singleLine) 52.dp else 132.dp)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart,
    ) {
        if (value.isEmpty()) {
            Text(text = placeholder, color = hintColor(), style = AppTextStyles.bodyMedium)
        }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = AppTextStyles.bodyMedium.copy(color = textColor()),
            keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = if (singleLine) ImeAction.Next else ImeAction.Default,
                ),
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else 12,
            cursorBrush = SolidColor(accentColor()),
        )
    }
}

@Composable
fun PageItem(
    index: Int,
    count: Int,
    content: @Composable () -> Unit,
) {
    // first and last are both true when count is 1, so a lone item gets all four corners rounded.
    // Example: count 3 gives index 0 rounded on top, index 1 square, and index 2 rounded at the
    // bottom.
    val first = index == 0
    val last = index == count - 1

    // Only the outer corners of the first and last item in the group are rounded
    val top = if (first) 16.dp else 0.dp
    val bottom = if (last) 16.dp else 0.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withShape(
                RoundedCornerShape(
                    topStart = top,
                    topEnd = top,
                    bottomEnd = bottom,
                    bottomStart = bottom
                )
            )
            .background(surfaceColor())
    ) {
        // Every item after the first draws a divider above its content, inset 16dp from the start,
        // so the group reads as one card.
        if (index > 0) divider(modifier = Modifier.padding(start = 16.dp))
        content()
    }
}

@Composable
fun ShimmerBox(visible: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    // A square tile with 18% rounded corners on the variant surface colour. The content is centred
    // in a 24dp padded column.
    val base = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .withShape(RoundedCornerShape(18))
        .background(surfaceVariantColor())

    // Sweeping highlight drawn behind the content while visible
    val shimmer = if (visible) {
        // The infinite transition is created only in the visible branch, so turning visible off
        // stops and drops the animation.
        val transition = rememberInfiniteTransition()
        val offset = transition.animateFloat(
            initialValue = -1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1400, easing = LinearEasing))
        )
        val highlight = surfaceColor().copy(alpha = 0.7f)
        Modifier.drawBehind {
            // offset runs linearly from -1 to 1 every 1400ms, so the band's start moves from one
            // width left of the tile to one width right of it. Example: on a 300px tile at offset
            // 0, the gradient runs from (0, 0) to (300, height).
            val shift = offset.value * size.width
            drawRect(
                Brush.linearGradient(
                    colors = listOf(Color.Transparent, highlight, Color.Transparent),
                    start = Offset(shift, 0f),
                    end = Offset(shift + size.width, size.height)
                )
            )
        }
    } else {
        Modifier
    }

    // mergeDescendants makes accessibility read the tile and its content as one node.
    Box(
        modifier = base.then(shimmer).semantics(mergeDescendants = true) { },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

@Composable
fun menuScreen(
    onMenuClick: () -> Unit,
) {
    // The image screen. It reads the requests from ImageViewModel, wires the gallery, camera and
    // permission launchers, and hosts the clear-all and preview dialogs.
    val vm: ImageViewModel = hiltViewModel()
    val images = vm.requests.collectAsStateWithLifecycle()

    // Any pending request blocks submitting, disables the clear action in the bar and hides edit
    // on each image.
    val anyLoading = images.value.any { it.state is ImageState.Pending }
    val status = vm.status.value
    // Submitting needs an idle or done status, no pending request and non-blank input. The prompt
    // button additionally checks that the status is not Loading.
    val canSubmit = (status is ScreenStatus.Idle || status is ScreenStatus.Done) &&
        !anyLoading &&
        !vm.inputText.value.isBlank()

    val context = LocalContext.current
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // The selected id is saveable, so the preview reopens after recreation. refocusInput, the
    // clear flag and the input height live in plain remember.
    val selectedImageId = rememberSaveable { mutableStateOf<String?>(null) }
    val refocusInput = remember { mutableStateOf(false) }
    val showClearDialog = remember { mutableStateOf(false) }
    // The measured prompt height in pixels. MenuContent writes it through onSizeChanged and reads
    // it to pad the list.
    val inputHeight = remember { mutableIntStateOf(0) }

    // GetContent passes null when the user backs out of the picker, and then nothing is loaded.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vm.loadImage(uri)
    }

    // Saveable because the camera result can arrive after the activity has been recreated, and the
    // callback receives only a success flag. The stored uri is the only record of which file to
    // load.
    val cameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = cameraUri.value
        if (success && uri != null) vm.loadImage(uri)
    }
    // A denied permission does nothing. A granted one creates the file and launches the camera.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) createPhotoUri(context, cameraLauncher, cameraUri)
    }

    ScreenScaffold(
        topBar = {
            MenuTopBar(
                onMenuClick = onMenuClick,
                isLoading = anyLoading,
                images = images.value,
                showClearDialog = showClearDialog
            )
        },
        content = {
            MenuContent(
                density = density,
                inputHeight = inputHeight,
                focusManager = focusManager,
                images = images.value,
                isLoading = anyLoading,
                vm = vm,
                selectedImageId = selectedImageId,
                keyboard = keyboard,
                focusRequester = focusRequester,
                status = status,
                canSubmit = canSubmit,
                context = context,
                cameraUri = cameraUri,
                cameraLauncher = cameraLauncher,
                permissionLauncher = permissionLauncher,
                galleryLauncher = galleryLauncher
            )
        }
    )

    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            confirmButton = { ClearImagesConfirmButton(vm, showClearDialog) },
            dismissButton = { ClearImagesDismissButton(showClearDialog) },
            title = { ClearImagesTitle() },
            text = { ClearImagesText() },
            containerColor = surfaceColor()
        )
    }

    val selected = images.value.firstOrNull { it.id == selectedImageId.value }
    val ready = selected?.state as? GeneratedImage
    // The preview only opens once the selected image is generated. While it is loading, or after it
    // has left the list, no dialog is shown, but the id stays set.
    if (selected != null && ready != null) {
        ImagePreviewDialog(
            ready.bitmap,
            ready.png,
            selected.prompt,
            {
                // Deleting removes the image, asks for the input to be refocused, then clears the
                // id. Clearing the id triggers the effect below.
                vm.removeImage(selected)
                refocusInput.value = true
                selectedImageId.value = null
            },
            { selectedImageId.value = null }
        )
    }

    // Give the input its focus back once the preview has been closed
    LaunchedEffect(selectedImageId.value) {
        // refocusInput is set only by the delete path, so simply closing the preview leaves focus
        // alone. The flag is cleared before focusing, so the next change of the id does not repeat
        // this.
        if (selectedImageId.value == null && refocusInput.value) {
            refocusInput.value = false
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }
}

// Camera support functions
fun createPhotoUri(
    context: android.content.Context,
    cameraLauncher: androidx.activity.result.ActivityResultLauncher<Uri>,
    cameraUri: androidx.compose.runtime.MutableState<Uri?>
) {
    // The file name comes from the current time in milliseconds, inside a camera_photos folder of
    // the cache directory. The uri is built through the FileProvider authority made of the package
    // name plus ".fileprovider", and the camera writes the photo to that uri.
    val photosDir = java.io.File(context.cacheDir, "camera_photos")
    photosDir.mkdirs()
    val photoFile = photosDir.resolve("photo_${System.currentTimeMillis()}.jpg")
    
    val uri = androidx.core.content.FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        photoFile
    )
    
    // The uri is stored before the launch, so the result callback in menuScreen can read it.
    cameraUri.value = uri
    cameraLauncher.launch(uri)
}

/**
 * The templates tab: a row of category chips while there are templates, over the pull-to-refresh
 * list of the templates.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TemplatesTab(
    templates: List<Template>,
    hasTemplates: Boolean,
    isLoading: Boolean,
    categories: List<String>,
    selectedCategory: String,
    addedIds: Set<Int>,
    busyIds: Set<Int>,
    contentPadding: PaddingValues,
    onCategorySelected: (String) -> Unit,
    onOpen: (Template) -> Unit,
    onAdd: (Template) -> Unit,
    onRemove: (Template) -> Unit,
    onRefresh: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The chip row is drawn only while there are templates.
        if (hasTemplates) {
            // These floats become dp: 16dp of horizontal padding and 8dp of vertical padding
            // around the chips, with 8dp between them.
            val radius = 16f
            val spread = 8f
            LazyRow(
                contentPadding = PaddingValues(radius.dp, spread.dp, radius.dp, spread.dp),
                horizontalArrangement = Arrangement.spacedBy(spread.dp),
            ) {
                // "all" comes first, then the categories in the order given.
                items(listOf("all") + categories) { category ->
                    CategoryChip(category, category == selectedCategory) { onCategorySelected(category) }
                }
            }
        }
        // isLoading drives the refresh indicator, and pulling calls onRefresh. The list inside
        // gets the same loading and emptiness flags.
        PullToRefreshBox(
            isRefreshing = isLoading,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            RefreshBoxContent(contentPadding, isLoading, hasTemplates, templates, addedIds, busyIds, onOpen, onRemove, onAdd)
        }
    }
}

@Composable
fun getStringRes(i: Int): String {
    // Resolves the id with the current context's resources. An id that does not exist throws
    // Resources.NotFoundException.
    return LocalContext.current.resources.getString(i)
}

/** A 52dp row with a small progress indicator, shown while a list loads. */
@Composable
fun Separator() {
    Box(modifier = Modifier.fillMaxWidth().height(52.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Palette.textSecondary(),
            strokeWidth = 2.dp,
        )
    }
}

@Composable
fun getFormattedString(i: Int, vararg args: Any?): String {
    // The varargs are spread into getString, which fills them in as the format arguments of the
    // resource string.
    return LocalContext.current.resources.getString(i, *args)
}

/** One mega scenario card: a tinted icon, the title and the description. */
@Composable
fun IconTextRow(entry: MegaScenarioEntry, modifier: Modifier, callback: () -> Unit) {
    val fallbackColor = Palette.accent()
    // parseColor accepts the #RRGGBB and #AARRGGBB forms. Anything it cannot parse throws, and
    // runCatching turns that into the fallback.
    val colorHex = entry.tintHex
    // Only colorHex is a key, so a change in Palette.accent alone does not replace a stored
    // fallback colour.
    val tint = remember(colorHex) {
        // Falls back to the accent colour when the hex string can't be parsed.
        runCatching { Color(android.graphics.Color.parseColor(entry.tintHex)) }.getOrDefault(fallbackColor)
    }
    // The background is clipped to a 16dp rounded shape before the click, so the ripple follows
    // the card's corners.
    Column(
        modifier = withShape(modifier, RoundedCornerShape(16.dp))
            .background(Palette.cardBackground())
            .clickable(role = Role.Button, onClick = callback)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The icon sits on a circle of the tint at 12% alpha and is drawn in the full tint.
        Box(
            modifier = Modifier.padding(bottom = 8.dp).size(36.dp).background(tint.copy(alpha = 0.12f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Only the five listed slugs get their own vector. Every other slug falls to the else
            // branch.
            val icon = when (entry.slug) {
                "edit-text" -> Icons.Filled.Autorenew
                "create-new-text" -> Icons.Filled.DriveFileRenameOutline
                "rewrite-text" -> Icons.Outlined.EditNote
                "clear-ai-markers" -> Icons.Filled.CleaningServices
                "correct-mistakes" -> Icons.Filled.Spellcheck
                else -> Icons.Filled.Campaign
            }
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        }
        Text(
            getStringRes(entry.titleRes),
            color = Palette.textPrimary(),
            style = TypeScale.bodyStyle.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(getStringRes(entry.descriptionRes), color = Palette.textSecondary(), style = TypeScale.captionStyle)
    }
}

// Lays the items out two per row; a lone item in the last row is padded with an empty weighted cell.
@Composable
fun itemGrid(items: List<MegaScenarioEntry>, onItemClick: (MegaScenarioEntry) -> Unit) {
    val spacing = 10f
    Column(verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
        // Example: 5 items give the rows [1, 2], [3, 4] and [5]. The last row adds a weighted
        // spacer, so item 5 keeps half the width.
        for (row in items.chunked(2)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.dp)) {
                for (item in row) {
                    IconTextRow(item, Modifier.weight(1f).fillMaxHeight()) { onItemClick(item) }
                }
                if (row.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * The projects tab: the mega scenarios, the projects made from templates and the user's own
 * projects, in a pull-to-refresh list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectsList(
    megaScenarios: List<MegaScenarioEntry>,
    templateProjects: List<Project>,
    ownProjects: List<Project>,
    isLoading: Boolean,
    hasProjects: Boolean,
    isSearching: Boolean,
    contentPadding: PaddingValues,
    onMegaScenarioClick: (MegaScenarioEntry) -> Unit,
    onProjectClick: (Project) -> Unit,
    onDelete: (Project) -> Unit,
    onOpenBank: () -> Unit,
    onRefresh: () -> Unit,
) {
    // The refresh box only hosts ScenarioRefreshBox. All arguments are passed straight through in
    // that function's order.
    PullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        ScenarioRefreshBox(
            contentPadding, megaScenarios, onMegaScenarioClick, templateProjects, isSearching, isLoading,
            hasProjects, onOpenBank, onDelete, onProjectClick, ownProjects,
        )
    }
}

// Packs the raw bits of x into the high and of y into the low 32 bits.
fun packFloats(x: Float, y: Float): Long {
    // Raw bits keep any NaN payload unchanged. Masking y with 0xffffffff stops a negative y's sign
    // extension from overwriting the high half. Example: x = 1f and y = -1f pack to
    // 0x3f800000bf800000.
    val high = java.lang.Float.floatToRawIntBits(x).toLong()
    return (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL) or (high shl 32)
}

/** A scrolling column padded 16dp at the sides, 8dp at the top and 24dp at the bottom. */
@Composable
fun drawPaddedContent(content: @Composable () -> Unit) {
    // The navigation-bar and keyboard insets come before the fixed padding, so the 16dp, 8dp and
    // 24dp are added inside the inset area.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 24.dp),
    ) {
        content()
    }
}

/** A caption line in the muted colour. */
@Composable
fun CaptionText(text: String) {
    Text(text, color = textMutedColor(), style = CaptionTextStyle)
}

/** Clips to [shape]. */
fun withShape(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

/**
 * Extension form of the same clip. Its JVM name differs because, compiled, both functions would
 * take a Modifier and a Shape and their signatures would clash.
 */
@JvmName("clipWithShape")
fun Modifier.withShape(shape: Shape): Modifier = clip(shape)

/** A dialog on a rounded surface; [dismissOnClickOutside] lets a tap outside close it. */
@Composable
fun AppDialog(onDismiss: () -> Unit, dismissOnClickOutside: Boolean, content: @Composable () -> Unit) {
    Dialog(onDismiss, DialogProperties(dismissOnClickOutside = dismissOnClickOutside)) {
        Column(
            modifier = Modifier.background(surfaceColor(), RoundedCornerShape(24.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            content()
        }
    }
}

/** The chat settings page: the role and style rows and the brief-answer and web-search switches. */
@Composable
fun ChatSettingsScreen(
    state: ChatUiState,
    onBriefModeToggle: () -> Unit,
    onWebSearchToggle: () -> Unit,
    onSelectKind: (ChatSettingKind) -> Unit,
    onBack: () -> Unit,
) {
    topBar(navigationIcon = { backButton(onBack) }, title = { title(getStringRes(R.string.chat_settings_title)) })
    drawPaddedContent {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // One card per ChatSettingKind entry. Tapping a card passes that kind to onSelectKind.
            for (kind in ChatSettingKind.entries) {
                AppCard(onClick = { onSelectKind(kind) }) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(getStringRes(personaStrings(kind).title), color = textPrimaryColor(), style = TitleTextStyle, modifier = Modifier.weight(1f))
                        // "default" shows the localized default label.
                        Text(
                            state.resolveDisplayName(kind) ?: getStringRes(R.string.chat_settings_default),
                            color = textSecondaryColor(),
                            style = CaptionTextStyle,
                        )
                        ChevronIcon(rotated = false)
                    }
                }
            }
            // Each switch card shows the state's flag and calls its toggle. The new value itself
            // comes back only through state.
            SwitchCard(getStringRes(R.string.chat_settings_brief), state.chatBriefMode, onBriefModeToggle)
            SwitchCard(getStringRes(R.string.chat_settings_web_search), state.webSearchEnabled, onWebSearchToggle)
        }
    }
}

@Composable
private fun SwitchCard(label: String, checked: Boolean, onToggle: () -> Unit) {
    // The card and the switch both call onToggle, and the switch ignores the value it is given.
    // What the switch shows changes only when the caller passes a new checked value.
    AppCard(onClick = onToggle) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = textPrimaryColor(), style = TitleTextStyle, modifier = Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = { onToggle() })
        }
    }
}

/** The image screen's frame: the top bar over the content, padded below it. */
@Composable
private fun ScreenScaffold(topBar: @Composable () -> Unit, content: @Composable () -> Unit) {
    AppScaffold(topBar = topBar) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) { content() }
    }
}

/** The image screen's bar: the menu, the title and, while images are listed, the clear action. */
@Composable
private fun MenuTopBar(
    onMenuClick: () -> Unit,
    isLoading: Boolean,
    images: List<ImageRequest>,
    showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    topBar(
        navigationIcon = { menuButton(onMenuClick) },
        actions = {
            // Clearing waits until no request is pending.
            if (images.isNotEmpty()) {
                iconButton(Icons.Filled.Delete, stringResource(R.string.images_clear_title), { showClearDialog.value = true }, enabled = !isLoading)
            }
        },
        title = { title(stringResource(R.string.images_title)) },
    )
}

/**
 * The image screen's body: the requests (or the empty state with examples) over the prompt, which
 * sends the request and picks a reference photo from the gallery or the camera.
 */
@Composable
private fun MenuContent(
    density: androidx.compose.ui.unit.Density,
    inputHeight: androidx.compose.runtime.MutableIntState,
    focusManager: androidx.compose.ui.focus.FocusManager,
    images: List<ImageRequest>,
    isLoading: Boolean,
    vm: ImageViewModel,
    selectedImageId: androidx.compose.runtime.MutableState<String?>,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    status: ScreenStatus,
    canSubmit: Boolean,
    context: android.content.Context,
    cameraUri: androidx.compose.runtime.MutableState<Uri?>,
    cameraLauncher: androidx.activity.result.ActivityResultLauncher<Uri>,
    permissionLauncher: androidx.activity.result.ActivityResultLauncher<String>,
    galleryLauncher: androidx.activity.result.ActivityResultLauncher<String>,
) {
    // The list leaves room for the prompt, whose measured height is kept in inputHeight.
    val bottomPadding = with(density) { inputHeight.intValue.toDp() } + 16.dp
    // With no requests, the empty state and the examples are shown instead of the list, and
    // tapping an example replaces the input text.
    if (images.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp).padding(bottom = bottomPadding),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        ) {
            ImagesEmptyState(Modifier.fillMaxWidth())
            ImageExamples { example -> vm.inputText.value = example }
        }
    } else {
        // Example: a prompt measured at 240px on a density of 3 gives 80dp + 16dp, so 96dp of
        // bottom padding keeps the last image above the prompt.
        ImageGrid(images, PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = bottomPadding)) { request ->
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                ImageWithTime(request)
                // Edit is hidden while anything is loading. Again and retry both copy the
                // request's prompt back into the input and leave sending to the user.
                ImageContent(
                    request,
                    request.isVariant,
                    showEdit = !isLoading,
                    onOpen = { selectedImageId.value = request.id },
                    onEdit = { vm.showImageResult(request) },
                    onAgain = { vm.inputText.value = request.prompt },
                    onRetry = { vm.inputText.value = request.prompt },
                )
            }
        }
    }
    // Maps the view model's image state to what the prompt shows: loading, loaded with its source,
    // or no reference for anything else.
    val reference = when (val shown = vm.imageState.value) {
        ImageLoading -> ImageSourceState.Loading
        is LoadedImage -> ImageSourceState.Loaded(shown.source)
        else -> NoReferenceImage
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // onSizeChanged comes after the padding, so it reports the prompt's height without the 8dp
        // above and below. The 16dp added to bottomPadding covers those two gaps.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .onSizeChanged { inputHeight.intValue = it.height },
        ) {
            // Clearing the reference sets the view model's image state to NoImage. Send is enabled
            // only by canSubmit combined with a status other than Loading.
            ImageCreatePrompt(
                vm.inputText.value,
                { vm.inputText.value = it },
                reference,
                { vm.imageState.value = app.auth.NoImage },
                canSubmit && status != ScreenStatus.Loading,
                {
                    // After generate is called, focus and the keyboard are dismissed so the list
                    // is no longer covered.
                    vm.generate()
                    focusManager.clearFocus()
                    keyboard?.hide()
                },
                { galleryLauncher.launch("image/*") },
                {
                    // The camera asks for its permission first; a granted one opens it.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) ==
                        android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        createPhotoUri(context, cameraLauncher, cameraUri)
                    } else {
                        permissionLauncher.launch(android.Manifest.permission.CAMERA)
                    }
                },
                focusRequester,
            )
        }
    }
}

@Composable
private fun ClearImagesConfirmButton(vm: ImageViewModel, showClearDialog: androidx.compose.runtime.MutableState<Boolean>) {
    // One tap clears every image and closes the dialog.
    TextButton(onClick = {
        vm.clearImages()
        showClearDialog.value = false
    }) { Text(stringResource(R.string.images_clear_confirm)) }
}

@Composable
private fun ClearImagesDismissButton(showClearDialog: androidx.compose.runtime.MutableState<Boolean>) {
    TextButton(onClick = { showClearDialog.value = false }) { Text(stringResource(R.string.cancel)) }
}

@Composable
private fun ClearImagesTitle() {
    Text(stringResource(R.string.images_clear_title))
}

@Composable
private fun ClearImagesText() {
    Text(stringResource(R.string.images_clear_message))
}

/** A generated image full size, with save, share and delete. */
@Composable
private fun ImagePreviewDialog(
    bitmap: android.graphics.Bitmap,
    png: ByteArray,
    name: String,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth = false lets the card fill the screen width instead of the
    // platform's default dialog width.
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier.fillMaxWidth().background(surfaceColor(), RoundedCornerShape(24.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(
                bitmap.asImageBitmap(),
                contentDescription = name,
                modifier = Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height),
                contentScale = ContentScale.Fit,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ShareImageButton(png, name, Modifier.weight(1f))
                SaveImageButton(png, name, Modifier.weight(1f))
                IconActionRow(stringResource(R.string.persona_delete_action), Icons.Filled.Delete, onDelete, Modifier.weight(1f))
            }
        }
    }
}

/**
 * Tries the plain name first, then the backtick-quoted name. On API 25 and below it then looks for
 * a table-prefixed suffix. If every attempt fails it throws, listing the available columns.
 */
fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
    var index = c.getColumnIndex(name)
    if (index < 0) {
        val space = c.getColumnIndex("`$name`")
        if (space >= 0) {
            return space
        }
        // Older platforms may report column names prefixed with the table name
        if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
            val colunms = c.columnNames
            var i = 0
            for (cname in colunms) {
                // Example: name "id" with the columns ["user.id", "name"] returns 0, and "`t.id`"
                // also matches. The length check ensures there is at least one character before
                // the dot. An empty name skips this scan.
                val idx = i++
                if (cname.length >= name.length + 2) {
                    if (cname.endsWith(".$name", false)) return idx
                    if (cname[0] == '`' && cname.endsWith(".$name`", false)) return idx
                }
            }
            index = -1
        } else {
            index = -1
        }
    }
    if (index >= 0) {
        return index
    }
    // Reading columnNames may itself throw. That failure is logged, and the error message then
    // says "unknown".
    var available: String
    try {
        val colunmes = c.columnNames
        available = colunmes.joinToString()
    } catch (ex: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", ex)
        available = "unknown"
    }
    throw IllegalArgumentException("column '$name' does not exist. Available columns: $available")
}

fun loadEmojiConsistencySet(): Set<*> {
    try {
        // The class and its static method are found by reflection and invoked with a null
        // receiver. If either is missing, forName or getMethod throws and the catch returns the
        // empty set.
        val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
        if (result == null) {
            return Collections.EMPTY_SET
        } else {
            // A result that is not a Set throws ClassCastException here, which the catch also
            // turns into the empty set.
            val rc = result as Set<*>
            // Only a set made entirely of code point arrays is usable
            for (o in rc) {
                if (o !is IntArray) {
                    return Collections.EMPTY_SET
                }
            }
            return rc
        }
    } catch (e: Throwable) {
        return Collections.EMPTY_SET
    }
}

fun statusCodeToString(statusCode: Int): String {
    // Codes without a branch, such as 1, 9, 11 and 12, fall to the last line and give "unknown
    // status code: N".
    return when (statusCode) {
        -1 -> "SUCCESS_CACHE"
        0 -> "SUCCESS"
        2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
        3 -> "SERVICE_DISABLED"
        4 -> "SIGN_IN_REQUIRED"
        5 -> "INVALID_ACCOUNT"
        6 -> "RESOLUTION_REQUIRED"
        7 -> "NETWORK_ERROR"
        8 -> "INTERNAL_ERROR"
        10 -> "DEVELOPER_ERROR"
        13 -> "ERROR"
        14 -> "INTERRUPTED"
        15 -> "TIMEOUT"
        16 -> "CANCELED"
        17 -> "API_NOT_CONNECTED"
        18 -> "DEAD_CLIENT"
        19 -> "REMOTE_EXCEPTION"
        20 -> "CONNECTION_SUSPENDED_DURING_CALL"
        21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
        22 -> "RECONNECTION_TIMED_OUT"
        else -> "unknown status code: $statusCode"
    }
}

/** True when both 32-bit float halves of the packed value are finite. */
fun isFinitePacked(packed: Long): Boolean {
    // The subtraction and the masks test both halves in one 64-bit pass. Example: packFloats(1f,
    // 2f) gives true, while packFloats(1f, Float.POSITIVE_INFINITY) gives false.
    val exponentBits = packed and 0x7f8000007f800000L xor 0x7f8000007f800000L
    return (exponentBits.inv() and (exponentBits - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
}

/** True unless both halves hold the NaN marker used for an unspecified packed value. */
fun isSpecifiedPacked(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) != 9205357640488583168L

/** True when both halves hold the NaN marker used for an unspecified packed value. */
fun isUnspecifiedPacked(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) == 9205357640488583168L

fun roundToInt(value: Double): Int {
    // Values outside the Int range are clamped before rounding, because converting Math.round's
    // Long with toInt would otherwise wrap. Ties round up: 2.5 gives 3 and -2.5 gives -2.
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    if (value > Int.MAX_VALUE) return Int.MAX_VALUE
    if (value < Int.MIN_VALUE) return Int.MIN_VALUE
    return Math.round(value).toInt()
}

/**
 * Math.round(Float) already returns an Int and saturates at the Int range, so only NaN needs a
 * check. 1e10f gives Int.MAX_VALUE.
 */
fun roundToInt(value: Float): Int {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(value)
}

/**
 * Math.round(Double) saturates at the Long range, so positive infinity gives Long.MAX_VALUE.
 */
fun roundToLong(value: Double): Long {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(value)
}

fun View.setSavedStateOwner(owner: SavedStateRegistryOwner?) {
    // Stores the owner on this view so that descendants looking up the view tree can find it.
    setViewTreeSavedStateRegistryOwner(owner)
}

fun addBackCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, onBack: (Any?) -> Unit) {
    // addCallback ties the callback to owner's lifecycle: it is active only while owner is started
    // and is removed when owner is destroyed. onBack receives the OnBackPressedCallback itself,
    // typed as Any?.
    dispatcher.addCallback(owner) { onBack(this) }
}

suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Returns at once when the lifecycle is STARTED or RESUMED. Otherwise the coroutine suspends
    // until an ON_START event arrives.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) continuation.resume(Unit)
            }
            // observer is kept outside the suspending block so the finally clause can remove it,
            // whether the wait ends by resuming or by cancellation.
            observer = startObserver
            lifecycle.addObserver(startObserver)
        }
    } finally {
        observer?.let { lifecycle.removeObserver(it) }
    }
}

fun <T> deserializeParcelable(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
    checkNotNull(creator)
    // Copies the bytes into a pooled Parcel, rewinds to position 0 because unmarshall leaves the
    // position at the end, builds the object, then recycles the parcel.
    val parcel = Parcel.obtain()
    parcel.unmarshall(bytes, 0, bytes.size)
    parcel.setDataPosition(0)
    val result = creator.createFromParcel(parcel)
    parcel.recycle()
    return result
}

fun getOrNull(configuration: SemanticsConfiguration, key: SemanticsPropertyKey<*>): Any? {
    // Returns the property's value, or null when the key is absent. A key stored with a null value
    // also gives null.
    val value = configuration.getOrElseNullable(key) { null }
    return if (value == null) null else value
}

/**
 * Clips to shape through a graphics layer with clipping turned on.
 */
fun Modifier.clip(shape: Shape): Modifier = graphicsLayer(shape = shape, clip = true)

/**
 * With no shape given, the layer clips to its rectangular bounds.
 */
fun Modifier.clipToBounds(): Modifier = graphicsLayer(clip = true)

fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Ordinal 0 takes the larger ratio, so the source covers the target. Ordinal 1 takes the
    // smaller, so it fits inside. Example: a 200 by 100 source and a 100 by 100 target give 0.5
    // and 1.0, so ordinal 0 returns 1.0 and ordinal 1 returns 0.5.
    return when (scale.ordinal) {
        0 -> max(widthPercent, heightPercent)
        1 -> min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun toSortKey(heatmapRow: Dimension, scale: Scale): Int {
    // A pixel dimension sorts by its own value. Every other row is pinned to one end by scale.
    if (heatmapRow is Dimension.Pixels) {
        // Example: a 300px dimension returns 300 whatever the scale.
        return heatmapRow.px
    }
    // Ordinal 0 gives Int.MIN_VALUE, ordinal 1 gives Int.MAX_VALUE, and any other ordinal
    // throws. Compare these keys with compareTo, not subtraction, because MAX_VALUE -
    // MIN_VALUE overflows.
    val ordinal = scale.ordinal
    if (ordinal != 0) {
        if (ordinal != 1) {
            throw NoWhenBranchMatchedException()
        }
        return Int.MAX_VALUE
    }
    return Int.MIN_VALUE
}
