/*
 * Composable body with no state, shared through the single instance, that shows the login error
 * title as Text.
 */
package app.login;

import app.quanevel.quanevel.R;

public final class LoginErrorScreen implements functions.BiCallback {
    public static final LoginErrorScreen instance = new LoginErrorScreen();

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        runtime.Composer composer = (runtime.Composer) rawComposer;
        // When the low two bits of changed equal 2 and the composer can skip, the group is
        // skipped. Any other value, such as 0 or 3, draws the Text.
        if ((((java.lang.Number) changed).intValue() & 3) != 2 || !composer.canSkip()) {
            // Only the title string is set; the remaining arguments are placeholders, and the
            // final int argument marks them to take their defaults.
            material.TextKt.Text(app.scenarios.ui.AppScreensKt.getStringRes(R.string.login_error_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipCurrentGroup();
        }
        return core.Unit.INSTANCE;
    }
}
