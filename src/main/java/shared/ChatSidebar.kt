/*
 * Builds the navigation drawer and the layout that slides it over the main content. Sidebar
 * filters the remote conversations by the trimmed search text, and groupConversations splits them
 * into runs by update day. Each run becomes a DateHeading item followed by ConversationRow items
 * in one LazyColumn, with the header, loading and empty states and a trailing "more" item that
 * calls onLoadMore. A long-press on a row stores it as pendingDelete, which opens a confirmation
 * dialog that calls onDeleteChat. The search text survives recreation through rememberSaveable,
 * while the pending delete is only remembered.
 */
package shared

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.pointer.pointerInput
import app.auth.ChatMode
import app.auth.ChatUiState
import app.quanevel.quanevel.R
import app.quanevel.ui.ConversationSelectAction
import app.quanevel.ui.DetectDragLambda
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import coil3.compose.AsyncImage
import history.DateBucket
import history.LabeledBucket
import history.ThisWeekBucket
import history.TodayBucket
import history.YesterdayBucket
import java.text.NumberFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.roundToLong

// The chat's sidebar, moved out of ChatComposables in source form: sections, search, the
// conversation history by date, and the profile card.

@Composable
fun Sidebar(
    state: ChatUiState,
    showCredits: Boolean,
    onSelectSection: (ChatMode) -> Unit,
    onOpenChat: (Int) -> Unit,
    onDeleteChat: (Int) -> Unit,
    onLoadMore: () -> Unit,
    onOpenSettings: () -> Unit
) {
    val conversations = state.remoteConversations
    val searchQuery = rememberSaveable { mutableStateOf("") }
    // Holds the row waiting for delete confirmation. A null value means no dialog is shown.
    val pendingDelete = remember { mutableStateOf<ChatConversationListItem?>(null) }
    // The search text is trimmed before matching, so the filter and the cache key use that form.
    val query = searchQuery.value.trim()
    // Matching ignores case, so "plan" matches "Trip Plan". A search of only spaces trims to empty
    // and shows every conversation unfiltered. The result is recomputed only when the list or the
    // trimmed text changes.
    val visible = remember(conversations, query) {
        if (query.length != 0) conversations.filter { it.name.contains(query, true) } else conversations
    }
    // Groups are rebuilt only when the visible list changes.
    val grouped = remember(visible) { groupConversations(visible) }
    // The focus manager is handed to each row's ConversationSelectAction along with onOpenChat and
    // the item.
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    Column(Modifier.fillMaxSize().background(PaletteColors.background)) {
        // The top content padding is the status bar height plus 8 dp. The first item starts below
        // the bar, while scrolled items can still move up into that padding.
        LazyColumn(Modifier.weight(1.0f).fillMaxWidth(), contentPadding = PaddingValues(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 8.dp)) {
            // The fixed "header" key keeps the header, including the search field, identified as
            // the same item when the items below it change.
            item(key = "header") {
                SidebarHeader(state.section, onSelectSection, searchQuery.value) { searchQuery.value = it }
            }
            // Loading a conversation always shows the loading item; remote loading shows it
            // only while no remote conversations exist yet.
            if (state.isLoadingConversation || state.isLoadingRemote && state.remoteConversations.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(Modifier.size(24.dp), color = PaletteColors.textSecondary, strokeWidth = 2.dp)
                    }
                }
            } else if (state.remoteConversations.isEmpty()) {
                // This empty state depends only on whether any conversation is loaded, not on the
                // search.
                item { EmptyStateBox { Text(stringResource(R.string.sidebar_empty)) } }
            } else {
                // A search with no match among the loaded chats says so; the "more" item below
                // still loads the next pages, where a match may be.
                if (visible.isEmpty()) item { EmptyStateBox { Text(stringResource(R.string.sidebar_search_empty)) } }
                // Groups are emitted in list order. A bucket can appear twice if its items were
                // not adjacent in the input, and it then gets a second heading.
                for ((bucket, items) in grouped) {
                    // Each date gets its own heading item, followed by its rows.
                    item { DateHeading(bucket) }
                    // Rows are keyed by conversation id, so ids must be unique across every group;
                    // LazyColumn rejects duplicate keys. Heading items carry no key.
                    items(items, key = { it.id }) { item ->
                        ConversationRow(
                            item, state.currentSession?.serverConversationId == item.id,
                            ConversationSelectAction(focusManager, onOpenChat, item), { pendingDelete.value = item }
                        )
                    }
                }
                // The "more" item comes after every group and loads the next page when shown.
                if (state.canLoadMoreRemote) {
                    item(key = "more") {
                        // Keyed on the loaded count, the effect calls onLoadMore when the item is
                        // first composed and again each time a page enlarges the list while the
                        // item stays composed. It does not repeat while the size stays the same.
                        LaunchedEffect(state.remoteConversations.size) { onLoadMore() }
                        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(Modifier.size(20.dp), color = PaletteColors.textSecondary, strokeWidth = 2.dp)
                        }
                    }
                }
            }
        }
        // The profile card is outside the LazyColumn, so it stays pinned below the list instead of
        // scrolling with it.
        ProfileCard(state, showCredits, onOpenSettings)
    }
    val selected = pendingDelete.value
    if (selected != null) {
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            confirmButton = {
                TextButton({
                    // The id comes from the item captured when the dialog opened. Confirm, dismiss
                    // and cancel all clear pendingDelete, which removes the dialog.
                    onDeleteChat(selected.id)
                    pendingDelete.value = null
                }) { Text(stringResource(R.string.common_delete), color = PaletteColors.errorColor) }
            },
            dismissButton = { TextButton({ pendingDelete.value = null }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.sidebar_delete_title)) },
            text = { Text(stringResource(R.string.sidebar_delete_message, selected.name)) }
        )
    }
}

