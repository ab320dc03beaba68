package app.filepicker;

import ua.f0_2;

/**
 * Both ids behave the same: onDismiss runs only when visible is false. Otherwise invoking does
 * nothing.
 */
public final class ConditionalAction implements jb.a_2 {
    public final boolean visible;
    public final jb.a_2 onDismiss;
    public final int id;

    public ConditionalAction(boolean z, int i, jb.a_2 onDismiss) {
        this.visible = z;
        this.id = i;
        this.onDismiss = onDismiss;
    }

    @Override // jb.a_2
    public final Object invoke() {
        boolean z = this.visible;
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
        return f0_2.a;
    }
}
