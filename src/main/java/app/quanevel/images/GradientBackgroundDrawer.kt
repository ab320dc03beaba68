/*
 * Draws a horizontal band that is 60% of the area's width, transparent at both ends and the given
 * color in the middle. Its left edge sits at the area width times the state's current value.
 */
package app.quanevel.images

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.runtime.State

class GradientBackgroundDrawer(
    private val color: Color,
    private val alphaState: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val gradientWidth = size.width * 0.6f
            // With width 1000 and value 0.5, the band spans x 500 to 1100, past the right edge.
            val translateX = size.width * alphaState.value
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, color, Color.Transparent),
                    start = Offset(translateX, 0f),
                    end = Offset(translateX + gradientWidth, 0f),
                ),
                topLeft = Offset(x = translateX, y = 0f),
                size = Size(gradientWidth, size.height),
            )
        }
    }
}
