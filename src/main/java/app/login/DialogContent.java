/*
 * Compose callback that, when invoked with a Composer, calls one of four composables chosen by
 * kase: OptionButton for kase 0, ChatDetailHeader for 1, MessageContent for 2, and ModelNoticeBox
 * for any other kase. The constructor used fixes kase, and $update and $validator are cast to a
 * different type in each branch. The incoming changed value is only unboxed; the flags sent on are
 * rebuilt from $flags, and every call returns Unit.
 */
package app.login;

public final class DialogContent implements functions.BiCallback {
    public final Object $update;
    public final Object $validator;
    public final int kase;
    public final boolean $isEnabled;
    public final int $flags;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        runtime.Composer composer;
        switch (this.kase) {
            case 0:
                java.lang.String label = (java.lang.String) this.$update;
                functions.FocusEvent onClick = (functions.FocusEvent) this.$validator;
                composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // Here $flags goes to OptionButton as its own argument, and the changed flags are
                // always updateChangedFlags(1), not $flags | 1.
                LoginScreenKt.OptionButton(label, this.$flags, this.$isEnabled, onClick, composer, runtime.ComposerKt.updateChangedFlags(1));
                break;
            case 1:
                app.auth.ChatUiState chatUiState = (app.auth.ChatUiState) this.$update;
                functions.FocusEvent onHeaderClick = (functions.FocusEvent) this.$validator;
                composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // $flags | 1 sets the lowest bit, so $flags 6 reaches updateChangedFlags as 7 and
                // an odd $flags stays the same.
                shared.ChatComposables.ChatDetailHeader(chatUiState, this.$isEnabled, onHeaderClick, composer, runtime.ComposerKt.updateChangedFlags(this.$flags | 1));
                break;
            case 2:
                java.lang.String message = (java.lang.String) this.$update;
                // In kase 2, $validator holds a ChatStatus rather than a click callback.
                app.model.ChatStatus chatStatus = (app.model.ChatStatus) this.$validator;
                composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).getClass();
                // Flags are derived as in kase 1; message and chatStatus come back from the slots
                // the kase 2 constructor filled.
                shared.ChatComposables.MessageContent(message, this.$isEnabled, chatStatus, composer, runtime.ComposerKt.updateChangedFlags(this.$flags | 1));
                break;
            default:
                app.model.ChatOptions chatOptions = (app.model.ChatOptions) this.$update;
                functions.FocusEvent onNoticeClick = (functions.FocusEvent) this.$validator;
                composer = (runtime.Composer) rawComposer;
                ((java.lang.Number) changed).intValue();
                components.ComposeUtils.ModelNoticeBox(chatOptions, this.$isEnabled, onNoticeClick, composer, runtime.ComposerKt.updateChangedFlags(this.$flags | 1));
                break;
        }
        return core.Unit.INSTANCE;
    }

    /**
     * kase comes from i2. Because invoke casts $validator to a FocusEvent, this constructor suits
     * kase 1, where update must be a ChatUiState, and kases above 2, where it must be a
     * ChatOptions.
     */
    public DialogContent(Object update, boolean isEnabled, functions.FocusEvent onClick, int flags, int i2) {
        this.kase = i2;
        this.$update = update;
        this.$isEnabled = isEnabled;
        this.$validator = onClick;
        this.$flags = flags;
    }

    /**
     * Fixes kase 0, so invoke passes label, flags, isEnabled and onClick to OptionButton in that
     * order.
     */
    public DialogContent(java.lang.String label, int flags, boolean isEnabled, functions.FocusEvent onClick, int i) {
        this.kase = 0;
        this.$update = label;
        this.$flags = flags;
        this.$isEnabled = isEnabled;
        this.$validator = onClick;
    }

    /**
     * Fixes kase 2; chatStatus is stored in $validator, which kase 2 reads back as a ChatStatus.
     */
    public DialogContent(java.lang.String message, boolean isEnabled, app.model.ChatStatus chatStatus, int flags) {
        this.kase = 2;
        this.$update = message;
        this.$isEnabled = isEnabled;
        this.$validator = chatStatus;
        this.$flags = flags;
    }
}
