/*
 * Composable callback that, by kind, calls one of ten screen or component functions with the two
 * captured values and the Composer passed as p0; p1 is not read. Kinds 0 to 8 each pick a named
 * function, and any other kind calls card. Most cases pass updateChangedFlags(1), while
 * ScenarioSheet and card pass updateChangedFlags(49). Each call returns Unit.
 */
package app.login;

import app.auth.AuthViewModel;
import app.auth.ProjectTab;
import app.common.ComposeUtils;
import app.model.Project;
import app.scenarios.ui.AppScreensKt;
import app.ui.components.AppComponentsKt;

import composable.ContentLambda;

import functions.BiCallback;
import functions.Callback;
import functions.FocusEvent;

import java.util.ArrayList;

import lang.Unit;

import modifier.Modifier2;

import shared.ResultKt;

import runtime.Composer;
import runtime.RecomposeFlags;

public final class DispatchLambda implements BiCallback {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Argument order differs from the other constructor: second comes before first, and first must
     * be a FocusEvent.
     */
    public DispatchLambda(int n, int kind, Object second, FocusEvent first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public DispatchLambda(Object first, int n, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                LoginScreenKt.LoginScreen((FocusEvent) this.first, (AuthViewModel) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ComposeUtils.SaveImageButton((byte[]) this.first, (Modifier2) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                // Here and in case 5, second is passed before first, matching those functions'
                // parameter order.
                ComposeUtils.ErrorState((ResultKt) this.second, (FocusEvent) this.first, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                AppScreensKt.ScenarioTabs((ProjectTab) this.first, (Callback) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                AppScreensKt.SearchBar((String) this.first, (Callback) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                AppScreensKt.TitleSubtitleRow((Project) this.second, (FocusEvent) this.first, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                AppScreensKt.ScenarioSheet((FocusEvent) this.first, (ContentLambda) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 7:
                AppScreensKt.drawPairedRows((ArrayList) this.first, (Callback) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                AppComponentsKt.closeButton((FocusEvent) this.first, (Modifier2) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                AppComponentsKt.card((Modifier2) this.first, (ContentLambda) this.second, (Composer) p0, RecomposeFlags.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
