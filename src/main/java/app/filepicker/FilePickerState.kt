/*
 * Bundles the picker actions and camera availability for the UI, and exposes the loading flag as
 * read-only state.
 */
package app.filepicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class FilePickerState(
    loading: MutableState<Boolean>,
    val hasCamera: Boolean,
    val takePhoto: () -> Unit,
    val pickImages: () -> Unit,
    val pickDocuments: () -> Unit
) {
    val loading: State<Boolean> = loading
}
