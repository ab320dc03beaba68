@file:JvmName("AppComponentsKt")

/*
 * Shared Compose building blocks for the app's screens: a serif font family, list rows, buttons,
 * cards, a floating top bar and a scaffold that lays a header and an optional bottom bar over
 * scrolling content. Colors come from Palette getters or from selectColor, which picks a light or
 * dark ARGB value by the system theme, so most pieces follow the system dark mode. screenScaffold
 * measures its overlaid header and bottom bar with onSizeChanged and passes those heights back to
 * its content as PaddingValues, so the padding is only right after the first measure has run. The
 * buttons keep their own interaction source with indication turned off and show the pressed state
 * by swapping the background color. topBar takes composable slots that backButton, menuButton,
 * iconButton and title fit into.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.NorthEast
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R

/**
 * Maps four font resources to weight and style pairs, so Text asking for Bold, Italic or both gets
 * the matching file instead of a synthesized one.
 */
val serifFamily = FontFamily(
    Font(R.font.pt_serif_regular, FontWeight.Normal),
    Font(R.font.pt_serif_bold, FontWeight.Bold),
    Font(R.font.pt_serif_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.pt_serif_bold_italic, FontWeight.Bold, FontStyle.Italic)
)

/**
 * A full-width row at least 52dp tall that fills with the divider color while pressed. The pressed
 * flag is read from the same interaction source handed to clickable, so with no onClick nothing
 * ever presses it and the row stays transparent; enabled only matters when onClick is given.
 */
@Composable
fun selectableItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    // remember keeps one source across recompositions, so a press in progress isn't lost when the
    // row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val background = if (pressed) paletteColor(Palette::getDividerColor) else Color.Transparent
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .background(background)
            .then(
                // Only clickable when a click handler is given
                if (onClick != null) {
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled,
                        role = Role.Button,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                }
            )
            .defaultMinSize(minHeight = 52.dp)
            .padding(horizontal = 16.dp)
    ) {
        content()
    }
}

/**
 * Draws the content first and the header and bottom bar after it in the same Box, so both sit on
 * top of the content rather than beside it.
 */
@Composable
fun screenScaffold(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    val density = LocalDensity.current
    val background = paletteColor(Palette::getBackgroundColor)
    // Both heights start at 0, so the first frame gives the content no top or bottom inset; the
    // writes in onSizeChanged change these states, and the Box body recomposes with the measured
    // values.
    val headerHeight = remember { mutableIntStateOf(0) }
    val bottomBarHeight = remember { mutableIntStateOf(0) }

    Box(
        modifier = modifier.fillMaxSize().background(background),
    ) {
        // The content is padded by the measured heights of the overlaid header and bottom bar
        val topPadding = with(density) { headerHeight.intValue.toDp() }
        // With no bottom bar, the navigation bar inset is used so the content still clears the
        // system bar.
        val bottomPadding = if (bottomBar != null) {
            with(density) { bottomBarHeight.intValue.toDp() }
        } else {
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        }
        content(PaddingValues(top = topPadding, bottom = bottomPadding))

        Column(
            modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(background)
                    .onSizeChanged { headerHeight.intValue = it.height }
                    .statusBarsPadding()
                    .padding(bottom = 8.dp)
            ) {
                header()
            }
            // A 16dp fade from the opaque background to transparent under the header; it is
            // outside the measured height, so it overlaps the first 16dp of the content area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(Brush.verticalGradient(listOf(background, background.copy(alpha = 0f))))
            )
        }

        if (bottomBar != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .onSizeChanged { bottomBarHeight.intValue = it.height }
                    .background(
                        Brush.verticalGradient(
                            0f to background.copy(alpha = 0f),
                            0.35f to background,
                            1f to background,
                        )
                    )
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp, bottom = 8.dp)
            ) {
                bottomBar()
            }
        }
    }
}

/**
 * Reads isSystemInDarkTheme, so it must be called from composition. Color(Long) takes the value as
 * 0xAARRGGBB, so callers have to include the alpha byte.
 */
@Composable
@JvmName("selectColor")
fun selectColor(light: Long, dark: Long): Color {
    val color = if (isSystemInDarkTheme()) dark else light

    return Color(color)
}

