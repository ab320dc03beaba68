/*
 * Compose callback that replays one captured PasswordField call every time it is invoked with a
 * Composer, then returns Unit. The changed value passed in is only checked as a Number; the flags
 * sent on come from the stored ints.
 */
package app.login;

public final class LoginScreenContent implements functions.BiCallback {
    public final fields.FocusHandle $focus;
    public final navigation.Navigator $navigator;
    public final functions.Callback $onEmailChange;
    public final functions.BiCallback $onSubmit;
    public final int $retryCount;
    public final int $validator;
    public final java.lang.String email;
    public final fields.TextFieldState $state;
    public final modifiers.Modifier2 $modifier;
    public final java.lang.String $password;
    public final boolean $isEnabled;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        runtime.Composer composer = (runtime.Composer) rawComposer;
        ((java.lang.Number) changed).getClass();
        // $retryCount is ORed with 1 before updateChangedFlags, so 4 becomes 5 and an odd value
        // stays the same.
        int i = this.$retryCount;
        // $validator goes through unchanged as PasswordField's last argument.
        LoginScreenKt.PasswordField(this.email, this.$onEmailChange, this.$password, this.$isEnabled, this.$state, this.$focus, this.$modifier, this.$navigator, this.$onSubmit, composer, runtime.ComposerKt.updateChangedFlags(i | 1), this.$validator);
        return core.Unit.INSTANCE;
    }

    /**
     * Despite their names, the two ints only travel to PasswordField: i becomes the base for the
     * changed flags, and i2 is passed through as is.
     */
    public LoginScreenContent(java.lang.String email, functions.Callback onEmailChange, java.lang.String password, boolean isEnabled, fields.TextFieldState state, fields.FocusHandle focus, modifiers.Modifier2 modifier, navigation.Navigator navigator, functions.BiCallback onSubmit, int i, int i2) {
        this.email = email;
        this.$onEmailChange = onEmailChange;
        this.$password = password;
        this.$isEnabled = isEnabled;
        this.$state = state;
        this.$focus = focus;
        this.$modifier = modifier;
        this.$navigator = navigator;
        this.$onSubmit = onSubmit;
        this.$retryCount = i;
        this.$validator = i2;
    }
}
