package app.quanevel.ui;

import app.scenarios.ui.AppScreensKt;
import shared.ChatComposables;

/**
 * id 0 draws LoadingIndicator and any other id drawPaddedContent. Both pass the constant 7 and
 * ignore the value in changedArg.
 */
public final class ParamSlot implements jb.e_2 {
    public final int id;
    public final y0.a_2 content;

    public ParamSlot(y0.a_2 content, int changed, int id) {
        this.id = id;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = id;
        q0.o_2 composer = (q0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                {
                    int changed = q0.d_2.U(7);
                    ChatComposables.LoadingIndicator(content, composer, changed);
                    break;
                }
            default:
                {
                    int changed = q0.d_2.U(7);
                    AppScreensKt.drawPaddedContent(content, composer, changed);
                    break;
                }
        }
        return ua.f0_2.a;
    }
}
