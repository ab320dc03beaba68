package app.scenario.ui;

import app.auth.MegaScenarioUiState;
import app.auth.MegaScenarioViewModel;

import xb.q0_2;

/**
 * onAction runs in every kind. Kind 0 first stops processing if it is active, and other kinds
 * first clear the error.
 */
public final class SubmitAction implements jb.a_2 {
    public final int kind;
    public final jb.a_2 val$onAction;
    public final MegaScenarioViewModel val$scope;

    public SubmitAction(MegaScenarioViewModel megaScenarioViewModel, jb.a_2 onAction, int i) {
        this.kind = i;
        this.val$scope = megaScenarioViewModel;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MegaScenarioViewModel megaScenarioViewModel = this.val$scope;
                q0_2 mutableStateFlow = megaScenarioViewModel.uiState;
                if (((MegaScenarioUiState) mutableStateFlow.getValue()).isProcessing) {
                    // The stream is cancelled before the copied state is written. If nothing is
                    // processing, the state is left untouched.
                    megaScenarioViewModel.activeStreamManager.cancel();
                    mutableStateFlow.q(null, MegaScenarioUiState.copy((MegaScenarioUiState) mutableStateFlow.getValue(), null, null, null, null, null, false, null, null, null, false, false, 4031));
                }
                this.val$onAction.invoke();
                return ua.f0_2.a;
            case 1:
                this.val$scope.clearError();
                this.val$onAction.invoke();
                return ua.f0_2.a;
            default:
                this.val$scope.clearError();
                this.val$onAction.invoke();
                return ua.f0_2.a;
        }
    }
}
