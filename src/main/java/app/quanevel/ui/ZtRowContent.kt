/*
 * Fills a caller's RowScope with a text column, a 12 dp gap and a switch. The column takes weight
 * 1, so it absorbs the spare width and pushes the switch to the end.
 */
package app.quanevel.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.Palette
import app.ui.components.TypeScale

/**
 * Content of a ZtRow: a column with a title and a description text,
 * followed by a switch that calls [onClick] when toggled.
 */
class ZtRowContent(
    val enabled: Boolean,
    val onClick: () -> Unit,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Weight is only reachable as a RowScope extension, so the column is built inside
        // with(scope).
        with(scope) {
            Column(
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = stringResource(titleRes),
                    style = TypeScale.bodyStyle,
                    color = Palette.textColor,
                )
                Text(
                    text = stringResource(descriptionRes),
                    style = TypeScale.labelStyle,
                    color = Palette.iconColor,
                )
            }
        }
        // These calls sit outside the with block, but they still go into the caller's row after
        // the column.
        Spacer(modifier = Modifier.width(12.dp))
        // The new checked value is dropped, so the switch only moves when the caller passes a
        // changed enabled.
        Switch(
            checked = enabled,
            onCheckedChange = { onClick() }
        )
    }
}
