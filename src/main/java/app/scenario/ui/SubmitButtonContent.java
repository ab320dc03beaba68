/*
 * Composable lambda that draws the submit control for a MegaScenario through
 * FilePickerUiKt.ToggleItem. It passes a label, the processing flag, a flag that combines
 * isLoading with the picker's loading state, and a handler bound to MegaScenarioViewModel.submit.
 * The label is taken from the document's prompt blocks when any has one, and a localized default
 * is used otherwise.
 */
package app.scenario.ui;

import app.model.Block;
import app.model.MegaScenario;
import app.model.Prompt;

import app.auth.MegaScenarioUiState;
import app.auth.MegaScenarioViewModel;

import app.filepicker.FilePickerState;
import app.filepicker.FilePickerUiKt;

import app.scenarios.ui.AppScreensKt;

import app.viewmodel.dispatch.ReceiverDispatch;

import java.util.ArrayList;

import q0.s0_2;

import app.quanevel.quanevel.R;

public final class SubmitButtonContent implements jb.e_2 {
    public final MegaScenario $bank;
    public final boolean $isLoading;
    public final FilePickerState $uiState;
    public final s0_2 $viewModel;
    public final MegaScenarioViewModel $viewModelRef;

    public SubmitButtonContent(MegaScenario megaScenario, boolean z, FilePickerState filePickerState, MegaScenarioViewModel megaScenarioViewModel, s0_2 mutableState) {
        this.$bank = megaScenario;
        this.$isLoading = z;
        this.$uiState = filePickerState;
        this.$viewModelRef = megaScenarioViewModel;
        this.$viewModel = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        // This is the usual skip guard inverted: the body runs unless the low two bits equal 2 and
        // x() is true, in which case only K() is called.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
            // First non-null submit label among the prompt blocks.
            ArrayList blocks = this.$bank.document.blocks;
            int size = blocks.size();
            int index = 0;
            String str;
            // str is reset to null at the start of each pass, so running out of blocks ends with
            // null. Non-Prompt blocks and Prompts with a null submitLabel are passed over. For
            // example, with a non-Prompt block, then Prompt(null), then Prompt("Go"), the loop
            // stops after index 2 with "Go".
            do {
                str = null;
                if (index >= size) {
                    break;
                }
                Block block = (Block) blocks.get(index);
                index++;
                Prompt prompt = block instanceof Prompt ? (Prompt) block : null;
                if (prompt != null) {
                    str = prompt.submitLabel;
                }
            } while (str == null);
            composer.Q(908669136);
            // An empty block list, or no label among the blocks, falls back to the localized
            // action_process string. An empty label is kept as it is.
            if (str == null) {
                str = AppScreensKt.getStringRes(R.string.action_process, composer);
            }
            composer.p(false);
            boolean z = ((MegaScenarioUiState) this.$viewModel.getValue()).isProcessing;
            // z2 is true only when isLoading is true and the picker's loading state is currently
            // false. For example, isLoading true with picker loading true gives false.
            boolean z2 = this.$isLoading && !((Boolean) this.$uiState.loading.getValue()).booleanValue();
            composer.Q(908682793);
            MegaScenarioViewModel megaScenarioViewModel = this.$viewModelRef;
            boolean changedInstance = composer.h(megaScenarioViewModel);
            Object rememberedValue = composer.G();
            // A ReceiverDispatch for submit is built only when h() reports that the view model
            // changed or G() returns q0.l_2.a. Otherwise the earlier instance is reused.
            if (changedInstance || rememberedValue == q0.l_2.a) {
                rememberedValue = new ReceiverDispatch(0, megaScenarioViewModel, MegaScenarioViewModel.class, "submit", "submit()V", 0, 17);
                composer.a0(rememberedValue);
            }
            composer.p(false);
            // The label, isProcessing, z2 and the handler are passed in that order, with changed
            // flags 0.
            FilePickerUiKt.ToggleItem(str, z, z2, (jb.a_2) ((pb.f_2) rememberedValue), composer, 0);
        } else {
            composer.K();
        }
        return ua.f0_2.a;
    }
}
