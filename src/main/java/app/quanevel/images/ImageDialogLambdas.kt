package app.quanevel.images

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quanevel.quanevel.R
import app.ui.components.PaletteColors as Palette

/**
 * One class serves seven composable bodies; each static instance fixes the index that picks a
 * branch.
 */
class ImageDialogLambdas(
    /**
     * Values 0 to 5 pick their own branch; any other value falls to the photo icon.
     */
    @JvmField val index: Int,
) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 ->
                // The save-error title uses the palette's on-surface color.
                Text(stringResource(R.string.images_save_error_title), color = Palette.textPrimary)
            1 ->
                // The clear title uses the same color as the save-error title.
                Text(stringResource(R.string.images_clear_title), color = Palette.textPrimary)
            2 ->
                // The clear message uses the track color, unlike the two titles.
                Text(stringResource(R.string.images_clear_message), color = Palette.track)
            3 ->
                // The camera label keeps the default text color; only its string differs
                // from the photo label.
                Text(stringResource(R.string.attach_camera))
            4 -> Icon(Icons.Outlined.PhotoCamera, null)
            5 -> Text(stringResource(R.string.attach_photo))
            // Index 6 and any value outside 0 to 5 land here.
            else -> Icon(Icons.Filled.Photo, null)
        }
    }

    companion object {
        @JvmField val saveErrorTitle = ImageDialogLambdas(0)
        @JvmField val clearTitle = ImageDialogLambdas(1)
        @JvmField val clearMessage = ImageDialogLambdas(2)
        @JvmField val cameraLabel = ImageDialogLambdas(3)
        @JvmField val cameraIcon = ImageDialogLambdas(4)
        @JvmField val photoLabel = ImageDialogLambdas(5)
        @JvmField val photoIcon = ImageDialogLambdas(6)
    }
}
