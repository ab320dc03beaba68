/*
 * Renders one of several Compose UI blocks chosen by an integer kind, taking its data from three
 * untyped captures that each branch casts to the types it needs: sidebar navigation, a no-persona
 * card, a list of persona cards, a model picker sheet, an attached-image grid, a scenario info
 * sheet, or the about page. The scope argument is read only by the image grid, as a Modifier, and
 * by the about page, as a ColumnScope. Captures must match the kind they were built for, or the
 * casts throw when the block composes.
 */
package app.quanevel.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import shared.ChatComposables
import app.auth.ChatUiState
import app.chat.ChatViewModel
import app.auth.MegaScenarioUiState
import app.filepicker.FilePickerState
import app.filepicker.FormattedText
import app.filepicker.ImageGrid
import app.model.ChatModel
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.model.ModelSelection
import app.ui.components.AppLogo
import app.ui.components.CloseButton
import app.ui.components.Palette
import app.ui.components.SettingsGroup
import app.ui.components.SheetHeader
import app.ui.components.TypeScale
import app.ui.components.divider
import app.quanevel.quanevel.R
import screens.AboutPageContent
import java.time.Year

/**
 * Capture order differs per kind; for kind 2 the second capture is the select callback and the
 * third the selected slug, the same roles as in kind 1.
 */
@Suppress("UNCHECKED_CAST")
internal class ScreenLambda(
    private val kind: Int,
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Kind is fixed at construction, so the same instance always draws the same block.
        when (kind) {
            0 -> {
                // Sidebar item of a lazy list
                val state = firstCapture as ChatUiState
                val onNavigate = secondCapture as (Any?) -> Unit
                val section = thirdCapture as MutableState<String>
                // Reading value during composition makes this block recompose when the selected
                // section changes.
                val value = section.value
                // Remembered per section state object, so SidebarNavigation gets the same callback
                // across recompositions; the callback stores the chosen route back into section.
                val onSectionSelected = remember(section) {
                    { route: String -> section.value = route }
                }
                ChatComposables.SidebarNavigation(state.navigation, onNavigate, value, onSectionSelected)
            }
            1 -> {
                // "No persona" entry of a settings group
                val settingKind = firstCapture as ChatSettingKind
                val onSelect = secondCapture as (ChatPersona?) -> Unit
                val selectedSlug = thirdCapture as String
                // Clicking reports null as the chosen persona; the card is marked selected only
                // when the current slug is the literal default.
                SelectionCard(
                    title = stringResource(settingInfo(settingKind).noneLabelRes),
                    subtitle = stringResource(R.string.persona_none_subtitle),
                    selected = selectedSlug == "default",
                    onClick = { onSelect(null) },
                )
            }
            2 -> {
                // One entry per persona, separated by dividers
                val list = firstCapture as ArrayList<ChatPersona>
                val selectedSlug = thirdCapture as String
                val onSelect = secondCapture as (ChatPersona?) -> Unit
                // A divider goes before every item but the first, so three personas give two
                // dividers; an empty list draws nothing.
                list.forEachIndexed { idx, item ->
                    if (idx > 0) divider()
                    // Each card whose slug equals the current slug is marked selected.
                    SelectionCard(
                        title = item.localizedName(),
                        subtitle = item.localizedDescription(),
                        selected = selectedSlug == item.slug,
                        onClick = { onSelect(item) },
                    )
                }
            }
            3 -> {
                // Model picker sheet
                val onDismiss = firstCapture as () -> Unit
                val onSelect = secondCapture as (ChatModel) -> Unit
                val selection = thirdCapture as ModelSelection
                // The header's close button dismisses without choosing a model.
                SheetHeader(stringResource(R.string.model_title)) {
                    CloseButton(onDismiss)
                }
                // Scrolls vertically and pads for the navigation bar so long option lists stay
                // reachable above it.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        stringResource(R.string.model_subtitle),
                        color = Palette.textSecondary(),
                        style = TypeScale.body,
                    )
                    // One row per ChatModel entry, in declaration order.
                    for (option in ChatModel.entries) {
                        // A pick is reported first, then the sheet is dismissed, so the caller
                        // receives the new model before the close callback runs.
                        ModelOptionRow(option, selection, { model ->
                            onSelect(model)
                            onDismiss()
                        })
                    }
                }
            }
            4 -> {
                // Image grid (attached files)
                val modifier = scope as Modifier
                val uiState = firstCapture as MegaScenarioUiState
                val pickerState = secondCapture as FilePickerState
                val viewModel = thirdCapture as ChatViewModel
                ImageGrid(
                    uiState.attachedFiles,
                    pickerState.isUploading.value,
                    viewModel::removeAttachment,
                    modifier,
                )
            }
            5 -> {
                // Scenario info sheet
                val instructions = firstCapture as String
                val title = secondCapture as String
                val onDismiss = thirdCapture as () -> Unit
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(start = 20.dp, end = 10.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Top alignment with a weighted title keeps the close button at the row's end
                    // while a long title wraps beside it.
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            title,
                            Modifier.weight(1f).padding(top = 8.dp),
                            color = Palette.textPrimary(),
                            style = TypeScale.title.copy(
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 28.sp,
                            ),
                        )
                        CloseButton(onDismiss)
                    }
                    // A fixed localized heading introduces the instructions below it.
                    Text(
                        stringResource(R.string.scenario_info_how_to),
                        Modifier.padding(top = 8.dp),
                        color = Palette.textPrimary(),
                        style = TypeScale.title.copy(fontWeight = FontWeight.Medium),
                    )
                    FormattedText(instructions, Modifier.padding(end = 10.dp))
                }
            }
            else -> {
                // About page
                val clipboard = firstCapture as ClipboardManager
                val onOpen = secondCapture as (Any?) -> Unit
                // Every kind other than 0 to 5 reaches this branch, and scope must then be a
                // ColumnScope because AboutPageContent is called as an extension on it.
                val contact = thirdCapture as String
                (scope as ColumnScope).AboutPageContent(clipboard, onOpen, contact)
            }
        }
    }
}
