/*
 * Holds a callback, an Object content and flags, and when invoked passes them to one of three
 * composables picked by kind: kind 0 casts content to c1.q_2 for settingsGroup, kind 1 to jb.a_2
 * for ImageUploadCard, and any other kind to ImageSource for ImageSourceCard.
 */
package app.quanevel.ui;

import project.ImageSource;
import app.scenarios.ui.AppScreensKt;
import settings.SettingsKt;

public final class ScopedComposable implements jb.e_2 {
    public final int kind;
    public final jb.a_2 callback;
    public final int flags;
    public final Object content;

    @Override
    public final Object invoke(Object composer, Object flags) {
        int changedFlags;
        q0.o_2 c = (q0.o_2) composer;
        switch (this.kind) {
            case 0:
                ((Integer) flags).intValue();
                // Each branch sets bit 0 of the stored flags before q0.d_2.U, so 4 becomes 5; the
                // parameter named flags shadows the field, hence this.flags.
                changedFlags = q0.d_2.U(this.flags | 1);
                SettingsKt.settingsGroup(this.callback, (c1.q_2) this.content, c, changedFlags);
                break;

            case 1:
                ((Integer) flags).intValue();
                changedFlags = q0.d_2.U(this.flags | 1);
                AppScreensKt.ImageUploadCard(this.callback, (jb.a_2) this.content, c, changedFlags);
                break;

            default: // kind = 2
                ((Integer) flags).intValue();
                changedFlags = q0.d_2.U(this.flags | 1);
                AppScreensKt.ImageSourceCard((ImageSource) this.content, this.callback, c, changedFlags);
                break;
        }
        return ua.f0_2.a;
    }

    public ScopedComposable(int flags, int kind, Object content, jb.a_2 callback) {
        this.kind = kind;
        this.callback = callback;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Fixes kind at 2, so invoke always takes the ImageSourceCard branch.
     */
    public ScopedComposable(ImageSource content, jb.a_2 callback, int flags) {
        this.kind = 2;
        this.content = content;
        this.callback = callback;
        this.flags = flags;
    }

}
