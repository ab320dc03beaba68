/*
 * A full-width notice row for the result screen: an info icon in the accent colour beside a
 * caption, inside a rounded surface tile. The whole row is one button, and tapping it runs the
 * onClick it receives.
 */
package notice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors
import app.ui.components.TypeScale

/** A row telling that the result carries a notice; [onClick] opens it. */
@Composable
fun NoticeCard(onClick: () -> Unit) {
    // The clip comes before background and clickable, so the surface fill and the ripple share the
    // 14dp corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(PaletteColors.surface)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon carries no description; the caption text next to it names the row.
        Icon(Icons.Outlined.Info, contentDescription = null, modifier = Modifier.size(18.dp), tint = PaletteColors.accent)
        Text(stringResource(R.string.result_notice), color = PaletteColors.textPrimary, style = TypeScale.captionStyle)
    }
}
