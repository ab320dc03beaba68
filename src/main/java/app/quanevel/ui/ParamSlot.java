/*
 * Defers a layout call around a stored content lambda, handing the lambda and the current composer
 * to whichever composable the id selects.
 */
package app.quanevel.ui;

import app.scenarios.ui.AppScreensKt;
import shared.ChatSidebarKt;

/**
 * id 0 draws EmptyStateBox and any other id drawPaddedContent. Both pass the constant 7 and
 * ignore the value in changedArg.
 */
public final class ParamSlot implements kotlin.jvm.functions.Function2 {
    public final int id;
    public final kotlin.jvm.functions.Function2 content;

    /**
     * The caller supplies id. Only 0 is treated specially, so any other value, negative included,
     * takes the default branch.
     */
    public ParamSlot(kotlin.jvm.functions.Function2 content, int changed, int id) {
        this.id = id;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = id;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    ChatSidebarKt.EmptyStateBox(content, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                    AppScreensKt.drawPaddedContent(content, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
