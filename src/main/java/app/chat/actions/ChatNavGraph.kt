package app.chat.actions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.AuthViewModel
import app.login.LoginScreen
import app.settings.SettingsScreen

/**
 * kind 0 shows the settings screen; any other value shows the login screen.
 */
internal class ChatNavGraph(
    private val navController: NavController,
    private val viewModel: AuthViewModel,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                // Keyed on navController, so the lambdas stay stable across recompositions and are
                // rebuilt only when the controller changes.
                val navProfile = remember<() -> Unit>(navController) { { navController.navigate("profile") } }
                val navAbout = remember<() -> Unit>(navController) { { navController.navigate("about") } }
                val navPop = remember<() -> Unit>(navController) { { navController.popBackStack() } }
                // Log out is UiAction kind 0: it logs out and goes to login with a
                // cleared back stack.
                val onDelete = remember(viewModel, navController) { { logOut(viewModel, navController) } }
                SettingsScreen(
                    onAccountClick = navProfile,
                    onAboutClick = navAbout,
                    onNavigateBack = navPop,
                    onLogout = onDelete,
                    null,
                )
            }
            else -> {
                // Signed in, the login entry leaves the back stack (NavMiscLambda case 0). The graph
                // may have started again at "chat" already, as NavGraph's start follows the sign-in.
                val navSettings = remember<() -> Unit>(navController) {
                    { if (navController.currentDestination?.route == "login") navController.navigate("chat") { popUpTo("login") { inclusive = true } } }
                }
                LoginScreen(navSettings, viewModel)
            }
        }
    }
}
