package app.scenarios.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import components.IconActionRow
import components.SaveImageButton
import components.ShareImageButton
import app.quanevel.images.ImageRequest
import app.quanevel.images.ImageState
import imagesource.ImageSourceState
import app.ui.components.Palette
import app.ui.components.TypeScale
import java.lang.reflect.Field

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
