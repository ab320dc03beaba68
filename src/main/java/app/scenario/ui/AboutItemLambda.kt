package app.scenario.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.chips.CategoryChip
import app.ui.components.ZtDivider
import app.ui.settings.ZtLinkRow
import app.quanevel.quanevel.R

// List item with the "all" category chip
internal fun allCategoryItem(isSelected: String, content: (String) -> Unit): @Composable LazyItemScope.() -> Unit = {
    CategoryChip(
        label = stringResource(R.string.category_all),
        selected = isSelected == "all",
        onClick = { content("all") },
    )
}

// Content of the support and rating group
internal fun aboutLinksGroup(content: (String) -> Unit, isSelected: String): @Composable ColumnScope.() -> Unit = {
    ZtLinkRow(text = stringResource(R.string.about_support), onClick = { content("support") })
    ZtDivider()
    ZtLinkRow(text = stringResource(R.string.about_rate), onClick = { content(isSelected) })
}
