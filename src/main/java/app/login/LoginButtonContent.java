package app.login;

/**
 * Calls EmailStep again for kase 0 and ChatHistoryContent for any other kase. request, state and
 * modifier change type with kase.
 */
public final class LoginButtonContent implements functions.BiCallback {
    public final boolean $isEnabled;
    public final int kase;
    public final core.Function modifier;
    public final functions.Callback onClick;
    public final functions.FocusEvent onCancel;
    public final functions.FocusEvent onDone;
    public final Object request;
    public final Object state;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        switch (this.kase) {
            case 0:
                // These casts rely on the kase-0 constructor: request is the email, state the
                // LoginError and modifier a FocusEvent.
                java.lang.String email = (java.lang.String) this.request;
                app.auth.LoginError loginError = (app.auth.LoginError) this.state;
                functions.FocusEvent onModifierAction = (functions.FocusEvent) this.modifier;
                runtime.Composer composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // 1 | 1 is just 1. The incoming changed value is only null-checked.
                LoginScreenKt.EmailStep(email, this.onClick, loginError, this.$isEnabled, this.onCancel, this.onDone, onModifierAction, composer, runtime.ComposerKt.updateChangedFlags(1 | 1));
                break;
            default:
                // In kase 1, state and modifier both hold Callbacks, passed on to
                // ChatHistoryContent in that order.
                app.auth.ChatUiState chatUiState = (app.auth.ChatUiState) this.request;
                functions.Callback callback = (functions.Callback) this.state;
                functions.Callback callback2 = (functions.Callback) this.modifier;
                runtime.Composer composer2 = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                shared.ChatComposables.ChatHistoryContent(chatUiState, this.$isEnabled, this.onClick, callback, callback2, this.onCancel, this.onDone, composer2, runtime.ComposerKt.updateChangedFlags(1 | 1));
                break;
        }
        return core.Unit.INSTANCE;
    }

    /**
     * Argument order differs from the kase-0 constructor below, so calling the wrong one mixes
     * field types and breaks the casts in invoke.
     */
    public LoginButtonContent(app.auth.ChatUiState chatUiState, boolean isEnabled, functions.Callback onClick, functions.Callback onStateChange, functions.Callback onModifierChange, functions.FocusEvent onCancel, functions.FocusEvent onDone, int i) {
        this.kase = 1;
        this.request = chatUiState;
        this.$isEnabled = isEnabled;
        this.onClick = onClick;
        this.state = onStateChange;
        this.modifier = onModifierChange;
        this.onCancel = onCancel;
        this.onDone = onDone;
    }

    public LoginButtonContent(java.lang.String email, functions.Callback onClick, app.auth.LoginError loginError, boolean isEnabled, functions.FocusEvent onCancel, functions.FocusEvent onDone, functions.FocusEvent onModifierAction, int i) {
        this.kase = 0;
        this.request = email;
        this.onClick = onClick;
        this.state = loginError;
        this.$isEnabled = isEnabled;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.modifier = onModifierAction;
    }
}
