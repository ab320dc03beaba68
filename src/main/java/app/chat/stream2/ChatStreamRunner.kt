/*
 * Streams one chat reply: ChatRepository.streamChat's flow is collected by
 * ChatCompletionCollector, which shares the text buffer and the completion flag with this
 * function. On a failure other than cancellation, those two values decide the outcome. Partial
 * text is saved as an assistant message and published as complete, no text publishes an error
 * state, and an already completed reply leaves the state alone. The service is switched off here
 * only on that failure path; after a normal return the caller does it.
 */
package app.chat.stream2

import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.MessageRole
import app.ui.ChatCompletionCollector
import kotlin.jvm.internal.Ref

internal suspend fun runChatStream(
    manager: ActiveStreamManager,
    messages: List<ChatMessage>,
    workspace: String,
    conversationId: Int?,
    images: ArrayList<AttachedFile>,
    files: ArrayList<AttachedFile>,
    existingFiles: List<AttachedFile>,
    existingImages: List<AttachedFile>,
    webSearch: Boolean,
    personaSlug: String,
    styleSlug: String,
    thinking: Boolean,
    options: ChatOptions,
    streamKey: String,
) {
    // Ref holders let the collector write the text so far and whether the reply completed, and let
    // the catch block below read both.
    val contentBuffer = Ref.ObjectRef<String>()
    contentBuffer.element = ""
    val completedRef = Ref.BooleanRef()

    try {
        manager.chatRepository.streamChat(
            messages = messages,
            workspace = workspace,
            conversationId = conversationId,
            images = images,
            files = files,
            existingFiles = existingFiles,
            existingImages = existingImages,
            webSearch = webSearch,
            personaSlug = personaSlug,
            styleSlug = styleSlug,
            thinking = thinking,
            options = options,
        ).collect(
            ChatCompletionCollector(manager, streamKey, contentBuffer, completedRef, 3),
        )
    } catch (e: kotlinx.coroutines.CancellationException) {
        // A stopped reply: the stop action keeps what was streamed, so nothing is reported here.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("ActiveStreamManager", "Chat stream failed", e)
        // For example, if the stream fails after "Hel" arrived, "Hel" is saved for streamKey and
        // published with isComplete true, so the partial reply is kept.
        if (!completedRef.element && contentBuffer.element.isNotEmpty()) {
            val saved =
                ChatMessage(
                    role = MessageRole.ASSISTANT,
                    content = contentBuffer.element,
                )
            manager.chatRepository.saveMessage(streamKey, saved)
            manager._state.value =
                ChatStreaming(
                    sessionId = streamKey,
                    accumulatedContent = contentBuffer.element,
                    conversationId = null,
                    isComplete = true,
                    completedMessage = saved,
                )
        } else if (!completedRef.element && contentBuffer.element.isEmpty()) {
            // Nothing arrived before the failure, so only an error state is shown, using the
            // exception message or a fallback text.
            manager._state.value =
                ChatStreaming(
                    sessionId = streamKey,
                    accumulatedContent = "",
                    isComplete = false,
                    error = e.message ?: "Stream failed",
                )
        }
        // Runs even when the reply had already completed, since a failure after completion still
        // ends the run.
        manager.stopService()
    }
}