// Groups the conversations by the day of their last update: a pair of a label and its items.
fun groupConversations(visible: List<ChatConversationListItem>): List<Pair<DateBucket?, List<ChatConversationListItem>>> {
    // Only consecutive items with an equal label are merged, so input order decides the grouping.
    // For example, labels Today, Today, Yesterday, Today produce three groups: two Today items,
    // one Yesterday item, and one Today item.
    val groups = ArrayList<Pair<DateBucket?, MutableList<ChatConversationListItem>>>()
    for (item in visible) {
        val updatedAt = item.updatedAt
        // updatedAt is first parsed as an offset timestamp. Text without an
        // offset is retried as a local timestamp taken as UTC.
        // When both parses fail the label is null. Such items still form groups,
        // under a null label.
        val instant = runCatching { OffsetDateTime.parse(updatedAt).toInstant() }
            .recoverCatching { LocalDateTime.parse(updatedAt).toInstant(ZoneOffset.UTC) }.getOrNull()
        val label: DateBucket?
        if (instant != null) {
            // The current instant, zone and locale are read again for each item.
            val now = Instant.now()
            val zone = ZoneId.systemDefault()
            val locale = Locale.getDefault()
            val date = instant.atZone(zone).toLocalDate()
            val today = now.atZone(zone).toLocalDate()
            // Day labels use the device time zone.
            if (date == today) {
                label = TodayBucket
            } else if (date == today.minusDays(1L)) {
                label = YesterdayBucket
            } else if (Duration.between(instant, now).compareTo(Duration.ofDays(7L)) < 0) {
                // This week means less than 7 times 24 hours before now, not a calendar week. An
                // item 6 days 23 hours old lands here, and one exactly 7 days old gets a month
                // label. A future timestamp that is neither today nor yesterday has a negative
                // duration and also lands here.
                label = ThisWeekBucket
            } else {
                // The standalone month name in the default locale is then given an upper-case
                // first letter while the rest stays as the locale returned it.
                var monthName = date.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
                if (monthName.length > 0) {
                    val builder = StringBuilder()
                    val first = monthName[0]
                    // In the simple case the first char upper-cases to a single char, so a name
                    // such as "januar" becomes "Januar".
                    var upper = first.toString().uppercase(locale)
                    // When upper-casing one char yields several, only the first of them stays
                    // upper and the rest are lower-cased. The single char named in the check keeps
                    // its full upper form.
                    if (upper.length > 1) {
                        if (first != '\u0149') {
                            val head = upper[0]
                            val rest = upper.substring(1).lowercase(Locale.ROOT)
                            upper = head + rest
                        }
                    } else {
                        val rootUpper = first.toString().uppercase(Locale.ROOT)
                        // When the locale's upper form equals the root-locale upper form, the
                        // char's title-case form is used instead, which can differ from its
                        // upper-case form.
                        if (upper == rootUpper) {
                            upper = Character.toTitleCase(first).toString()
                        }
                    }
                    monthName = builder.append(upper).append(monthName.substring(1)).toString()
                }
                // The year is added only for other years. A month in the current year shows just
                // its name, while the same month in another year gets a space and the year.
                monthName = if (date.year != today.year) monthName + " " + date.year else monthName
                label = LabeledBucket(monthName)
            }
        } else {
            label = null
        }
        val lastGroup = groups.lastOrNull()
        // New items are compared only with the last group. A null label joins a directly preceding
        // null group, just as equal buckets do.
        if (lastGroup != null && lastGroup.first == label) {
            lastGroup.second.add(item)
        } else {
            groups.add(label to mutableListOf(item))
        }
    }
    return groups
}

