/*
 * Compose callback that redraws LoginErrorText for the captured LoginError. Both kase branches
 * make the same call, so kase does not change what is drawn.
 */
package app.login;

public final class ScreenSpacer implements kotlin.jvm.functions.Function2 {
    public final int $validator;
    public final int kase;
    public final app.auth.LoginError repository;

    @Override 
    public final Object invoke(Object rawComposer, Object changed) {
        androidx.compose.runtime.Composer composer;
        switch (this.kase) {
            case 0:
                composer = (androidx.compose.runtime.Composer) rawComposer;
                ((java.lang.Number) changed).intValue();
                // $validator | 1 feeds updateChangedFlags, so a $validator of 0 gives 1. intValue
                // is called only to require changed to be a non-null Number.
                LoginScreenKt.LoginErrorText(this.repository, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($validator | 1));
                break;
            default:
                composer = (androidx.compose.runtime.Composer) rawComposer;
                ((java.lang.Number) changed).intValue();
                LoginScreenKt.LoginErrorText(this.repository, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($validator | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * i becomes $validator and i2 becomes kase, in that order.
     */
    public ScreenSpacer(app.auth.LoginError loginError, int i, int i2) {
        this.kase = i2;
        this.repository = loginError;
        this.$validator = i;
    }
}
