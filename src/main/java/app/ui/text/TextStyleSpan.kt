/*
 * Applies a Compose draw style to Android text as a character span. When the paint is updated,
 * Fill switches it to solid fill, and Stroke copies width, miter, join, cap and path effect onto
 * it. UpdateAppearance marks the span as changing how glyphs are drawn, not their layout.
 */
package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle as TextStyle2
import androidx.compose.ui.graphics.drawscope.Fill as FillStyle
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle

internal class TextStyleSpan(val style: TextStyle2) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return

        // A DrawStyle that is neither Fill nor Stroke matches no branch and leaves the paint
        // unchanged.
        when (style) {
            // Fill sets only the paint style and leaves every other paint field as it was.
            FillStyle -> {
                paint.style = Paint.Style.FILL
            }

            is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // Join codes: 0 miter, 1 round, 2 bevel.
                paint.strokeJoin = when (style.join) {
                    // StrokeJoin is a value class, not an enum, so the when needs the else branch,
                    // which falls back to miter.
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes: 0 butt, 1 round, 2 square.
                paint.strokeCap = when (style.cap) {
                    // Any cap outside these three falls back to butt in the same way.
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Applies the style's path effect, or clears any left on a reused paint.
                paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
