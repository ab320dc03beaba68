/*
 * Supplies the number of attached files in the state's current value, boxed as an Integer.
 */
package app.scenario.ui;

import app.auth.MegaScenarioUiState;
import app.auth.ScenarioUiState;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

public final class ListSizeProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Declared as State even though the constructor takes a MutableState; only getValue is called
     * on it.
     */
    public final State val$scope;

    public ListSizeProvider(MutableState mutableState, int i) {
        this.kind = i;
        this.val$scope = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 casts the value to MegaScenarioUiState and any other kind casts it to
        // ScenarioUiState. A kind that does not match the state's type throws ClassCastException
        // when invoked.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((MegaScenarioUiState) this.val$scope.getValue()).getAttachedFiles().size());
            default:
                return Integer.valueOf(((ScenarioUiState) this.val$scope.getValue()).getAttachedFiles().size());
        }
    }
}
