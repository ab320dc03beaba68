/*
 * Holds an id and a click callback, and each time it is invoked with a composer it draws one of
 * eight composables chosen by that id, passing the same callback and composer through. Ids 0 to 6
 * each map to a fixed screen or button. Every other id, negative ones included, falls to the
 * default branch and draws sectionTitle. The callback is never called here; it is only handed on
 * to the chosen composable.
 */
package app.quanevel.ui;

import app.scenario.ui.AboutScreensKt;
import common.ComposeUtils;
import app.ui.components.AppComponentsKt;
import app.scenarios.ui.AppScreensKt;
import sections.TypefaceStyle;

public final class ActionHandler implements jb.e_2 {
    public final int id;
    public final jb.a_2 onClick;

    public ActionHandler(int changed, int id, jb.a_2 onClick) {
        this.id = id;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // id is final and set once by the constructor, so a given instance always draws the same
        // composable.
        int variant = id;
        q0.o_2 composer = (q0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                {
                    int changed = q0.d_2.U(1);
                    AppScreensKt.BackButton(onClick, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = q0.d_2.U(1);
                    AppScreensKt.menuScreen(onClick, composer, changed);
                    break;
                }
            case 2:
                {
                    // Case 2 is the only branch that passes 7 rather than 1 to q0.d_2.U.
                    int changed = q0.d_2.U(7);
                    AboutScreensKt.ResultNotesCard(onClick, composer, changed);
                    break;
                }
            case 3:
                {
                    int changed = q0.d_2.U(1);
                    AppScreensKt.ScenariosLibraryEmpty(onClick, composer, changed);
                    break;
                }
            case 4:
                {
                    int changed = q0.d_2.U(1);
                    ComposeUtils.AboutScreen(onClick, composer, changed);
                    break;
                }
            case 5:
                {
                    int changed = q0.d_2.U(1);
                    AppComponentsKt.menuButton(onClick, composer, changed);
                    break;
                }
            case 6:
                {
                    int changed = q0.d_2.U(1);
                    AppComponentsKt.backButton(onClick, composer, changed);
                    break;
                }
            // Any id outside 0 to 6 lands here, so an out-of-range id still draws sectionTitle
            // instead of failing.
            default:
                {
                    int changed = q0.d_2.U(1);
                    TypefaceStyle.sectionTitle(onClick, composer, changed);
                    break;
                }
        }
        // Every branch ends by returning the same ua.f0_2.a value.
        return ua.f0_2.a;
    }
}
