package app.ui.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.quanevel.quanevel.ApplicationTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrimaryButtonTest {
    // The app's manifest does not declare the host activity the compose rule starts.
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun clickRunsOnClickOnlyWhenEnabled() {
        var enabledClicks = 0
        var disabledClicks = 0
        compose.setContent {
            ApplicationTheme {
                Column {
                    primaryButton(text = "Continue", onClick = { enabledClicks++ })
                    primaryButton(text = "Locked", onClick = { disabledClicks++ }, enabled = false)
                }
            }
        }

        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Locked").performClick()
        compose.waitForIdle()

        assertEquals(1, enabledClicks)
        assertEquals(0, disabledClicks)
    }
}
