package app.scenarios.ui

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import app.quanevel.testing.textLayout
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.auth.LoginViewModel
import app.quanevel.quanevel.ApplicationTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.scenarios.ui.profile"])
class ProfileScreenTest : StandInScreenTest() {
    /**
     * Uses the shared wait with its default "timed out" message.
     */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    @Test
    fun theProfileShowsTheUserAndDeletingTheAccountReachesTheServer() {
        // The uid is kept so the test can look up the user on the server after the deletion.
        val uid = runBlocking { app.signIn() }
        // As the app's component (ComponentProvider, view model 4) builds it.
        val viewModel = app.kept(LoginViewModel(app.authRepository))
        // This counts calls of the screen's second callback, which the test reads as the
        // account-deleted signal.
        var deleted = 0
        compose.setContent { ApplicationTheme { ProfileScreen({}, { deleted++ }, viewModel) } }
        // The profile fills in after composition, so the test waits for the signed-in address to
        // show.
        awaitScreen { compose.onAllNodes(hasText("test@example.com")).fetchSemanticsNodes().isNotEmpty() }
        // The first name, as the server has it.
        compose.onNode(hasText("test")).assertExists()

        // The row opens the dialog; its confirm action is enabled once the word is typed.
        compose.onNode(hasText("Delete account")).performClick()
        // The dialog's text field is the only node that takes text input, so its appearance shows
        // that the dialog is open.
        awaitScreen { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("DELETE")
        // The typed field also shows "DELETE", so the matcher excludes nodes with a set-text
        // action to reach the confirm button.
        compose.onNode(hasText("DELETE") and hasClickAction() and !hasSetTextAction()).performClick()
        awaitScreen { deleted > 0 }
        assertFalse(synchronized(app.backend.state) { app.backend.state.users.containsKey(uid) })
        assertTrue(viewModel.uiState.value.accountDeleted == true)
    }

    /**
     * Native graphics measure text as a device would, so the line and ellipsis checks depend on
     * real glyph widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp")
    fun aLongEmailEndsInAnEllipsisAndLeavesItsLabelWhole() {
        val mail = "alexandra.konstantinopolskaya@long-company-domain.example"
        runBlocking { app.signInAs(mail) }
        compose.setContent { ApplicationTheme { ProfileScreen({}, {}, app.kept(LoginViewModel(app.authRepository))) } }
        awaitScreen { compose.onAllNodes(hasText(mail)).fetchSemanticsNodes().isNotEmpty() }
        // textLayout comes from the node's text layout action, and a label that wrapped would
        // report more than one line.
        assertEquals(1, compose.onNodeWithText("E-mail", useUnmergedTree = true).textLayout().lineCount)
        assertTrue(compose.onNodeWithText(mail, useUnmergedTree = true).textLayout().isLineEllipsized(0))
    }
}
