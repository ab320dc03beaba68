/*
 * Starts the app's Compose UI: on creation it turns on edge-to-edge drawing, then shows NavGraph
 * inside ApplicationTheme on a Surface that fills the screen.
 */
package app.quanevel.quanevel

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent so the window already draws behind the system bars when the
        // content is first composed.
        enableEdgeToEdge()

        setContent {
            ApplicationTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                ) {
                    NavGraph()
                }
            }
        }
    }
}
