/*
 * Wraps a one-argument function and an AttachedFile so that invoking it with no arguments calls
 * the function with the file's id and returns kotlin.Unit.INSTANCE.
 */
package app.quanevel.ui;

import app.model.AttachedFile;

public final class TextActionCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final AttachedFile holder;

    public TextActionCallback(kotlin.jvm.functions.Function1 callback, AttachedFile holder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Both cases make the same call, so kind does not change the result.
        switch(this.kind) {
            case 0:
                this.callback.invoke(this.holder.getId());
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.holder.getId());
                return kotlin.Unit.INSTANCE;
        }
    }
}
