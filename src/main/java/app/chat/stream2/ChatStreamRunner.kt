package app.chat.stream2

import app.model.ChatMessage
import app.model.ChatOptions
import app.model.MessageRole
import app.ui.ChatCompletionCollector
import kotlin.jvm.internal.Ref

internal suspend fun runChatStream(
    manager: ActiveStreamManager,
    messages: List<ChatMessage>,
    thread: String,
    conversationId: Int?,
    images: ArrayList<String>,
    attachments: ArrayList<FileUpload>,
    tags: List<String>,
    selectedNormIds: List<String>,
    isDeepDive: Boolean,
    chatModel: String,
    companionModel: String?,
    isDeepDiveEnabled: Boolean,
    generationOptions: ChatOptions,
    streamKey: String,
) {
    // Mutable holders passed to the collector, so the catch block can see how much text arrived
    // and whether completion was reached before the failure.
    val contentBuffer = Ref.ObjectRef<String>()
    contentBuffer.element = ""
    val completedRef = Ref.BooleanRef()

    try {
        manager.chatRepository.buildChatStream(
            messages = messages,
            thread = thread,
            conversationId = conversationId,
            images = images,
            attachments = attachments,
            tags = tags,
            selectedNormIds = selectedNormIds,
            isDeepDive = isDeepDive,
            chatModel = chatModel,
            companionModel = companionModel,
            isDeepDiveEnabled = isDeepDiveEnabled,
            generationOptions = generationOptions,
        ).collect(
            ChatCompletionCollector(manager, streamKey, contentBuffer, completedRef),
        )
    } catch (e: Exception) {
        android.util.Log.e("ActiveStreamManager", "Chat stream failed", e)
        // A reply that broke off after some text is kept. It is saved as an assistant message and
        // reported as complete, so the partial text is not lost. When completion was already
        // reached, neither branch runs and the state is left unchanged.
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
        } else if (contentBuffer.element.isEmpty()) {
            // No text arrived at all, so the failure is shown as an error, with a fallback message
            // when the exception has none.
            manager._state.value =
                ChatStreaming(
                    sessionId = streamKey,
                    accumulatedContent = "",
                    isComplete = false,
                    error = e.message ?: "Stream failed",
                )
        }
        // Runs on every failure path, whichever branch was taken above.
        manager.stopService()
    }
}
