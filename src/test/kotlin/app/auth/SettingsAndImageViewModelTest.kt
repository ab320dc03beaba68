package app.auth

import android.app.Application
import androidx.lifecycle.ViewModelStore
import app.di.provider.AppComponent
import app.di.provider.ComponentProvider
import app.model.Workspace
import app.quanevel.testing.StandInApp
import app.quanevel.repository.ChatRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsAndImageViewModelTest {
    private val app = StandInApp()
    private val viewModels = ViewModelStore()

    @After
    fun stop() {
        viewModels.clear()
        app.stop()
    }

    @Test
    fun theComponentBuildsEachViewModelOverSharedRepositories() {
        val component = AppComponent(app.context)
        val built = (0..7).map { index -> ComponentProvider(component, index, 1).get().also { viewModels.put("$index", it as androidx.lifecycle.ViewModel) } }
        assertEquals(
            listOf(
                AuthViewModel::class, ChatViewModel::class, ImageViewModel::class, MegaScenarioViewModel::class,
                LoginViewModel::class, ProjectViewModel::class, SettingsViewModel::class, ScenarioViewModel::class,
            ),
            built.map { it::class },
        )
        assertSame(component.authRepositoryProvider.get(), component.authRepositoryProvider.get())
        assertSame(component.chatRepositoryProvider.get() as ChatRepositoryImpl, component.chatRepositoryProvider.get())
    }

    @Test
    fun settingsSwitchToACompanyWorkspaceAndItsBalanceFollows() = runBlocking {
        app.signIn()
        // As the app's component (ComponentProvider, view model 6) builds it.
        val vm = app.kept(SettingsViewModel(app.authRepository, app.workspaceRepository, app.userPreferences))
        val loaded = app.await(vm.state) { !it.isLoading && it.companies.isNotEmpty() }
        assertNull(loaded.workspaceBalance)

        val company = Workspace.fromCompany(loaded.companies.single() as app.model.Company)
        vm.switchWorkspace(company)
        val switched = app.await(vm.state) { !it.isSwitchingWorkspace && it.workspaceBalance != null }
        assertEquals(company.id, switched.workspaceBalance!!.workspace)
        assertEquals(company.name, switched.workspaceBalance!!.companyName)

        // Signed out, the profile and balance Settings kept for the next start are gone, so the
        // next account's Settings does not open on them.
        app.authRepository.signOut()
        assertNull(app.userPreferences.cachedUserData.first())
    }
}
