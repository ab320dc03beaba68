package app.quanevel.ui;

import app.model.AttachedFile;

/**
 * Passes the attached file's id to the callback. Both kinds behave the same way.
 */
public final class TextActionCallback implements jb.a_2 {
    public final int kind;
    public final jb.c_2 callback;
    public final AttachedFile holder;

    public TextActionCallback(jb.c_2 callback, AttachedFile holder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                // A null holder throws here before the callback is reached.
                this.callback.invoke(this.holder.id);
                return ua.f0_2.a;
            default:
                this.callback.invoke(this.holder.id);
                return ua.f0_2.a;
        }
    }
}
