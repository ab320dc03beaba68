package app.quanevel.testing

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.FilterInputStream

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

/** How the node's text was laid out: its lines, and whether one ends in an ellipsis. */
fun SemanticsNodeInteraction.textLayout(): TextLayoutResult =
    mutableListOf<TextLayoutResult>().also { fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()

/**
 * Runs [block] off the main thread and returns its result, running the main looper and the screen
 * meanwhile: composed screens' collectors of the stored preferences need the main thread, and
 * blocking it could deadlock with one that holds the store's lock. A failure in [block] is rethrown.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> ComposeTestRule.offMainThread(block: suspend () -> T): T {
    val job = GlobalScope.async(Dispatchers.IO) { block() }
    awaitScreen { job.isCompleted }
    return runBlocking { job.await() }
}

/**
 * A Compose screen test against the stand-ins: the compose rule's host activity, which the app's
 * manifest does not declare, is registered first, and [app] is stopped after each test.
 */
abstract class StandInScreenTest {
    @get:Rule(order = 0)
    val hostActivity = HostActivity(ComponentActivity::class.java)

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    protected val app = StandInApp()

    /** Picks [files] (names with their bytes) through the attach button's [entry] and the system picker it opens. */
    protected fun pick(entry: String, vararg files: Pair<String, ByteArray>, readDelayMs: Long = 0) {
        compose.onNodeWithContentDescription("Attach a file").performClick()
        compose.onNodeWithText(entry).performClick()
        compose.waitForIdle()
        answerPicker(compose.activity, *files, readDelayMs = readDelayMs)
    }

    /** The pixels of the node described by [description], as the window draws it (with native graphics). */
    protected fun drawnPixels(description: String): List<Int> {
        compose.waitForIdle()
        val bounds = compose.onNodeWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        val view = compose.activity.window.decorView
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return (bounds.left.toInt() until bounds.right.toInt()).flatMap { x -> (bounds.top.toInt() until bounds.bottom.toInt()).map { y -> drawn.getPixel(x, y) } }
    }

    /** 100 px status and navigation bars and an open 900 px keyboard, as an edge-to-edge window hands them to the screen. */
    protected fun systemBarsAndKeyboard() {
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 100, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 100))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 900))
            .setVisible(WindowInsetsCompat.Type.ime(), true)
            .build()
        compose.runOnUiThread { ViewCompat.dispatchApplyWindowInsets(compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), insets) }
        compose.waitForIdle()
    }

    /**
     * Checks that [top] starts below the status bar and [bottom] ends above the keyboard (or, for a
     * part the keyboard may cover, the navigation bar) that [systemBarsAndKeyboard] gave the window.
     */
    protected fun assertClearOfTheBars(top: SemanticsNodeInteraction, bottom: SemanticsNodeInteraction, aboveTheKeyboard: Boolean = true) {
        val height = compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom
        val upper = top.fetchSemanticsNode().boundsInRoot
        val lower = bottom.fetchSemanticsNode().boundsInRoot
        assertTrue("$upper, under the status bar", upper.top >= 100)
        if (aboveTheKeyboard) assertTrue("$lower of $height, under the keyboard", lower.bottom <= height - 900)
        else assertTrue("$lower of $height, under the navigation bar", lower.bottom <= height - 100)
    }

    /** The node whose click action is labelled [label], as icon buttons without text are. */
    protected fun labelled(label: String) =
        compose.onNode(SemanticsMatcher("click label $label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == label })

    /** Waits until the button labelled [text] is enabled: a picked file turns it on only once it has been read. */
    protected fun awaitEnabled(text: String) =
        compose.awaitScreen { SemanticsProperties.Disabled !in compose.onNodeWithText(text).fetchSemanticsNode().config }

    @After
    fun stop() = app.stop()
}

/** Names and types the picked files as the system's pickers do; their content is registered with the resolver. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "text/plain"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Whether a file of the last answer was read on the main thread, where a slow provider freezes the screen. */
@Volatile var pickedFileReadOnMainThread = false

/** Answers the system picker that [activity] started last with [files], each a name and its bytes, read in [readDelayMs] or more. */
fun answerPicker(activity: Activity, vararg files: Pair<String, ByteArray>, readDelayMs: Long = 0) {
    Robolectric.setupContentProvider(PickedFiles::class.java, "app.chat.picked")
    pickedFileReadOnMainThread = false
    val uris = files.map { (name, bytes) ->
        Uri.parse("content://app.chat.picked/$name").also {
            val stream = object : FilterInputStream(bytes.inputStream()) {
                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    if (Looper.myLooper() == Looper.getMainLooper()) pickedFileReadOnMainThread = true
                    Thread.sleep(readDelayMs)
                    return super.read(b, off, len)
                }
            }
            shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver).registerInputStream(it, stream)
        }
    }
    val answer = Intent().setData(uris[0])
    answer.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    val started = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
}