// The heading of a date group.
@Composable
fun DateHeading(bucket: DateBucket?) {
    val label: String
    if (bucket == TodayBucket) {
        label = stringResource(R.string.date_today)
    } else if (bucket == YesterdayBucket) {
        label = stringResource(R.string.date_yesterday)
    } else if (bucket == ThisWeekBucket) {
        label = stringResource(R.string.date_this_week)
    } else if (bucket is LabeledBucket) {
        label = bucket.label
    } else {
        // A null bucket falls through to the "earlier" label.
        label = stringResource(R.string.date_earlier)
    }
    val style = TypeScale.labelStyle.copy(fontWeight = FontWeight.SemiBold)
    val horizontal = 20f
    // The padding is 20 on each side, 14 above and 6 below, so a heading sits closer to its own
    // rows than to the group before it.
    Text(label, Modifier.padding(horizontal.dp, 14f.dp, horizontal.dp, 6f.dp), color = PaletteColors.textSecondary, style = style)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationRow(item: ChatConversationListItem, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // The outer 8 dp padding insets the highlight from the drawer edge. Clip comes before the
    // background and the click, so the selection fill and the ripple share the 12 dp rounded
    // shape. The inner 12 dp padding then insets the text.
    val padding = 12f
    val shape = RoundedCornerShape(padding.dp)
    // Unselected rows have a transparent background.
    val background = if (selected) PaletteColors.surface else Color.Transparent
    Box(
        Modifier.padding(horizontal = 8.dp).fillMaxWidth().clip(shape).background(background)
            .combinedClickable(onLongClickLabel = stringResource(R.string.common_delete), onLongClick = onLongClick, onClick = onClick)
            .semantics { this.selected = selected }
            .heightIn(min = 44.dp).padding(horizontal = padding.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(item.name, color = PaletteColors.textPrimary, maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis, style = TypeScale.bodyStyle)
    }
}

// Full-width box 120 high that centres content with the caption text style.
@Composable
fun EmptyStateBox(content: @Composable () -> Unit) {
    // ProvideTextStyle makes every Text in content use the caption style in the secondary colour
    // without passing a style to each call.
    Box(Modifier.fillMaxWidth().heightIn(min = 120.dp), contentAlignment = Alignment.Center) {
        androidx.compose.material3.ProvideTextStyle(TypeScale.captionStyle.copy(color = PaletteColors.textSecondary), content)
    }
}

@Composable
fun SidebarHeader(selectedSection: ChatMode, onSelectSection: (ChatMode) -> Unit, query: String, onQueryChange: (String) -> Unit) {
    // Section tabs come first, then a 1 dp divider, then the search field.
    Column {
        val spacing = 8f
        Column(Modifier.padding(horizontal = spacing.dp).padding(bottom = spacing.dp)) {
            // All three tabs compare against the same selectedSection, so at most one of them is
            // drawn selected.
            SectionItem(ChatMode.CHAT, R.string.sidebar_chat, chatBubbleIcon, selectedSection, onSelectSection)
            SectionItem(ChatMode.SCENARIOS, R.string.sidebar_scenarios, gridIcon, selectedSection, onSelectSection)
            SectionItem(ChatMode.IMAGES, R.string.sidebar_images, Icons.Filled.Image, selectedSection, onSelectSection)
        }
        val dividerPadding = 20f
        // The divider is a 1 dp box in the surface colour, inset 20 dp from each side.
        Box(Modifier.padding(horizontal = dividerPadding.dp).fillMaxWidth().height(1.dp).background(PaletteColors.surface))
        val fieldPadding = 12f
        val fieldHeight = 44f
        // The background is applied before heightIn and the start padding, so the rounded fill
        // covers the whole row of at least 44 dp while the search icon is inset 12 dp from its
        // start.
        Row(
            Modifier.padding(16.dp, fieldPadding.dp).fillMaxWidth().background(PaletteColors.surface, RoundedCornerShape(fieldPadding.dp))
                .heightIn(min = fieldHeight.dp).padding(start = fieldPadding.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search icon reuses dividerPadding for its size, 20 dp, and has no content
            // description.
            Icon(Icons.Filled.Search, null, Modifier.size(dividerPadding.dp), tint = PaletteColors.textSecondary)
            Spacer(Modifier.width(spacing.dp))
            Box(Modifier.weight(1.0f)) {
                // The hint is drawn beneath the field only while the query is empty, which acts as
                // a placeholder since BasicTextField has none of its own.
                if (query.length == 0) {
                    Text(stringResource(R.string.sidebar_search), color = PaletteColors.textSecondary, maxLines = 1, style = TypeScale.bodyStyle)
                }
                // Auto-correct is off, the keyboard offers a search action, and singleLine keeps
                // the query on one line.
                BasicTextField(
                    query, onQueryChange, Modifier.fillMaxWidth(), textStyle = TypeScale.bodyStyle.copy(color = PaletteColors.textPrimary),
                    keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search), singleLine = true, cursorBrush = SolidColor(PaletteColors.accent)
                )
            }
            // With text present, a 44 dp clear button takes the place of the 12 dp trailing
            // spacer. Tapping it sends an empty string through onQueryChange.
            if (query.length > 0) {
                Box(Modifier.size(fieldHeight.dp).clickable(role = Role.Button) { onQueryChange("") }, contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.Clear, stringResource(R.string.sidebar_search_clear), Modifier.size(18.dp), tint = PaletteColors.textSecondary)
                }
            } else {
                Spacer(Modifier.width(fieldPadding.dp))
            }
        }
    }
}

// Outlined.ChatBubbleOutline, built once.
private val chatBubbleIcon: ImageVector by lazy {
    // Built on first read through lazy's default synchronized initializer, with a 24 by 24
    // viewport matching its 24 dp size. The outer outline and the inner cut-out are traced in
    // opposite directions, so the default non-zero fill leaves the inside empty.
    ImageVector.Builder("Outlined.ChatBubbleOutline", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(20.0f, 2.0f)
            lineTo(4.0f, 2.0f)
            curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(18.0f)
            lineToRelative(4.0f, -4.0f)
            horizontalLineToRelative(14.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(22.0f, 4.0f)
            curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            moveTo(20.0f, 16.0f)
            lineTo(6.0f, 16.0f)
            lineToRelative(-2.0f, 2.0f)
            lineTo(4.0f, 4.0f)
            horizontalLineToRelative(16.0f)
            verticalLineToRelative(12.0f)
            close()
        }
    }.build()
}

// Outlined.GridView, built once.
private val gridIcon: ImageVector by lazy {
    // Four 8-unit squares each enclose a 4-unit square traced in the opposite direction, so the
    // default non-zero fill draws four hollow squares from one path.
    ImageVector.Builder("Outlined.GridView", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(3.0f, 3.0f)
            verticalLineToRelative(8.0f)
            horizontalLineToRelative(8.0f)
            verticalLineTo(3.0f)
            horizontalLineTo(3.0f)
            close()
            moveTo(9.0f, 9.0f)
            horizontalLineTo(5.0f)
            verticalLineTo(5.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(9.0f)
            close()
            moveTo(3.0f, 13.0f)
            verticalLineToRelative(8.0f)
            horizontalLineToRelative(8.0f)
            verticalLineToRelative(-8.0f)
            horizontalLineTo(3.0f)
            close()
            moveTo(9.0f, 19.0f)
            horizontalLineTo(5.0f)
            verticalLineToRelative(-4.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(19.0f)
            close()
            moveTo(13.0f, 3.0f)
            verticalLineToRelative(8.0f)
            horizontalLineToRelative(8.0f)
            verticalLineTo(3.0f)
            horizontalLineTo(13.0f)
            close()
            moveTo(19.0f, 9.0f)
            horizontalLineToRelative(-4.0f)
            verticalLineTo(5.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(9.0f)
            close()
            moveTo(13.0f, 13.0f)
            verticalLineToRelative(8.0f)
            horizontalLineToRelative(8.0f)
            verticalLineToRelative(-8.0f)
            horizontalLineTo(13.0f)
            close()
            moveTo(19.0f, 19.0f)
            horizontalLineToRelative(-4.0f)
            verticalLineToRelative(-4.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(19.0f)
            close()
        }
    }.build()
}

@Composable
fun SectionItem(section: ChatMode, labelRes: Int, icon: ImageVector, selectedSection: ChatMode, onSelect: (ChatMode) -> Unit) {
    // The row uses Role.Tab plus the selected semantics, so accessibility services can announce
    // the tabs and which one is current. The selected tab is SemiBold and the others are Medium.
    val selected = selectedSection == section
    val padding = 12f
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(padding.dp)).clickable(role = Role.Tab) { onSelect(section) }
            .semantics { this.selected = selected }.heightIn(min = 48.dp).padding(horizontal = padding.dp),
        horizontalArrangement = Arrangement.spacedBy(padding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = PaletteColors.textPrimary)
        val style = TypeScale.bodyStyle.copy(fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium)
        Text(stringResource(labelRes), color = PaletteColors.textPrimary, style = style)
    }
}

@Composable
fun ProfileCard(state: ChatUiState, showCredits: Boolean, onClick: () -> Unit) {
    // user may be null. The avatar then gets empty initials and no image, and the name line shows
    // an empty string.
    val user = state.userProfile
    val corner = 16f
    val spacing = 12f
    Row(
        Modifier.navigationBarsPadding().padding(corner.dp, 8f.dp, corner.dp, spacing.dp).fillMaxWidth().clip(RoundedCornerShape(corner.dp))
            .background(PaletteColors.surface).clickable(role = Role.Button, onClick = onClick).heightIn(min = 64.dp).padding(spacing.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(user?.avatarPath, user?.initials ?: "", 40f)
        Column(Modifier.weight(1.0f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            var displayName: String? = null
            if (user != null) {
                displayName = user.lastName
                val firstName = user.firstName
                // Name precedence: first and last joined with a space when both are non-blank,
                // then the first alone, then the last. When both are blank, the e-mail before "@".
                if (firstName != null && !firstName.isBlank() && displayName != null && !displayName.isBlank()) {
                    displayName = firstName + " " + displayName
                } else if (firstName != null && !firstName.isBlank()) {
                    displayName = firstName
                } else if (displayName == null || displayName.isBlank()) {
                    // An e-mail such as name@host gives "name". An e-mail without "@" is used
                    // whole, since substringBefore returns the full string when the delimiter is
                    // missing.
                    displayName = user.email.substringBefore("@")
                }
            }
            Text(displayName ?: "", color = PaletteColors.textPrimary, maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis, style = TypeScale.bodyStyle)
            // The credits line is hidden whenever showCredits is false, even if a balance is
            // loaded.
            val balance = if (showCredits) state.userBalance else null
            if (balance != null) {
                // The formatter is created once and kept.
                val format = remember { NumberFormat.getIntegerInstance() }
                val multiplier = 100.0
                // Balances are multiplied by 100 and rounded before locale integer formatting. A
                // balance of 2.5 shows as 250, and 12.5 shows as 1250 with the locale's grouping,
                // such as "1,250" in English.
                val creditsText = format.format((balance.balance * multiplier).roundToLong())
                val limit = balance.initialBalance
                // With no initial balance only the current amount is shown. Otherwise the initial
                // balance is scaled and formatted the same way and shown beside it.
                val label = if (limit == null) stringResource(R.string.sidebar_credits, creditsText)
                else stringResource(R.string.sidebar_credits_of, creditsText, format.format((limit * multiplier).roundToLong()))
                Text(label, color = PaletteColors.textSecondary, maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis, style = TypeScale.labelStyle)
            }
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = PaletteColors.textSecondary)
    }
}

@Composable
fun Avatar(imageUrl: String?, initials: String, size: Float, modifier: Modifier = Modifier) {
    // The initials are drawn first, so they stay visible until the image draws over them. A null
    // or empty URL leaves only the initials on the bordered circle.
    Box(
        modifier.size(size.dp).clip(CircleShape).background(PaletteColors.border),
        contentAlignment = Alignment.Center
    ) {
        // The font size is 0.4 of the diameter, so a size of 40 gives 16 sp initials.
        Text(initials, color = PaletteColors.accent, fontSize = (0.4f * size).sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        if (imageUrl != null && imageUrl.length != 0) {
            AsyncImage(imageUrl, null, Modifier.fillMaxSize())
        }
    }
}

// The sidebar slides over the content while open; Back and a tap beside it close it, and while
// it is closed a swipe to the right from the left edge opens it.
@Composable
fun DrawerLayout(isOpen: Boolean, onOpenChange: (Boolean) -> Unit, drawerContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    // BackHandler is enabled only while the drawer is open, so Back reaches other handlers when it
    // is closed.
    BackHandler(isOpen) { onOpenChange(false) }
    // pointerInput is keyed on isOpen, so the gesture block restarts with the current state each
    // time the drawer opens or closes. The 48 dp edge width is converted to pixels inside the
    // pointer scope and passed on with the touch slop.
    val edgeSwipe = Modifier.pointerInput(isOpen) { DetectDragLambda(isOpen, 48.dp.toPx(), viewConfiguration.touchSlop, onOpenChange)(this) }
    Box(Modifier.fillMaxSize().background(PaletteColors.background).then(edgeSwipe)) {
        content()
        if (isOpen) {
            // A 30% black scrim covers the content under the open drawer. Because it is drawn
            // after the content, taps on it reach its clickable instead of the content.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)).clickable { onOpenChange(false) })
            // Its own pointer input keeps a tap inside it from reaching the scrim beneath.
            Box(Modifier.fillMaxHeight().fillMaxWidth(0.85f).pointerInput(Unit) {}) { drawerContent() }
        }
    }
}
