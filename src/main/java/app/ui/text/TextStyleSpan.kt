package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.ui.style.FillStyle
import app.ui.style.StrokeStyle
import app.ui.style.TextStyle2

/**
 * Applies fill or stroke drawing to the spanned text. As UpdateAppearance, it changes only how
 * glyphs are drawn.
 */
internal class TextStyleSpan(val style: TextStyle2) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to update.
        paint ?: return

        when (style) {
            FillStyle -> {
                paint.style = Paint.Style.FILL
            }

            is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.strokeWidth
                paint.strokeMiter = style.strokeMiter
                // Join codes: 0 miter, 1 round, 2 bevel.
                paint.strokeJoin = when (style.join) {
                    // Join codes outside 0..2 fall back to MITER.
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes: 0 butt, 1 round, 2 square.
                paint.strokeCap = when (style.cap) {
                    // Cap codes outside 0..2 fall back to BUTT.
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect left on a reused paint so the stroke draws plain.
                paint.pathEffect = null
            }
        }
    }
}
