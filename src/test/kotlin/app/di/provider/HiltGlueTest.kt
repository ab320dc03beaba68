package app.di.provider

import app.quanevel.testing.HostActivity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.ProjectViewModel
import app.auth.SettingsViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

/** An activity wired to Hilt as @AndroidEntryPoint wires MainActivity. */
class HiltHostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val components by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = components.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

// The app's own application class (QuanevelApp, from the manifest) holds the component.
@RunWith(RobolectricTestRunner::class)
class HiltGlueTest {
    private val backend = BackendStandIn().start().also { it.useAsBackend() }

    @get:Rule(order = 0)
    val hostActivity = HostActivity(HiltHostActivity::class.java)

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun stop() = backend.stop()

    @Test
    fun hiltViewModelGetsTheComponentsViewModels() {
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "settings") {
                composable("settings") {
                    val settings: SettingsViewModel = hiltViewModel()
                    val projects: ProjectViewModel = hiltViewModel()
                    Text("${settings::class.simpleName} ${projects::class.simpleName}")
                }
            }
        }
        compose.onNodeWithText("SettingsViewModel ProjectViewModel").assertExists()
        // The activity's own factory reaches the component too.
        ViewModelProvider(compose.activity)[SettingsViewModel::class.java]
    }
}
