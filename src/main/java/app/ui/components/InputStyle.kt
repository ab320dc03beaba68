package app.ui.components

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object InputStyle {

    @JvmField val inputTextStyle: Typography

    init {
        val fontWeight = FontWeight.Normal
        val u = 16.sp
        val u2 = 24.sp
        val t = 0.5.sp
        // u(16) is the font size and u(24) the line height; only bodyLarge differs from the
        // material3 defaults.
        val textStyle = TextStyle(fontFamily = FontFamily.Default, fontWeight = fontWeight, fontSize = u, lineHeight = u2, letterSpacing = t)
        inputTextStyle = Typography(bodyLarge = textStyle)
    }
}
