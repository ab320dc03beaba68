package app.quanevel.testing

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Registers [activity], which the app's manifest does not declare, so the compose rule can start it. */
class HostActivity(private val activity: Class<out Activity>) : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, activity))
    }
}

/** Runs the main looper and the screen until [done] holds, for at most ten seconds; [failure] says what was shown. */
fun ComposeTestRule.awaitScreen(failure: () -> String = { "timed out" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end, failure)
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        Thread.sleep(10)
    }
}
