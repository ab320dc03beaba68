package app.scenarios.ui

import android.net.Uri
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import app.quanevel.quanevel.R
import java.lang.reflect.Field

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


@JvmField
var debugMode = false

@JvmField
var enabled = false

@JvmField
var cachedClass: Class<*>? = null

@JvmField
var cachedField: Field? = null

@JvmField
var initialized = false

fun roundToInt(value: Double): Int {
    // Math.round would quietly turn NaN into 0, so NaN is rejected here instead.
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Double) returns a Long, and toInt() on a value beyond Int range would keep only
    // the low 32 bits. For example 3e9 would come out negative, so values out of range are clamped
    // to the Int bounds first.
    if (value > Int.MAX_VALUE) return Int.MAX_VALUE
    if (value < Int.MIN_VALUE) return Int.MIN_VALUE
    return Math.round(value).toInt()
}

fun roundToInt(value: Float): Int {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Float) already returns an Int and saturates at Int.MIN_VALUE and Int.MAX_VALUE.
    // Halves round up, so -2.5f gives -2.
    return Math.round(value)
}

fun roundToLong(value: Double): Long {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(value)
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

fun View.setSavedStateOwner(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
