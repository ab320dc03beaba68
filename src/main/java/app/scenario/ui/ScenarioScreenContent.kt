/*
 * Holds eleven fixed composable pieces of the scenarios screen and draws one by index: a screen
 * title, the delete label shown behind a swiped scenario, three identical separator pages, three
 * section labels, a 20 dp spacer, and the delete-confirmation and cancel texts. The companion
 * object builds one shared instance per index. Callers such as ScenarioListBuilder call Content on
 * those named instances instead of passing numbers.
 */
package app.scenario.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.scenarios.ui.PageItem
import app.scenarios.ui.SectionLabel
import app.scenarios.ui.Separator
import app.scenarios.ui.getStringRes
import app.ui.components.TypeScale
import app.ui.components.title
import app.quanevel.quanevel.R
import theme.textPrimaryColor

// Shared composable bodies of the scenarios screen, chosen by index.
class ScenarioScreenContent(
    val index: Int,
) {
    @Composable
    fun Content() {
        // Any index outside 0 to 9 falls to the cancel text, so a new piece needs its own branch
        // before else and a companion entry with an unused index.
        when (index) {
            // Index 0 uses the title component; indices 4, 5 and 7 use SectionLabel instead.
            0 -> {
                val text = getStringRes(R.string.title_scenarios)
                title(text = text)
            }

            1 ->
                // Background shown behind a scenario while it is swiped away
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(textPrimaryColor(), RectangleShape)
                            .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // White label text on the textPrimaryColor fill, held at the end edge by
                    // CenterEnd.
                    val text = getStringRes(R.string.scenarios_delete_action)
                    Text(text = text, color = Color.White, style = TypeScale.labelStyle)
                }

            // Index 0 with count 1 presents the placeholder as a section of its own.
            2 -> PageItem(index = 0, count = 1) { Separator() }

            // Indices 2, 3 and 6 draw the same separator page and differ only in the companion
            // name that reaches them.
            3 -> PageItem(index = 0, count = 1) { Separator() }

            4 -> {
                val text = getStringRes(R.string.mega_quick_tasks_title)
                SectionLabel(text = text)
            }

            5 -> {
                val text = getStringRes(R.string.scenarios_section_from_library)
                SectionLabel(text = text)
            }

            // placeholderItem: ScenarioListBuilder shows it while loading with no projects yet.
            6 -> PageItem(index = 0, count = 1) { Separator() }

            7 -> {
                val text = getStringRes(R.string.scenarios_section_created)
                SectionLabel(text = text)
            }

            // spacerItem: ScenarioListBuilder puts it after the quick-task grid and before the
            // created section.
            8 -> Spacer(modifier = Modifier.height(20.dp))

            // Tinted with textPrimaryColor, the same colour as the swipe background.
            9 -> {
                val text = getStringRes(R.string.delete_scenario_confirm)
                Text(text = text, color = textPrimaryColor())
            }

            else -> {
                val text = getStringRes(R.string.cancel)
                Text(text = text)
            }
        }
    }

    companion object {
        val scenarioTitleHeader: ScenarioScreenContent = ScenarioScreenContent(index = 0)

        val swipeDismissItem: ScenarioScreenContent = ScenarioScreenContent(index = 1)

        val megaPlaceholderItem: ScenarioScreenContent = ScenarioScreenContent(index = 2)

        val libraryPlaceholderItem: ScenarioScreenContent = ScenarioScreenContent(index = 3)

        val quickTasksTitleItem: ScenarioScreenContent = ScenarioScreenContent(index = 4)

        val libraryTitleItem: ScenarioScreenContent = ScenarioScreenContent(index = 5)

        val placeholderItem: ScenarioScreenContent = ScenarioScreenContent(index = 6)

        val createdTitleItem: ScenarioScreenContent = ScenarioScreenContent(index = 7)

        val spacerItem: ScenarioScreenContent = ScenarioScreenContent(index = 8)

        val deleteConfirmButton: ScenarioScreenContent = ScenarioScreenContent(index = 9)

        val cancelButton: ScenarioScreenContent = ScenarioScreenContent(index = 10)
    }
}
