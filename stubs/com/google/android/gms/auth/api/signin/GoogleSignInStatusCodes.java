// Stand-in for Google Sign-In of Play services (com.google.android.gms:play-services-auth), which Maven
// Central does not serve: only what signin.GoogleAuthClient calls. It signs in the one test account
// of standin.StandInAccount and shows no account picker.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
