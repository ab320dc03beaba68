package app.chat.actions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.flow.update
import app.auth.MegaScenarioViewModel
import app.auth.ProjectViewModel
import app.auth.ScenarioViewModel
import app.chat.ChatScreen
import app.scenario.ui.AboutRoute
import app.scenario.ui.HelpRoute
import androidx.compose.runtime.LaunchedEffect
import app.megascenario.MegaScenarioScreen
import app.scenarios.ui.ProfileScreen
import screens.AboutScreen
import shared.ProcessScreen

/**
 * Destination body chosen by kind: 0 through 5 pick fixed screens, and any other value takes the
 * else branch. Each callback is remembered on navController, so recomposition reuses the same
 * instance.
 */
class RouteContent(
    private val navController: NavController,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> ProfileScreen(
                remember(navController) { RouteLambda(navController, 4) },
                remember(navController) { RouteLambda(navController, 5) },
            )

            1 -> AboutScreen(remember(navController) { RouteLambda(navController, 6) })

            2 -> ChatScreen(
                remember(navController) { RouteLambda(navController, 7) },
                remember(navController) { NavigateAction(navController, 0) },
                remember(navController) { NavigateAction(navController, 1) },
            )

            3 -> {
                // With no arguments bundle the destination composes nothing.
                val arguments = entry.arguments ?: return
                val projectId = arguments.getInt("projectId")
                // The view model is scoped to the shared "chat" graph entry.
                val sharedEntry = remember(entry) {
                    // Keyed on entry, so the lookup runs once per destination entry. It throws if
                    // no "chat" entry is on the back stack.
                    navController.getBackStackEntry("chat")
                }
                val viewModel: ProjectViewModel = hiltViewModel(sharedEntry)
                val screenViewModel: ScenarioViewModel = hiltViewModel()
                // The project opens in the shared view model, whose result "processed_result" shows,
                // once per screen: opened again as the screen is recreated, it would take over the
                // run the screen has started.
                val opened = rememberSaveable { mutableStateOf(false) }
                LaunchedEffect(projectId) { if (!opened.value) { opened.value = true; viewModel.openProject(projectId) } }
                // The screen's view model takes the runs it starts, the shared one those it resumes:
                // the screen's result is handed to the shared one, so it shows once and Back does
                // not reopen it.
                val result = viewModel.dialogStateView.collectAsState().value.result
                val showResult = remember(navController) { RouteLambda(navController, 9) }
                LaunchedEffect(result) {
                    if (result != null) {
                        // The field keeps the processed text, whichever view model took the run.
                        screenViewModel.updateInput(viewModel.dialogState.value.inputText)
                        showResult()
                    }
                }
                val back = remember(navController) { RouteLambda(navController, 8) }
                ProcessScreen(
                    projectId,
                    // Leaving hands a run the shared one resumed back to the screen that opens next,
                    // so its result is not taken while no screen shows it.
                    {
                        viewModel.dialogState.update { it.copy(isProcessing = false) }
                        back()
                    },
                    {
                        val done = screenViewModel.uiState.value
                        viewModel.dialogState.update { it.copy(result = done.result, inputText = done.inputText) }
                        screenViewModel.clearResult()
                    },
                    screenViewModel,
                )
            }

            4 -> {
                // Same "chat" scope as kind 3, so both screens share one ProjectViewModel
                // instance.
                val sharedEntry = remember(entry) {
                    navController.getBackStackEntry("chat")
                }
                val viewModel: ProjectViewModel = hiltViewModel(sharedEntry)
                AboutRoute(
                    remember(navController) { RouteLambda(navController, 10) },
                    viewModel,
                    remember(navController) { RouteLambda(navController, 11) },
                )
            }

            5 -> {
                val slug = entry.arguments?.getString("slug") ?: return
                MegaScenarioScreen(
                    slug,
                    remember(navController) { RouteLambda(navController, 12) },
                    remember(navController, slug) { { openMegaScenarioResult(navController, slug) } },
                )
            }

            else -> {
                val slug = entry.arguments?.getString("slug") ?: return
                // The "mega_scenario/$slug" entry for this same slug must already be on the back
                // stack, or the lookup throws.
                val scenarioEntry = remember(entry) {
                    navController.getBackStackEntry("mega_scenario/$slug")
                }
                val viewModel: MegaScenarioViewModel = hiltViewModel(scenarioEntry)
                HelpRoute(
                    remember(navController) { RouteLambda(navController, 13) },
                    viewModel,
                    remember(navController) { RouteLambda(navController, 14) },
                )
            }
        }
    }
}
