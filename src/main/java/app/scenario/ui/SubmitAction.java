/*
 * Callback that updates a MegaScenarioViewModel and then calls onAction. Kind 0 first stops
 * processing if the UI state reports it. Kind 1 and any other kind first clear the error.
 */
package app.scenario.ui;

import app.auth.MegaScenarioUiState;
import app.auth.MegaScenarioViewModel;

import kotlinx.coroutines.flow.StateFlow;

public final class SubmitAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 val$onAction;
    public final MegaScenarioViewModel val$scope;

    public SubmitAction(MegaScenarioViewModel megaScenarioViewModel, kotlin.jvm.functions.Function0 onAction, int i) {
        this.kind = i;
        this.val$scope = megaScenarioViewModel;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MegaScenarioViewModel megaScenarioViewModel = this.val$scope;
                StateFlow mutableStateFlow = megaScenarioViewModel.getUiState();
                // The state is read once. stopProcessing is called only when isProcessing() is
                // true at that moment, and onAction runs in both cases.
                if (((MegaScenarioUiState) mutableStateFlow.getValue()).isProcessing()) {
                    megaScenarioViewModel.stopProcessing();
                }
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                // Kind 1 and the default branch behave identically: clearError always runs before
                // onAction.
                this.val$scope.clearError();
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.val$scope.clearError();
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
