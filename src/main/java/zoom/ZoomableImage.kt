package zoom

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import app.quanevel.images.ShimmerAnimationCoroutine
import app.quanevel.images.imageFlingCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/** The bitmap fitted to the screen: pinch and double tap zoom, drag down calls [onTap] to dismiss. */
@Composable
fun ZoomableImage(bitmap: Bitmap, contentDescription: String?, onTap: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val currentOnTap = rememberUpdatedState(onTap)
    val scale = remember { mutableFloatStateOf(1.0f) }
    val pan = remember { mutableStateOf(Offset.Zero) }
    val image = bitmap.asImageBitmap()
    // The gesture handler is rebuilt when the bitmap, coroutine scope or current tap
    // callback changes. Scale starts at 1 and pan at zero.
    val onGesture = remember(bitmap, coroutineScope, currentOnTap) {
        zoomGestures(scale, coroutineScope, pan, bitmap, currentOnTap)
    }
    val gestureModifier = Modifier.fillMaxSize().pointerInput(bitmap, onGesture)
    Image(
        image,
        contentDescription,
        gestureModifier.graphicsLayer {
            // Both axes follow the same scale; the translation follows the tracked offset.
            scaleX = scale.floatValue
            scaleY = scale.floatValue
            translationX = pan.value.x
            translationY = pan.value.y
        },
        contentScale = ContentScale.Fit,
    )
}

/** Double taps zoom in or out; every other gesture goes to [imageFlingCoroutine]. */
private fun zoomGestures(
    scale: MutableFloatState,
    scope: CoroutineScope,
    pan: MutableState<Offset>,
    bitmap: Bitmap,
    onDismiss: State<() -> Unit>,
): suspend PointerInputScope.() -> Unit = {
    val pointerScope = this
    coroutineScope {
        launch { detectTapGestures(onDoubleTap = { tap -> toggleZoom(tap, scale, scope, pan, pointerScope, bitmap) }) }
        launch { awaitEachGesture(imageFlingCoroutine(bitmap, pan, onDismiss, scale, pointerScope, scope)) }
    }
}

/** A double tap at [tapOffset]: zoomed in, back to fit; otherwise 2.5 times around the tapped point. */
fun toggleZoom(tapOffset: Offset, scale: MutableFloatState, scope: CoroutineScope, offsetState: MutableState<Offset>, layout: PointerInputScope, bitmap: Bitmap) {
    // zoomed in: reset; otherwise zoom in around the tapped point
    if (scale.floatValue > 1.0f) {
        animateZoom(scope, scale, offsetState, 1.0f, Offset.Zero)
    } else {
        // The centre is half the size, so 1080 by 1920 gives (540, 960).
        val size = layout.size
        val centre = Offset(size.width / 2.0f, size.height / 2.0f)
        animateZoom(scope, scale, offsetState, 2.5f, clampOffset(layout, bitmap, (centre - tapOffset) * 2.5f, 2.5f))
    }
}

/** Animates the scale and the offset together to their targets. */
fun animateZoom(scope: CoroutineScope, scale: MutableFloatState, offset: MutableState<Offset>, targetScale: Float, targetOffset: Offset) {
    scope.launch {
        ShimmerAnimationCoroutine(scale.floatValue, targetScale, pack(offset.value), pack(targetOffset), scale, offset).run()
    }
}

/** [offset] kept where the fitted bitmap, scaled by [scale], still covers the middle of the bounds. */
fun clampOffset(layout: PointerInputScope, bitmap: Bitmap, offset: Offset, scale: Float): Offset {
    val width = layout.size.width.toFloat()
    val height = layout.size.height.toFloat()
    val fit = min(width / bitmap.width, height / bitmap.height)
    val maxX = max(0f, (bitmap.width * fit * scale - width) / 2f)
    val maxY = max(0f, (bitmap.height * fit * scale - height) / 2f)
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

private fun pack(offset: Offset): Long =
    (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)
