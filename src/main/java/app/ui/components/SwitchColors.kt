package app.ui.components

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Two fixed color sets, chosen by ApplicationTheme: onColors when darkTheme, offColors otherwise.
 * Slots left out keep the material3 defaults.
 */
object SwitchColors {

    @JvmField val offColors: ColorScheme
    @JvmField val onColors: ColorScheme

    init {
        val l = Color(0xFF007C7B)
        val base = Color(0xFFFFFFFF)
        val l2 = Color(0xFFE3F5F5)
        val l3 = Color(0xFF007C7B)
        val l4 = Color(0xFF007C7B)
        val l5 = Color(0xFFE3F5F5)
        val l6 = Color(0xFF007C7B)
        val l7 = Color(0xFF007C7B)
        val l8 = Color(0xFFB4441A)
        val l9 = Color(0xFFF4F4F2)
        val l10 = Color(0xFF1F2124)
        val l11 = Color(0xFFF4F4F2)
        val l12 = Color(0xFF1F2124)
        val l13 = Color(0xFFE9E8E4)
        val l14 = Color(0xFF5F6064)
        val l15 = Color(0xFFFFFFFF)
        val l16 = Color(0xFFF4F4F2)
        val l17 = Color(0xFFFFFFFF)
        val l18 = Color(0xFFFFFFFF)
        val l19 = Color(0xFFE9E8E4)
        // Arguments are named, so each value keeps its role; base is both onPrimary and
        // onSecondary.
        offColors = lightColorScheme(
            primary = l, onPrimary = base, primaryContainer = l2, onPrimaryContainer = l3,
            secondary = l4, onSecondary = base, secondaryContainer = l5, onSecondaryContainer = l6,
            tertiary = l7, background = l9, onBackground = l10, surface = l11, onSurface = l12,
            surfaceVariant = l13, onSurfaceVariant = l14, error = l8,
            outline = Color(0xFFDCDBD7), outlineVariant = Color(0xFFE6E5E1), scrim = Color(0xFF1F2124),
            surfaceContainer = l17, surfaceContainerHigh = l18, surfaceContainerHighest = l19,
            surfaceContainerLow = l16, surfaceContainerLowest = l15,
        )
        val l20 = Color(0xFF2FB3B1)
        val l21 = Color(0xFF0A0A0A)
        val l22 = Color(0xFF113534)
        val l23 = Color(0xFF2FB3B1)
        val l24 = Color(0xFF2FB3B1)
        val l25 = Color(0xFF0A0A0A)
        val l26 = Color(0xFF113534)
        val l27 = Color(0xFF2FB3B1)
        val l28 = Color(0xFF2FB3B1)
        val l29 = Color(0xFFE8784E)
        val l30 = Color(0xFF0A0A0A)
        val l31 = Color(0xFFF2F2F3)
        val l32 = Color(0xFF0A0A0A)
        val l33 = Color(0xFFF2F2F3)
        val l34 = Color(0xFF2C2C2E)
        val l35 = Color(0xFFA1A1AA)
        val l36 = Color(0xFF1C1C1E)
        val l37 = Color(0xFF0A0A0A)
        val l38 = Color(0xFF1C1C1E)
        val l39 = Color(0xFF1C1C1E)
        val l40 = Color(0xFF2C2C2E)
        val l41 = Color(0xFF3A3A3C)
        val l42 = Color(0xFF2C2C2E)
        val l43 = Color(0xFF1F2124)
        // l20 is both the primary and, by default, the surface tint.
        onColors = darkColorScheme(
            primary = l20, onPrimary = l21, primaryContainer = l22, onPrimaryContainer = l23,
            secondary = l24, onSecondary = l25, secondaryContainer = l26, onSecondaryContainer = l27,
            tertiary = l28, background = l30, onBackground = l31, surface = l32, onSurface = l33,
            surfaceVariant = l34, onSurfaceVariant = l35, error = l29, outline = l41,
            outlineVariant = l42, scrim = l43, surfaceContainer = l38, surfaceContainerHigh = l39,
            surfaceContainerHighest = l40, surfaceContainerLow = l37, surfaceContainerLowest = l36,
        )
    }
}
