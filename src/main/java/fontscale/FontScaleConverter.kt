/*
 * Converts values between SP and DP through two parallel lookup tables, where each entry in one
 * table matches the entry at the same position in the other. The two directions use the same pair
 * of tables with their roles swapped. Equality, hashing and text form all go by array contents,
 * not by array identity.
 */
package fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as UnitConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterTable

/**
 * Конвертер между SP и DP, который интерполирует значения по таблице
 * соответствий [fromSpValues] и [toDpValues].
 */
class FontScaleConverter(
    /**
     * Список значений SP.
     * Этот список сопоставляется со [toDpValues].
     */
    val fromSpValues: FloatArray,
    /**
     * Список значений DP.
     * Этот список сопоставляется со [fromSpValues].
     */
    val toDpValues: FloatArray,
) : UnitConverter {
    /**
     * Both tables must pair entry for entry and hold at least one point; a length mismatch or an
     * empty table throws IllegalArgumentException at construction.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    // The library's table does the lookup and interpolation.
    private val table = FontScaleConverterTable(fromSpValues, toDpValues)

    override fun convertDpToSp(dp: Float): Float {
        // The DP table serves as the keys here and the SP table as the results, the reverse of
        // convertSpToDp.
        return table.convertDpToSp(dp)
    }

    override fun convertSpToDp(sp: Float): Float {
        return table.convertSpToDp(sp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        return this.fromSpValues.contentEquals(other.fromSpValues) &&
            this.toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
       return  31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            "}"
    }
}
