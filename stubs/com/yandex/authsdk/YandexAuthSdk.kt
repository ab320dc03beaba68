// Stand-in for the Yandex auth SDK (com.yandex.android:authsdk), which Maven Central does not serve:
// only the members the app calls. It signs in the Yandex login of standin.StandInAccount and shows
// no Yandex page.
package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.authsdk.internal.ChromeTabLoginActivity
import com.yandex.authsdk.internal.strategy.LoginType
import standin.StandInAccount

/** The SDK's options; the stand-in needs only the context. */
class YandexAuthOptions(context: Context) {
    val context: Context = context.applicationContext ?: context
}

/** What the login screen asks for; the stand-in ignores it. */
class YandexAuthLoginOptions @JvmOverloads constructor(val loginType: LoginType = LoginType.NATIVE)

/** A Yandex OAuth token; in the stand-in value is stand-in-yandex:<login>. */
data class YandexAuthToken(val value: String)

class YandexAuthException(message: String?) : Exception(message)

/** How a login ended. */
sealed interface YandexAuthResult {
    data class Success(val token: YandexAuthToken) : YandexAuthResult
    data class Failure(val exception: YandexAuthException) : YandexAuthResult
    data object Cancelled : YandexAuthResult
}

class YandexAuthSdk private constructor(val options: YandexAuthOptions) {
    /** The login as an activity result: launching it logs in at once (see YandexAuthSdkContract). */
    val contract: YandexAuthSdkContract = YandexAuthSdkContract(options)

    companion object {
        @JvmStatic
        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk(options)
    }
}

/**
 * Logs in without starting an activity: the result is handed back at once (synchronous result),
 * Success with the token stand-in-yandex:<login>. Its intent, were it started, names
 * ChromeTabLoginActivity and already carries the token, so handing it back as an OK result also
 * logs in; any other result is Cancelled.
 */
class YandexAuthSdkContract internal constructor(
    private val options: YandexAuthOptions,
) : ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {

    override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
        Intent(context, ChromeTabLoginActivity::class.java)
            .putExtra(EXTRA_TOKEN, StandInAccount.yandexToken(StandInAccount.yandexLogin()))

    override fun getSynchronousResult(
        context: Context,
        input: YandexAuthLoginOptions,
    ): SynchronousResult<YandexAuthResult> =
        SynchronousResult(success(StandInAccount.yandexToken(StandInAccount.yandexLogin())))

    override fun parseResult(resultCode: Int, intent: Intent?): YandexAuthResult {
        val token = intent?.getStringExtra(EXTRA_TOKEN)
        return if (resultCode == Activity.RESULT_OK && token != null) success(token) else YandexAuthResult.Cancelled
    }

    private fun success(token: String) = YandexAuthResult.Success(YandexAuthToken(token))

    private companion object {
        const val EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN"
    }
}
