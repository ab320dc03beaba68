package screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.quanevel.ui.LinkClickAction
import app.ui.components.PaletteColors
import app.ui.components.SettingsGroup
import app.ui.components.TypeScale
import app.ui.components.appLogo
import app.ui.components.arrowIcon
import app.ui.components.backButton
import app.ui.components.divider
import app.ui.components.screenScaffold
import app.ui.components.selectableItem
import app.ui.components.title
import app.ui.components.topBar
import java.time.Year

/** The about page under a top bar whose back button runs [onNavigateBack]; links open in the browser or store. */
@Composable
fun AboutScreen(onNavigateBack: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    // The rating link names the app's own store page.
    val contact = "market://details?id=" + LocalContext.current.packageName
    // Keyed on uriHandler, so the same opener instance is kept across recompositions and handed
    // down unchanged.
    val onOpen = remember(uriHandler) {
        { link: Any? ->
            // A link that no app opens is ignored, as the first commit's link handler does.
            runCatching { uriHandler.openUri(link as String) }
            // The explicit Unit makes the lambda's type (Any?) -> Unit rather than returning the
            // Result of runCatching. Any exception, from the String cast or from opening, is
            // swallowed.
            Unit
        }
    }
    screenScaffold(
        header = { topBar(navigationIcon = { backButton(onNavigateBack) }) { title(stringResource(R.string.about_title)) } },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // AboutPageContent is a ColumnScope extension, so it must be called inside this column
            // and can use weight.
            AboutPageContent(clipboard, onOpen, contact)
        }
    }
}

/** The about page: logo, description, version (a long press copies it), links and the copyright line. */
@Composable
fun ColumnScope.AboutPageContent(clipboard: ClipboardManager, onOpen: (Any?) -> Unit, contact: String) {
    Column(
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        appLogo(34.dp)
        Text(
            stringResource(R.string.about_description),
            Modifier.width(280.dp),
            color = PaletteColors.textSecondary,
            textAlign = TextAlign.Center,
            style = TypeScale.bodyStyle,
        )
        // The version number is formatted into the about_version resource, so the copied text
        // matches what is shown.
        val version = stringResource(R.string.about_version, "2.0.0")
        Text(
            version,
            Modifier.pointerInput(version) {
                // pointerInput is keyed on version, so the detector restarts when the text changes
                // and always copies the current string.
                detectTapGestures(onLongPress = { clipboard.setText(AnnotatedString(version)) })
            },
            color = PaletteColors.textSecondary,
            style = TypeScale.captionStyle.copy(fontFeatureSettings = null),
        )
    }
    SettingsGroup { AboutLinks(onOpen) }
    SettingsGroup { SupportLinks(onOpen, contact) }
    Spacer(Modifier.weight(1f))
    // The range ends at the current year, read from the system clock on each composition.
    Text(
        "\u00a9 2025\u2013${Year.now().value} Examplesoft",
        color = PaletteColors.textSecondary,
        style = TypeScale.captionStyle,
    )
}

/** The site, terms and privacy links (LinkClickAction's kinds 7 to 9), with dividers between the rows. */
@Composable
private fun AboutLinks(onOpen: (Any?) -> Unit) {
    // Only the site row passes a value, shown greyed before the arrow; the others pass null and
    // show none.
    LinkRow(stringResource(R.string.about_site), "product.example", LinkClickAction(7, onOpen) as () -> Unit)
    divider()
    LinkRow(stringResource(R.string.about_terms), null, LinkClickAction(8, onOpen) as () -> Unit)
    divider()
    LinkRow(stringResource(R.string.about_privacy), null, LinkClickAction(9, onOpen) as () -> Unit)
}

/** The support and rating links: support is LinkClickAction's mail link (a kind above 9); rating opens [contact]. */
@Composable
private fun SupportLinks(onOpen: (Any?) -> Unit, contact: String) {
    LinkRow(stringResource(R.string.about_support), null, LinkClickAction(10, onOpen) as () -> Unit)
    divider()
    // The rating row goes through the same opener, so a store link no app handles is ignored too.
    LinkRow(stringResource(R.string.about_rate), null) { onOpen(contact) }
}

@Composable
private fun LinkRow(label: String, value: String?, onClick: () -> Unit) {
    selectableItem(onClick = onClick) {
        Text(label, Modifier.weight(1f))
        // The value is shown only when non-null, and its padding keeps it clear of the arrow.
        value?.let { Text(it, Modifier.padding(end = 8.dp), color = PaletteColors.textSecondary) }
        arrowIcon(isUp = true)
    }
}
