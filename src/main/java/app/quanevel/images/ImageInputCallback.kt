/*
 * Routes an input value by kind: kind 0 loads a non-null Uri into the view model, and other kinds
 * store a String as the input text.
 */
package app.quanevel.images

import android.net.Uri
import app.auth.ImageViewModel

class ImageInputCallback(private val kind: Int, private val viewModel: ImageViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as Uri?)?.let { viewModel.loadImage(it) }
            else -> viewModel.inputText.value = value as String
        }
    }
}
