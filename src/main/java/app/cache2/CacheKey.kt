/*
 * Holds a cache lookup key with a map of string extras, and lets it travel in a Parcel.
 * writeToParcel writes the key, the extras count, and then each name and value. CREATOR reads them
 * back in that same order, so the two must change together.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        val map = extras
        // The count goes first so the reader knows how many pairs follow. For example, two extras
        // give the key, 2, and then four strings.
        writeInt(map.size)
        for ((key, value) in map) {
            writeString(key)
            writeString(value)
        }
    }

    override fun toString() = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = object : Parcelable.Creator<CacheKey> {
            override fun createFromParcel(source: Parcel): CacheKey = with(source) {
                // A null string in the parcel comes back as an empty string instead of failing,
                // and each extra name and value is handled the same way.
                val key = readString() ?: ""
                val size = readInt()
                val extras = buildMap(size) {
                    repeat(size) {
                        val otherKey = readString() ?: ""
                        val extra = readString() ?: ""
                        // If two entries share a name, the later one wins.
                        this[otherKey] = extra
                    }
                }
                CacheKey(key, extras)
            }

            override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
        }
    }
}
