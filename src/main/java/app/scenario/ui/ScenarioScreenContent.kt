package app.scenario.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.common.SectionLabel
import app.ui.common.getStringRes
import app.ui.common.scenarioSection
import app.ui.components.TypeScale
import app.ui.components.getOnSurfaceColor
import app.ui.components.title
import app.quanevel.quanevel.R

// Shared composable bodies of the scenarios screen, chosen by index.
class ScenarioScreenContent(
    val index: Int,
) : Function3<Any?, Composer, Int, Unit> {
    /**
     * Each instance draws one fixed body picked by index. The companion holds one shared instance
     * per index, and index never changes after construction.
     */
    override fun invoke(
        receiver: Any?,
        composer: Composer,
        changed: Int,
    ) {
        // Indexes 0 to 9 each have a branch. Index 10 and any other value fall through to the
        // cancel text.
        when (index) {
            0 ->
                run {
                    // Every branch redraws unless the flags have 16 set and 1 clear while the
                    // composer is skipping. The receiver is never read.
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val text = getStringRes(R.string.title_scenarios, composer)
                        title(text = text, composer = composer, changed = 0)
                    }
                }

            // Drawn under a row while it is swiped away. fillMaxSize makes it cover the whole row
            // area.
            1 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // Background shown behind a scenario while it is swiped away
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .background(getOnSurfaceColor(composer), RectangleShape)
                                    .padding(horizontal = 16.dp),
                            contentAlignment = Alignment.CenterEnd,
                        ) {
                            // CenterEnd keeps the delete label at the trailing edge, inset 16dp by
                            // the horizontal padding.
                            val text = getStringRes(R.string.scenarios_delete_action, composer)
                            // The label colour is fixed to white instead of following the theme,
                            // because it sits on the on-surface colour.
                            Text(text = text, color = Color.White, style = TypeScale.actionLabel)
                        }
                    }
                }

            2 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // Index 0 with count 1 presents the placeholder as a section of its own.
                        // The flags are a constant because no argument here depends on state.
                        scenarioSection(
                            index = 0,
                            count = 1,
                            content = ScenarioSingletons.megaPlaceholderContent,
                            composer = composer,
                            changed = 438,
                        )
                    }
                }

            3 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        scenarioSection(
                            index = 0,
                            count = 1,
                            content = ScenarioSingletons.libraryPlaceholderContent,
                            composer = composer,
                            changed = 438,
                        )
                    }
                }

            4 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // Indexes 4, 5 and 7 differ only in the string resource given to
                        // SectionLabel.
                        val text = getStringRes(R.string.mega_quick_tasks_title, composer)
                        SectionLabel(text = text, composer = composer, changed = 0)
                    }
                }

            5 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val text = getStringRes(R.string.scenarios_section_from_library, composer)
                        SectionLabel(text = text, composer = composer, changed = 0)
                    }
                }

            6 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        scenarioSection(
                            index = 0,
                            count = 1,
                            content = ScenarioSingletons.placeholderContent,
                            composer = composer,
                            changed = 438,
                        )
                    }
                }

            7 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val text = getStringRes(R.string.scenarios_section_created, composer)
                        SectionLabel(text = text, composer = composer, changed = 0)
                    }
                }

            8 ->
                run {
                    if (changed and 17 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // A fixed 20dp gap that takes no input.
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

            9 -> {
                if (changed and 17 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = getStringRes(R.string.delete_scenario_confirm, composer)
                    // The confirm text takes the on-surface colour. The cancel text below keeps
                    // Text's default colour.
                    val color = getOnSurfaceColor(composer)
                    Text(text = text, color = color)
                }
            }

            else -> {
                if (changed and 17 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = getStringRes(R.string.cancel, composer)
                    Text(text = text)
                }
            }
        }
    }

    companion object {
        /**
         * These instances hold no state besides index, so one object per body is shared by every
         * caller.
         */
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
