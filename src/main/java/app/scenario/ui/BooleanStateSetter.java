/*
 * Zero-argument callback that writes a fixed Boolean into one MutableState, with the value picked
 * by kind, and returns Unit after each write.
 */
package app.scenario.ui;

import androidx.compose.runtime.MutableState;

public final class BooleanStateSetter implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the value written: 2, 3, 5, 7 and 9 write true, while 0, 1, 4, 6, 8 and every other
     * int, negatives included, write false.
     */
    public final int kind;
    public final MutableState val$state;

    public BooleanStateSetter(MutableState mutableState, int i) {
        this.kind = i;
        this.val$state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Each call overwrites the state whatever it held before, so calling twice has the same
        // effect as calling once. Compose readers of that state see the new value on their next
        // recomposition.
        switch (this.kind) {
            case 0:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.val$state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.val$state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.val$state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.val$state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.val$state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                this.val$state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