/**
 * Reads a Palette getter, which takes the composer as Java callers pass it.
 */
@Composable
private fun paletteColor(getter: (Composer) -> Long): Color = Color(getter(currentComposer).toULong())

/**
 * A full-width 1dp line in the divider color.
 */
@Composable
fun divider(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().height(1.dp).background(paletteColor(Palette::getDividerColor))
    )
}

/**
 * Gives a 24dp rounded-corner shape a shadow, a surface fill and a 0.5dp border; the shadow comes
 * first so it is drawn behind the fill.
 */
@Composable
fun Modifier.circleBackground(): Modifier {
    val shape = RoundedCornerShape(24.dp)
    return this
        .shadow(shape)
        .background(paletteColor(Palette::getSurfaceColor), shape)
        .border(0.5.dp, paletteColor(Palette::getBorderColor), shape)
}

/**
 * Fixes the elevation at 10dp and both shadow colors at 25% black; it calls the Compose shadow
 * with named arguments, so that call goes to the library overload and not back here.
 */
fun Modifier.shadow(shape: Shape): Modifier {
    return this.shadow(
        elevation = 10.dp,
        shape = shape,
        ambientColor = Color.Black.copy(alpha = 0.25f),
        spotColor = Color.Black.copy(alpha = 0.25f),
    )
}

/**
 * When isUp is true it shows a 16dp diagonal arrow, otherwise a 20dp right chevron that flips in
 * right-to-left layouts. The null content description makes it decorative for screen readers.
 */
@Composable
fun arrowIcon(
    isUp: Boolean = false,
) {
    Icon(
        imageVector = if (isUp) Icons.Filled.NorthEast else Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.size(if (isUp) 16.dp else 20.dp),
        tint = selectColor(0xFFC9C8C4, 0xFF5A5A5E),
    )
}

/**
 * A solid band as tall as the status bar plus extraHeight, then a gradient band that fades out.
 * With the default 108dp, the alpha falls to 0.88 by about 19dp, to 0.72 by 54dp and is fully
 * clear from about 95dp on.
 */
@Composable
fun headerBackground(
    modifier: Modifier = Modifier,
    extraHeight: Dp = 0.dp,
    height: Dp = 108.dp,
) {
    val background = paletteColor(Palette::getBackgroundColor)
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(statusBarHeight + extraHeight)
                .background(background)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(
                    Brush.verticalGradient(
                        0f to background,
                        0.18f to background.copy(alpha = 0.88f),
                        0.5f to background.copy(alpha = 0.72f),
                        0.88f to background.copy(alpha = 0f),
                        1f to background.copy(alpha = 0f),
                    )
                )
        )
    }
}

/**
 * One line that ends in an ellipsis when too long; style and color come from the surrounding
 * LocalTextStyle and LocalContentColor.
 */
@Composable
fun title(
    text: String,
) {
    Text(
        text = text,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The caller's modifier comes before the 8dp and 16dp padding, so anything the caller adds sits
 * outside that padding.
 */
@Composable
fun caption(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        style = TypeScale.labelStyle.copy(fontWeight = FontWeight.Medium),
        color = paletteColor(Palette::getHintColor),
        modifier = modifier
            .padding(
                vertical = 8.dp,
                horizontal = 16.dp,
            ),
    )
}

/**
 * Height is fixed to size and FillHeight derives the width from the drawable's aspect ratio. In
 * the dark theme a tint recolors every opaque pixel to the on-surface color; in the light theme
 * the drawable keeps its own colors.
 */
@Composable
@JvmName("appLogo")
fun appLogo(
    size: Dp = Palette.mediumSize.dp,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(R.drawable.logo_quanevel),
        contentDescription = stringResource(R.string.app_name),
        modifier = modifier.height(size),
        contentScale = ContentScale.FillHeight,
        colorFilter = if (isSystemInDarkTheme()) {
            ColorFilter.tint(paletteColor(Palette::getOnSurfaceColor))
        } else {
            null
        },
    )
}

/**
 * A pill-shaped full-width button. Disabled drops it to 40% alpha and blocks clicks, while loading
 * only blocks clicks and keeps full alpha. clip comes before background so the fill follows the
 * pill shape.
 */
