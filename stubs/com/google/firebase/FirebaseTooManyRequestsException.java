// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase;

/** Firebase refused a request because too many were made. The stand-in never throws it. */
public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
