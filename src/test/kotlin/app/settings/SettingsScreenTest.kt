/*
 * Drives the settings and about screens with Compose UI tests under Robolectric, and checks both
 * what each screen shows and what changes in the state of the backend exposed by app. Every
 * settings test signs in first, builds a SettingsViewModel, sets SettingsScreen as content and
 * then waits with awaitScreen for loaded text before it clicks, because the view model fills its
 * state asynchronously. A workspace switch is checked in two places: on screen through balances
 * and names, and in the backend user's currentWorkspace. The about tests need no sign-in and check
 * the clipboard and started intents instead.
 */
package app.settings

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.StandInScreenTest
import app.quanevel.testing.textLayout
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import app.auth.SettingsViewModel
import app.model.Workspace
import app.model.WorkspaceType
import app.quanevel.quanevel.ApplicationTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.StandInCompany
import screens.AboutScreen
import app.model.UserProfile
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.intercept.Interceptor
import coil3.request.ErrorResult
import coil3.request.ImageResult
import domain.AuthRepositoryContract
import java.util.Collections
import org.junit.After
import result.Outcome
import result.Success

/**
 * Runs on the JVM under Robolectric with a plain Application, so no app-specific Application
 * start-up runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.settings"])
class SettingsScreenTest : StandInScreenTest() {
    /**
     * Resets Coil's singleton loader after each test, so the recording interceptor that the photo
     * test installs does not carry over to later tests in the same process.
     */
    @After
    fun forgetImageLoader() = SingletonImageLoader.reset()

    /**
     * Waits on the compose rule until done holds; the settings tests use it wherever the view
     * model loads asynchronously.
     */
    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    /**
     * Returns true when one or more nodes in the merged tree carry this text; unlike
     * onNodeWithText it doesn't fail on zero or several matches, which suits polling.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    // As the app's component (ComponentProvider, view model 6) builds it.
    private fun settingsViewModel() = app.kept(SettingsViewModel(app.authRepository, app.workspaceRepository, app.userPreferences))

    /**
     * The user starts in the personal workspace with 10,000 on plan Free and picks the company.
     * The shown balance must become 50,000, the old 10,000 must disappear, and the backend must
     * record "company:<id>".
     */
    @Test
    fun settingsShowWorkspaceAndPlanAndSwitchToACompanyWhoseBalanceFollows() {
        // The returned uid is used later to read the backend's user record.
        val uid = runBlocking { app.signIn() }
        // The company the stand-in made for the user, who administers it.
        val company = app.backend.state.companies.values.single()
        val viewModel = settingsViewModel()
        // The four lambdas are SettingsScreen's callbacks; only the log-out test passes a real
        // one, in fourth place.
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, {}, viewModel) } }

        // Waits for both texts, since clicking "Personal" before it exists would fail.
        awaitScreen { shown("10,000") && shown("Personal") }
        compose.onNodeWithText("Free").assertExists()
        // performScrollTo comes first because the row may lie outside the viewport; after the
        // click the company's name can be clicked.
        compose.onNodeWithText("Personal").performScrollTo().performClick()
        compose.onNodeWithText(company.name).performClick()

        awaitScreen { shown("50,000") }
        // Checks the view model's state as well as the screen.
        assertEquals(WorkspaceType.COMPANY, viewModel.currentCompany.value.type)
        compose.onNodeWithText(company.name).assertExists()
        compose.onNodeWithText("10,000").assertDoesNotExist()
        // The id is stored with a "company:" prefix; the personal workspace is stored as
        // "personal", as the admin test checks.
        assertEquals("company:${company.id}", app.backend.state.users[uid]!!.currentWorkspace)
    }

    /**
     * NATIVE graphics gives a real text layout, and the 320dp width makes the long email and
     * company name too wide for one line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp")
    fun aLongEmailAndALongCompanyNameEndInAnEllipsis() {
        val mail = "alexandra.konstantinopolskaya@long-company-domain.example"
        val uid = runBlocking { app.signInAs(mail) }
        val company = "Another Company With A Rather Long Name Ltd"
        // Locks the shared state while adding a second company owned by another uid, whose member
        // map gives this user the role "member".
        synchronized(app.backend.state) {
            val id = app.backend.state.newId()
            app.backend.state.companies[id] = StandInCompany(id, company, "someone-else", mutableMapOf(uid to "member"), 300.0)
        }
        val viewModel = settingsViewModel()
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, {}, viewModel) } }
        awaitScreen { shown(mail) && shown("Personal") }
        // With useUnmergedTree the Text node itself is found, and its layout result tells whether
        // its first line was cut with an ellipsis.
        assertTrue(compose.onNodeWithText(mail, useUnmergedTree = true).textLayout().isLineEllipsized(0))

        compose.onNodeWithText("Personal").performScrollTo().performClick()
        compose.onNodeWithText(company).performClick()
        // Waits until only one node shows the name, so the picker is closed and onNodeWithText
        // below can't match two nodes.
        awaitScreen { viewModel.currentCompany.value.name == company && compose.onAllNodes(hasText(company)).fetchSemanticsNodes().size == 1 }
        assertTrue(compose.onNodeWithText(company, useUnmergedTree = true).textLayout().isLineEllipsized(0))
    }

    /**
     * Installs a Coil loader whose interceptor records each requested data value and answers with
     * an error, so the test learns which photo URL the account row asked for without a network.
     */
    @Test
    fun theAccountRowShowsTheUsersPhoto() {
        val requested = Collections.synchronizedList(mutableListOf<Any?>())
        SingletonImageLoader.setUnsafe(
            ImageLoader.Builder(app.context).components {
                add(object : Interceptor {
                    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                        requested += chain.request.data
                        return ErrorResult(null, chain.request, IllegalStateException("no network"))
                    }
                })
            }.build(),
        )
        runBlocking { app.signIn() }
        val photo = "https://photos.example/ada.png"
        // The server's profile with a photo (the stand-in's profiles have none).
        val auth = object : AuthRepositoryContract by app.authRepository {
            override suspend fun getUserProfile(): Outcome<UserProfile> =
                when (val profile = app.authRepository.getUserProfile()) {
                    is Success -> Success(profile.data.copy(avatarPath = photo))
                    else -> profile
                }
        }
        val viewModel = app.kept(SettingsViewModel(auth, app.workspaceRepository, app.userPreferences))
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, {}, viewModel) } }

        // The first wait needs the profile with the photo and the email row on screen.
        awaitScreen { viewModel.state.value.userProfile?.avatarPath == photo && shown("test@example.com") }
        // The failed request still reaches the interceptor, so finding the URL in requested is the
        // whole check.
        awaitScreen { photo in requested }
    }

    /**
     * Clicking Log out must run the callback once and, through the AuthViewModel it launches, sign
     * the user out.
     */
    @Test
    fun logOutRunsTheCallbackAndSignsOut() {
        runBlocking { app.signIn() }
        // As the app's component (ComponentProvider, view model 0) builds it.
        val auth = app.kept(AuthViewModel(app.authRepository, app.chatRepository, app.workspaceRepository))
        var logouts = 0
        // What the navigation's log-out action does before it opens the sign-in screen.
        val onLogout = {
            logouts++
            auth.viewModelScope.launch { auth.logout() }
            Unit
        }
        val settings = settingsViewModel()
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, onLogout, settings) } }
        // Both view models' start-up loads save the profile again; a log-out before they end would be undone.
        awaitScreen { auth.uiState.value.userProfile != null && settings.state.value.userBalance != null && !settings.state.value.isLoading }

        compose.onNodeWithText("Log out").performScrollTo().performClick()

        // logout runs in viewModelScope, so the test polls isLoggedIn rather than checking it
        // right after the click.
        awaitScreen { !auth.isLoggedIn.value }
        assertEquals(1, logouts)
        // A null currentUser shows that the sign-out reached the auth object and not just the view
        // model's flag.
        assertNull(app.firebaseAuth.currentUser)
    }

    @Test
    fun aboutShowsTheAppAndGoesBack() {
        var backs = 0
        compose.setContent { ApplicationTheme { AboutScreen(onNavigateBack = { backs++ }) } }

        // A long press copies the version.
        compose.onNodeWithText("Version 2.0.0").performTouchInput { longClick() }
        // Lets the long-press handler finish before the clipboard is read.
        compose.waitForIdle()
        assertEquals("Version 2.0.0", compose.activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString())
        compose.onNodeWithText("Website").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backs)
    }

    @Test
    fun aboutLinksOpenTheirPagesInTheBrowser() {
        compose.setContent { ApplicationTheme { AboutScreen(onNavigateBack = {}) } }

        val opened = mutableListOf<String?>()
        // Each label is clicked in turn, and nextStartedActivity removes the oldest recorded
        // intent, so the list keeps click order; a click that starts nothing adds null.
        for (label in listOf("Website", "Terms of use", "Privacy policy", "Support", "Rate the app")) {
            compose.onNodeWithText(label).performScrollTo().performClick()
            compose.waitForIdle()
            opened += shadowOf(compose.activity).nextStartedActivity?.dataString
        }
        // The market link is built from the running package name, so it matches whatever package
        // the test runs under.
        assertEquals(
            listOf(
                "https://app.example", "https://legal.app.example/docs/tos", "https://legal.app.example/docs/privacy-policy",
                "mailto:support@app.example", "market://details?id=${compose.activity.packageName}",
            ),
            opened,
        )
    }

    /**
     * Switches to the company through the repository before the screen exists, so the screen opens
     * in it. Because the user administers the company, the plan label stays Free.
     */
    @Test
    fun aCompanyAdminSeesTheirOwnPlanAndSwitchesBackToPersonal() {
        val uid = runBlocking { app.signIn() }
        val company = app.backend.state.companies.values.single()
        // The cast to Success and single() expect exactly one company, the one made at sign-in.
        runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany((app.workspaceRepository.getCompanies() as Success).data.single())) }
        val viewModel = settingsViewModel()
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, {}, viewModel) } }

        awaitScreen { shown("50,000") }
        // The admin's plan, not the members' label.
        compose.onNodeWithText("Free").assertExists()
        compose.onNodeWithText(company.name).performScrollTo().performClick()
        compose.onNodeWithText("Personal").performClick()

        // Waits for the new balance to appear and for the old one to be gone.
        awaitScreen { shown("10,000") && !shown("50,000") }
        assertEquals("personal", app.backend.state.users[uid]!!.currentWorkspace)
    }

    @Test
    fun aPaidPlanShowsItsNameAndTheBalanceLeftOfItsStart() {
        val uid = runBlocking { app.signIn() }
        // The user record is changed under the state's lock, because the backend's threads may
        // read it.
        synchronized(app.backend.state) { app.backend.state.users.getValue(uid).subscriptionLevel = "b2c_pro" }
        app.backend.state.setBalance(uid, 12.5)
        val viewModel = settingsViewModel()
        compose.setContent { ApplicationTheme { SettingsScreen({}, {}, {}, {}, viewModel) } }

        awaitScreen { shown("1,250") }
        compose.onNodeWithText("Pro").assertExists()
        compose.onNodeWithText("of 10,000").assertExists()
    }
}
