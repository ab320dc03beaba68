/*
 * Adapter that calls ComposeUtils.MessageList again with seven captured values and its own flags.
 */
package app.scenario.ui;

import app.model.ScenarioDocument;

import app.auth.MegaScenarioUiState;
import app.auth.MegaScenarioViewModel;

import app.compose.ComposeUtils;

import app.filepicker.FilePickerState;

import x.a1_2;

public final class ScenarioScreenContent2 implements jb.e_2 {
    /**
     * Field names do not follow their types: val$viewModel holds the MegaScenarioUiState,
     * val$uiState holds the FilePickerState and val$scope holds the MegaScenarioViewModel, as the
     * constructor assignments show.
     */
    public final MegaScenarioUiState val$viewModel;
    public final ScenarioDocument val$bank;
    public final FilePickerState val$uiState;
    public final a1_2 val$navigator;
    public final h1.n_2 val$focusManager;
    public final MegaScenarioViewModel val$scope;
    public final jb.a_2 val$onAction;
    public final int $flags;

    public ScenarioScreenContent2(ScenarioDocument bank, MegaScenarioUiState uiState, FilePickerState filePickerState, h1.n_2 focusManager, a1_2 navigator, MegaScenarioViewModel viewModel, jb.a_2 onAction, int flags) {
        this.val$bank = bank;
        this.val$viewModel = uiState;
        this.val$uiState = filePickerState;
        this.val$focusManager = focusManager;
        this.val$navigator = navigator;
        this.val$scope = viewModel;
        this.val$onAction = onAction;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is set on the flags before q0.d_2.U receives them. The second argument is cast to
        // Integer, not Number, so any other boxed type throws ClassCastException before
        // MessageList is reached.
        ComposeUtils.MessageList(this.val$bank, this.val$viewModel, this.val$uiState, this.val$focusManager, this.val$navigator, this.val$scope, this.val$onAction, composer, q0.d_2.U(this.$flags | 1));
        return ua.f0_2.a;
    }
}
