/*
 * Shows a full-width error message in white on a rounded background in the error colour, and calls
 * onDismiss when it is tapped.
 */
package feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import theme.errorColor

/** An error message on the error colour; tapping it dismisses it. */
@Composable
fun ErrorBanner(message: String, onDismiss: () -> Unit) {
    // Modifier order sets the layout: the first 16dp padding lies outside the background and the
    // click area, leaving an untappable margin. The 12dp padding comes after clickable, so it
    // spaces the text inside the coloured, tappable area.
    Text(
        message,
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(errorColor(), RoundedCornerShape(12.dp))
            .clickable(role = Role.Button, onClick = onDismiss)
            .padding(12.dp),
    )
}
