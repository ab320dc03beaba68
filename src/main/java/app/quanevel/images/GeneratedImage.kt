/*
 * Finished image state that holds the encoded PNG bytes and their decoded bitmap.
 */
package app.quanevel.images

import android.graphics.Bitmap

class GeneratedImage(
    val png: ByteArray,
    val bitmap: Bitmap,
) : ImageState
