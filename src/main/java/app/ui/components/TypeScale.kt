package app.ui.components

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Sizes step down 20, 17, 16, 14, 13, 12, 11 with line heights 26, 22, 22, 20, 18, 16, 14. Only
 * subtitleStyle sets a weight.
 */
object TypeScale {

    @JvmField val bodyStyle: TextStyle
    @JvmField val captionStyle: TextStyle
    @JvmField val footnoteStyle: TextStyle
    @JvmField val labelStyle: TextStyle
    @JvmField val overlineStyle: TextStyle

    @JvmField val subtitleStyle: TextStyle
    @JvmField val titleStyle: TextStyle

    init {
        titleStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp)
        subtitleStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
        bodyStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
        captionStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
        labelStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
        overlineStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
        footnoteStyle = TextStyle(fontSize = 11.sp, lineHeight = 14.sp)
    }
}
