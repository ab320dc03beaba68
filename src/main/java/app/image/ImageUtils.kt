/*
 * Standalone, stateless helpers for image loading: bitmap configuration defaults that depend on
 * API level 26, plus small conversions of URLs, URIs and requested sizes.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import coil3.size.Dimension
import coil3.size.Dimension.Pixels
import coil3.size.Scale as SizeMode
import okhttp3.Headers
import java.io.Closeable

/**
 * API 26 and above also allow half-float RGBA bitmaps.
 */
internal val ALLOWED_CONFIGS = if (Build.VERSION.SDK_INT >= 26) {
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

/**
 * Hardware bitmaps need API 26, so older devices fall back to ARGB_8888.
 */
internal val DEFAULT_CONFIG = if (Build.VERSION.SDK_INT >= 26) {
    Bitmap.Config.HARDWARE
} else {
    Bitmap.Config.ARGB_8888
}

internal val EMPTY_HEADERS = Headers.Builder().build()

internal fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (_: Exception) {
    }
}

internal fun getMimeType(
    mimeTypeMap: MimeTypeMap,
    url: String?,
): String? {
    if (url.isNullOrBlank()) return null
    // Drop the fragment and the query, then take the extension of the last path segment.
    val clean = url.substringBeforeLast('#').substringBeforeLast('?')
    // Example: a/b/photo.png?x=1#top gives png, and a last segment without a dot gives an empty
    // extension.
    val extension = clean.substringAfterLast('/', clean).substringAfterLast('.', "")
    return mimeTypeMap.getMimeTypeFromExtension(extension)
}

internal fun Uri.isAndroidAssetUri(): Boolean = scheme == "file" && pathSegments.first() == "android_asset"

internal fun resolveSize(
    dimension: Dimension,
    original: SizeMode,
): Int = when (dimension) {
    is Pixels -> dimension.px
    else -> when (original.ordinal) {
        // A non-pixel dimension maps by the scale's ordinal: 0 gives Int.MIN_VALUE, 1 gives
        // Int.MAX_VALUE.
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw NoWhenBranchMatchedException()
    }
}
