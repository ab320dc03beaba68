package app.ui.components

import app.quanevel.testing.HostActivity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.quanevel.quanevel.ApplicationTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrimaryButtonTest {
    // The app's manifest does not declare the host activity the compose rule starts.
    @get:Rule(order = 0)
    val hostActivity = HostActivity(ComponentActivity::class.java)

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
