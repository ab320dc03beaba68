/*
 * Clears focus on the held FocusManager, without forcing it, each time it is called with an
 * Offset. Both kind values run the same call, so kind only selects between identical branches and
 * never changes the result.
 */
package app.chat;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DisposeCallback implements Function1 {
    public final int kind;
    public final FocusManager owner;

    public DisposeCallback(FocusManager focusOwner, int n) {
        this.kind = n;
        this.owner = focusOwner;
    }

    @Override
    public final Object invoke(Object argument) {
        int n = this.kind;
        // An argument that is not an Offset throws ClassCastException before any focus is
        // released.
        argument = (Offset)argument;
        switch (n) {
            default: {
                // Passing false leaves a focused element free to keep focus if it declines to
                // release it.
                this.owner.clearFocus(false);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.owner.clearFocus(false);
        return Unit.INSTANCE;
    }
}
