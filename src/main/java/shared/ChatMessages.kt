/*
 * Renders one chat message in the conversation list. MessageItem sends the user role to
 * UserMessage and every other role to AssistantMessage. An assistant reply shows a status
 * indicator or animated typing dots while its text is empty, then Markdown text with an optional
 * status line and, once streaming ends, a copy button. A user message stacks image previews, file
 * cards, a text bubble whose long-press opens a copy and edit menu, and the send time. Both copy
 * paths go through copyToClipboard, which stores the clip, plays a haptic and sets a copied flag
 * owned by the caller.
 */
package shared

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.format.DateFormat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.model.ChatMessage
import app.model.ChatStatus
import app.model.Filtering
import app.model.MessageRole
import app.model.Reading
import app.model.SearchingEvent
import app.model.ThinkingEvent
import app.quanevel.quanevel.R
import app.quanevel.ui.CounterTicker
import app.quanevel.ui.ResetFlagCoroutine
import app.ui.ComposeUtils
import app.ui.components.PaletteColors
import app.ui.components.TypeScale
import content.MarkdownView
import java.util.Date

// The chat's message composables, moved out of ChatComposables in source form.

@Composable
fun AssistantMessage(text: String, isStreaming: Boolean, status: ChatStatus?) {
    Column(Modifier.fillMaxWidth()) {
        // An empty reply has nothing to draw yet, so the slot shows progress instead: the named
        // status when one is given, otherwise the typing dots.
        if (text.length == 0) {
            Box(Modifier.padding(vertical = 14.dp)) {
                if (status != null) {
                    StatusIndicator(status)
                } else {
                    TypingDots()
                }
            }
        } else {
            // Markdown, with the accent as its link colour, as the compiled reply draws it.
            Text(MarkdownView.text(text, PaletteColors.accent), color = PaletteColors.textPrimary, style = TypeScale.bodyStyle)
            // A status can arrive while text is already streaming; it is then drawn under the text
            // with a 10 dp gap instead of replacing it.
            if (status != null) {
                Box(Modifier.padding(top = 10.dp)) {
                    StatusIndicator(status)
                }
            }
            // The copy button appears only once streaming has stopped, so what gets copied is the
            // finished reply rather than a partial one.
            if (!isStreaming) {
                CopyButton(text)
            }
        }
    }
}

// Copies the text to the clipboard, with a long-press haptic, and sets the copied flag.
fun copyToClipboard(context: Context, text: String, haptic: HapticFeedback, copied: MutableState<Boolean>) {
    // Looks the clipboard service up by its name and casts the result to ClipboardManager so
    // setPrimaryClip can be called on it.
    val clipboardService = context.getSystemService("clipboard")
    val clipboardManager = clipboardService as ClipboardManager
    // The label comes from resources and is clipboard metadata only; the pasted content is just
    // the text.
    val clip = ClipData.newPlainText(context.getString(R.string.clipboard_label_message), text)
    clipboardManager.setPrimaryClip(clip)
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    // The flag is set last, so the copied state turns on only after setPrimaryClip has returned.
    copied.value = true
}

/**
 * A 44 dp circular button whose icon, content description and tint all follow the copied flag: a
 * check in the accent colour after a copy, the copy icon in the secondary colour otherwise.
 */
@Composable
fun CopyButton(text: String) {
    val context = LocalContext.current
    // This value is the local HapticFeedback, which copyToClipboard uses for the long-press
    // vibration.
    val clipboard = LocalHapticFeedback.current
    val copied = remember { mutableStateOf(false) }
    val copiedNow = copied.value
    // The effect is keyed on the flag's current value, so it restarts each time copied flips and
    // hands the flag to ResetFlagCoroutine inside the effect's coroutine scope. Keyed on a
    // constant, it would run only once.
    LaunchedEffect(copiedNow) { ResetFlagCoroutine(copied, 0).invoke(this) }
    // The -13 dp offset puts the 18 dp icon flush with the text start: inside the 44 dp box the
    // centred icon begins at 22 - 9 = 13 dp, and shifting the box left by 13 moves that start to
    // 0.
    Box(
        Modifier.offset(x = (-13).dp).size(44.dp).clip(CircleShape)
            .clickable(role = Role.Button) { copyToClipboard(context, text, clipboard, copied) },
        contentAlignment = Alignment.Center
    ) {
        val icon = if (copied.value) Icons.Filled.Check else Icons.Filled.ContentCopy
        val description = stringResource(if (copied.value) R.string.chat_action_copied else R.string.chat_action_copy)
        val tint = if (copied.value) PaletteColors.accent else PaletteColors.textSecondary
        Icon(icon, description, Modifier.size(18.dp), tint = tint)
    }
}

