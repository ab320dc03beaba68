/*
 * Three-argument composable lambda that receives an optional Prompt and draws
 * FilePickerUiKt.PromptTextField bound to form.text of a MegaScenarioUiState. Text changes go
 * through a ViewActionHandler built for MegaScenarioViewModel.updateText, which is reused for as
 * long as the view model instance reports no change. The placeholder comes from the prompt when it
 * has one and otherwise from a localized string. The label is wrapped in a PaddedContent that
 * receives the error flag.
 */
package app.scenario.ui;

import app.auth.MegaScenarioUiState;
import app.auth.MegaScenarioViewModel;

import app.filepicker.FilePickerState;
import app.filepicker.FilePickerUiKt;

import app.model.Prompt;

import app.scenarios.ui.AppScreensKt;

import app.config.ViewActionHandler;

import app.quanevel.quanevel.R;

public final class ScenarioTextField implements jb.f_2 {
    public final FilePickerState $focusState;
    public final boolean $enabled;
    public final boolean $isError;
    public final y0.a_2 $label;
    public final h1.n_2 $modifier;
    public final boolean $readOnly;
    public final MegaScenarioUiState $viewModel;
    public final MegaScenarioViewModel $viewModelRef;

    public ScenarioTextField(MegaScenarioUiState megaScenarioUiState, MegaScenarioViewModel megaScenarioViewModel, FilePickerState filePickerState, boolean z, boolean z2, h1.n_2 modifier, boolean z3, y0.a_2 composableLambda) {
        this.$viewModel = megaScenarioUiState;
        this.$viewModelRef = megaScenarioViewModel;
        this.$focusState = filePickerState;
        this.$enabled = z;
        this.$readOnly = z2;
        this.$modifier = modifier;
        this.$isError = z3;
        this.$label = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        Prompt prompt = (Prompt) obj;
        q0.o_2 composer = (q0.o_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // When the incoming flags carry no bits under mask 6 for the prompt, f(prompt) decides
        // which bit is added: true adds 4 and false adds 2. For example, incoming 16 with f false
        // gives 18.
        if ((intValue & 6) == 0) {
            i = (composer.f(prompt) ? 4 : 2) | intValue;
        } else {
            i = intValue;
        }
        // Mask 19 keeps bits 0, 1 and 4, and only the value 18 leads to K() when x() is true.
        // Following the example, 18 & 19 = 18 can skip, while a prompt that received 4 leaves bit
        // 1 clear and is always drawn.
        if ((i & 19) == 18 && composer.x()) {
            composer.K();
        } else {
            String str = this.$viewModel.form.text;
            composer.Q(1804334387);
            MegaScenarioViewModel megaScenarioViewModel = this.$viewModelRef;
            boolean changedInstance = composer.h(megaScenarioViewModel);
            Object rememberedValue = composer.G();
            // A new handler is built only when h(view model) reports a change or G() returns
            // q0.l_2.a. Otherwise the value from G() is reused. The group opened by Q(1804334387)
            // is followed by p(false) on both paths.
            if (changedInstance || rememberedValue == q0.l_2.a) {
                // Built from the view model, its class, the name updateText and its JVM signature.
                // The stored value is cast to pb.f_2 and then jb.c_2 and becomes PromptTextField's
                // second argument.
                rememberedValue = new ViewActionHandler(1, megaScenarioViewModel, MegaScenarioViewModel.class, "updateText", "updateText(Ljava/lang/String;)V", 0, 13);
                composer.a0(rememberedValue);
            }
            pb.f_2 kFunction = (pb.f_2) rememberedValue;
            composer.p(false);
            jb.c_2 callback = (jb.c_2) kFunction;
            // A null prompt, or a prompt whose placeholder is null, falls back to the localized
            // scenario_input_placeholder string. An empty placeholder is used as it is.
            String str2 = prompt != null ? prompt.placeholder : null;
            composer.Q(1804336007);
            String stringRes = str2 == null ? AppScreensKt.getStringRes(R.string.scenario_input_placeholder, composer) : str2;
            composer.p(false);
            // PaddedContent receives isError as its enabled field, so the label is drawn only when
            // isError is false. It is wrapped through y0.f_2.b with key -944665880, and null and
            // false fill the two slots that follow readOnly.
            FilePickerUiKt.PromptTextField(str, callback, stringRes, this.$focusState, this.$enabled, this.$readOnly, null, false, this.$modifier, y0.f_2.b(-944665880, new PaddedContent(this.$isError, this.$label), composer), composer, 805306368, 192);
        }
        return ua.f0_2.a;
    }
}
