package app.auth

import android.app.Application
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    // As the app's component (ComponentProvider, view model 4) builds it.
    private fun viewModel() = app.kept(LoginViewModel(app.authRepository))

    @Test
    fun deletingTheAccountReachesTheServerAndLogsOut() = runBlocking {
        val vm = viewModel()
        // Signing in after the view model lets its own profile fetch finish before the delete.
        val uid = app.signIn()
        app.await(vm.uiState) { it.userProfile != null }

        vm.deleteAccount()
        // await returns the first state that matches, which the asserts below read.
        val state = app.await(vm.uiState) { it.accountDeleted }

        assertFalse(state.isDeleting)
        assertFalse(state.deleteFailed)
        assertFalse(uid in app.backend.state.users)
        assertNull(app.firebaseAuth.currentUser)
    }

    @Test
    fun aRefusedDeleteIsRecordedAsFailed() {
        // No sign-in here, so the backend holds no user to delete.
        val vm = viewModel()
        vm.deleteAccount()
        val state = app.await(vm.uiState) { it.deleteFailed }
        assertFalse(state.isDeleting)
        assertFalse(state.accountDeleted)
        assertTrue(app.backend.state.users.isEmpty())
    }
}