@Composable
@JvmName("primaryButton")
fun primaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    minHeight: Dp = 52.dp,
    background: Color = paletteColor(Palette::getPrimaryColor),
    backgroundPressed: Color = selectColor(0xFF005F5E, 0xFF5CC9C7),
    contentColor: Color = Color.White,
    icon: (@Composable () -> Unit)? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.4f)
            .clip(CircleShape)
            .background(if (pressed) backgroundPressed else background)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = onClick,
            )
            .heightIn(min = minHeight)
            .padding(horizontal = 20.dp)
    ) {
        // Provides contentColor so the icon slot and the Text pick it up by default, without each
        // caller passing a tint.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            if (loading) {
                // The spinner replaces both the icon and the text; the row keeps its full width
                // and its minimum height, so the button does not collapse while loading.
                CircularProgressIndicator(
                    color = contentColor,
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(20.dp),
                )
            } else {
                // A null icon draws neither the icon nor the 8dp spacer after it.
                if (icon != null) {
                    icon()
                    Spacer(Modifier.width(8.dp))
                }
                Text(
                    text = text,
                    style = TypeScale.bodyStyle.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * A full-width 16dp rounded surface whose children default to the on-surface content color.
 */
@Composable
fun card(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(paletteColor(Palette::getSurfaceColor)),
    ) {
        CompositionLocalProvider(LocalContentColor provides paletteColor(Palette::getOnSurfaceColor)) {
            content()
        }
    }
}

/**
 * A 44dp circular touch target around a 22dp icon. Unlike primaryButton it keeps the default click
 * indication. The tint default is read at the call site, so inside topBar it becomes the
 * on-surface color.
 */
@Composable
@JvmName("iconButton")
fun iconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = LocalContentColor.current,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(22.dp),
            tint = tint,
        )
    }
}

@Composable
fun menuButton(onClick: () -> Unit) {
    // Used as onClickLabel because the bars drawn below have no semantics of their own.
    val description = stringResource(R.string.cd_menu)
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable(onClickLabel = description, role = Role.Button, onClick = onClick),
    ) {
        // Three bars of decreasing width
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.size(18.dp),
        ) {
            // Three 2dp bars with 4dp gaps take 2+4+2+4+2 = 14dp of the 18dp box and align to the
            // start, with widths 18, 14 and 10dp.
            listOf(18.dp, 14.dp, 10.dp).forEach { width ->
                Box(
                    modifier = Modifier
                        .size(width = width, height = 2.dp)
                        .background(LocalContentColor.current, CircleShape)
                )
            }
        }
    }
}

/**
 * A 44dp touch target holding a 30dp filled circle with a 16dp close icon in the hint color.
 */
@Composable
fun closeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(30.dp)
                .background(paletteColor(Palette::getDividerColor), CircleShape)
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.cd_close),
                modifier = Modifier.size(16.dp),
                tint = paletteColor(Palette::getHintColor),
            )
        }
    }
}

/**
 * An iconButton with an auto-mirrored arrow, so it points right in right-to-left layouts; its tint
 * comes from the current content color.
 */
@Composable
fun backButton(onClick: () -> Unit) {
    iconButton(
        icon = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.cd_back),
        onClick = onClick,
    )
}

/**
 * A floating pill bar: the outer padding is applied before the shadow, so both the shadow and the
 * surface fill sit inset by 16dp on the sides and by topBarTopPadding at the top.
 */
@Composable
fun topBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    title: @Composable () -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = Palette.smallSize.dp)
            .shadow(CircleShape)
            .background(paletteColor(Palette::getSurfaceColor), CircleShape)
            .heightIn(min = Palette.largeSize.dp)
            .padding(horizontal = 4.dp),
    ) {
        CompositionLocalProvider(LocalContentColor provides paletteColor(Palette::getOnSurfaceColor)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                navigationIcon()
                // The weight gives the title whatever width the navigation icon and actions leave,
                // so those two keep their natural sizes and a long title is cut by title's
                // ellipsis.
                Box(modifier = Modifier.weight(1f)) {
                    title()
                }
                actions()
            }
        }
    }
}
