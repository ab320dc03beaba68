// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.StandInAccount;

/** A signed-in user: its uid, e-mail and ID token. */
public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /**
     * An already-complete task with the ID token stand-in-id:&lt;uid&gt;:&lt;email&gt;. The token
     * never expires, so forceRefresh changes nothing.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(StandInAccount.firebaseIdToken(uid, email)));
    }

    @Override public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + "}";
    }
}
