/*
 * Pairs a cached bitmap with its string extras and prints them in a short Value(...) form.
 */
package app.cache2

import android.graphics.Bitmap

data class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
}
