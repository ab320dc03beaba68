// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve:
// only the members the app calls, signing in the one test account of standin.StandInAccount.
package com.google.firebase.auth;

/** A provider's proof of identity, handed to FirebaseAuth.signInWithCredential. */
public abstract class AuthCredential {
}
