// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha), which Maven
// Central does not serve: only what the app names. The stand-ins run no reCAPTCHA check.
package com.google.android.recaptcha;

/** The action a reCAPTCHA token is asked for; the app only passes it on. */
public final class RecaptchaAction {
    private RecaptchaAction() {
    }
}
