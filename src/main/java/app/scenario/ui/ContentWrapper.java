/*
 * Function2 adapter that calls AppScreensKt.PageItem again with its captured kind, padding and
 * content, taking the Composer from the first argument.
 */
package app.scenario.ui;

import app.scenarios.ui.AppScreensKt;

public final class ContentWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final int $flags;
    public final int kind;
    public final int $padding;

    public ContentWrapper(int kind, int padding, kotlin.jvm.functions.Function2 composableLambda, int flags) {
        this.kind = kind;
        this.$padding = padding;
        this.content = composableLambda;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is set on the captured flags before updateChangedFlags adjusts them, so captured
        // flags 6 become 7 first. The second argument is only unboxed and is otherwise ignored.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
        AppScreensKt.PageItem(this.kind, this.$padding, this.content, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
