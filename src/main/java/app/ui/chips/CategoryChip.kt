package app.ui.chips

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quanevel.quanevel.R

/** A template category chip; "all" reads as the localized word for all categories. */
@Composable
fun CategoryChip(category: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(if (category == "all") stringResource(R.string.scenarios_category_all) else category) },
    )
}
