/*
 * Navigates to a route built from the invoked argument, with the route chosen by the
 * construction-time kind.
 */
package app.chat.actions

import androidx.navigation.NavController

class NavigateAction(
    private val navController: NavController,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // Kind 0 needs an Int, so 42 navigates to scenario/42; any other kind needs a String
            // slug.
            0 -> {
                val projectId = arg as Int
                navController.navigate("scenario/$projectId")
            }

            else -> {
                val slug = arg as String
                navController.navigate("mega_scenario/$slug")
            }
        }
    }
}
