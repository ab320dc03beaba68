/*
 * Stores a file, a callback and a kind, and when invoked with a q0.o_2 as first argument passes
 * the file and callback to one of two settings functions picked by kind, then returns ua.f0_2.a.
 */
package app.quanevel.ui;

import app.model.AttachedFile;
import settings.SettingsKt;

public final class ActionComposable implements jb.e_2 {
    public final int kind;
    public final AttachedFile state;
    public final jb.a_2 callback;


    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i;
        int kind = this.kind;
        q0.o_2 composer = (q0.o_2) composerArg;
        ((Integer) changed).intValue();
        // Only kind 0 picks settingsRow; every other value falls to settingsToggle, and both get
        // q0.d_2.U(1).
        switch (kind) {
            case 0:
                i = q0.d_2.U(1);
                SettingsKt.settingsRow(this.state, this.callback, composer, i);
                break;
            default:
                i = q0.d_2.U(1);
                SettingsKt.settingsToggle(this.state, this.callback, composer, i);
                break;
        }
        return ua.f0_2.a;
    }

    public ActionComposable(AttachedFile state, jb.a_2 callback, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }


}
