package app.quanevel.quanevel

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

/**
 * The app's start with Robolectric as its host (README, "Start"): the backend stand-in, then
 * QuanevelApp and MainActivity; prints the texts the first screen shows. Run alone with
 * `mvn test -Dtest=Start`; the usual test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendStandIn().start().also { it.useAsBackend() }
        println("Backend stand-in at ${backend.url}")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            val texts = mutableListOf<String>()
            fun collect(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
                node.children.forEach(::collect)
            }
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::collect)
            println("The first screen shows:")
            texts.filter { it.isNotBlank() }.forEach { println("  $it") }
        }
        backend.stop()
    }
}
