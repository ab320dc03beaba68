package app.quanevel.quanevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.auth.AuthViewModel
import app.chat.actions.registerRoutes

/**
 * The app's navigation host: the routes of NavLambda case 0, started at "chat" when signed in.
 * (The first commit holds its compiled form as ChatComposables.AppNavigation.)
 */
@Composable
fun NavGraph(viewModel: AuthViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    // The start route is "chat" when signed in, otherwise "login".
    val start = if (viewModel.isLoggedIn.collectAsState().value) "chat" else "login"
    NavHost(navController, start) { registerRoutes(navController, viewModel) }
}
