/*
 * Compose callback that replays one of two captured composable calls: EmailForm for kase 0 and
 * ChoiceField for any other kase. The constructor used fixes kase and decides what repository,
 * password and onResult hold, since each branch casts them differently. The incoming changed value
 * is only checked as a Number, and each call returns Unit.
 */
package app.login;

public final class LoginActionContent implements functions.BiCallback {
    public final String email;
    public final boolean flag;
    public final int kase;
    public final core.Function onResult;
    public final functions.Callback onSubmit;
    public final Object password;
    public final Object repository;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        switch (this.kase) {
            case 0:
                // In kase 0, repository holds the LoginError, password holds the onPassword
                // FocusEvent, and onResult must also be a FocusEvent.
                app.auth.LoginError loginError = (app.auth.LoginError) this.repository;
                functions.FocusEvent onPasswordAction = (functions.FocusEvent) this.password;
                functions.FocusEvent onResultAction = (functions.FocusEvent) this.onResult;
                runtime.Composer composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // EmailForm always gets updateChangedFlags(1), whatever value changed carries.
                LoginScreenKt.EmailForm(this.email, loginError, this.flag, onPasswordAction, this.onSubmit, onResultAction, composer, runtime.ComposerKt.updateChangedFlags(1));
                break;
            default:
                // In kase 1 the fields are reused: repository holds Pills, email holds the second
                // string argument, and password holds the label.
                app.model.Pills pills = (app.model.Pills) this.repository;
                String label = (String) this.password;
                functions.Callback callback = (functions.Callback) this.onResult;
                runtime.Composer composer2 = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // 8 | 1 is 9, so ChoiceField gets updateChangedFlags(9) on every call.
                components.ComposeUtils.ChoiceField(pills, this.email, label, this.flag, this.onSubmit, callback, composer2, runtime.ComposerKt.updateChangedFlags(8 | 1));
                break;
        }
        return core.Unit.INSTANCE;
    }

    /**
     * Fixes kase 0; the onPassword callback is stored in the field named password, and onResult in
     * the core.Function field.
     */
    public LoginActionContent(java.lang.String email, app.auth.LoginError loginError, boolean flag, functions.FocusEvent onPassword, functions.Callback onSubmit, functions.FocusEvent onResult, int i) {
        this.kase = 0;
        this.email = email;
        this.repository = loginError;
        this.flag = flag;
        this.password = onPassword;
        this.onSubmit = onSubmit;
        this.onResult = onResult;
    }

    /**
     * Fixes kase 1; label goes into password, and onResult is stored as a core.Function that kase
     * 1 reads back as a Callback.
     */
    public LoginActionContent(app.model.Pills pills, java.lang.String email, java.lang.String label, boolean flag, functions.Callback onSubmit, functions.Callback onResult, int i) {
        this.kase = 1;
        this.repository = pills;
        this.email = email;
        this.password = label;
        this.flag = flag;
        this.onSubmit = onSubmit;
        this.onResult = onResult;
    }
}
