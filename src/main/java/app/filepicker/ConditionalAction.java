/*
 * A no-argument callback that runs onDismiss only when visible is false. When visible is true,
 * invoking it does nothing.
 */
package app.filepicker;

import kotlin.Unit;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int id;

    public ConditionalAction(boolean z, int i, kotlin.jvm.functions.Function0 onDismiss) {
        this.visible = z;
        this.id = i;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = this.visible;
        // Whatever the id, visible=false runs onDismiss once per invoke, and visible=true skips
        // it.
        switch (this.id) {
            case 0:
                if (!z) {
                    onDismiss.invoke();
                    break;
                }
                break;
            default:
                if (!z) {
                    onDismiss.invoke();
                    break;
                }
                break;
        }
        // Unit is returned in every case because Function0 must return a value.
        return Unit.INSTANCE;
    }
}
