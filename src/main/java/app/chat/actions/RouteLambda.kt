package app.chat.actions

import androidx.navigation.NavController

/**
 * The navigation callbacks RouteContent hands its screens; [kind] is the index RouteContent gives
 * each one (4 to 14).
 */
class RouteLambda(
    private val navController: NavController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The account is gone: login with a cleared back stack, as log out does (UiAction 0).
            5 -> navController.navigate("login") { popUpTo(0) { inclusive = true } }
            // Chat's settings button.
            7 -> navController.navigate("settings")
            // A project's scenario has processed its text: its result.
            9 -> navController.navigate("processed_result")
            // The menu of a result screen goes back to the chat.
            11, 14 -> navController.popBackStack("chat", inclusive = false)
            // Every other callback is a screen's back action.
            else -> navController.popBackStack()
        }
    }
}
