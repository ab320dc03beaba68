/*
 * Callback that updates ProjectViewModel state and then calls onAction. Kinds 0 and 1 call
 * closeDialog first. Any other kind first stops a run that is in progress, then forwards.
 */
package app.scenario.ui;

import app.auth.ProjectViewModel;
import app.auth.ScenarioUiState;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScenarioActionRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 val$onAction;
    public final ProjectViewModel val$viewModel;

    public ScenarioActionRunner(ProjectViewModel projectViewModel, kotlin.jvm.functions.Function0 onAction, int i) {
        this.kind = i;
        this.val$viewModel = projectViewModel;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // closeDialog is called before onAction in both of these identical branches.
                this.val$viewModel.closeDialog();
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.val$viewModel.closeDialog();
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                ProjectViewModel projectViewModel = this.val$viewModel;
                MutableStateFlow mutableStateFlow = projectViewModel.getDialogState$quanevel();
                // Runs only when the dialog state reports processing. The stream manager is
                // cancelled first, and the state is then replaced by a copy whose fourth argument
                // is false and whose other fields all come from the current value.
                if (((ScenarioUiState) mutableStateFlow.getValue()).isProcessing()) {
                    projectViewModel.getActiveStreamManager().cancel();
                    // The value is read again after cancel, so anything cancel wrote to the flow
                    // is carried into the copy, except the processing flag, which is forced to
                    // false.
                    ScenarioUiState state = (ScenarioUiState) mutableStateFlow.getValue();
                    mutableStateFlow.setValue(state.copy(state.getProject(), state.getInputText(), state.getAttachedFiles(), false, state.getResult(), state.getError(), state.getWebSearchEnabled(), state.getInsufficientFunds(), state.getInsufficientFundsIsCompany()));
                }
                // onAction runs whether or not processing had to be stopped.
                this.val$onAction.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
