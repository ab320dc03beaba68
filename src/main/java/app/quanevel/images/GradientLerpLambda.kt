package app.quanevel.images

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.lerp

class GradientLerpLambda(
    private val startFloat: Float,
    private val endFloat: Float,
    private val startColors: Long,
    private val end: Long,
    private val state: MutableFloatState,
    private val output: MutableState<Offset>,
) : (Float, Float) -> Unit {

    override fun invoke(arg1: Float, arg2: Float) {
        // arg1 is the progress value; arg2 is ignored.
        val floatValue = arg1
        val lerp = lerp(this.startFloat, this.endFloat, floatValue)
        this.state.floatValue = lerp
        val color1 = this.startColors
        val color2 = this.end
        // Each long packs two floats: the high 32 bits and the low 32 bits are read, combined and
        // repacked separately.
        val colorBits1 = lerp(Float.fromBits((color1 shr 32).toInt()), Float.fromBits((color2 shr 32).toInt()), floatValue)
        // Despite the names, these are the low halves of the start and end values, not color
        // channels.
        val redChannel = Float.fromBits((4294967295L and color1).toInt())
        val blueChannel = Float.fromBits((4294967295L and color2).toInt())
        this.output.value = Offset(colorBits1, lerp(redChannel, blueChannel, floatValue))
    }
}
