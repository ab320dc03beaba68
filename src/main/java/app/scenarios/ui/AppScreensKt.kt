package app.scenarios.ui

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.View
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
import androidx.compose.foundation.layout.LayoutWeightElement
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import app.auth.ChatUiState
import app.auth.LoginViewModel
import app.auth.ProjectTab
import app.model.ChatImage
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.MegaScenarioEntry
import app.model.Project
import app.model.Template
import app.persona.PersonaStrings
import app.quanevel.images.ImageRequest
import app.quanevel.images.ImageState
import app.quanevel.quanevel.R
import app.quanevel.ui.PickerSheetContent
import app.scenario.ui.ScenarioToolbarContent
import app.scenarios.model.PickerState
import app.scenarios.sheet.SheetSelection
import app.ui.components.Palette
import app.ui.components.ScreenHeader
import app.ui.components.TypeScale
import app.ui.components.iconButton
import app.ui.layout.AsyncImagePainter
import app.ui.theme.AppFonts
import app.ui.theme.AppTextStyles
import app.ui.theme.accentColor
import app.ui.theme.headingColor
import app.ui.theme.hintColor
import app.ui.theme.surfaceColor
import app.ui.theme.textColor
import c1.n_2
import c1.q_2
import chat.ChatMessage
import coil3.compose.internal.ContentPainterElement
import com.google.android.gms.internal.firebase_auth_api.zzags
import components.IconActionRow
import components.SaveImageButton
import components.ShareImageButton
import feedback.ErrorBanner
import images.NoReferenceImage
import images.ReferenceImage
import imagesource.ImageSourceState
import j0.b_2
import java.lang.reflect.Field
import java.util.Collections
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import p1.f_2
import q0.d_2
import q0.l_2
import q0.o_2
import q0.t0_2
import theme.AppCard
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
import viewmodel.ProjectViewModel
import widgets.TopBar
import x.f1_2
import x.i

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
        ImageState.Loading ->
            ImagePlaceholder(true) {
                CircularProgressIndicator()
            }

        is ImageState.Label ->
            ImagePlaceholder {
                // Tapping the label retries only for non-variant requests; for variants the click
                // is disabled.
                Text(
                    text = state.text,
                    modifier = Modifier.clickable(enabled = !isVariant, onClick = onRetry)
                )
            }

        is ImageState.Ready -> {
            val ready = state
            val bitmap = ready.bitmap
            val imageModel = request.source
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The aspect ratio comes from the bitmap itself, so a 1024x768 image gives 1.333
                // and fills the width without cropping under Fit.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = imageModel,
                    modifier = Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height).clip(RoundedCornerShape(18.dp))
                        .clickable(onClickLabel = stringResource(R.string.images_open), onClick = onOpen),
                    contentScale = ContentScale.Fit,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each of the four actions takes weight 1f, so they split the row's width
                    // equally.
                    ShareImageButton(ready.pngBytes, Modifier.weight(1f))
                    IconActionRow(stringResource(R.string.images_action_edit), Icons.Default.Edit, onEdit, Modifier.weight(1f), showEdit)
                    // Regenerating is disabled for variants, matching the disabled retry on the
                    // label.
                    IconActionRow(
                        stringResource(R.string.images_action_again),
                        Icons.Filled.Refresh,
                        onAgain,
                        Modifier.weight(1f),
                        enabled = !isVariant,
                    )
                    SaveImageButton(ready.pngBytes, imageModel, Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun SearchBar(value: String, onValueChange: (String) -> Unit) {
    // The requester is remembered so the same instance stays attached to the text field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keying the effect on Unit runs it once when the bar enters composition, so focus is not
    // requested again on each keystroke.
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
                    // The placeholder is drawn under the text field only while the value is empty,
                    // so it never overlaps typed text.
                    if (value.isEmpty()) {
                        Text(stringResource(R.string.scenarios_search_placeholder), fontFamily = FontFamily.Monospace)
                    }
                    innerTextField()
                }
            },
        )
        if (value.isNotEmpty()) {
            // Clearing sends an empty string through onValueChange, so once the caller passes it
            // back, this button disappears and the spacer takes its place.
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
            // The 6dp spacer plus the row's 8dp spacing leaves a 14dp trailing gap, which matches
            // the 14dp start padding when the clear button is hidden.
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

@Composable
fun ImageSourceCard(state: ImageSourceState, onRemove: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier.padding(start = 6.dp, top = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // The error border is added only in the Error state; other states get an empty
            // modifier.
            Box(
                modifier = Modifier.size(52.dp).clip(shape).background(Palette.containerColor)
                    .then(if (state == ImageSourceState.Error) Modifier.border(1.5.dp, Palette.errorColor, shape) else Modifier),
                contentAlignment = Alignment.Center,
            ) {
                // The else branch covers every state that is neither Loaded nor Loading, including
                // Error, and shows the add icon.
                when (state) {
                    is ImageSourceState.Loaded ->
                        Image(
                            bitmap = state.image.bitmap.asImageBitmap(),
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
                // The visible badge is only 22dp, and its 6dp padding leaves a 10dp glyph. The
                // enclosing 44dp box keeps the full touch target, offset by 17dp so the badge sits
                // on the thumbnail's corner.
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
        // The error caption replaces the hint only for Error; Loading and Loaded both show the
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

suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Returns at once when already STARTED or later, so no observer is added.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = a7.c_2(continuation, 0)
            observer = startObserver
            lifecycle.addObserver(startObserver)
        }
    } finally {
        // Runs on both resume and cancellation, so the lifecycle never keeps the observer after
        // this call ends.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): bb.b_2<E> = bb.b_2(entries)

@Composable
fun BackButton(onBack: () -> Unit) {
    iconButton(l7.g_2.I(), stringResource(R.string.cd_back), onBack, tint = Palette.iconColor())
}

@Composable
fun BulletItem(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = c1.b_2.n) {
        // With top padding of 7.5 dp, the 5 dp dot spans 7.5 to 12.5 dp below the row top.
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
    onSave: (Any?, Any?, Any?, Any?) -> Unit,
    onDelete: (Any?, Any?, Any?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the selection survives recomposition. It starts at SheetSelection.None.
    val editState = remember { q0.d_2.J(SheetSelection.None, q0.n0_2.f) }
    j0.b_2.l(onDismiss, true) {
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
    get() {
        // The icon is built on first access and reused from the cache afterwards.
        val cached = arrowUpwardCache
        if (cached != null) {
            return cached
        }
        val builder = p1.e_2("Filled.ArrowUpward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = j1.r0_2(j1.v_2.b)
        val path = p1.g_2()
        path.h(4.0f, 12.0f)
        path.g(1.41f, 1.41f)
        path.f(11.0f, 7.83f)
        path.l(20.0f)
        path.e(2.0f)
        path.l(7.83f)
        path.g(5.58f, 5.59f)
        path.f(20.0f, 12.0f)
        path.g(-8.0f, -8.0f)
        path.g(-8.0f, 8.0f)
        path.a()
        p1.e_2.a(builder, path.a, fill)
        val icon = builder.b()
        arrowUpwardCache = icon
        return icon
    }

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
        // The source card is shown only when a real reference image is set.
        if (referenceImage != NoReferenceImage) {
            ImageSourceCard(referenceImage, onClearReference)
        }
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
            Box(
                modifier = withShape(Modifier.size(44.dp), CircleShape)
                    .clickable(enabled = isCreating, role = Role.Button, onClick = negativePrompt),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = getArrowUpwardIcon(),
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
    isHighQuality: Boolean,
    isProfileName: () -> Unit,
    onDismiss: () -> Unit,
) {
    val deleteWord = getStringRes(R.string.profile_delete_word)
    val typedText = remember { mutableStateOf("") }
    val confirmed = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // While isDeleteProfile is true, dismiss requests are ignored and the text field is disabled.
    val onDismissRequest = { if (!isDeleteProfile) onDismiss() }
    // Keyed on Unit, so focus is requested once when the dialog enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    ComposeViewHost(onDismissRequest, a3.a0_2(3)) {
        Column {
            CaptionText(deleteWord)
            BasicTextField(
                value = typedText.value,
                onValueChange = {
                    typedText.value = it
                    confirmed.value = it == deleteWord
                },
                modifier = Modifier.focusRequester(focusRequester),
                enabled = !isDeleteProfile
            )
            // Clickable only when the word matches and isHighQuality is also true.
            Box(Modifier.clickable(enabled = confirmed.value && isHighQuality, onClick = isProfileName)) {
                CaptionText(deleteWord)
            }
            BackButton(onDismissRequest)
        }
    }
}

@JvmField
var reflectionResolved: Boolean = false

@JvmField
var e: Field? = null

/**
 * The when is an expression over the enum, so a new ChatSettingKind will not compile until it gets
 * its own string set here.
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

@Composable
fun PersonaEditorDialog(
    kind: ChatSettingKind,
    persona: ChatPersona?,
    onDismiss: () -> Unit,
    onSave: suspend (String, String) -> Unit,
    onDelete: suspend (ChatPersona) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // remember has no key, so the fields hold the persona passed on first composition; a different
    // persona given while the dialog stays shown does not reset them.
    var name by remember { mutableStateOf(persona?.name.orEmpty()) }
    var prompt by remember { mutableStateOf(persona?.prompt.orEmpty()) }
    var saving by remember { mutableStateOf(false) }
    var savingIndicator by remember { mutableStateOf<String?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Both checks and the saved values use the trimmed text, so a whitespace-only name counts as
    // empty and the 100-character limit ignores surrounding spaces.
    val trimmedName = name.trim()
    val trimmedPrompt = prompt.trim()
    // Saving is only offered for a valid entry that differs from the stored persona.
    val canSave =
        trimmedName.isNotEmpty() && trimmedName.length <= 100 &&
            trimmedPrompt.isNotEmpty() && !saving &&
            (persona == null || trimmedName != persona.name || trimmedPrompt != persona.prompt.orEmpty())
    val strings = personaStrings(kind)

    ScreenHeader(
        title = getStringRes(if (persona == null) strings.newTitle else strings.title),
        navigationIcon = { backButton(onDismiss) },
        actions = {
            TextButton(
                onClick = {
                    scope.launch {
                        // While saving is true, Save is disabled through canSave and both delete
                        // buttons are disabled too, which blocks a second request from starting.
                        saving = true
                        savingIndicator = null
                        // On success the dialog closes. On failure the exception message is shown
                        // under the fields; if the message is null, nothing is shown.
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
            captionText(getStringRes(strings.promptLabel))
            ChatInputField(
                value = prompt,
                onValueChange = { prompt = it },
                placeholder = getStringRes(strings.promptPlaceholder),
                singleLine = false,
            )
            savingIndicator?.let { captionText(it) }
            // Delete is offered only when editing a stored persona.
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
    // The null check is repeated here so that persona smart-casts to non-null for onDelete.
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
                            // The confirmation is closed whatever the outcome, so a failure
                            // message appears in the editor behind it.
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
                    j0.a_2.o(),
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
    images: List<ChatImage>,
    contentPadding: PaddingValues,
    itemContent: @Composable (ChatImage) -> Unit,
) {
    val state = rememberLazyListState()
    var scrolled by remember { mutableStateOf(false) }
    // This is keyed on the count only, so replacing items without changing the size does not
    // scroll, while a shrinking list still scrolls to its last item.
    LaunchedEffect(images.size) {
        // An empty list skips this and leaves scrolled false, so the first non-empty list still
        // jumps without animation.
        if (images.isNotEmpty()) {
            // The first load jumps straight to the newest image; later additions animate to it.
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
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(surfaceColor(), RoundedCornerShape(16.dp))
                .heightIn(min = if (singleLine) 52.dp else 132.dp)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart,
    ) {
        // The placeholder is drawn only while the value is empty. Because the Box stacks later
        // children on top, the text field sits over it and still receives the input.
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
    val first = index == 0
    // With count 1, the item is both first and last, so all four corners are rounded.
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
        // Every item except the first draws a divider above itself, inset 16dp from the start
        // edge.
        if (index > 0) Divider(modifier = Modifier.padding(start = 16.dp))
        content()
    }
}

@Composable
fun ShimmerBox(visible: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    val base = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .withShape(RoundedCornerShape(18))
        .background(surfaceVariantColor())

    // Sweeping highlight drawn behind the content while visible
    val shimmer = if (visible) {
        // The transition is only created while visible is true. Turning it off and on again
        // restarts the sweep from -1.
        val transition = rememberInfiniteTransition()
        val offset = transition.animateFloat(
            initialValue = -1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1400, easing = LinearEasing))
        )
        val highlight = surfaceColor().copy(alpha = 0.7f)
        Modifier.drawBehind {
            // The offset runs from -1 to 1, so the band moves from -width to +width and crosses
            // the whole box. With a width of 300, the gradient spans -300..0 at the start and
            // 300..600 at the end.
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
    val vm: ImageViewModel = hiltViewModel()
    val images = vm.images.collectAsStateWithLifecycle()

    val anyLoading = images.value.any { it.state is ImageState.Loading }
    val status = vm.status.value
    val canSubmit = (status is ScreenStatus.Idle || status is ScreenStatus.Done) &&
        !anyLoading &&
        !vm.prompt.value.isBlank()

    val context = LocalContext.current
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    val selectedImageId = rememberSaveable { mutableStateOf<String?>(null) }
    val refocusInput = remember { mutableStateOf(false) }
    val showClearDialog = remember { mutableStateOf(false) }
    val inputHeight = remember { mutableIntStateOf(0) }

    // The uri is null when the user backs out of the picker.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vm.addImage(uri)
    }

    // Kept saveable so the target Uri survives the activity being recreated while the camera app
    // is in front.
    val cameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = cameraUri.value
        if (success && uri != null) vm.addImage(uri)
    }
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
    val ready = selected?.state as? ImageState.Ready
    // The preview only opens once the selected image is Ready. While it is loading, or after it
    // has left the list, no dialog is shown, but the id stays set.
    if (selected != null && ready != null) {
        ImagePreviewDialog(
            ready.bitmap,
            ready.bytes,
            selected.name,
            {
                vm.removeImage(selected)
                // Only deleting asks for the input to be refocused. Simply closing the preview
                // does not.
                refocusInput.value = true
                selectedImageId.value = null
            },
            { selectedImageId.value = null }
        )
    }

    // Give the input its focus back once the preview has been closed
    LaunchedEffect(selectedImageId.value) {
        // The keyboard controller can be null, in which case only focus is restored.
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
    val photosDir = java.io.File(context.cacheDir, "camera_photos")
    photosDir.mkdirs()
    // The timestamp gives each capture its own file. Two captures within the same millisecond
    // would share a file.
    val photoFile = photosDir.resolve("photo_${System.currentTimeMillis()}.jpg")
    
    val uri = androidx.core.content.FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        photoFile
    )
    
    // The TakePicture callback reads the target Uri from this state, so it has to be set before
    // launching the camera.
    cameraUri.value = uri
    cameraLauncher.launch(uri)
}

fun ChatSettingsList(
    onClick: List<*>,
    autocorrectEnabled: Boolean,
    redoStack1: Boolean,
    coroutineScope: ArrayList<*>,
    selectedCategory: String,
    callback: Set<*>,
    otherKeys: Set<*>,
    inputTextState: x.b1_2,
    onAutocompleteSelected: jb.c_2,
    callback1: jb.c_2,
    callback2: jb.c_2,
    subList: jb.c_2,
    onRefresh: jb.a_2,
    enabled: o_2,
    finalMarker: Int
) {
    enabled.S(27637935)
    // Each argument sets one 3-bit slot: 2<<(3k) when its check returns false and 4<<(3k) when
    // it returns true. Ten slots fill bits 1 to 29, so the last three arguments go into
    // dirty1.
    val dirty = finalMarker or
        (if (enabled.h(onClick)) 4 else 2) or
        (if (enabled.g(autocorrectEnabled)) 32 else 16) or
        (if (enabled.g(redoStack1)) 256 else 128) or
        (if (enabled.h(coroutineScope)) 2048 else 1024) or
        (if (enabled.f(selectedCategory)) 16384 else 8192) or
        (if (enabled.h(callback)) 131072 else 65536) or
        (if (enabled.h(otherKeys)) 1048576 else 524288) or
        (if (enabled.f(inputTextState)) 8388608 else 4194304) or
        (if (enabled.h(onAutocompleteSelected)) 67108864 else 33554432) or
        (if (enabled.h(callback1)) 536870912 else 268435456)
    val dirty1 = (if (enabled.h(callback2)) 4 else 2) or
        (if (enabled.h(subList)) 32 else 16) or
        (if (enabled.h(onRefresh)) 256 else 128)
    // Equality holds only when every check above took its lower value and bit 0 of finalMarker
    // is clear. Worked: 2+16+128+1024+8192+65536+524288+4194304+33554432+268435456 =
    // 306783378. For dirty1, 2+16+128 = 146. Only then, and only if enabled.x() also holds,
    // does enabled.K() replace the body.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && enabled.x()) {
        enabled.K()
    } else {
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val columnPolicy = x.r_2.a(x.i.c, c1.b_2.q, enabled, 0)
        val compositeKey = enabled.P
        val localMap = enabled.m()
        val materialized = c1.a_2.c(fillMaxSize, enabled)
        val constructor = b2.j_2.b
        enabled.U()
        if (enabled.O) {
            enabled.l(constructor)
        } else {
            enabled.d0()
        }
        d_2.Q(columnPolicy, b2.j_2.f, enabled)
        d_2.Q(localMap, b2.j_2.e, enabled)
        val setCompositeKey = b2.j_2.g
        if (enabled.O || enabled.G() != compositeKey) {
            t0_2.m(compositeKey, enabled, compositeKey, setCompositeKey)
        }
        d_2.Q(materialized, b2.j_2.d, enabled)
        // This group is closed by the p(false) after the if below, so it opens and closes
        // whether or not autocorrectEnabled is set.
        enabled.Q(691481710)
        if (autocorrectEnabled) {
            val radius = 16f
            val spread = 8f
            val contentMode = x.b1_2(radius, spread, radius, spread)
            val spacing = x.i.g(spread)
            // Closed by the p(false) before the va.a0_2.f call. An added early exit must still
            // reach that p(false).
            enabled.Q(691488117)
            // The mask 0xe000 picks the selectedCategory slot and 0xe000000 the
            // onAutocompleteSelected slot. Each test is true only when that check returned its
            // higher value (16384 or 67108864).
            val invalid = ((dirty and 0xe000) == 16384) or
                ((dirty and 0xe000000) == 67108864) or
                enabled.h(coroutineScope)
            var rowContent = enabled.G()
            // The row lambda is rebuilt only when one of its captured inputs changed or when
            // G() returns the l_2.a marker. Otherwise the stored lambda from a0 is reused.
            if (invalid || rowContent === l_2.a) {
                rowContent = b6.m_2(coroutineScope, selectedCategory, onAutocompleteSelected, 3)
                enabled.a0(rowContent)
            }
            val onRow = rowContent as jb.c_2
            enabled.p(false)
            va.a0_2.f(null, null, contentMode, spacing, null, null, false, onRow, enabled, 24960, 235)
        }
        enabled.p(false)
        o0.j_2.a(
            redoStack1, onRefresh, fillMaxSize, null, null, null,
            y0.f_2.b(
                -1309382433,
                g6.b0_2(inputTextState, redoStack1, autocorrectEnabled, onClick, callback, otherKeys, callback1, subList, callback2),
                enabled
            ),
            enabled,
            ((dirty shr 6) and 0xe) or 0x180180 or ((dirty1 shr 3) and 0x70)
        )
        enabled.p(true)
    }
    // The stored g6.u_2 captures every argument plus finalMarker. A parameter added to this
    // function must be added here as well.
    val scope = enabled.r()
    if (scope != null) {
        scope.d = g6.u_2(
            onClick, autocorrectEnabled, redoStack1, coroutineScope, selectedCategory, callback, otherKeys,
            inputTextState, onAutocompleteSelected, callback1, callback2, subList, onRefresh, finalMarker
        )
    }
}

fun getStringRes(i: Int, composer: o_2): String {
    return l7.g_2.S(composer).getString(i)
}

fun Separator(changed: Int, composer: o_2) {
    composer.S(1121040751)
    // The body is skipped only when changed is exactly 0 and composer.x() holds.
    if (changed == 0 && composer.x()) {
        composer.K()
    } else {
        val base = n_2.b
        val container = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.d_2.c(base, 1.0f), 52f
        )
        val boxPolicy = x.n_2.e(c1.b_2.e, false)
        val compositeKey = composer.P
        val localMap = composer.m()
        val materialized = c1.a_2.c(container, composer)
        val constructor = b2.j_2.b
        composer.U()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.d0()
        }
        d_2.Q(boxPolicy, b2.j_2.f, composer)
        d_2.Q(localMap, b2.j_2.e, composer)
        val setCompositeKey = b2.j_2.g
        if (composer.O || composer.G() != compositeKey) {
            t0_2.m(compositeKey, composer, compositeKey, setCompositeKey)
        }
        d_2.Q(materialized, b2.j_2.d, composer)
        m0.v1_2.a(
            androidx.compose.foundation.layout.d_2.h(base, 20f),
            Palette.textSecondary(composer), 2f, 0L, 0, composer, 390, 24
        )
        composer.p(true)
    }
    // The stored d6.c1_2 takes the same changed value this call received.
    val scope = composer.r()
    if (scope != null) {
        scope.d = d6.c1_2(changed, 1)
    }
}

/**
 * Because composer comes after the vararg, Kotlin callers must pass it by name, as composer =
 * ….
 */
fun getFormattedString(i: Int, vararg args: Any?, composer: o_2): String {
    return l7.g_2.S(composer).getString(i, *args)
}

fun ChatSettingsScreen(
    state: ChatUiState,
    callback: jb.a_2,
    color: jb.a_2,
    onUpdate: jb.c_2,
    number: jb.a_2,
    composer: o_2,
    finalMarker: Int
) {
    composer.S(-1866266041)
    val dirty = finalMarker or
        (if (composer.h(state)) 4 else 2) or
        (if (composer.h(callback)) 32 else 16) or
        (if (composer.h(color)) 256 else 128) or
        (if (composer.h(number)) 16384 else 8192)
    // onUpdate has no check, so the 1024 bit in 9362 (2+16+128+1024+8192) can only come from
    // finalMarker. The four checked slots must also take their lower values.
    if ((dirty and 0x2493) == 9362 && composer.x()) {
        composer.K()
    } else {
        b_2.m(
            getStringRes(R.string.chat_settings_title, composer), null, null,
            y0.f_2.b(-903808829, d6.l0_2(number, 1), composer), composer, 3072, 6
        )
        drawPaddedContent(y0.f_2.b(206601509, c6.p_2(state, callback, color, onUpdate, 2), composer), composer, 6)
    }
    val scope = composer.r()
    if (scope != null) {
        // Every argument and finalMarker are captured here, so new parameters must be added to
        // this call too.
        scope.d = d6.i0(state, callback, color, onUpdate, number, finalMarker)
    }
}

fun IconTextRow(entry: MegaScenarioEntry, modifier: q_2, callback: jb.a_2, composer: o_2, finalMarker: Int) {
    composer.S(-630611644)
    val dirty = finalMarker or
        (if (composer.f(entry)) 4 else 2) or
        (if (composer.f(modifier)) 32 else 16) or
        (if (composer.h(callback)) 256 else 128)
    // 146 = 2+16+128, meaning all three checks returned false and bit 0 of finalMarker is
    // clear.
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
    } else {
        val fallbackColor = Palette.accent(composer)
        val colorHex = entry.colorHex
        // Closed by the p(false) after tint is read. The parse result is kept in the composer
        // between calls.
        composer.Q(-2124778783)
        // Only colorHex is checked, so a change in Palette.accent alone does not replace a
        // stored fallback colour.
        val invalid = composer.f(colorHex)
        var remembered = composer.G()
        if (invalid || remembered === l_2.a) {
            // Falls back to the accent colour when the hex string can't be parsed.
            var parsed: Any
            try {
                val parsedColor = j1.q_2.c(Color.parseColor(entry.colorHex))
                parsed = j1.v_2(parsedColor)
            } catch (error: Throwable) {
                parsed = t1.f_2.r(error)
            }
            val fallback = j1.v_2(fallbackColor)
            // A ua.n_2 result (the outcome when parsing threw) selects the fallback. Any other
            // result is cast to j1.v_2 and unwrapped.
            val resolved = (if (parsed is ua.n_2) fallback else parsed as j1.v_2).a
            remembered = j1.v_2(resolved)
            composer.a0(remembered)
        }
        val tint = (remembered as j1.v_2).a
        composer.p(false)
        val cardModifier = androidx.compose.foundation.layout.a_2.h(
            androidx.compose.foundation.a_2.e(
                androidx.compose.foundation.a_2.b(
                    withShape(modifier, c0.e_2.a(16f)), Palette.cardBackground(composer), j1.q_2.a
                ),
                false, null, i2.g_2(0), callback, 3
            ),
            14f
        )
        val columnPolicy = x.r_2.a(x.i.g(4f), c1.b_2.q, composer, 6)
        val compositeKey = composer.P
        val localMap = composer.m()
        val materialized = c1.a_2.c(cardModifier, composer)
        val constructor = b2.j_2.b
        composer.U()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.d0()
        }
        val setMeasurePolicy = b2.j_2.f
        d_2.Q(columnPolicy, setMeasurePolicy, composer)
        val setLocalMap = b2.j_2.e
        d_2.Q(localMap, setLocalMap, composer)
        val setCompositeKey = b2.j_2.g
        if (composer.O || composer.G() != compositeKey) {
            t0_2.m(compositeKey, composer, compositeKey, setCompositeKey)
        }
        val setModifier = b2.j_2.d
        d_2.Q(materialized, setModifier, composer)
        val base = n_2.b
        val iconBackground = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.d_2.h(
                androidx.compose.foundation.layout.a_2.l(base, 0.0f, 0.0f, 0.0f, 8f, 7), 36f
            ),
            j1.v_2.b(0.12f, tint), c0.e_2.a
        )
        val boxPolicy = x.n_2.e(c1.b_2.e, false)
        val boxKey = composer.P
        val boxLocalMap = composer.m()
        val boxMaterialized = c1.a_2.c(iconBackground, composer)
        // The icon box reuses the column's constructor and setters. It is a second node nested
        // inside the column, closed by the p(true) after the icon.
        composer.U()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.d0()
        }
        d_2.Q(boxPolicy, setMeasurePolicy, composer)
        d_2.Q(boxLocalMap, setLocalMap, composer)
        if (composer.O || composer.G() != boxKey) {
            t0_2.m(boxKey, composer, boxKey, setCompositeKey)
        }
        d_2.Q(boxMaterialized, setModifier, composer)
        // Only the five listed ids get their own vector. Every other id falls to the else
        // branch.
        val icon: f_2? = when (entry.id) {
            "edit-text" -> {
                var cached = j0.c_2.a
                // Each vector is built on first use and kept in a shared static field. Later
                // calls, from any entry with the same id, reuse that instance.
                if (cached == null) {
                    val builder = p1.e_2("Filled.Autorenew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = j1.r0_2(j1.v_2.b)
                    val path = p1.g_2()
                    path.h(12.0f, 6.0f)
                    path.m(3.0f)
                    path.g(4.0f, -4.0f)
                    path.g(-4.0f, -4.0f)
                    path.m(3.0f)
                    path.c(-4.42f, 0.0f, -8.0f, 3.58f, -8.0f, 8.0f)
                    path.c(0.0f, 1.57f, 0.46f, 3.03f, 1.24f, 4.26f)
                    path.f(6.7f, 14.8f)
                    path.c(-0.45f, -0.83f, -0.7f, -1.79f, -0.7f, -2.8f)
                    path.c(0.0f, -3.31f, 2.69f, -6.0f, 6.0f, -6.0f)
                    path.a()
                    path.h(18.76f, 7.74f)
                    path.f(17.3f, 9.2f)
                    path.c(0.44f, 0.84f, 0.7f, 1.79f, 0.7f, 2.8f)
                    path.c(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
                    path.m(-3.0f)
                    path.g(-4.0f, 4.0f)
                    path.g(4.0f, 4.0f)
                    path.m(-3.0f)
                    path.c(4.42f, 0.0f, 8.0f, -3.58f, 8.0f, -8.0f)
                    path.c(0.0f, -1.57f, -0.46f, -3.03f, -1.24f, -4.26f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    cached = builder.b()
                    j0.c_2.a = cached
                }
                // A second branch sharing a field would return whichever vector was built
                // first, so every branch keeps its own field.
                cached
            }
            "create-new-text" -> {
                var cached = j0.c_2.c
                if (cached == null) {
                    val builder = p1.e_2(
                        "Filled.DriveFileRenameOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                    )
                    val fill = j1.r0_2(j1.v_2.b)
                    val path = p1.g_2()
                    path.h(18.41f, 5.8f)
                    path.f(17.2f, 4.59f)
                    path.c(-0.78f, -0.78f, -2.05f, -0.78f, -2.83f, 0.0f)
                    path.g(-2.68f, 2.68f)
                    path.f(3.0f, 15.96f)
                    path.l(20.0f)
                    path.e(4.04f)
                    path.g(8.74f, -8.74f)
                    path.g(2.63f, -2.63f)
                    path.c(0.79f, -0.78f, 0.79f, -2.05f, 0.0f, -2.83f)
                    path.a()
                    path.h(6.21f, 18.0f)
                    path.d(5.0f)
                    path.m(-1.21f)
                    path.g(8.66f, -8.66f)
                    path.g(1.21f, 1.21f)
                    path.f(6.21f, 18.0f)
                    path.a()
                    path.h(11.0f, 20.0f)
                    path.g(4.0f, -4.0f)
                    path.e(6.0f)
                    path.m(4.0f)
                    path.d(11.0f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    cached = builder.b()
                    j0.c_2.c = cached
                }
                cached
            }
            "rewrite-text" -> b_2.u()
            "clear-ai-markers" -> {
                var cached = j0.d_2.b
                if (cached == null) {
                    val builder = p1.e_2("Filled.CleaningServices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = j1.r0_2(j1.v_2.b)
                    val path = p1.g_2()
                    path.h(16.0f, 11.0f)
                    path.e(-1.0f)
                    path.l(3.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.e(-2.0f)
                    path.b(9.9f, 1.0f, 9.0f, 1.9f, 9.0f, 3.0f)
                    path.m(8.0f)
                    path.d(8.0f)
                    path.c(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                    path.m(7.0f)
                    path.e(18.0f)
                    path.m(-7.0f)
                    path.b(21.0f, 13.24f, 18.76f, 11.0f, 16.0f, 11.0f)
                    path.a()
                    path.h(19.0f, 21.0f)
                    path.e(-2.0f)
                    path.m(-3.0f)
                    path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.m(3.0f)
                    path.e(-2.0f)
                    path.m(-3.0f)
                    path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.m(3.0f)
                    path.d(9.0f)
                    path.m(-3.0f)
                    path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.m(3.0f)
                    path.d(5.0f)
                    path.m(-5.0f)
                    path.c(0.0f, -1.65f, 1.35f, -3.0f, 3.0f, -3.0f)
                    path.e(8.0f)
                    path.c(1.65f, 0.0f, 3.0f, 1.35f, 3.0f, 3.0f)
                    path.l(21.0f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    cached = builder.b()
                    j0.d_2.b = cached
                }
                cached
            }
            "correct-mistakes" -> {
                var cached = b_2.f
                if (cached == null) {
                    val builder = p1.e_2("Filled.Spellcheck", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = j1.r0_2(j1.v_2.b)
                    val path = p1.g_2()
                    path.h(12.45f, 16.0f)
                    path.e(2.09f)
                    path.f(9.43f, 3.0f)
                    path.f(7.57f, 3.0f)
                    path.f(2.46f, 16.0f)
                    path.e(2.09f)
                    path.g(1.12f, -3.0f)
                    path.e(5.64f)
                    path.g(1.14f, 3.0f)
                    path.a()
                    path.h(6.43f, 11.0f)
                    path.f(8.5f, 5.48f)
                    path.f(10.57f, 11.0f)
                    path.f(6.43f, 11.0f)
                    path.a()
                    path.h(21.59f, 11.59f)
                    path.g(-8.09f, 8.09f)
                    path.f(9.83f, 16.0f)
                    path.g(-1.41f, 1.41f)
                    path.g(5.09f, 5.09f)
                    path.f(23.0f, 13.0f)
                    path.g(-1.41f, -1.41f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    cached = builder.b()
                    b_2.f = cached
                }
                cached
            }
            else -> {
                var cached = j0.a_2.b
                if (cached == null) {
                    val builder = p1.e_2("Filled.Campaign", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = j1.r0_2(j1.v_2.b)
                    val path = p1.g_2()
                    path.h(18.0f, 11.0f)
                    path.m(2.0f)
                    path.e(4.0f)
                    path.m(-2.0f)
                    path.e(-4.0f)
                    path.a()
                    path.h(16.0f, 17.61f)
                    path.c(0.96f, 0.71f, 2.21f, 1.65f, 3.2f, 2.39f)
                    path.c(0.4f, -0.53f, 0.8f, -1.07f, 1.2f, -1.6f)
                    path.c(-0.99f, -0.74f, -2.24f, -1.68f, -3.2f, -2.4f)
                    path.c(-0.4f, 0.54f, -0.8f, 1.08f, -1.2f, 1.61f)
                    path.a()
                    path.h(20.4f, 5.6f)
                    path.c(-0.4f, -0.53f, -0.8f, -1.07f, -1.2f, -1.6f)
                    path.c(-0.99f, 0.74f, -2.24f, 1.68f, -3.2f, 2.4f)
                    path.c(0.4f, 0.53f, 0.8f, 1.07f, 1.2f, 1.6f)
                    path.c(0.96f, -0.72f, 2.21f, -1.65f, 3.2f, -2.4f)
                    path.a()
                    path.h(4.0f, 9.0f)
                    path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(2.0f)
                    path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.e(1.0f)
                    path.m(4.0f)
                    path.e(2.0f)
                    path.m(-4.0f)
                    path.e(1.0f)
                    path.g(5.0f, 3.0f)
                    path.f(13.0f, 6.0f)
                    path.f(8.0f, 9.0f)
                    path.f(4.0f, 9.0f)
                    path.a()
                    path.h(15.5f, 12.0f)
                    path.c(0.0f, -1.33f, -0.58f, -2.53f, -1.5f, -3.35f)
                    path.m(6.69f)
                    path.c(0.92f, -0.81f, 1.5f, -2.01f, 1.5f, -3.34f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    cached = builder.b()
                    j0.a_2.b = cached
                }
                cached
            }
        }
        m0.m0_2.b(icon, null, androidx.compose.foundation.layout.d_2.h(base, 20f), tint, composer, 432, 0)
        // This closes the icon box. The title and description that follow belong to the outer
        // column.
        composer.p(true)
        val title = getStringRes(entry.titleRes, composer)
        val titleStyle = k2.g0_2.a(TypeScale.body, 0L, 0L, p2.r_2.k, null, 0L, 0L, null, 16777211)
        m0.j3_2.b(
            title, null, Palette.textPrimary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            titleStyle, composer, 0, 0, 65530
        )
        val description = getStringRes(entry.descriptionRes, composer)
        val descriptionStyle = TypeScale.caption
        m0.j3_2.b(
            description, null, Palette.textSecondary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            descriptionStyle, composer, 0, 1572864, 65530
        )
        // This closes the column opened at cardModifier.
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // Every argument and finalMarker are captured, so new parameters must be added to this
        // call too.
        scope.d = d6.a0_2(entry, modifier, callback, finalMarker, 9)
    }
}

@JvmField
var d: Boolean = false

@JvmField
var sharedValue: ImageVector? = null

suspend fun applyTransformations(
    result: h7.a_2,
    request: p7.g_2,
    options: p7.n_2,
    eventListener: b7.h_2
): h7.a_2 {
    // An empty transformation list returns result unchanged, with no drawable or bitmap
    // work.
    val transformations = b7.q_2.d(request, p7.i.a) as List<*>
    if (transformations.isEmpty()) {
        return result
    }
    val drawable = b7.q_2.b(result.a, request.a.resources)
    val isBitmapDrawable = drawable is BitmapDrawable
    // A drawable that is not a BitmapDrawable is returned untouched unless the p7.i.g
    // value for this request is true.
    if (!isBitmapDrawable && !(b7.q_2.d(request, p7.i.g) as Boolean)) {
        return result
    }
    val bitmap: Bitmap
    if (isBitmapDrawable) {
        val drawnBitmap = (drawable as BitmapDrawable).bitmap
        // A bitmap with no config is checked as ARGB_8888.
        val config = drawnBitmap.config ?: Bitmap.Config.ARGB_8888
        // The bitmap is reused only when va.k_2.R accepts its config. Otherwise it is
        // redrawn with the size and scale from options.
        bitmap = if (!va.k_2.R(t7.k_2.a, config)) {
            t1.f_2.q(drawable, p7.i.a(options), options.b, options.c, options.d == q7.d_2.INEXACT)
        } else {
            drawnBitmap
        }
    } else {
        bitmap = t1.f_2.q(drawable, p7.i.a(options), options.b, options.c, options.d == q7.d_2.INEXACT)
    }
    for (transformation in transformations) {
        // No transformation type is left in the build: a non-null element fails the cast, a null one can't be called
        if (transformation != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }
    val image = b7.q_2.c(BitmapDrawable(request.a.resources, bitmap))
    // Only the image is replaced; b, c and d are carried over from result.
    return h7.a_2(image, result.b, result.c, result.d)
}

// Lays the items out two per row; a lone item in the last row is padded with an empty weighted cell.
fun itemGrid(items: ArrayList<*>, onItemClick: jb.c_2, composer: o_2, changed: Int) {
    composer.S(-171674290)
    // Each parameter gets its own bits: 4 or 2 for items, 32 or 16 for onItemClick, OR'd
    // with the caller's changed flags.
    val dirty = (if (composer.h(items)) 4 else 2) or changed or (if (composer.h(onItemClick)) 32 else 16)
    // 0x13 keeps bit 0 and the low flag bits of both parameters; 18 = 2 + 16 means neither
    // items nor onItemClick is marked changed. Only then, and only if composer.x() holds,
    // is the body replaced by composer.K().
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        val spacing = 10f
        val columnPolicy = x.r_2.a(i.g(spacing), c1.b_2.q, composer, 6)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = c1.a_2.c(n_2.b, composer)
        val columnConstructor = b2.j_2.b
        composer.U()
        if (composer.O) {
            composer.l(columnConstructor)
        } else {
            composer.d0()
        }
        d_2.Q(columnPolicy, b2.j_2.f, composer)
        d_2.Q(columnLocals, b2.j_2.e, composer)
        val setColumnKeyHash = b2.j_2.g
        if (composer.O || composer.G() != columnKeyHash) {
            t0_2.m(columnKeyHash, composer, columnKeyHash, setColumnKeyHash)
        }
        d_2.Q(columnModifier, b2.j_2.d, composer)
        // Each composer.Q group in this body is closed by a composer.p(false), and each
        // node begun with composer.U by a composer.p(true); keep them paired when moving
        // code.
        composer.Q(1161380182)
        val rows = va.l_2.t0(items, 2, 2)
        val rowCount = rows.size
        var rowIndex = 0
        while (rowIndex < rowCount) {
            val row = rows[rowIndex] as List<*>
            rowIndex++
            val rowModifier = androidx.compose.foundation.layout.a_2.d()
            val rowPolicy = f1_2.b(i.g(spacing), c1.b_2.n, composer, 6)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val materializedRowModifier = c1.a_2.c(rowModifier, composer)
            val rowConstructor = b2.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(rowConstructor)
            } else {
                composer.d0()
            }
            d_2.Q(rowPolicy, b2.j_2.f, composer)
            d_2.Q(rowLocals, b2.j_2.e, composer)
            val setRowKeyHash = b2.j_2.g
            if (composer.O || composer.G() != rowKeyHash) {
                t0_2.m(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
            }
            d_2.Q(materializedRowModifier, b2.j_2.d, composer)
            composer.Q(-647077676)
            for (item in row as List<x5.v_2>) {
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val cellModifier = LayoutWeightElement(1.0f, true).k(androidx.compose.foundation.layout.d_2.b)
                composer.Q(894335527)
                // A new click handler is built when onItemClick is flagged changed, the
                // item differs, or the slot holds l_2.a. Otherwise the handler stored
                // earlier is reused.
                val invalid = ((dirty and 0x70) == 32) or composer.f(item)
                var onClick = composer.G()
                if (invalid || onClick == l_2.a) {
                    onClick = a6.e_2(21, onItemClick, item)
                    composer.a0(onClick)
                }
                composer.p(false)
                itemCell(item, cellModifier, onClick as jb.a_2, composer, 0)
            }
            composer.p(false)
            composer.Q(-647067042)
            // Both cells use weight 1.0 with fill, so the padding cell keeps a lone item
            // at the same width as an item in a full row.
            if (row.size == 1) {
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                x.b_2.b(LayoutWeightElement(1.0f, true), composer)
            }
            composer.p(false)
            composer.p(true)
        }
        composer.p(false)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The stored lambda captures the original arguments and changed, not dirty.
        scope.d = b6.l_2(items, changed, 7, onItemClick)
    }
}

fun refreshableContent(
    primaryItems: ArrayList<*>,
    secondaryItems: ArrayList<*>,
    extraItems: ArrayList<*>,
    isRefreshing: Boolean,
    optionFlag: Boolean,
    extraFlag: Boolean,
    contentPadding: x.b1_2,
    onItemClick: jb.c_2,
    onSecondaryClick: jb.c_2,
    onExtraClick: jb.c_2,
    onAction: jb.a_2,
    onRefresh: jb.a_2,
    composer: o_2,
    changed: Int
) {
    composer.S(-1685799209)
    val dirtyFirst = changed or (if (composer.h(primaryItems)) 4 else 2)
    val dirty = dirtyFirst or (if (composer.h(secondaryItems)) 32 else 16) or
        (if (composer.h(extraItems)) 256 else 128) or (if (composer.g(isRefreshing)) 2048 else 1024) or
        (if (composer.g(optionFlag)) 16384 else 8192) or (if (composer.g(extraFlag)) 131072 else 65536) or
        (if (composer.f(contentPadding)) 1048576 else 524288) or
        (if (composer.h(onItemClick)) 8388608 else 4194304) or
        (if (composer.h(onSecondaryClick)) 67108864 else 33554432) or
        (if (composer.h(onExtraClick)) 536870912 else 268435456)
    // changed is not merged here, so onAction and onRefresh are judged only by composer.h.
    val dirtyCallbacks = (if (!composer.h(onAction)) 2 else 4) or (if (composer.h(onRefresh)) 32 else 16)
    // 0x12492493 keeps bit 0 plus one bit every three places, and 306783378 is 0x12492492,
    // the "unchanged" value of all ten parameters (2, 16, 128 … 268435456). The body is
    // skipped only when all ten and both callbacks are unchanged and composer.x() holds.
    if ((0x12492493 and dirty) == 306783378 && (dirtyCallbacks and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        // The last argument moves isRefreshing's flag (1024/2048) down nine bits into the
        // first slot (2/4, e.g. 2048 shr 9 = 4) and carries onRefresh's 16/32 bits into
        // the second slot.
        o0.j_2.a(
            isRefreshing, onRefresh, androidx.compose.foundation.layout.d_2.c, null, null, null,
            y0.f_2.b(
                -583025859,
                g6.g0_2(
                    contentPadding, primaryItems, onItemClick, secondaryItems, extraFlag, isRefreshing,
                    optionFlag, onAction, onExtraClick, onSecondaryClick, extraItems
                ),
                composer
            ),
            composer,
            ((dirty shr 9) and 0xe) or 0x180180 or (dirtyCallbacks and 0x70)
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = g6.v_2(
            primaryItems, secondaryItems, extraItems, isRefreshing, optionFlag, extraFlag, contentPadding,
            onItemClick, onSecondaryClick, onExtraClick, onAction, onRefresh, changed
        )
    }
}

// Packs the raw bits of x into the high and of y into the low 32 bits.
fun packFloats(x: Float, y: Float): Long {
    val high = java.lang.Float.floatToRawIntBits(x).toLong()
    // floatToRawIntBits sign-extends a negative y when widened, so the mask keeps y from
    // filling the high half. For x = 1.0f and y = -0.0f: 0x3F800000 shifted up, OR
    // 0x80000000, gives 0x3F80000080000000.
    return (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL) or (high shl 32)
}

fun scrollingColumn(content: y0.a_2, composer: o_2, changed: Int) {
    composer.S(1221555881)
    // Skipping happens only when the flag for content is 2 (unchanged) and bit 0 is clear.
    if ((changed and 3) == 2 && composer.x()) {
        composer.K()
    } else {
        val modifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.a_2.j(
                x.b_2.i(x.b_2.k(j0.c_2.e0(n_2.b, j0.c_2.W(0, 1, composer)))),
                16f, 0.0f, 2
            ),
            0.0f, 8f, 0.0f, 24f, 5
        )
        val columnPolicy = x.r_2.a(i.c, c1.b_2.q, composer, 0)
        val keyHash = composer.P
        val locals = composer.m()
        val materializedModifier = c1.a_2.c(modifier, composer)
        val constructor = b2.j_2.b
        composer.U()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.d0()
        }
        d_2.Q(columnPolicy, b2.j_2.f, composer)
        d_2.Q(locals, b2.j_2.e, composer)
        val setKeyHash = b2.j_2.g
        if (composer.O || composer.G() != keyHash) {
            t0_2.m(keyHash, composer, keyHash, setKeyHash)
        }
        d_2.Q(materializedModifier, b2.j_2.d, composer)
        content.invoke(composer, 6)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = d6.f_2(content, changed, 1)
    }
}
    
