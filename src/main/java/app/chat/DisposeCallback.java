package app.chat;

import focus.FocusOwner;

import geometry.FocusChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every kind does the same thing: it releases focus from the owner.
 */
public final class DisposeCallback implements Function1 {
    public final int kind;
    public final FocusOwner owner;

    public DisposeCallback(FocusOwner focusOwner, int n) {
        this.kind = n;
        this.owner = focusOwner;
    }

    @Override
    public final Object invoke(Object argument) {
        int n = this.kind;
        // An argument that is not a FocusChange throws ClassCastException before any focus is
        // released.
        argument = (FocusChange)argument;
        switch (n) {
            default: {
                FocusOwner.releaseFocus(this.owner);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        FocusOwner.releaseFocus(this.owner);
        return Unit.INSTANCE;
    }
}
