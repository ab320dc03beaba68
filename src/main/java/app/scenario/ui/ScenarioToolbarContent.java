/*
 * Composable lambdas for toolbar parts, selected by kind. Kind 0 builds an AppComponentsKt.topBar
 * from a SheetHeaderContent over the captured action, a ScenarioHeaderContent over the captured
 * state and the shared ScenarioComposables.lambdaMinus1322065963. Kind 1 and every other kind
 * build a ToggleAction over the action and the state, reuse it while the action is unchanged, and
 * pass it to v0_2.f with an icon lambda.
 */
package app.scenario.ui;

import app.ui.components.AppComponentsKt;

import app.chat.ToggleAction;

import app.settings.SettingsIcons;

import app.quanevel.ui.SheetHeaderContent;

import m0.v0_2;

import q0.s0_2;

public final class ScenarioToolbarContent implements jb.e_2 {
    public final int kind;
    public final s0_2 val$state;
    /**
     * Holds a jb.a_2 action rather than a view model. It is handed to SheetHeaderContent and
     * ToggleAction as their action.
     */
    public final jb.a_2 val$viewModel;

    public ScenarioToolbarContent(jb.a_2 onAction, s0_2 mutableState, int i) {
        this.kind = i;
        this.val$viewModel = onAction;
        this.val$state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // A new SheetHeaderContent (kind 9) and a new ScenarioHeaderContent (kind 0)
                    // are created on every drawing pass through this branch. Only the trailing
                    // lambda is a shared static instance.
                    AppComponentsKt.topBar(null, y0.f_2.b(1647594726, new SheetHeaderContent(this.val$viewModel, 9), composer), y0.f_2.b(1162649477, new ScenarioHeaderContent(this.val$state, 0), composer), ScenarioComposables.lambdaMinus1322065963, composer, 3504, 1);
                }
                return ua.f0_2.a;
            case 1:
                q0.o_2 composer2 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    composer2.Q(-2092542287);
                    jb.a_2 onAction = this.val$viewModel;
                    s0_2 mutableState = this.val$state;
                    // Only the action is checked with f, not the state. A ToggleAction built
                    // earlier therefore keeps the state it captured until the action changes or
                    // G() returns q0.l_2.a.
                    boolean changed = composer2.f(onAction);
                    Object rememberedValue = composer2.G();
                    if (changed || rememberedValue == q0.l_2.a) {
                        rememberedValue = new ToggleAction(onAction, mutableState, 4);
                        composer2.a0(rememberedValue);
                    }
                    jb.a_2 toggle = (jb.a_2) rememberedValue;
                    composer2.p(false);
                    // This branch and the default branch have the same shape. They differ only in
                    // group key (-2092542287 versus 913767532), ToggleAction kind (4 versus 6) and
                    // icon lambda (lambda2066287771 versus SettingsIcons.defaultIcon).
                    v0_2.f(toggle, null, false, null, null, null, ScenarioComposables.lambda2066287771, composer2, 805306368, 510);
                }
                return ua.f0_2.a;
            default:
                q0.o_2 composer3 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.K();
                } else {
                    composer3.Q(913767532);
                    jb.a_2 onAction2 = this.val$viewModel;
                    s0_2 mutableState2 = this.val$state;
                    boolean changed2 = composer3.f(onAction2);
                    Object rememberedValue2 = composer3.G();
                    if (changed2 || rememberedValue2 == q0.l_2.a) {
                        rememberedValue2 = new ToggleAction(onAction2, mutableState2, 6);
                        composer3.a0(rememberedValue2);
                    }
                    jb.a_2 toggle2 = (jb.a_2) rememberedValue2;
                    composer3.p(false);
                    v0_2.f(toggle2, null, false, null, null, null, SettingsIcons.defaultIcon, composer3, 805306368, 510);
                }
                return ua.f0_2.a;
        }
    }
}
