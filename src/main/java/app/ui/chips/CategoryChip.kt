package app.ui.chips

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quanevel.quanevel.R

/** A template category chip; "all" and the known category keys read as their names, other keys as they are. */
@Composable
fun CategoryChip(category: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(categoryLabel(category)) },
    )
}

// The labels of the first commit's category chips (AttachmentRowContent case 1).
@Composable
private fun categoryLabel(category: String): String = when (category) {
    "all" -> stringResource(R.string.scenarios_category_all)
    "smm", "seo", "pr", "hr" -> category.uppercase()
    "legal" -> stringResource(R.string.scenarios_category_legal)
    "research" -> stringResource(R.string.scenarios_category_research)
    "sales" -> stringResource(R.string.scenarios_category_sales)
    "lifestyle" -> stringResource(R.string.scenarios_category_lifestyle)
    "entertainment" -> stringResource(R.string.scenarios_category_entertainment)
    "productivity" -> stringResource(R.string.scenarios_category_productivity)
    "redakciya" -> stringResource(R.string.scenarios_category_redakciya)
    else -> category
}
