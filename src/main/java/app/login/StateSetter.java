/*
 * A FocusEvent that, when invoked, writes one fixed value into a captured MutableState, chosen by
 * kase: null, TRUE, FALSE, DefaultEntry.INSTANCE, or the negation of the current Boolean. Many
 * kases write the same value, so the kase number passed to the constructor is the whole behaviour
 * of a setter. Each call returns Unit.
 */
package app.login;

public final class StateSetter implements functions.FocusEvent {
    public final int kase;
    public final runtime.MutableState state;

    /**
     * kase is fixed at construction, and any value outside 0 to 28 falls through to the default
     * branch, which toggles like case 2.
     */
    public StateSetter(runtime.MutableState mutableState, int i) {
        this.kase = i;
        this.state = mutableState;
    }

    @Override 
    public final Object invoke() {
        core.Unit unit = core.Unit.INSTANCE;
        runtime.MutableState mutableState = this.state;
        switch (this.kase) {
            case 0:
                // Cases 0, 1, 9, 10 and 21 set the state to null.
                mutableState.setValue((java.lang.Object) null);
                return unit;
            case 1:
                mutableState.setValue((java.lang.Object) null);
                return unit;
            case 2:
                style.TextStyle2 titleStyle = LoginScreenKt.titleStyle;
                // The toggle unboxes the current value, so the state must already hold a non-null
                // Boolean: TRUE becomes FALSE and FALSE becomes TRUE.
                mutableState.setValue(java.lang.Boolean.valueOf(!((java.lang.Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 3:
                // Cases 3, 5, 6, 13, 18, 22, 25 and 27 set TRUE.
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 4:
                // Cases 4, 7, 8, 11, 14 to 17, 19, 20, 23, 24, 26 and 28 set FALSE.
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 6:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue((java.lang.Object) null);
                return unit;
            case 10:
                mutableState.setValue((java.lang.Object) null);
                return unit;
            case 11:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 12:
                // Case 12 alone writes DefaultEntry.INSTANCE instead of a Boolean or null.
                mutableState.setValue(defaults.DefaultEntry.INSTANCE);
                return unit;
            case 13:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 14:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 15:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 19:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue((java.lang.Object) null);
                return unit;
            case 22:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 23:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 26:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            case 27:
                // Case 27 reads HEADING_PATTERN into a local and then sets TRUE, which gives the
                // same result as case 3.
                patterns.TextPattern headingPattern = app.scenario.ui.AboutScreensKt.HEADING_PATTERN;
                mutableState.setValue(java.lang.Boolean.TRUE);
                return unit;
            case 28:
                mutableState.setValue(java.lang.Boolean.FALSE);
                return unit;
            default:
                // The default branch toggles too; with kase 29 and the state at FALSE, one call
                // leaves TRUE and a second call leaves FALSE again.
                mutableState.setValue(java.lang.Boolean.valueOf(!((java.lang.Boolean) mutableState.getValue()).booleanValue()));
                return unit;
        }
    }
}
