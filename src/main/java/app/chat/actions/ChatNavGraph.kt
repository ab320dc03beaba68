package app.chat.actions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.account.AccountScreen
import app.auth.AuthViewModel
import app.settings.SettingsScreen

/**
 * kind 0 shows the settings screen; any other value shows the account screen.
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
                val navLoginAuth = remember<() -> Unit>(navController) { { navController.navigate(Routes.LOGIN_AUTH) } }
                val navRegister = remember<() -> Unit>(navController) { { navController.navigate(Routes.REGISTER) } }
                val navPop = remember<() -> Unit>(navController) { { navController.popBackStack() } }
                // Deleting the account uses UiAction kind 0: it logs out and goes to login with a
                // cleared back stack.
                val onDelete =
                    remember(viewModel, navController) { UiAction(0, viewModel, navController) } as () -> Unit
                SettingsScreen(
                    onNavigateToLoginAuth = navLoginAuth,
                    onNavigateToRegister = navRegister,
                    onNavigateBack = navPop,
                    onDeleteAccount = onDelete,
                    null,
                )
            }
            else -> {
                val navSettings = remember<() -> Unit>(navController) { { navController.navigate(Routes.SETTINGS) } }
                AccountScreen(navSettings, viewModel)
            }
        }
    }
}
