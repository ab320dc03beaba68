package app.quanevel.images

import android.app.Application
import android.os.Looper
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageRepositoryTest {
    private val app = StandInApp()
    private val images = app.imageRepository
    private val state = app.backend.state

    @After
    fun stop() = app.stop()

    /** Runs the main looper (the repository's dispatcher) until the only request leaves Pending. */
    private fun settled(): ImageRequest {
        val deadline = System.currentTimeMillis() + 10_000
        while (images.requests.value.single().state == ImageState.Pending && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return images.requests.value.single()
    }

    @Test
    fun aSignedOutRequestEndsUnauthorizedWithoutCallingTheServer() = runBlocking {
        images.addRequest("a red fox", null, false)
        assertEquals("Unauthorized", (settled().state as LabelHolder).label)
        assertTrue(synchronized(state) { state.images.isEmpty() })
    }

    @Test
    fun signingOutDropsTheRequests() = runBlocking {
        app.signIn()
        images.addRequest("a red fox", null, false)
        settled()
        app.authRepository.signOut()
        val deadline = System.currentTimeMillis() + 10_000
        while (images.requests.value.isNotEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(images.requests.value.isEmpty())
    }
}
