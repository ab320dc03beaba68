/*
 * Captures the arguments of one of two composables so the call can be replayed later with only a
 * composer: ScenarioCountCard with two ints, a flag and a click callback, or ShimmerBox with a
 * flag, a content lambda and two ints. invoke casts the stored block back to the function type its
 * id needs and computes the changed value through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.quanevel.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import app.scenarios.ui.AppScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The first constructor always sets id 0 and the second always sets id 1. block holds a Function0 in
 * the first case and a ComposableLambda in the second, and each branch casts it accordingly.
 */
public final class ArgLambda implements Function2 {
    public final int id;
    public final int first;
    public final int second;
    public final boolean flag;
    public final kotlin.Function block;

    public ArgLambda(int first, int second, boolean flag, Function0 block, int changed) {
        id = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.block = block;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // id is 0 only when set by the Function0 constructor; every other value takes the
        // ShimmerBox branch.
        switch (id) {
            case 0:
                {
                    Function0 onClick = (Function0) this.block;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // The count card always gets updateChangedFlags(1), whatever changedArg holds.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    AppScreensKt.ScenarioCountCard(this.first, second, flag, onClick, composer, changed);
                    break;
                }
            default:
                {
                    Function3 content = (Function3) this.block;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // For ShimmerBox, first holds changed bits that are OR-ed with 1 before
                    // updateChangedFlags; for example first 6 becomes 7 and first 0 becomes 1.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(this.first | 1);
                    // In this branch second goes last, after the changed value, not beside the
                    // flag as in the count card.
                    AppScreensKt.ShimmerBox(flag, content, composer, changed, second);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public ArgLambda(boolean flag, ComposableLambda block, int first, int second) {
        id = 1;
        this.flag = flag;
        this.block = block;
        this.first = first;
        this.second = second;
    }
}
