package app.quanevel.ui;

import app.scenarios.ui.AppScreensKt;

/**
 * The first constructor always sets id 0 and the second always sets id 1. block holds a jb.a_2 in
 * the first case and a y0.a_2 in the second, and each branch casts it accordingly.
 */
public final class ArgLambda implements jb.e_2 {
    public final int id;
    public final int first;
    public final int second;
    public final boolean flag;
    public final ua.f_2 block;

    public ArgLambda(int first, int second, boolean flag, jb.a_2 block, int changed) {
        id = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.block = block;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (id) {
            case 0:
                {
                    jb.a_2 onClick = (jb.a_2) this.block;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = q0.d_2.U(1);
                    AppScreensKt.ScenarioSection(this.first, second, flag, onClick, composer, changed);
                    break;
                }
            default:
                {
                    y0.a_2 content = (y0.a_2) this.block;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // In branch 1, first supplies the value with its low bit set (first 4 gives
                    // 5), and second moves to the last argument.
                    int changed = q0.d_2.U(this.first | 1);
                    AppScreensKt.shimmerBox(flag, content, composer, changed, second);
                    break;
                }
        }
        return ua.f0_2.a;
    }

    public ArgLambda(boolean flag, y0.a_2 block, int first, int second) {
        id = 1;
        this.flag = flag;
        this.block = block;
        this.first = first;
        this.second = second;
    }
}
