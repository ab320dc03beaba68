// Stand-in for Google Sign-In of Play services (com.google.android.gms:play-services-auth), which Maven
// Central does not serve: only what signin.GoogleAuthClient calls. It signs in the one test account
// of standin.StandInAccount and shows no account picker.
package com.google.android.gms.auth.api.signin;

/** What a sign-in asks for; the stand-in honours requestIdToken and requestEmail. */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean email;

    private GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    boolean isIdTokenRequested() {
        return serverClientId != null;
    }

    boolean isEmailRequested() {
        return email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email);
        }
    }
}
