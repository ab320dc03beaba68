// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase.auth;

/** A Firebase ID token, as FirebaseUser.getIdToken hands it out. */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    /** In the stand-in: stand-in-id:&lt;uid&gt;:&lt;email&gt;, which the backend stand-in accepts. */
    public String getToken() {
        return token;
    }
}
