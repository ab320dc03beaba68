package app.scenarios.ui

import android.database.Cursor
import android.os.Build
import android.util.Log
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.ui.layout.AsyncImagePainter
import coil3.compose.internal.ContentPainterElement
import images.NoReferenceImage
import images.ReferenceImage
import theme.accentColor
import theme.inputTextStyle
import theme.mutedColor
import theme.promptContainer
import theme.textColor
import java.util.Collections
import java.util.UUID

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
 * Resolves a column index, also trying the backtick-quoted name and, on API 25 and below, names
 * prefixed by a table. Throws IllegalArgumentException listing the available columns when nothing
 * matches.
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
    // Listing the columns is only for the error message, so a failure here is logged and reported
    // as "unknown" instead of hiding the missing-column error.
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

@Composable
fun ContentImage(
    modifier: Modifier,
    painter: AsyncImagePainter,
    contentAlignment: Alignment,
    alignment: ContentScale,
) {
    Layout(
        modifier = withoutShape(modifier).then(ContentPainterElement(painter, contentAlignment, alignment)),
        measurePolicy = { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }
    )
}

fun loadEmojiConsistencySet(): Set<*> {
    try {
        // Looked up by reflection, so platforms without this class or method end up in the catch
        // below.
        val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
        if (result == null) {
            return Collections.EMPTY_SET
        } else {
            val rc = result as Set<*>
            // Only a set made entirely of code point arrays is usable
            for (o in rc) {
                // A single element of another type rejects the whole set rather than filtering it.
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

@Composable
fun ComposeViewHost(
    factory: () -> Unit,
    modifier: a3.a0_2,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val compositionContext = rememberCompositionContext()
    // Content goes through state, so a recomposition with a new lambda updates what is shown
    // without rebuilding the dialog.
    val currentContent = rememberUpdatedState(content)
    // Saveable, so the same id survives configuration changes and process recreation.
    val dialogId = rememberSaveable { UUID.randomUUID() }
    // Rebuilt only when the view or density changes; a new layoutDirection alone keeps this
    // instance and reaches it through the SideEffect block below.
    val dialog = remember(view, density) {
        val created = a3.c0_2(factory, modifier, view, layoutDirection, density, dialogId)
        // The dialog's own layout hosts the latest content in a child composition
        val layout = created.k
        layout.setParentCompositionContext(compositionContext)
        layout.n.value = y0.a_2(488261145, a3.f_2(currentContent, 1), true)
        layout.p = true
        layout.c()
        created
    }
    DisposableEffect(dialog, remember(dialog) { a3.b_2(dialog, 0) })
    SideEffect(remember(dialog, factory, modifier, layoutDirection) { a3.c_2(dialog, factory, modifier, layoutDirection, 0) })
}

fun getOrNull(configuration: i2.j_2, key: i2.u_2): Any? {
    val value = configuration.a.get(key)
    // Returns the stored value unchanged, or null when the key is absent or mapped to null.
    return if (value == null) null else value
}

/**
 * Codes with no entry, such as 1, 9, 11 and 12, give "unknown status code: N" rather than
 * throwing.
 */
fun statusCodeToString(statusCode: Int): String {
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
