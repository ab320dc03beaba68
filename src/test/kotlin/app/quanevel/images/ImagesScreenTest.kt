/*
 * Drives ImagesScreen through Compose test actions under Robolectric, with native graphics so that
 * picked photos decode into real bitmaps. showScreen signs in and sets the content with the
 * ImageViewModel kept in the field. The tests then type a prompt, press Create and wait with
 * awaitScreen, mostly on shown(prompt), which counts the nodes whose content description is the
 * prompt: one for its list row, and two once the result preview is open. Results are checked in
 * the view model's flows and in app.backend.state. Before each test, one @Before clears
 * FileProvider's static root cache and another installs an image loader that delays one file name;
 * @After resets that loader.
 */
package app.quanevel.images

import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onLast
import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsEnabled
import androidx.core.content.FileProvider
import androidx.compose.ui.test.assertIsNotEnabled
import java.util.concurrent.CountDownLatch
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.auth.ImageViewModel
import app.auth.LoadedImage
import app.quanevel.quanevel.ApplicationTheme
import java.io.File
import java.io.FileOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import java.awt.image.BufferedImage
import kotlinx.coroutines.runBlocking
import app.auth.ImageLoading
import app.auth.NoImage
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.intercept.Interceptor
import coil3.request.ImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.quanevel.images"])
// Real bitmaps: Coil decodes a picked photo with the platform's ImageDecoder.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesScreenTest : StandInScreenTest() {
    // As the app's component (ComponentProvider, view model 2) builds it.
    private val viewModel = app.kept(ImageViewModel(app.context, app.imageRepository))

    // FileProvider keeps each authority's roots in a static map, built from the cache folder of the
    // first test that used it; each test here has its own.
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Sign-in finishes inside runBlocking before setContent, so the screen's first composition
     * already has a signed-in user.
     */
    private fun showScreen() {
        runBlocking { app.signIn() }
        // The second argument is an empty lambda, so whatever the screen passes to it does nothing
        // in these tests.
        compose.setContent { ApplicationTheme { ImagesScreen(viewModel, {}) } }
    }

    /** Runs the main looper and the screen until [done] holds. */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    /**
     * Counts the nodes whose content description equals description exactly, whether or not they
     * are on screen.
     */
    private fun shown(description: String) =
        compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().size

    /** Sends [prompt] from the screen and opens its image in the result preview. */
    private fun generateAndOpen(prompt: String): GeneratedImage {
        // The only node with a set-text action is taken as the prompt field; onNode fails if there
        // is more than one.
        compose.onNode(hasSetTextAction()).performTextInput(prompt)
        compose.onNodeWithContentDescription("Create").performClick()
        // One node with the prompt means the request's row is listed, and tapping the row adds a
        // second node for the preview.
        awaitScreen { shown(prompt) == 1 }
        compose.onNodeWithContentDescription(prompt).performClick()
        awaitScreen { shown(prompt) == 2 }
        // The cast fails if the request ended in any other state, such as an error.
        return viewModel.requests.value.single { it.prompt == prompt }.state as GeneratedImage
    }

    @Test
    fun aPromptMakesAnImageThatTheResultPreviewShowsAndTheListClears() {
        showScreen()
        generateAndOpen("a red fox")

        // single() also proves that the backend recorded exactly one image.
        assertEquals("a red fox", app.backend.state.images.values.single().prompt)
        // The preview's caption is the prompt, under the list's own line of it.
        assertEquals(2, compose.onAllNodes(hasText("a red fox")).fetchSemanticsNodes().size)
        compose.onNodeWithText("Save").assertExists()
        // Closing the preview takes the count back from two to one.
        compose.onNodeWithContentDescription("Close").performClick()
        awaitScreen { shown("a red fox") == 1 }

        // The list is cleared through its delete button and the dialog's Clear.
        compose.onNodeWithContentDescription("Clear all images?").performClick()
        // Clear is the dialog's confirm button; the count falling to zero and the empty requests
        // list show that the list itself was emptied.
        compose.onNodeWithText("Clear").performClick()
        awaitScreen { shown("a red fox") == 0 }
        assertTrue(viewModel.requests.value.isEmpty())
    }

    @Test
    fun aRequestPastTheBalanceShowsWhyAndMakesNoImage() {
        showScreen()
        // The test expects a balance of 5.0 to be too little for one image, so the backend refuses
        // the request.
        app.backend.state.setBalance(app.firebaseAuth.currentUser!!.uid, 5.0)
        compose.onNode(hasSetTextAction()).performTextInput("a red fox")
        compose.onNodeWithContentDescription("Create").performClick()
        // Waits for the error text rather than a count, because a refused request shows its error.
        awaitScreen { compose.onAllNodes(hasText("Insufficient funds")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(synchronized(app.backend.state) { app.backend.state.images.isEmpty() })
        // Tapped, the error puts its prompt back into the field, to be sent again.
        compose.onNode(hasSetTextAction() and hasText("a red fox")).assertDoesNotExist()
        compose.onNodeWithText("Insufficient funds").performClick()
        compose.onNode(hasSetTextAction() and hasText("a red fox")).assertExists()
    }

    @Test
    fun aBlankPromptIsRefusedAndAnExampleFillsIt() {
        showScreen()
        // With an empty field Create is off, and spaces alone also count as blank.
        compose.onNodeWithContentDescription("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithContentDescription("Create").assertIsNotEnabled()
        // The empty page's examples fill the prompt.
        compose.onNodeWithText("A lighthouse on a cliff at sunset").performClick()
        // The example's text goes into viewModel.inputText exactly as shown.
        assertEquals("A lighthouse on a cliff at sunset", viewModel.inputText.value)
        compose.onNodeWithContentDescription("Create").assertIsEnabled()
        // Filling the prompt from an example sends nothing.
        assertTrue(viewModel.requests.value.isEmpty())
    }

    @Test
    fun savingWritesTheImageFile() {
        showScreen()
        val image = generateAndOpen("a blue lake")
        // No media provider here: the resolver records the insert and numbers its rows from 1; the
        // first row's stream is a file.
        val resolver = shadowOf(compose.activity.contentResolver)
        val row = MediaStore.Images.Media.getContentUri("external_primary").buildUpon().appendPath("1").build()
        // Deleting a file left by an earlier run keeps the length check below from passing before
        // Save has written anything.
        val file = File(app.context.cacheDir, "saved.png").also { it.delete() }
        // Opening an output stream on that row then writes into file.
        resolver.registerOutputStreamSupplier(row) { FileOutputStream(file) }

        compose.onNodeWithText("Save").performClick()
        // Waits until the written size matches the PNG's size, then compares every byte.
        awaitScreen { file.length() == image.png.size.toLong() }
        assertArrayEquals(image.png, file.readBytes())
        // single() shows that Save inserted exactly one row, and that row's mime_type must be
        // image/png.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("image/png", values.getAsString("mime_type"))
    }

    @Test
    fun sharingHandsTheImageFileToTheShareSheet() {
        showScreen()
        val image = generateAndOpen("a white swan")
        compose.onNodeWithText("Share").performClick()
        // Share starts an activity, and the wait ends once one is queued.
        awaitScreen { shadowOf(compose.activity).peekNextStartedActivity() != null }

        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and the
        // prompt is the send intent's title.
        val send = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("a white swan", send.getStringExtra(Intent.EXTRA_TITLE))
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading the shared Uri through the resolver must give back the image's PNG bytes.
        assertArrayEquals(image.png, app.context.contentResolver.openInputStream(stream)!!.readBytes())
    }

    @Test
    fun editingAResultMakesItTheReferenceOfTheNextPrompt() {
        showScreen()
        val first = generateAndOpen("a green hill")
        // Edit closes the preview, so the count falls to one, and it loads the image as the
        // reference, so imageState becomes LoadedImage.
        compose.onNodeWithText("Edit").performClick()
        awaitScreen { shown("a green hill") == 1 }
        assertTrue(viewModel.imageState.value is LoadedImage)

        compose.onNode(hasSetTextAction()).performTextInput("the same hill at night")
        compose.onNodeWithContentDescription("Create").performClick()
        awaitScreen { shown("the same hill at night") == 1 }
        // last() is the newest image the backend recorded, the one for the second prompt.
        val request = app.backend.state.images.values.last()
        assertEquals("the same hill at night", request.prompt)
        // The reference's data is the first result's PNG in standard base64.
        assertEquals(Base64.getEncoder().encodeToString(first.png), request.references.single().data)
        // The new request is flagged as a variant.
        assertTrue(viewModel.requests.value.last().isVariant)
    }

    @Test
    fun aPickedPhotoIsSentAsTheReference() {
        showScreen()
        pickPhoto()

        compose.onNode(hasSetTextAction()).performTextInput("the same in red")
        compose.onNodeWithContentDescription("Create").performClick()
        awaitScreen { shown("the same in red") == 1 }
        // The view model sends the photo as a JPEG.
        val reference = app.backend.state.images.values.single().references.single()
        // The name and type are photo.jpg and image/jpeg, even though the picked file is
        // photo.png.
        assertEquals("photo.jpg" to "image/jpeg", reference.name to reference.type)
    }

    @Test
    fun aRemovedPhotoIsNotSent() {
        showScreen()
        pickPhoto()
        compose.onNodeWithContentDescription("Remove image").performClick()

        compose.onNode(hasSetTextAction()).performTextInput("a red boat")
        compose.onNodeWithContentDescription("Create").performClick()
        awaitScreen { shown("a red boat") == 1 }
        // After the removal, the request carries no reference.
        assertTrue(app.backend.state.images.values.single().references.isEmpty())

        // A photo still loading can be removed too, and stays removed once its load would have ended.
        pickPhoto(SLOW_PHOTO)
        // pickPhoto does not wait for SLOW_PHOTO to load, so the view model still holds the
        // ImageLoading object.
        assertTrue(viewModel.imageState.value === ImageLoading)
        compose.onNodeWithContentDescription("Remove image").performClick()
        val removed = System.currentTimeMillis()
        // Waits SLOW_PHOTO_MS plus 1 s, 3 000 ms in all from the removal, which is well past the
        // delayed load.
        awaitScreen { System.currentTimeMillis() - removed > SLOW_PHOTO_MS + 1_000 }
        // The late load does not bring the photo back: the state is still the NoImage object.
        assertTrue(viewModel.imageState.value === NoImage)
    }

    @Test
    fun theCameraAsksForItsPermissionOpensOnceAllowedAndItsPhotoBecomesTheReference() {
        showScreen()
        compose.onNodeWithContentDescription("Photo").performClick()
        // The Photo attach button opens a menu, and its Camera item starts the permission request.
        compose.onNodeWithText("Camera").performClick()
        // The user allows the camera when asked.
        val activity = shadowOf(compose.activity)
        val asked = activity.lastRequestedPermission
        // The camera permission is the only one asked for.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        // The permission is granted first, then the result is delivered under the request code
        // that was asked, as when a user allows the camera.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        compose.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Lets the screen react to the result and start the capture.
        compose.waitForIdle()

        // The camera app is handed a file of the cache that the FileProvider shares.
        val capture = activity.nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri's authority is the package name followed by .fileprovider.
        assertEquals(app.context.packageName + ".fileprovider", output.authority)

        // The photo the camera app writes there becomes the reference.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(app.context.cacheDir, "camera_photos/" + output.lastPathSegment))
        // The photo is written under the shared name in camera_photos before RESULT_OK arrives;
        // the result's Intent is empty, and the photo still becomes the reference, read from that
        // file.
        activity.receiveResult(capture, Activity.RESULT_OK, Intent())
        awaitScreen { viewModel.imageState.value is LoadedImage }
        // A loaded photo shows its Remove image button.
        compose.onNodeWithContentDescription("Remove image").assertExists()
    }

    /** Picks a photo through the attach menu's photo item and the picker it opens. */
    private fun pickPhoto(name: String = "photo.png") {
        val photo = File(app.context.cacheDir, name)
        // An 8 by 8 RGB PNG written to the cache is what the picker returns.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        compose.onNodeWithContentDescription("Photo").performClick()
        // The first Photo is the attach button's content description, and this one is the menu
        // item's text.
        compose.onNodeWithText("Photo").performClick()
        val activity = shadowOf(compose.activity)
        // Answers the picker that the screen opened, with the file's Uri as the result's data.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Only SLOW_PHOTO is left loading, so the calling test can act while the load is still
        // running.
        if (name != SLOW_PHOTO) awaitScreen { viewModel.imageState.value is LoadedImage }
    }

    /** The app's image loader, but [SLOW_PHOTO] loads [SLOW_PHOTO_MS] late, as from a slow gallery. */
    @Before
    fun slowPhotos() = SingletonImageLoader.setUnsafe(
        ImageLoader.Builder(app.context).components {
            add(object : Interceptor {
                override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                    // Only requests whose data is a Uri ending in SLOW_PHOTO are held back; the
                    // delay runs on Dispatchers.IO, and the request then goes on unchanged.
                    if ((chain.request.data as? Uri)?.lastPathSegment == SLOW_PHOTO) withContext(Dispatchers.IO) { delay(SLOW_PHOTO_MS) }
                    return chain.proceed()
                }
            })
        }.build(),
    )

    /**
     * Resets the singleton so that this test's delaying loader does not carry over to the next
     * test.
     */
    @After
    fun forgetSlowPhotos() = SingletonImageLoader.reset()

    private companion object {
        const val SLOW_PHOTO = "slow.png"
        // Two seconds, long enough to remove the photo while it is still loading.
        const val SLOW_PHOTO_MS = 2_000L
    }

    @Test
    fun theResultPreviewZoomsOnADoubleTapAndASlowDragDownClosesIt() {
        showScreen()
        generateAndOpen("a red fox")
        // The preview's image, over the list's.
        val image = compose.onAllNodes(hasContentDescription("a red fox")).onLast()
        // A double tap zooms in, which moves the image's left edge past the root's left edge.
        image.performTouchInput { doubleClick() }
        awaitScreen { image.fetchSemanticsNode().positionInRoot.x < 0f }
        image.performTouchInput { doubleClick() }
        // A second double tap brings the image back to x 0.
        awaitScreen { image.fetchSemanticsNode().positionInRoot.x == 0f }

        // Dragged down past 100dp, too slowly for a fling.
        image.performTouchInput { swipeDown(centerY, centerY + 200.dp.toPx(), durationMillis = 2_000) }
        // The preview closes, leaving only the list row.
        awaitScreen { shown("a red fox") == 1 }
    }

    @Test
    fun aSentPhotoIsNotKeptForTheNextPrompt() {
        showScreen()
        pickPhoto()
        compose.onNode(hasSetTextAction()).performTextInput("the same in red")
        compose.onNodeWithContentDescription("Create").performClick()
        awaitScreen { shown("the same in red") == 1 }
        // Once sent, the photo leaves the field, so no Remove image button is shown.
        compose.onNodeWithContentDescription("Remove image").assertDoesNotExist()
    }

    // A pending request turns the clear button off, and it is drawn so; it looked the same as when on.
    @Test
    fun theClearButtonLooksOffWhileARequestIsPending() {
        showScreen()
        // The stand-in holds the request while this thread holds its state.
        val locked = CountDownLatch(1)
        val held = CountDownLatch(1)
        // This thread takes the backend state's lock and keeps it until held is counted down.
        Thread { synchronized(app.backend.state) { locked.countDown(); held.await() } }.start()
        // Waiting on locked makes sure the lock is taken before Create is pressed.
        locked.await()
        compose.onNode(hasSetTextAction()).performTextInput("a red fox")
        compose.onNodeWithContentDescription("Create").performClick()
        // The request stays Pending for as long as the lock is held.
        awaitScreen { viewModel.requests.value.any { it.state === ImageState.Pending } }
        compose.onNodeWithContentDescription("Clear all images?").assertIsNotEnabled()
        // drawnPixels of the button is captured while the button is off.
        val off = drawnPixels("Clear all images?")
        // Releasing the lock lets the request finish, and the pixels drawn once the button is on
        // must then differ from those captured while it was off.
        held.countDown()
        awaitScreen { viewModel.requests.value.none { it.state === ImageState.Pending } }
        assertTrue("drawn the same off and on", off != drawnPixels("Clear all images?"))
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun theSystemBarsAndTheKeyboardLeaveMenuAndCreateInReach() {
        showScreen()
        systemBarsAndKeyboard()
        assertClearOfTheBars(labelled("Menu"), compose.onNodeWithContentDescription("Create"))
    }
}
