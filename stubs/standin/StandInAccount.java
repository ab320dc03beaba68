// Shared by the sign-in stand-ins in stubs/ (Firebase Auth, Google sign-in, Yandex auth SDK): the
// one test account they sign in with, read from settings, and the token formats they exchange.
// It stands for no library; the real services have real accounts.
package standin;

/**
 * Settings (a system property, else an environment variable, else the default):
 * <ul>
 *   <li>{@code quanevel.standin.account} / {@code QUANEVEL_STANDIN_ACCOUNT}: the account's e-mail,
 *       default {@code test@example.com}; Google sign-in and e-mail sign-in use it;</li>
 *   <li>{@code quanevel.standin.name} / {@code QUANEVEL_STANDIN_NAME}: its display name, default
 *       {@code Test User};</li>
 *   <li>{@code quanevel.standin.password} / {@code QUANEVEL_STANDIN_PASSWORD}: the password that
 *       e-mail sign-in accepts, default {@code stand-in-password};</li>
 *   <li>{@code quanevel.standin.yandex.login} / {@code QUANEVEL_STANDIN_YANDEX_LOGIN}: the Yandex
 *       login, default the part of the account's e-mail before '@'.</li>
 * </ul>
 * Tokens: a Google ID token is {@code stand-in-google:<email>}; a Yandex OAuth token is
 * {@code stand-in-yandex:<login>}; the backend exchanges the latter for the Firebase custom token
 * {@code stand-in-custom:yandex-<login>:<login>@yandex.ru}; a Firebase ID token is
 * {@code stand-in-id:<uid>:<email>}.
 */
public final class StandInAccount {
    public static final String GOOGLE_ID_TOKEN_PREFIX = "stand-in-google:";
    public static final String YANDEX_TOKEN_PREFIX = "stand-in-yandex:";
    public static final String CUSTOM_TOKEN_PREFIX = "stand-in-custom:";
    public static final String ID_TOKEN_PREFIX = "stand-in-id:";

    private StandInAccount() {
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(env);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static String email() {
        return setting("quanevel.standin.account", "QUANEVEL_STANDIN_ACCOUNT", "test@example.com");
    }

    public static String displayName() {
        return setting("quanevel.standin.name", "QUANEVEL_STANDIN_NAME", "Test User");
    }

    public static String password() {
        return setting("quanevel.standin.password", "QUANEVEL_STANDIN_PASSWORD", "stand-in-password");
    }

    public static String yandexLogin() {
        String email = email();
        int at = email.indexOf('@');
        return setting("quanevel.standin.yandex.login", "QUANEVEL_STANDIN_YANDEX_LOGIN",
                at > 0 ? email.substring(0, at) : email);
    }

    public static String googleIdToken(String email) {
        return GOOGLE_ID_TOKEN_PREFIX + email;
    }

    public static String yandexToken(String login) {
        return YANDEX_TOKEN_PREFIX + login;
    }

    public static String firebaseIdToken(String uid, String email) {
        return ID_TOKEN_PREFIX + uid + ":" + email;
    }
}
