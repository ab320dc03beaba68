// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
