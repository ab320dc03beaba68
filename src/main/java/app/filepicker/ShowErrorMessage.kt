package app.filepicker

import android.content.Context
import app.quanevel.quanevel.R

// errorType: 0 = too many files, 1 = file too large, anything else = read failure
fun showErrorMessage(errorType: Int, onError: (String) -> Unit, context: Context) {
    when (errorType) {
        // The limit 5 fills the message's format argument; it must match the fileCount check in
        // loadFile.
        0 -> onError(context.getString(R.string.error_max_files, 5))
        1 -> onError(context.getString(R.string.error_file_too_large))
        else -> onError(context.getString(R.string.error_reading_file))
    }
}