/**
 * Dispatches on role. USER goes to UserMessage with the edit callback and the image size limit,
 * which defaults to 120. Any other role goes to AssistantMessage, which uses only the content, the
 * streaming flag and the status.
 */
@Composable
fun MessageItem(
    message: ChatMessage,
    modifier: Modifier = Modifier,
    isStreaming: Boolean = false,
    status: ChatStatus? = null,
    onEdit: (() -> Unit)? = null,
    maxImageSize: Float = 120f
) {
    Box(modifier) {
        if (message.role == MessageRole.USER) {
            UserMessage(message, onEdit, maxImageSize)
        } else {
            AssistantMessage(message.content, isStreaming, status)
        }
    }
}

@Composable
fun StatusIndicator(status: ChatStatus) {
    // Keying the block on status discards the remembered counter and restarts the ticker whenever
    // the status changes, so the elapsed count starts again from 0 for each new status.
    androidx.compose.runtime.key(status) {
        val elapsedSeconds = remember { mutableIntStateOf(0) }
        // Keyed on Unit inside the key block, the ticker starts once per status and stops when the
        // status changes or the indicator leaves composition.
        LaunchedEffect(Unit) { CounterTicker(0, elapsedSeconds).invoke(this) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(14.dp), color = PaletteColors.textSecondary, strokeWidth = 2.dp)
            val label: String
            // ThinkingEvent is compared by equality as a single value. The other statuses are
            // matched by type so their query or sources fields can be read.
            if (status == ThinkingEvent) {
                label = stringResource(R.string.chat_status_thinking)
            } else if (status is SearchingEvent) {
                var query: String? = status.query
                if (query != null) {
                    // Queries longer than 80 chars are cut to 79 and followed by a single
                    // ellipsis char.
                    if (query.length > 80) {
                        // A 100-char query becomes its first 79 chars plus the ellipsis, 80 chars
                        // in all, while a query of exactly 80 chars is kept whole.
                        query = query.take(79) + "\u2026"
                    }
                }
                // A null query falls back to the generic searching label with no argument.
                label = if (query != null) stringResource(R.string.chat_status_searching_query, query)
                else stringResource(R.string.chat_status_searching)
            } else if (status is Reading) {
                label = stringResource(R.string.chat_status_reading, status.sources)
            } else {
                if (status !is Filtering) {
                    // Any status that is not one of the four handled kinds throws
                    // NoWhenBranchMatchedException here instead of drawing a label.
                    throw NoWhenBranchMatchedException()
                }
                label = stringResource(R.string.chat_status_filtering, status.sources)
            }
            val style = TypeScale.captionStyle
            // A weight with fill false lets a long label shrink and wrap to two lines while
            // leaving room for the elapsed text, without stretching a short label across the row.
            Text(label, Modifier.weight(1.0f, false), color = PaletteColors.textSecondary, maxLines = 2, style = style)
            // The elapsed text is added only from a count of 5 onward: at 4 the row shows just the
            // label, and at 5 the dot separator and the formatted count appear.
            if (elapsedSeconds.intValue >= 5) {
                val elapsed = "\u00b7 " + stringResource(R.string.chat_status_elapsed, elapsedSeconds.intValue)
                // The counter's own semantics are cleared, so the ticking number is not read out.
                Text(elapsed, Modifier.clearAndSetSemantics { }, color = PaletteColors.textSecondary, style = style)
            }
        }
    }
}

@Composable
fun TypingDots() {
    // activeDot holds the index of the dot to highlight. It is handed to CounterTicker with a
    // start argument of 1 in an effect that launches once.
    val activeDot = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { CounterTicker(1, activeDot).invoke(this) }
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
        for (index in 0 until 3) {
            // Each dot animates its own progress toward 1 over 300 ms when its index equals
            // activeDot, and back toward 0 otherwise. If activeDot is outside 0..2, all three dots
            // rest.
            val progress = animateFloatAsState(if (activeDot.intValue == index) 1.0f else 0.0f, tween(300))
            // Scale runs from 0.8 at rest to 1.2 when active. The alpha runs from
            // 0.5 to 1.0.
            val scale = 0.8f + progress.value * 0.4f
            // At progress 0 a dot is 0.8 scale and 0.5 alpha, at 0.5 it is 1.0 and 0.75, and at 1
            // it is 1.2 and 1.0.
            Box(Modifier.size(8.dp).scale(scale).alpha(progress.value * 0.5f + 0.5f)
                .background(Color.Black.copy(alpha = 0.6f), CircleShape))
        }
    }
}

