/*
 * Checks the app's component wiring and SettingsViewModel. ComponentProvider builds view models by
 * index from one AppComponent, and the tests check that these share repositories, so a workspace
 * switched in Settings is the one the other screens see. The Settings tests cover switching
 * workspace, showing the cached profile and balance when the server is unreachable, and a switch
 * that must still be stored after Settings closes mid-request. View models built here go into the
 * viewModels store, which is cleared before the app stops.
 */
package app.auth

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import app.di.provider.AppComponent
import app.di.provider.ComponentProvider
import app.model.Workspace
import app.quanevel.quanevel.data.remote.api.WorkspaceApi
import app.quanevel.repository.WorkspaceRepository
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsAndImageViewModelTest {
    private val app = StandInApp()
    /**
     * View models built from the component are kept here so stop can clear them, which runs their
     * onCleared before the app stops.
     */
    private val viewModels = ViewModelStore()

    @After
    fun stop() {
        viewModels.clear()
        app.stop()
    }

    @Test
    fun theComponentBuildsEachViewModelOverSharedRepositories() {
        val component = AppComponent(app.context)
        // Indices 0 to 7 each give one view model, in the order of the list asserted below.
        val built = (0..7).map { index -> ComponentProvider(component, index, 1).get().also { viewModels.put("$index", it as androidx.lifecycle.ViewModel) } }
        assertEquals(
            listOf(
                AuthViewModel::class, ChatViewModel::class, ImageViewModel::class, MegaScenarioViewModel::class,
                LoginViewModel::class, ProjectViewModel::class, SettingsViewModel::class, ScenarioViewModel::class,
            ),
            built.map { it::class },
        )
        // Each provider returns the same repository instance on every get.
        assertSame(component.authRepositoryProvider.get(), component.authRepositoryProvider.get())
        assertSame(component.chatRepositoryProvider.get() as ChatRepositoryImpl, component.chatRepositoryProvider.get())
    }

    // The component's view models share one workspace repository and one stream manager.
    @Test
    fun aWorkspaceChosenInSettingsIsTheOneTheComponentsOtherViewModelsRunIn() = runBlocking {
        app.signIn()
        val component = AppComponent(app.context)
        // Builds view model [index] and stores it so it is cleared in stop.
        fun built(index: Int) = ComponentProvider(component, index, 1).get().also { viewModels.put("$index", it as androidx.lifecycle.ViewModel) }
        val settings = built(6) as SettingsViewModel
        val mega = built(3) as MegaScenarioViewModel
        val scenario = built(7) as ScenarioViewModel
        // Settings lists the companies once its load is done; the single company is the one
        // switched to.
        val company = app.await(settings.state) { !it.isLoading && it.companies.isNotEmpty() }.companies.single() as app.model.Company
        settings.switchWorkspace(Workspace.fromCompany(company))
        // Both other view models see the switch without being told, through the workspace
        // repository they share.
        app.await(mega.workspaceState) { it.id == "company:${company.id}" }
        app.await(scenario.workspaces) { it.id == "company:${company.id}" }
        assertSame(mega.activeStreamManager, scenario.activeStreamManager)
    }

    @Test
    fun settingsSwitchToACompanyWorkspaceAndItsBalanceFollows() = runBlocking {
        app.signIn()
        // As the app's component (ComponentProvider, view model 6) builds it.
        val vm = app.kept(SettingsViewModel(app.authRepository, app.workspaceRepository, app.userPreferences))
        val loaded = app.await(vm.state) { !it.isLoading && it.companies.isNotEmpty() }
        // In the personal workspace there is no workspace balance before the switch.
        assertNull(loaded.workspaceBalance)

        val company = Workspace.fromCompany(loaded.companies.single() as app.model.Company)
        vm.switchWorkspace(company)
        val switched = app.await(vm.state) { !it.isSwitchingWorkspace && it.workspaceBalance != null }
        // The balance loaded after the switch belongs to the chosen company.
        assertEquals(company.id, switched.workspaceBalance!!.workspace)
        assertEquals(company.name, switched.workspaceBalance!!.companyName)

        // Signed out, the profile and balance Settings kept for the next start are gone, so the
        // next account's Settings does not open on them.
        app.authRepository.signOut()
        assertNull(app.userPreferences.cachedUserData.first())
    }

    @Test
    fun aWorkspacePickedJustBeforeSettingsIsLeftIsStillSwitchedTo() = runBlocking {
        app.signIn()
        val answered = CountDownLatch(1)
        val released = CountDownLatch(1)
        // Holds the /switch response back from the app until the test releases it, and signals
        // once the server has answered.
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request()).also {
                if (chain.request().url.encodedPath.endsWith("/switch")) {
                    answered.countDown()
                    released.await(10, TimeUnit.SECONDS)
                }
            }
        }.build()
        // Only the workspace repository uses this client; the app's other repositories stay as
        // they are.
        val workspaces = WorkspaceRepository(app.retrofit.newBuilder().client(client).build().create(WorkspaceApi::class.java), app.authRepository, app.userPreferences)
        val vm = SettingsViewModel(app.authRepository, workspaces, app.userPreferences)
        // Kept in its own store, so clearing it runs onCleared as closing Settings does.
        val settings = ViewModelStore().apply { put("settings", vm) }
        val company = app.await(vm.state) { !it.isLoading && it.companies.isNotEmpty() }.companies.single() as app.model.Company

        vm.switchWorkspace(Workspace.fromCompany(company))
        // The server has answered, but the response is still held when the store is cleared.
        answered.await(10, TimeUnit.SECONDS)
        // Back closes Settings while the server's answer is on its way.
        settings.clear()
        released.countDown()
        // Polls for up to ten seconds, idling the main looper each turn, until the stored
        // workspace is the company's; if the check fails, the test ends.
        val end = System.currentTimeMillis() + 10_000
        while (app.userPreferences.selectedWorkspaceFlow().first() != "company:${company.id}") {
            check(System.currentTimeMillis() < end) { "the switch was not stored" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun settingsOpenedWithoutTheServerShowTheBalanceLastShown() = runBlocking {
        val uid = app.signIn()
        // A balance of 12.5 is set on the backend and shown by a first Settings, which keeps it
        // for the next start.
        app.backend.state.setBalance(uid, 12.5)
        val first = SettingsViewModel(app.authRepository, app.workspaceRepository, app.userPreferences)
        val settings = ViewModelStore().apply { put("settings", first) }
        app.await(first.state) { !it.isLoading && it.userBalance != null }
        // This first Settings is closed before the server goes away.
        settings.clear()

        // Opened again with the server out of reach.
        app.backend.stop()
        val vm = app.kept(SettingsViewModel(app.authRepository, app.workspaceRepository, app.userPreferences))
        val shown = app.await(vm.state) { !it.isLoading }
        // With the backend stopped, the second Settings shows the balance and profile that the
        // first one kept.
        assertEquals(12.5, shown.userBalance!!.balance, 0.0)
        assertEquals("test@example.com", shown.userProfile!!.email)
    }
}
