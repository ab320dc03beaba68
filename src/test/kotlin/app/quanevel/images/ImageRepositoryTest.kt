package app.quanevel.images

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import app.quanevel.quanevel.data.remote.api.ImageInput
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.runBlocking
import media.ImageSource
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
    fun anImageIsGeneratedFromAPrompt() = runBlocking {
        app.signIn()
        images.addRequest("a red fox", null, false)
        val image = settled().state as GeneratedImage
        val made = synchronized(state) { state.images.values.single() }
        assertEquals("a red fox", made.prompt)
        assertArrayEquals(made.png, image.png)
        assertEquals(64, image.bitmap.width)
    }

    @Test
    fun aReferenceImageIsSentWithTheRequest() = runBlocking {
        app.signIn()
        val source = ImageSource("photo.jpg", "image/jpeg", "/9j/4AAQ", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        images.addRequest("the same, in blue", source, true)
        assertTrue(settled().state is GeneratedImage)
        val made = synchronized(state) { state.images.values.single() }
        assertEquals(listOf(ImageInput("photo.jpg", "image/jpeg", "/9j/4AAQ")), made.references)
    }

    @Test
    fun aRequestPastTheBalanceEndsInInsufficientFunds() = runBlocking {
        val uid = app.signIn()
        state.setBalance(uid, 5.0)
        images.addRequest("a red fox", null, false)
        assertEquals("Insufficient funds", (settled().state as LabelHolder).label)
        assertTrue(synchronized(state) { state.images.isEmpty() })
    }

    @Test
    fun aSignedOutRequestEndsUnauthorizedWithoutCallingTheServer() = runBlocking {
        images.addRequest("a red fox", null, false)
        assertEquals("Unauthorized", (settled().state as LabelHolder).label)
        assertTrue(synchronized(state) { state.images.isEmpty() })
    }
}
