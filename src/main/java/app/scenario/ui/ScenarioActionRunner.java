package app.scenario.ui;

import app.auth.ProjectViewModel;
import app.auth.ScenarioUiState;

import xb.q0_2;

/**
 * Kinds 0 and 1 close the dialog and then run onAction. Any other kind stops active processing
 * first.
 */
public final class ScenarioActionRunner implements jb.a_2 {
    public final int kind;
    public final jb.a_2 val$onAction;
    public final ProjectViewModel val$viewModel;

    public ScenarioActionRunner(ProjectViewModel projectViewModel, jb.a_2 onAction, int i) {
        this.kind = i;
        this.val$viewModel = projectViewModel;
        this.val$onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.val$viewModel.closeDialog();
                this.val$onAction.invoke();
                return ua.f0_2.a;
            case 1:
                this.val$viewModel.closeDialog();
                this.val$onAction.invoke();
                return ua.f0_2.a;
            default:
                ProjectViewModel projectViewModel = this.val$viewModel;
                q0_2 mutableStateFlow = projectViewModel.dialogState;
                if (((ScenarioUiState) mutableStateFlow.getValue()).isProcessing) {
                    // The stream is cancelled before the copied state is written. onAction runs
                    // whether or not processing was active.
                    projectViewModel.activeStreamManager.cancel();
                    mutableStateFlow.q(null, ScenarioUiState.copy((ScenarioUiState) mutableStateFlow.getValue(), null, null, false, null, null, false, false, false, 503));
                }
                this.val$onAction.invoke();
                return ua.f0_2.a;
        }
    }
}
