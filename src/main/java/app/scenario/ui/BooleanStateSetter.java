package app.scenario.ui;

import q0.s0_2;

/**
 * Kinds 2, 3, 5, 7 and 9 set TRUE. Kinds 0, 1, 4, 6 and 8 and every other value set FALSE, so the
 * choice does not follow parity.
 */
public final class BooleanStateSetter implements jb.a_2 {
    public final int kind;
    public final s0_2 val$state;

    public BooleanStateSetter(s0_2 mutableState, int i) {
        this.kind = i;
        this.val$state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
            case 1:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
            case 2:
                this.val$state.setValue(Boolean.TRUE);
                return ua.f0_2.a;
            case 3:
                this.val$state.setValue(Boolean.TRUE);
                return ua.f0_2.a;
            case 4:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
            case 5:
                this.val$state.setValue(Boolean.TRUE);
                return ua.f0_2.a;
            case 6:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
            case 7:
                this.val$state.setValue(Boolean.TRUE);
                return ua.f0_2.a;
            case 8:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
            case 9:
                this.val$state.setValue(Boolean.TRUE);
                return ua.f0_2.a;
            default:
                this.val$state.setValue(Boolean.FALSE);
                return ua.f0_2.a;
        }
    }
}
