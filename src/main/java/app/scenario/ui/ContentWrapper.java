package app.scenario.ui;

import app.scenarios.ui.AppScreensKt;

public final class ContentWrapper implements jb.e_2 {
    public final y0.a_2 content;
    public final int $flags;
    /**
     * Here kind is not a branch selector. It is passed through as pageItem's first argument.
     */
    public final int kind;
    public final int $padding;

    public ContentWrapper(int kind, int padding, y0.a_2 composableLambda, int flags) {
        this.kind = kind;
        this.$padding = padding;
        this.content = composableLambda;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.o_2 composer = (q0.o_2) obj;
        ((Number) obj2).intValue();
        // The stored flags always get bit 1 set before U(). The second argument is not used.
        int updateChangedFlags = q0.d_2.U(this.$flags | 1);
        AppScreensKt.pageItem(this.kind, this.$padding, this.content, composer, updateChangedFlags);
        return ua.f0_2.a;
    }
}
