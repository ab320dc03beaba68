/*
 * Paints a solid fill in the given color at 0.88 alpha, with a vertical gradient strip above the
 * top edge that goes from fully transparent to that same fill, so content above blends into it.
 */
package app.quanevel.images

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class ColorFadeDrawer(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // At density 2 the strip is 200 px tall and spans y from -200 to 0.
            val length = 100.dp.toPx()
            val fadedColor = color.copy(alpha = 0.88f)
            // fade strip drawn above the area, then the area itself filled
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        color.copy(alpha = 0f),
                        fadedColor,
                    ),
                    startY = -length,
                    endY = 0f,
                ),
                topLeft = Offset(x = 0f, y = -length),
                size = Size(size.width, length),
            )
            drawRect(color = fadedColor)
        }
    }
}
