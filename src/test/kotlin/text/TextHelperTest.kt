package text

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.quanevel.quanevel.service.StreamingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextHelperTest {
    @Test
    fun serviceRunsFromFirstActiveIdToLast() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val shadow = shadowOf(application)
        val helper = StreamingService.textHelper

        // A run that fails at once ends before the service is in the foreground: the service, and
        // not a stop that the system would end the app for, stops it once it gets there.
        helper.setStreamingActive(application, "a", true)
        assertEquals(StreamingService::class.java.name, shadow.nextStartedService.component?.className)
        helper.setStreamingActive(application, "a", false)
        assertNull(shadow.nextStoppedService)
        val early = Robolectric.buildService(StreamingService::class.java).create().startCommand(0, 1).get()
        // Its notification says that a reply is being made, in a quiet channel.
        val notification = shadowOf(early).lastForegroundNotification
        assertEquals("Generating…", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals(android.app.NotificationManager.IMPORTANCE_LOW, application.getSystemService(android.app.NotificationManager::class.java)!!.getNotificationChannel(notification.channelId).importance)
        assertTrue(shadowOf(early).isStoppedBySelf)

        helper.setStreamingActive(application, "a", true)
        assertEquals(StreamingService::class.java.name, shadow.nextStartedService.component?.className)
        Robolectric.buildService(StreamingService::class.java).create().startCommand(0, 2)
        helper.setStreamingActive(application, "b", true)
        helper.setStreamingActive(application, "a", false)
        assertNull(shadow.nextStartedService)
        assertNull(shadow.nextStoppedService)
        helper.setStreamingActive(application, "b", false)
        assertEquals(StreamingService::class.java.name, shadow.nextStoppedService.component?.className)
    }
}
