/*
 * Captures the arguments of one composable call and replays them each time Compose invokes it with
 * a Composer and a changed value, returning Unit. The constructor chosen fixes kase and which
 * slots are filled. The chat constructor leaves one Function0 field null, which only kase 0 reads,
 * while the email constructor fills every field. The changed value is only checked as a Number,
 * and the flags sent on are a constant.
 */
package app.login;

/**
 * Calls EmailStep again for kase 0 and the chat history Sidebar for any other kase. request, state and
 * modifier change type with kase.
 */
public final class LoginButtonContent implements kotlin.jvm.functions.Function2 {
    public final boolean $isEnabled;
    public final int kase;
    public final kotlin.Function modifier;
    public final kotlin.jvm.functions.Function1 onClick;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onDone;
    public final kotlin.jvm.functions.Function0 onYandexSignIn;
    public final Object request;
    public final Object state;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        switch (this.kase) {
            case 0:
                // For kase 0, request is the email String, state is the LoginError, and modifier
                // is a Function0 passed last to EmailStep.
                java.lang.String email = (java.lang.String) this.request;
                app.auth.LoginError loginError = (app.auth.LoginError) this.state;
                kotlin.jvm.functions.Function0 onModifierAction = (kotlin.jvm.functions.Function0) this.modifier;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // 1 | 1 is still 1, so EmailStep always gets updateChangedFlags(1) no matter what
                // changed holds.
                LoginScreenKt.EmailStep(email, this.onClick, loginError, this.$isEnabled, this.onCancel, this.onDone, this.onYandexSignIn, onModifierAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | 1));
                break;
            default:
                // In kase 1, state and modifier both hold Callbacks, passed on to
                // Sidebar in that order.
                app.auth.ChatUiState chatUiState = (app.auth.ChatUiState) this.request;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.state;
                kotlin.jvm.functions.Function1 callback2 = (kotlin.jvm.functions.Function1) this.modifier;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // Sidebar gets onClick, then state, then modifier, then onCancel and onDone; the
                // Function0 field that this constructor leaves null is never passed here.
                shared.ChatSidebarKt.Sidebar(chatUiState, this.$isEnabled, this.onClick, callback, callback2, this.onCancel, this.onDone, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Fixes kase 1; onStateChange and onModifierChange go into state and modifier, and the
     * Function0 field that kase 1 never reads is set to null.
     */
    public LoginButtonContent(app.auth.ChatUiState chatUiState, boolean isEnabled, kotlin.jvm.functions.Function1 onClick, kotlin.jvm.functions.Function1 onStateChange, kotlin.jvm.functions.Function1 onModifierChange, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onDone, int i) {
        this.kase = 1;
        this.request = chatUiState;
        this.$isEnabled = isEnabled;
        this.onClick = onClick;
        this.state = onStateChange;
        this.modifier = onModifierChange;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.onYandexSignIn = null;
    }

    /**
     * Fixes kase 0; onModifierAction goes into modifier, which is typed kotlin.Function so that it
     * can also hold the Function1 that kase 1 uses.
     */
    public LoginButtonContent(java.lang.String email, kotlin.jvm.functions.Function1 onClick, app.auth.LoginError loginError, boolean isEnabled, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onDone, kotlin.jvm.functions.Function0 onYandexSignIn, kotlin.jvm.functions.Function0 onModifierAction, int i) {
        this.kase = 0;
        this.request = email;
        this.onClick = onClick;
        this.state = loginError;
        this.$isEnabled = isEnabled;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.onYandexSignIn = onYandexSignIn;
        this.modifier = onModifierAction;
    }
}