/**
 * Stacks images, then file cards, then the text bubble with its long-press menu, then the send
 * time, each 6 dp apart.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserMessage(message: ChatMessage, onEdit: (() -> Unit)?, maxImageSize: Float) {
    val attachments = message.attachedFiles
    val context = LocalContext.current
    // This value is the local HapticFeedback, used for the vibration on long-press.
    val clipboard = LocalHapticFeedback.current
    // menuOpen is set by the bubble's long-press and cleared by the menu's dismiss request and by
    // each menu item.
    val menuOpen = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        // The column is at most 300 wide and aligned to the end.
        val gap = 6f
        Column(Modifier.widthIn(max = 300.dp), verticalArrangement = Arrangement.spacedBy(gap.dp), horizontalAlignment = Alignment.End) {
            val sentAt = message.timestamp
            // Attachments are split by isImage: images go into a horizontal row, and
            // the rest are listed one per line below it.
            val images = attachments.filter { it.isImage }
            // With no images the scrolling row is skipped entirely, so the column does not reserve
            // an empty slot with a 6 dp gap for it.
            if (!images.isEmpty()) {
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(gap.dp)) {
                    for (image in images) {
                        ComposeUtils.imagePreview(image, maxImageSize, 16f, null)
                    }
                }
            }
            val files = attachments.filter { !it.isImage }
            for (file in files) {
                // Each non-image attachment gets a card built from its name, its upper-case
                // extension and the description from ComposeUtils.fileDescription.
                ComposeUtils.fileCard(file.name, file.uppercaseExtension(), ComposeUtils.fileDescription(file), null, false, true)
            }
            // A message that has only attachments draws no bubble, so it has no long-press menu
            // either.
            if (message.content.length > 0) {
                val radius = 20f
                // The corners are topStart, topEnd, bottomEnd and bottomStart. That gives 20, 20,
                // 6 and 20, so only the bottom corner on the end side, where the bubble is
                // aligned, is tight.
                val bubbleShape = RoundedCornerShape(radius.dp, radius.dp, gap.dp, radius.dp)
                Box {
                    // combinedClickable needs an onClick, so the empty one leaves plain taps
                    // inert. Padding comes after clip, background and the click, so the text sits
                    // 16 by 12 dp inside the rounded fill and the touch area covers the whole
                    // bubble.
                    Text(
                        message.content,
                        Modifier.clip(bubbleShape).background(PaletteColors.surface)
                            .combinedClickable(onLongClick = {
                                clipboard.performHapticFeedback(HapticFeedbackType.LongPress)
                                menuOpen.value = true
                            }, onClick = {})
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = PaletteColors.textPrimary,
                        style = TypeScale.bodyStyle
                    )
                    // The menu sits in the same Box as the bubble so it anchors to it. Its dismiss
                    // request clears menuOpen.
                    DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
                        MessageMenu(context, message, onEdit, menuOpen)
                    }
                }
            }
            // The time string is cached per sentAt. A new string is made only when sentAt
            // changes. getTimeFormat follows the device's 12/24-hour setting.
            val time = remember(sentAt) { DateFormat.getTimeFormat(context).format(Date(sentAt)) }
            Text(time, color = PaletteColors.textSecondary, style = TypeScale.footnoteStyle)
        }
    }
}

// The long-press menu of a user message: copy, and edit where the message can be edited.
@Composable
private fun MessageMenu(context: Context, message: ChatMessage, onEdit: (() -> Unit)?, menuOpen: MutableState<Boolean>) {
    // The copy item writes the message text through copyToClipboard with a local flag, then closes
    // the menu.
    val haptic = LocalHapticFeedback.current
    val copied = remember { mutableStateOf(false) }
    DropdownMenuItem(text = { Text(stringResource(R.string.chat_action_copy)) }, onClick = {
        copyToClipboard(context, message.content, haptic, copied)
        menuOpen.value = false
    })
    // Without onEdit the edit item is left out, so copy is the only entry.
    if (onEdit != null) {
        // The menu is closed before onEdit runs, so the edit flow starts with the menu already
        // dismissed.
        DropdownMenuItem(text = { Text(stringResource(R.string.chat_action_edit)) }, onClick = {
            menuOpen.value = false
            onEdit()
        })
    }
}
