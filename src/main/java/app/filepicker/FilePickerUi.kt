/*
 * Provides the Compose building blocks for a settings and scenario-input screen, along with a file
 * picker that attaches images, documents or camera photos. rememberFilePicker owns one launcher
 * per source and exposes them through FilePickerState. AttachButton's menu and ScenarioInputField
 * call that state to start a pick. Each returned Uri goes to the caller's onFileAdded while a
 * shared loading flag is raised. rememberAttachmentPicker wraps that picker so each Uri is read in
 * the background one at a time, and its own flag stays up until the last read of a batch ends.
 */
package app.filepicker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model.AttachedFile
import app.quanevel.quanevel.R
import attachments.AttachmentChips
import formatting.FormattedText
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.ui.components.PaletteColors
import theme.SettingsRow
import app.ui.components.TypeScale
import app.ui.components.iconButton
import theme.themedColor
import java.io.File
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun SettingItem(
    title: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Tapping an already selected row does nothing, so onClick only fires for a change. A selected
    // row stays enabled even when enabled is false, so the current choice is never drawn greyed
    // out.
    SettingsRow(
        title = title,
        onClick = { if (!selected) onClick() },
        enabled = selected || enabled,
        trailing = if (selected) ({
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                tint = PaletteColors.accent
            )
        }) else null
    )
}

/**
 * These are the MIME types passed to the document picker; the system picker only offers files
 * matching one of them.
 */
val SUPPORTED_MIME_TYPES = arrayOf(
    "application/pdf",
    "text/plain",
    "text/csv",
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "application/rtf"
)

@Composable
fun ConfirmDialog(showCameraHint: Boolean, onDismiss: () -> Unit) {
    // Confirm and dismiss both call onDismiss, so there is no separate accept path. The body text
    // switches to the camera wording when showCameraHint is true.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        title = { Text(stringResource(R.string.attach_dialog_title)) },
        text = {
            Text(
                stringResource(
                    if (showCameraHint) R.string.attach_dialog_text_camera else R.string.attach_dialog_text
                )
            )
        },
        containerColor = PaletteColors.surface
    )
}

@Composable
fun ErrorDialog(message: String?, onDismiss: () -> Unit) {
    // A null message shows an empty body rather than failing.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        title = { Text(stringResource(R.string.error_title)) },
        text = { Text(message.orEmpty()) },
        containerColor = PaletteColors.surface
    )
}

@Composable
fun AttachButton(
    picker: FilePickerState,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Menu open state is local to this button and is not saved across recreation.
    val expanded = remember { mutableStateOf(false) }
    Box(modifier) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .clickable(enabled = enabled, role = Role.Button, onClick = { expanded.value = true }),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.AttachFile,
                contentDescription = stringResource(R.string.cd_attach_file),
                tint = if (enabled) PaletteColors.textSecondary else PaletteColors.border
            )
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            containerColor = PaletteColors.surface
        ) {
            // Each menu item closes the menu before starting its picker, so the menu is already
            // gone when the picker's activity returns.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.attach_images)) },
                onClick = {
                    expanded.value = false
                    picker.pickImages()
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.attach_documents)) },
                onClick = {
                    expanded.value = false
                    picker.pickDocuments()
                }
            )
            // The camera entry exists only on devices reporting a camera, as decided once in
            // rememberFilePicker.
            if (picker.hasCamera) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.chat_attach_camera)) },
                    onClick = {
                        expanded.value = false
                        picker.takePhoto()
                    }
                )
            }
        }
    }
}

@Composable
fun AttachmentRow(
    files: List<Uri>,
    isLoading: Boolean,
    onRemove: (Uri) -> Unit,
    modifier: Modifier
) {
    // Nothing to show without files or a running import
    if (files.isEmpty() && !isLoading) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets the chips shrink to leave room for the spinner without
        // stretching when few files are attached.
        AttachmentChips(files, onRemove, Modifier.weight(1f, fill = false))
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(18.dp)
                    .size(20.dp),
                color = PaletteColors.accent,
                strokeWidth = 2.dp
            )
        }
    }
}

/** The attached files, one row each: its name and a button that removes it while [enabled]. */
@Composable
fun SelectedFileList(files: List<AttachedFile>, enabled: Boolean, onRemove: (AttachedFile) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        for (file in files) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(file.name, Modifier.weight(1f), color = PaletteColors.textSecondary, style = TypeScale.captionStyle)
                iconButton(Icons.Filled.Close, stringResource(R.string.cd_remove_attachment), { onRemove(file) }, enabled = enabled)
            }
        }
    }
}

