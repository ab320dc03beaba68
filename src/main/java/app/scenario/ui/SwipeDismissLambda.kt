/*
 * Wraps a composable lambda so it can be passed where a scoped slot is expected. Kind 0 calls the
 * content as is, and any other kind treats the scope argument as padding and draws the content
 * inside a full-size box with that padding applied.
 */
package app.scenario.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SwipeDismissLambda(content: @Composable () -> Unit, kind: Int) {
    private val kind = kind
    private val content = content

    // kind 0: content of SwipeToDismissBox, otherwise content receiving the padding
    @Composable
    fun invokeDismiss(scope: Any) {
        when (kind) {
            0 -> content()
            else -> {
                // The cast throws if the scope is not PaddingValues, so every non-zero kind must
                // be given padding values.
                val padding = scope as PaddingValues
                Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Box(modifier = Modifier.padding(padding)) {
                                content()
                            }
                        }
            }
        }
    }
}
