/*
 * Draws one composable bound to a model object. Kind 0 shows ChatStatusIndicator for a ChatStatus
 * subject, and any other kind shows TitleSubtitle for a ScenarioDocument subject. The caller
 * supplies the kind, so subject must be the type that kind expects or the cast throws.
 */
package app.quanevel.ui;

import app.model.ChatStatus;
import app.model.ScenarioDocument;
import common.ComposeUtils;
import shared.ChatComposables;

public final class ModelSlot implements jb.e_2 {
    public final int kind;
    public final Object subject;
    public final int flags;

    public ModelSlot(Object subject, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    ChatStatus status = (ChatStatus) this.subject;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // flags | 1 sets the lowest bit before q0.d_2.U; for example flags 6 becomes
                    // 7.
                    ChatComposables.ChatStatusIndicator(status, composer, q0.d_2.U(flags | 1));
                    break;
                }
            default:
                {
                    ScenarioDocument document = (ScenarioDocument) this.subject;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).intValue();
                    ComposeUtils.TitleSubtitle(document, composer, q0.d_2.U(flags | 1));
                    break;
                }
        }
        return ua.f0_2.a;
    }
}
