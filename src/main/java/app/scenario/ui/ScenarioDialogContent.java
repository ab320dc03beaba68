/*
 * Five stateless composable lambdas, each selected by kind and exposed as a static singleton that
 * ScenarioComposables wraps. Kinds 0 and 1 pass a localized delete title or delete message to
 * j3_2.b, leaving every other argument at its zero or null value. Kind 3 passes the empty-bank
 * string together with a padded modifier, Palette's icon color and TypeScale.bodyStyle. Kind 2 and
 * any other kind call AppScreensKt.Separator.
 */
package app.scenario.ui;

import app.scenarios.ui.AppScreensKt;

import app.ui.components.Palette;
import app.ui.components.TypeScale;

import app.quanevel.quanevel.R;

import m0.j3_2;

public final class ScenarioDialogContent implements jb.e_2 {
    public final int kind;
    /**
     * Constructor arguments 0 to 4 select the switch branch. defaultContent (4) falls to default,
     * which draws exactly what clearPrompt (2) draws.
     */
    public static final ScenarioDialogContent deleteTitle = new ScenarioDialogContent(0);
    public static final ScenarioDialogContent deleteMessage = new ScenarioDialogContent(1);
    public static final ScenarioDialogContent clearPrompt = new ScenarioDialogContent(2);
    public static final ScenarioDialogContent emptyBankContent = new ScenarioDialogContent(3);
    public static final ScenarioDialogContent defaultContent = new ScenarioDialogContent(4);

    public ScenarioDialogContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                // Every branch begins with the same guard: when the low two bits of the flags
                // equal 2 and x() is true, only K() is called and nothing is emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // Only the text argument is set here. Apart from the composer, the other
                    // arguments keep the zero and null values shown, with 0, 0 and 131070 as the
                    // trailing ints.
                    j3_2.b(AppScreensKt.getStringRes(R.string.delete_scenario_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return ua.f0_2.a;
            case 1:
                q0.o_2 composer2 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    j3_2.b(AppScreensKt.getStringRes(R.string.delete_scenario_message, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return ua.f0_2.a;
            case 2:
                q0.o_2 composer3 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.K();
                } else {
                    AppScreensKt.Separator(0, composer3);
                }
                return ua.f0_2.a;
            case 3:
                q0.o_2 composer4 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.x()) {
                    composer4.K();
                } else {
                    // The string is resolved through the composer on every drawing pass rather
                    // than cached in a field.
                    String stringRes = AppScreensKt.getStringRes(R.string.scenarios_bank_empty, composer4);
                    k2.g0_2 textStyle2 = TypeScale.bodyStyle;
                    long iconColor = Palette.getIconColor(composer4);
                    c1.q_2 paddedModifier = androidx.compose.foundation.layout.a_2.h(c1.n_2.b, 16);
                    // Compared with kinds 0 and 1, this call fills the modifier, color and style
                    // slots. It also passes 48, 1572864 and 65528 where those kinds pass 0, 0 and
                    // 131070.
                    j3_2.b(stringRes, paddedModifier, iconColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer4, 48, 1572864, 65528);
                }
                return ua.f0_2.a;
            default:
                q0.o_2 composer5 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.x()) {
                    composer5.K();
                } else {
                    AppScreensKt.Separator(0, composer5);
                }
                return ua.f0_2.a;
        }
    }
}
