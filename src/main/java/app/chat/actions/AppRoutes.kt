package app.chat.actions

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import kotlinx.coroutines.launch

/**
 * NavLambda case 0: registers every route on the graph builder. Routes whose path has a
 * placeholder get a named argument of the same name. "scenario/{projectId}" is typed as Int, and
 * both slug routes are typed as string.
 */
fun NavGraphBuilder.registerRoutes(navController: NavController, authViewModel: AuthViewModel) {
    // Only the login and settings content receive the auth view model. The other routes get the
    // controller alone, and the trailing int selects which screen the content draws.
    val loginContent = ChatNavGraph(navController, authViewModel, 1)
    composable("login") { loginContent(this, it) }
    val chatContent = RouteContent(navController, 2)
    composable("chat") { chatContent(this, it) }
    // This name matches the {projectId} placeholder in the route registered below.
    val projectIdArgs = listOf(navArgument("projectId") { type = NavType.IntType })
    val scenarioContent = RouteContent(navController, 3)
    composable("scenario/{projectId}", projectIdArgs) { scenarioContent(this, it) }
    val processedResultContent = RouteContent(navController, 4)
    composable("processed_result") { processedResultContent(this, it) }
    val slugArgs = listOf(navArgument("slug") { type = NavType.StringType })
    val megaScenarioContent = RouteContent(navController, 5)
    composable("mega_scenario/{slug}", slugArgs) { megaScenarioContent(this, it) }
    val resultSlugArgs = listOf(navArgument("slug") { type = NavType.StringType })
    val megaScenarioResultContent = RouteContent(navController, 6)
    composable("mega_scenario_result/{slug}", resultSlugArgs) { megaScenarioResultContent(this, it) }
    val settingsContent = ChatNavGraph(navController, authViewModel, 0)
    composable("settings") { settingsContent(this, it) }
    val profileContent = RouteContent(navController, 0)
    composable("profile") { profileContent(this, it) }
    val aboutContent = RouteContent(navController, 1)
    composable("about") { aboutContent(this, it) }
}

/** UiAction kind 0: log out, then the login screen. */
fun logOut(viewModel: AuthViewModel, navController: NavController) {
    viewModel.viewModelScope.launch { viewModel.logout() }
    // Logout runs in the background and navigation does not wait for it. popUpTo(0) inclusive
    // empties the whole back stack, so Back cannot return to screens behind login.
    navController.navigate("login", navOptions { popUpTo(0) { inclusive = true } })
}

/** UiAction kind 1: the result of the mega scenario with this slug. */
fun openMegaScenarioResult(navController: NavController, slug: String) {
    navController.navigate("mega_scenario_result/$slug")
}
