// Stand-in for Google Sign-In of Play services (com.google.android.gms:play-services-auth), which Maven
// Central does not serve: only what signin.GoogleAuthClient calls. It signs in the one test account
// of standin.StandInAccount and shows no account picker.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * Reads the account from a sign-in activity result: the stand-in's sign-in intent itself
     * counts as a successful result; null or any other intent is a cancelled sign-in
     * (ApiException with status 12501).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(
                    new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        String serverClientId = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID);
        if (serverClientId != null) options.requestIdToken(serverClientId);
        if (data.getBooleanExtra(GoogleSignInClient.EXTRA_REQUEST_EMAIL, false)) options.requestEmail();
        return Tasks.forResult(GoogleSignInClient.accountFor(options.build(), email));
    }
}
