// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * A failed sign-in, with Firebase's error code (ERROR_INVALID_EMAIL, ERROR_USER_NOT_FOUND,
 * ERROR_WRONG_PASSWORD, ERROR_INVALID_CREDENTIAL, ERROR_INVALID_CUSTOM_TOKEN ...).
 */
public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
