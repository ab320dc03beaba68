// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInAccount;

/**
 * The sign-in state of the app: one current user or none. Sign-ins return already-complete tasks;
 * a successful sign-in and a sign-out each notify every auth-state listener, on the calling
 * thread, and a listener is also notified once when it is added. Needs no FirebaseApp.
 * <ul>
 *   <li>signInWithCredential: a Google credential whose ID token is stand-in-google:&lt;email&gt;
 *       gives the user google-&lt;email&gt;;</li>
 *   <li>signInWithCustomToken: stand-in-custom:&lt;uid&gt;:&lt;email&gt; gives the user &lt;uid&gt;;</li>
 *   <li>signInWithEmailAndPassword: the stand-in account's e-mail and password give the user
 *       password-&lt;email&gt;.</li>
 * </ul>
 * Each user's ID token is stand-in-id:&lt;uid&gt;:&lt;email&gt;. Anything else fails with a
 * FirebaseAuthException carrying Firebase's error code.
 */
public class FirebaseAuth {
    /** Told of sign-in and sign-out, and once on registration. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof GoogleAuthCredential)) {
            return failed("ERROR_INVALID_CREDENTIAL", "The stand-in signs in with Google credentials only.");
        }
        String idToken = ((GoogleAuthCredential) credential).getIdToken();
        if (idToken == null || !idToken.startsWith(StandInAccount.GOOGLE_ID_TOKEN_PREFIX)
                || idToken.length() == StandInAccount.GOOGLE_ID_TOKEN_PREFIX.length()) {
            return failed("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
        String email = idToken.substring(StandInAccount.GOOGLE_ID_TOKEN_PREFIX.length());
        return signIn(new FirebaseUser("google-" + email, email));
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String rest = token != null && token.startsWith(StandInAccount.CUSTOM_TOKEN_PREFIX)
                ? token.substring(StandInAccount.CUSTOM_TOKEN_PREFIX.length()) : null;
        int colon = rest == null ? -1 : rest.indexOf(':');
        if (colon <= 0 || colon == rest.length() - 1) {
            return failed("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect.");
        }
        String uid = rest.substring(0, colon);
        String email = rest.substring(colon + 1);
        return signIn(new FirebaseUser(uid, email));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String address = email == null ? "" : email.trim();
        int at = address.indexOf('@');
        if (at <= 0 || !address.substring(at + 1).contains(".")) {
            return failed("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        String account = StandInAccount.email();
        if (!address.toLowerCase(Locale.ROOT).equals(account.toLowerCase(Locale.ROOT))) {
            return failed("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        if (!StandInAccount.password().equals(password)) {
            return failed("ERROR_WRONG_PASSWORD", "The password is invalid.");
        }
        return signIn(new FirebaseUser("password-" + account, account));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(() -> user);
    }

    private static Task<AuthResult> failed(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) listener.onAuthStateChanged(this);
    }
}