@Composable
fun ScenarioInputField(
    text: String,
    onTextChange: (String) -> Unit,
    placeholder: String,
    picker: FilePickerState,
    attachEnabled: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    fillHeight: Boolean = false,
    focusRequester: FocusRequester,
    extraContent: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(PaletteColors.surface)
    ) {
        val textStyle = TypeScale.bodyStyle.copy(color = PaletteColors.textPrimary)
        val cursorBrush = SolidColor(PaletteColors.accent)
        // When filling the available height one line is enough, otherwise reserve room
        val minLines = if (fillHeight) 1 else 8
        // When fillHeight is set, weight(1f) makes the field take whatever height the Column
        // leaves after extraContent and the bottom row. This only has an effect if the caller's
        // modifier gives the Column a bounded height.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (fillHeight) Modifier.weight(1f) else Modifier)
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = textStyle,
            minLines = minLines,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder is drawn in the same Box underneath the real text field, and
                    // only while the text is empty, so it disappears on the first typed character.
                    if (text.isEmpty()) {
                        Text(placeholder, color = PaletteColors.textSecondary, style = TypeScale.bodyStyle)
                    }
                    innerTextField()
                }
            }
        )
        extraContent()
        Row(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AttachButton(picker, attachEnabled)
            Spacer(Modifier.weight(1f))
            // The raw length picks the plural form, while the shown number is formatted for the
            // current locale. For example, 1234 characters shows as "1,234" in an English locale.
            // The length counts UTF-16 units, so some emoji count as two.
            Text(
                pluralStringResource(
                    R.plurals.scenario_input_characters,
                    text.length,
                    NumberFormat.getIntegerInstance().format(text.length)
                ),
                modifier = Modifier.padding(end = 12.dp),
                color = PaletteColors.textSecondary,
                style = TypeScale.captionStyle
            )
        }
    }
}

@Composable
fun SelectableTitleRow(
    title: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val text = TypeScale.labelStyle.copy(
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
    )
    // clip comes before background so the fill is a pill shape. selectable comes before padding so
    // the padding is part of the touch target, and the row is announced as a radio button.
    Text(
        text = title,
        modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) PaletteColors.accent else themedColor(0xFFE9E8E4, 0xFF2C2C2E))
            .selectable(selected, enabled, Role.RadioButton, onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) Color.White else PaletteColors.textPrimary,
        style = text
    )
}

@Composable
fun SettingSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    // Thumb colours are white in both states and borders are transparent, so the track colour
    // alone shows the checked state.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = PaletteColors.accent,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = themedColor(0xFFE9E8E4, 0xFF2C2C2E),
            uncheckedBorderColor = Color.Transparent
        )
    )
}

@Composable
fun TextValue(text: String, modifier: Modifier = Modifier) {
    // The explicit font size and line height override whatever bodyStyle defines.
    FormattedText(
        text,
        modifier,
        style = TypeScale.bodyStyle.copy(
            color = PaletteColors.textPrimary,
            fontSize = 17.sp,
            lineHeight = 26.sp
        )
    )
}

/**
 * Returns a file name for display, or null when none can be found.
 */
fun resolveDisplayName(context: Context, uri: Uri): String? {
    // Only content URIs are queried. Any other scheme, or a content query that yields no row or no
    // display-name column, falls through to the path fallback.
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1) {
                    // The provider may store null in this column, in which case null is returned
                    // without trying the path.
                    return cursor.getString(index)
                }
            }
        }
    }
    // Takes the last path segment; for example, a path of /a/b/photo.jpg gives "photo.jpg", and a
    // path with no slash is returned whole.
    return uri.path?.substringAfterLast('/')
}

