package text

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.quanevel.quanevel.service.StreamingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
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

        helper.setStreamingActive(application, "a", true)
        assertEquals(StreamingService::class.java.name, shadow.nextStartedService.component?.className)
        helper.setStreamingActive(application, "b", true)
        helper.setStreamingActive(application, "a", false)
        assertNull(shadow.nextStartedService)
        assertNull(shadow.nextStoppedService)
        helper.setStreamingActive(application, "b", false)
        assertEquals(StreamingService::class.java.name, shadow.nextStoppedService.component?.className)
    }
}
