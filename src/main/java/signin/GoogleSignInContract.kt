package signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Google sign-in as an activity result: the launcher shows the account picker, also where the
 * device's account could sign in without it, and reads its result. A picker closed without an
 * account gives [GoogleSignInResult.Cancelled].
 */
class GoogleSignInContract(private val client: GoogleAuthClient) :
    ActivityResultContract<Unit, GoogleSignInResult>() {

    override fun createIntent(context: Context, input: Unit): Intent = client.signInIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): GoogleSignInResult =
        if (resultCode == Activity.RESULT_OK || intent != null) {
            client.resultFromIntent(intent)
        } else {
            GoogleSignInResult.Cancelled
        }
}
