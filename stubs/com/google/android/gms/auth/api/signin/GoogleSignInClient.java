// Stand-in for Google Sign-In of Play services (com.google.android.gms:play-services-auth), which Maven
// Central does not serve: only what signin.GoogleAuthClient calls. It signs in the one test account
// of standin.StandInAccount and shows no account picker.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.StandInAccount;

/**
 * Signs in the stand-in account. silentSignIn always succeeds at once (the test account is taken
 * as already granted on the device). The sign-in intent starts no activity that exists here; it
 * already carries the account, so handing it back as the activity result signs in.
 */
public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_EMAIL = "standin.googleSignIn.email";
    static final String EXTRA_SERVER_CLIENT_ID = "standin.googleSignIn.serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "standin.googleSignIn.requestEmail";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EMAIL, StandInAccount.email());
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        intent.putExtra(EXTRA_REQUEST_EMAIL, options.isEmailRequested());
        return intent;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forResult(accountFor(options, StandInAccount.email()));
    }

    static GoogleSignInAccount accountFor(GoogleSignInOptions options, String email) {
        return new GoogleSignInAccount(
                options.isIdTokenRequested() ? StandInAccount.googleIdToken(email) : null,
                options.isEmailRequested() ? email : null,
                StandInAccount.displayName());
    }
}
