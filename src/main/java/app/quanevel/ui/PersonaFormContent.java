/*
 * Composable content for a persona form, with two variants. Variant 0 draws the form body: a name
 * field and a detail field bound to two states, the error text from a third state when it is
 * non-null, and an action row when a persona is given. Variant 1 draws the submit button. Its
 * click action is a DownloadAction built from the scope, the two callbacks, the three states and
 * the persona; it is kept in the composer and rebuilt when any of those inputs change. Both
 * variants call composer.K() instead of drawing when the low two bits of changedArg equal 2 and
 * composer.x() is true.
 */
package app.quanevel.ui;

import app.model.ChatPersona;
import app.model.ChatSettingKind;
import app.quanevel.quanevel.R;
import app.ui.components.AppComponentsKt;
import app.ui.components.Palette;
import app.ui.components.TypeScale;
import m0.j3_2;
import app.scenarios.ui.AppScreensKt;

public final class PersonaFormContent implements jb.e_2 {
    /**
     * 0 when built by the constructor taking a ChatSettingKind (form body), 1 when built by the
     * one taking a scope (submit button).
     */
    public final int variant;
    /**
     * A ChatSettingKind in variant 0 and a zb.c_2 scope in variant 1.
     */
    public final Object first;
    /**
     * second and third hold two extra states in variant 0, and the done and submit callbacks in
     * variant 1.
     */
    public final Object second;
    public final Object third;
    public final ChatPersona persona;
    /**
     * In variant 0, firstState and secondState hold the name and detail text. In variant 1 they go
     * to DownloadAction, which sets the first to false and the second to true on click.
     */
    public final q0.s0_2 firstState;
    public final q0.s0_2 secondState;
    /**
     * The error text in both variants; in variant 0, null means no error line is drawn.
     */
    public final q0.s0_2 thirdState;

    public PersonaFormContent(jb.a_2 second, jb.e_2 third, q0.s0_2 firstState, q0.s0_2 secondState, q0.s0_2 thirdState, ChatPersona persona, zb.c_2 first) {
        variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.persona = persona;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    q0.o_2 composer = (q0.o_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    ChatSettingKind kind = (ChatSettingKind) this.first;
                    // When the low two bits are 2 and composer.x() is true, only composer.K() runs
                    // and none of the form is drawn.
                    if ((changed & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        AppComponentsKt.FieldLabel(AppScreensKt.stringRes(R.string.persona_field_name, composer), null, composer, 0, 2);
                        q0.s0_2 nameState = this.firstState;
                        String name = (String) nameState.getValue();
                        composer.Q(1622150781);
                        // If composer.G() returns the marker q0.l_2.a, a new StateSetter is built
                        // and given to composer.a0. Otherwise the object G returned is reused, so
                        // later passes keep the same setter.
                        Object remembered = composer.G();
                        q0.n0_2 empty = q0.l_2.a;
                        if (remembered == empty) {
                            // Kind 2 here and kind 3 for the detail field select the two different
                            // StateSetter variants.
                            remembered = new StateSetter(nameState, 2);
                            composer.a0(remembered);
                        }
                        jb.c_2 onNameChange = (jb.c_2) remembered;
                        composer.p(false);
                        // The fourth argument is true for the name field and false for the detail
                        // field below; both calls pass 3120.
                        AppScreensKt.LabeledTextField(name, onNameChange, AppScreensKt.stringRes(AppScreensKt.labelsFor(kind).firstFieldHint, composer), true, composer, 3120);
                        String sectionTitle = AppScreensKt.stringRes(AppScreensKt.labelsFor(kind).secondFieldTitle, composer);
                        // spacing is reused for the error text's modifier further down.
                        float spacing = 12;
                        c1.n_2 modifier = c1.n_2.b;
                        AppComponentsKt.FieldLabel(sectionTitle, androidx.compose.foundation.layout.a_2.l(modifier, 0.0F, spacing, 0.0F, 0.0F, 13), composer, 48, 0);
                        q0.s0_2 detailState = this.secondState;
                        String detail = (String) detailState.getValue();
                        composer.Q(1622159967);
                        Object rememberedDetail = composer.G();
                        if (rememberedDetail == empty) {
                            rememberedDetail = new StateSetter(detailState, 3);
                            composer.a0(rememberedDetail);
                        }
                        jb.c_2 onDetailChange = (jb.c_2) rememberedDetail;
                        composer.p(false);
                        AppScreensKt.LabeledTextField(detail, onDetailChange, AppScreensKt.stringRes(AppScreensKt.labelsFor(kind).secondFieldHint, composer), false, composer, 3120);
                        String errorText = (String) thirdState.getValue();
                        composer.Q(1622164867);
                        // The error line is drawn only when thirdState holds a non-null string.
                        if (errorText != null) {
                            k2.g0_2 errorStyle = TypeScale.errorStyle;
                            long errorColor = Palette.errorColor(composer);
                            j3_2.b(errorText, androidx.compose.foundation.layout.a_2.i(modifier, 16, spacing), errorColor, 0L, null, null, 0L,
                                    null, 0L, 0, false, 0, 0, errorStyle, composer, 48, 1572864, 65528);
                        }
                        composer.p(false);
                        // Extra actions are only shown when an existing persona is edited
                        if (this.persona != null) {
                            x.b_2.b(androidx.compose.foundation.layout.d_2.h(modifier, 24), composer);
                            // The action row receives second and third cast to states, which is
                            // the variant 0 layout of those fields.
                            AppComponentsKt.ButtonRow(null, y0.f_2.b(-689213576, new FormActionsContent((q0.s0_2) this.second, (q0.s0_2) this.third, 0), composer),
                                    composer, 48);
                        }
                    }
                    return ua.f0_2.a;
                }
            default:
                {
                    zb.c_2 scope = (zb.c_2) this.first;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                        composer.K();
                    } else {
                        composer.Q(1622199456);
                        // The non-short-circuit | makes every h and f check run on each pass. If
                        // any of them is true, or nothing is stored yet, a new DownloadAction
                        // replaces the stored one.
                        boolean inputsChanged = composer.h(scope) | composer.f((jb.a_2) this.second) | composer.h((jb.e_2) this.third) | composer.f(this.persona);
                        jb.e_2 onSubmit = (jb.e_2) this.third;
                        jb.a_2 onDone = (jb.a_2) this.second;
                        Object remembered = composer.G();
                        if (inputsChanged || remembered == q0.l_2.a) {
                            // The states become DownloadAction's primary, secondary and error
                            // state in its variant 1 layout, and the persona its argument.
                            DownloadAction submitAction = new DownloadAction(onDone, onSubmit, this.firstState, this.secondState, thirdState, this.persona, scope);
                            composer.a0(submitAction);
                            remembered = submitAction;
                        }
                        jb.a_2 onClick = (jb.a_2) remembered;
                        composer.p(false);
                        // The button's content comes from
                        // PersonaFormSingletons.submitButtonContent, one shared value for every
                        // instance.
                        m0.v0_2.f(onClick, null, false, null, null, null, PersonaFormSingletons.submitButtonContent, composer, 805306368, 510);
                    }
                    return ua.f0_2.a;
                }
        }
    }

    /**
     * Variant 0 constructor. second and third must be state holders, because the action row casts
     * them that way.
     */
    public PersonaFormContent(ChatSettingKind first, ChatPersona persona, q0.s0_2 firstState, q0.s0_2 secondState, q0.s0_2 thirdState, q0.s0_2 second, q0.s0_2 third) {
        variant = 0;
        this.first = first;
        this.persona = persona;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.second = second;
        this.third = third;
    }
}
