package app.scenario.ui;

import app.auth.MegaScenarioUiState;
import app.auth.ScenarioUiState;

import q0.e2_2;
import q0.s0_2;

/**
 * Kind 0 expects the state to hold a MegaScenarioUiState and any other kind a ScenarioUiState. A
 * mismatch throws ClassCastException.
 */
public final class ListSizeProvider implements jb.a_2 {
    public final int kind;
    public final e2_2 val$scope;

    public ListSizeProvider(s0_2 mutableState, int i) {
        this.kind = i;
        this.val$scope = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((MegaScenarioUiState) this.val$scope.getValue()).attachedFiles.size());
            default:
                return Integer.valueOf(((ScenarioUiState) this.val$scope.getValue()).attachedFiles.size());
        }
    }
}
