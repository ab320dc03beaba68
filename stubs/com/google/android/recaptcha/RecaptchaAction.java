// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha), which Maven
// Central does not serve: only the members the app calls. The stand-ins run no reCAPTCHA check.
package com.google.android.recaptcha;

/** The action a reCAPTCHA token is asked for (login, sign-up or a custom one). */
public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");
    public static final RecaptchaAction SIGNUP = new RecaptchaAction("signup");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    public String getAction() {
        return action;
    }

    @Override public boolean equals(Object o) {
        return o instanceof RecaptchaAction && ((RecaptchaAction) o).action.equals(action);
    }

    @Override public int hashCode() {
        return action.hashCode();
    }

    @Override public String toString() {
        return "RecaptchaAction(action=" + action + ")";
    }
}
