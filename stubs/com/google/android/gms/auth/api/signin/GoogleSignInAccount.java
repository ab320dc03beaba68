// Stand-in for Google Sign-In of Play services (com.google.android.gms:play-services-auth), which Maven
// Central does not serve: only what signin.GoogleAuthClient calls. It signs in the one test account
// of standin.StandInAccount and shows no account picker.
package com.google.android.gms.auth.api.signin;

/** A signed-in Google account; its ID token is stand-in-google:&lt;email&gt;. */
public final class GoogleSignInAccount {
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    /** Null unless the options asked for it with requestIdToken. */
    public String getIdToken() {
        return idToken;
    }

    /** Null unless the options asked for it with requestEmail. */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
