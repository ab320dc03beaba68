package app.scenarios.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quanevel.quanevel.R
import app.model.ChatImage
import app.model.ChatPersona
import app.model.ChatSettingKind
import app.persona.PersonaStrings
import app.ui.components.ScreenHeader
import app.ui.theme.AppFonts
import app.ui.theme.AppTextStyles
import app.ui.theme.accentColor
import app.ui.theme.headingColor
import app.ui.theme.hintColor
import app.ui.theme.surfaceColor
import app.ui.theme.textColor
import java.lang.reflect.Field
import kotlinx.coroutines.launch

@JvmField
var cachedField: Field? = null

@JvmField
var reflectionResolved: Boolean = false

@JvmField
var cachedClass: Class<*>? = null

@JvmField
var e: Field? = null

@JvmField
var cachedIcon: p1.f_2? = null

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

/** True when both 32-bit float halves of the packed value are finite. */
fun isFinitePacked(packed: Long): Boolean {
    // Masking keeps only the exponent bits of each 32-bit float, and the xor turns a half to zero
    // exactly when its exponent is all ones (infinity or NaN). For example, a half of 0x7f800000
    // (positive infinity) becomes 0, while 1.0f (0x3f800000) becomes 0x40000000.
    val exponentBits = packed and 0x7f8000007f800000L xor 0x7f8000007f800000L
    // This tests whether either 32-bit half is zero: 4294967297 is 0x0000000100000001, so one is
    // subtracted from each half, and a zero half is the only way a sign bit survives the and with
    // the inverse. A borrow from a zero low half can flag the high half too, but the result is
    // already non-zero then.
    return (exponentBits.inv() and (exponentBits - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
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

/** True unless both halves hold the NaN marker used for an unspecified packed value. */
fun isSpecifiedPacked(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) != 9205357640488583168L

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

/** True when both halves hold the NaN marker used for an unspecified packed value. */
fun isUnspecifiedPacked(packed: Long): Boolean =
    (packed and 0x7fffffff7fffffffL) == 9205357640488583168L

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
