/*
 * attachFiles passes a picked URI to importAttachment, along with how many files the UI state
 * already holds, and routes the results to the view model's attachment callbacks. loadAttachments
 * raises a busy flag, reads the file limit and runs FileLoader on the IO dispatcher. Its finally
 * block clears the flag, even when loading throws.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.chat.actions.NavLambda
import app.filepicker.FileLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import m0.o2_2

suspend fun attachFiles(
    context: Context,
    uri: Uri,
    multiple: Boolean,
    uiState: ChatUiState,
    presenter: ChatViewModel,
    scope: CoroutineScope,
    fileStore: o2_2,
) {
        // attachedCount is read from uiState at call time, so it counts only files attached before
        // this import started.
        importAttachment(
            context = context,
            uri = uri,
            allowMultiple = multiple,
            attachedCount = uiState.attachedFiles.size,
            onSuccess = presenter::addAttachment,
            onFailure = presenter::addAttachmentFailure,
            onError = NavLambda(6, scope, fileStore)
        )
    }

suspend fun loadAttachments(
        state: MutableState<Boolean>,
        context: Context,
        uri: Uri,
        allowMultiple: Boolean,
        maxFiles: () -> Int,
        onResult: Callback,
        onSkipped: Callback,
    ) {
        // The flag stays set while the files are being read.
        state.value = true
        try {
            // maxFiles is called once, before the switch to the IO dispatcher, so the limit stays
            // fixed for the whole load.
            val fileLimit = maxFiles()
            withContext(Dispatchers.IO) {
                FileLoader(context, uri, allowMultiple, fileLimit, onSkipped, onResult)
            }
        } finally {
            state.value = false
        }
    }
