/*
 * Shows a processed text result on its own screen. Each route reads one view model's state once
 * and passes the result, a title and two exit callbacks to ContentBody; both callbacks clear that
 * view model before leaving. ContentBody picks the text to show and copy, puts any warning above
 * it, and offers a copy button whose copied state resets after two seconds. When there are both
 * output and notes, it also shows a notes card that opens the ScreenTopBar dialog, where the notes
 * are split into sections at markdown heading lines.
 */
@file:JvmName("AboutScreensKt")

package app.scenario.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.model.ProcessTextResult
import content.MarkdownView
import app.auth.MegaScenarioViewModel
import app.auth.ProjectViewModel
import app.scenarios.ui.AppDialog
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.BodyTextStyle
import app.ui.components.CopyResultButton
import app.ui.components.ZtScaffold
import app.ui.components.ZtTopBar
import app.ui.components.outlined
import app.ui.components.ztCardColor
import app.ui.components.ztContentColor
import app.ui.components.ztMutedColor
import app.quanevel.quanevel.R
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Matches one to four '#' followed by whitespace; group 1 takes the heading text lazily, so
 * trailing spaces and '#' are dropped. For example, "## Tips ##" gives "Tips", while "#Tips" and
 * "##### Tips" do not match.
 */
internal val HEADING_PATTERN = Regex("""^#{1,4}\s+(.+?)[\s#]*$""")

@Composable
internal fun ResultNotesCard(onClick: () -> Unit) {
    val shape = RoundedCornerShape(18.dp)
    // The clip comes before clickable so the press ripple stays inside the rounded corners, and
    // the padding comes after it so the padded area can be tapped too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .outlined(shape)
            .background(ztCardColor(), shape)
            .clip(shape)
            .clickable(role = Role.Button, onClick = onClick)
            .heightIn(min = 56.dp)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Info, null, Modifier.size(22.dp), tint = ztContentColor())
        // The weight of 1f makes the label fill the free width, which pushes the arrow icon to the
        // far end.
        Text(
            text = stringResource(R.string.result_notes),
            modifier = Modifier.weight(1f),
            color = ztContentColor(),
            style = BodyTextStyle.copy(fontWeight = FontWeight.Medium),
        )
        Icon(Icons.Filled.KeyboardArrowUp, null, Modifier.size(20.dp), tint = ztMutedColor())
    }
}

// Dialog that shows the result notes
@Composable
internal fun ScreenTopBar(notes: String, onDismiss: () -> Unit) {
    AppDialog(onDismiss, true) {
        Column {
            // A heading line starts a section and shows upper-cased without its markers; a body that
            // is not blank shows as markdown, as the compiled notes sheet (ComposeBlock case 3) has it.
            val sections = arrayListOf(Pair<String?, StringBuilder>(null, StringBuilder()))
            // The first section has no heading and collects any lines before the first heading.
            // For example, "Intro\n## Tips\nuse x" gives (null, "Intro\n") and ("Tips", "use
            // x\n").
            for (line in notes.lines()) {
                val heading = HEADING_PATTERN.matchEntire(line)?.groupValues?.get(1)
                if (heading != null) sections.add(Pair(heading, StringBuilder())) else sections.last().second.append(line).append('\n')
            }
            for ((heading, body) in sections) {
                // Locale.ROOT keeps the upper-casing the same whatever the device language is.
                if (heading != null) Text(heading.uppercase(Locale.ROOT))
                // A heading whose body is blank shows only the heading line.
                if (body.isNotBlank()) MarkdownView.render(body.trim().toString())
            }
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}

/**
 * Both exits clear the result in the view model before they navigate.
 */
@Composable
fun HelpRoute(onNavigateBack: () -> Unit, viewModel: MegaScenarioViewModel, onMenuClick: () -> Unit) {
    // The state is read once, when the screen enters composition
    val state = remember { viewModel.uiState.value }
    ContentBody(
        state.result,
        state.scenario?.name ?: "",
        {
            viewModel.clearResult()
            onNavigateBack()
        },
        {
            viewModel.clearResult()
            onMenuClick()
        },
    )
}

@Composable
internal fun ContentBody(result: ProcessTextResult?, title: String, onNavigateBack: () -> Unit, onMenuClick: () -> Unit) {
    val context = LocalContext.current
    // The output when there is one, otherwise the trimmed notes
    val text = result?.let {
        // For example, if firstNonBlank() is empty and the explanation is "  note ", the text is
        // "note" and notes stays null, so no notes card appears.
        if (it.firstNonBlank().isNotEmpty()) {
            it.firstNonBlank()
        } else {
            it.explanation?.trim()?.takeIf { notes -> notes.isNotEmpty() } ?: ""
        }
    } ?: ""
    // Notes get their own card only when the output is shown above them
    val notes = result?.takeIf { it.firstNonBlank().isNotEmpty() }?.explanation?.trim()?.takeIf { it.isNotEmpty() }
    var copied by remember { mutableStateOf(false) }
    var showNotes by remember { mutableStateOf(false) }
    // The effect restarts whenever copied changes. After it becomes true, it waits 2000 ms and
    // resets it. A second tap while copied is still true does not change the value, so the wait is
    // not restarted.
    LaunchedEffect(copied) {
        if (copied) {
            delay(2000)
            copied = false
        }
    }
    // The system back gesture runs the same callback as the top bar back button, so the view model
    // is cleared on that path too.
    BackHandler(onBack = onNavigateBack)
    ZtScaffold(
        topBar = {
            ZtTopBar(title = title, onBack = onNavigateBack, onMenuClick = onMenuClick)
        },
        bottomBar = {
            Column {
                if (notes != null) {
                    ResultNotesCard(onClick = { showNotes = true })
                }
                // The copied string is exactly the text shown in the body, so the clipboard and
                // the screen always match.
                CopyResultButton(
                    copied = copied,
                    onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                        copied = true
                    },
                )
            }
        },
        content = {
            if (result != null) Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The server's warning, when it gives one, stands above the text, as the compiled
                // result body draws it (ComposeBlock case 4).
                result.warning?.takeIf { it.isNotEmpty() }?.let {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Warning, null, tint = ztMutedColor())
                        Text(it, color = ztContentColor(), style = BodyTextStyle)
                    }
                }
                // SelectionContainer lets the user select parts of the rendered text by hand,
                // besides copying all of it.
                SelectionContainer {
                    MarkdownView.render(text)
                }
            }
        },
    )
    // The dialog is drawn outside the scaffold. It needs both the open flag and notes, so it
    // cannot open when there are no notes.
    if (showNotes && notes != null) {
        ScreenTopBar(notes, onDismiss = { showNotes = false })
    }
}

/**
 * Works like HelpRoute, but it reads dialogStateView and calls closeDialog before each exit.
 */
@Composable
fun AboutRoute(onNavigateBack: () -> Unit, viewModel: ProjectViewModel, onMenuClick: () -> Unit) {
    // The state is read once, when the screen enters composition
    val state = remember { viewModel.dialogStateView.value }
    ContentBody(
        state.result,
        state.project?.name ?: "",
        {
            viewModel.closeDialog()
            onNavigateBack()
        },
        {
            viewModel.closeDialog()
            onMenuClick()
        },
    )
}