@Composable
fun rememberFilePicker(
    currentFileCount: () -> Int,
    onFileAdded: (Uri) -> Unit,
    onError: (String) -> Unit
): FilePickerState {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }

    // All picked URIs are handed to onFileAdded in order inside one coroutine. The first exception
    // stops the rest of the batch and is reported through onError. A cancelled pick delivers an
    // empty list, which only toggles the flag.
    val imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        scope.launch {
            isLoading.value = true
            try {
                uris.forEach(onFileAdded)
            } catch (e: Exception) {
                onError(e.message.orEmpty())
            } finally {
                isLoading.value = false
            }
        }
    }

    // Behaves like the image launcher, but opens documents limited to SUPPORTED_MIME_TYPES.
    val documentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        scope.launch {
            isLoading.value = true
            try {
                uris.forEach(onFileAdded)
            } catch (e: Exception) {
                onError(e.message.orEmpty())
            } finally {
                isLoading.value = false
            }
        }
    }

    // Camera photo state, saveable so it survives the activity being recreated while the camera
    // app is in front
    val pendingCameraPhotoUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    // The pending URI is read and cleared before checking success, so a cancelled or failed
    // capture never leaves a stale URI for the next one. A false result discards the photo without
    // calling onFileAdded.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val photoUri = pendingCameraPhotoUri.value
        pendingCameraPhotoUri.value = null
        if (success && photoUri != null) {
            scope.launch {
                isLoading.value = true
                try {
                    onFileAdded(photoUri)
                } catch (e: Exception) {
                    onError(e.message.orEmpty())
                } finally {
                    isLoading.value = false
                }
            }
        }
    }

    // If the permission is refused, nothing happens and no error is reported.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchCamera(context, cameraLauncher, pendingCameraPhotoUri)
        }
    }

    // The state is rebuilt only when the context or a launcher changes. Its lambdas capture those
    // objects, so keeping stale ones would start pickers that are no longer registered.
    return remember(context, imageLauncher, documentLauncher, cameraLauncher, permissionLauncher) {
        FilePickerState(
            isLoading,
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY),
            {
                // With the permission already granted, the camera starts at once; otherwise the
                // permission result path above starts it after a grant.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera(context, cameraLauncher, pendingCameraPhotoUri)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            { imageLauncher.launch("image/*") },
            { documentLauncher.launch(SUPPORTED_MIME_TYPES) }
        )
    }
}

/**
 * The temporary photo is placed in the app cache and exposed through FileProvider, because the
 * camera app cannot write to a plain file path. getUriForFile throws if no provider with this
 * authority covers that directory.
 */
fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pendingCameraPhotoUri: MutableState<Uri?>
) {
    val photosDir = File(context.cacheDir, "camera_photos")
    // mkdirs returns false if the folder already exists; the result is ignored, since either way
    // the folder is there.
    photosDir.mkdirs()
    // The millisecond timestamp keeps each capture in its own file, so an earlier photo is not
    // overwritten while it may still be read.
    val photoFile = File(photosDir, "photo_${System.currentTimeMillis()}.jpg")
    val photoUri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        photoFile
    )
    // The URI is stored before launching so the result callback can find it, even if the activity
    // is recreated in between.
    pendingCameraPhotoUri.value = photoUri
    cameraLauncher.launch(photoUri)
}

/** A file picker whose picks are read through [loadFile] and handed to [onAttached]; a file the resolver types image/ counts as an image. */
@Composable
fun rememberAttachmentPicker(fileCount: () -> Int, onError: (String) -> Unit, onAttached: (AttachedFile) -> Unit): FilePickerState {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One load at a time, so each file of a batch counts the ones added before it.
    val loading = remember { Mutex() }
    // The picker's loading flag: set while picked files are still being read.
    val reading = remember { mutableStateOf(false) }
    // A single-slot array gives the lambdas a mutable count that does not trigger recomposition.
    // For example, picking three files raises it to 3, and reading stays true until the third read
    // finishes and brings it back to 0.
    val reads = remember { intArrayOf(0) }
    // This inner onFileAdded only queues work and returns at once. The inner picker's own loading
    // flag therefore drops almost immediately, which is why a separate flag is kept here.
    val picker = rememberFilePicker(fileCount, { uri ->
        val isImage = context.contentResolver.getType(uri)?.startsWith("image/") == true
        // The count and flag are raised before launching, so reading is already true while earlier
        // files still hold the lock.
        reads[0]++; reading.value = true
        // Read off the main thread, as loadFile expects (its callbacks go back to Main).
        scope.launch {
            try {
                loading.withLock {
                    val count = fileCount()
                    withContext(Dispatchers.IO) { loadFile(count, context, uri, isImage, onError, onAttached) }
                }
            } finally { if (--reads[0] == 0) reading.value = false }
        }
    }, onError)
    // The returned state keeps the inner picker's camera check and actions but swaps in the
    // reading flag, so callers see loading until every queued read is done.
    return remember(picker) { FilePickerState(reading, picker.hasCamera, picker.takePhoto, picker.pickImages, picker.pickDocuments) }
}
