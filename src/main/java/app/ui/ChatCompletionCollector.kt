package app.ui

import app.chat.stream.ChatInput
import app.chat.stream.ChatInputEnd
import app.chat.stream.Content
import app.chat.stream.Error
import app.chat.stream.FileUploaded
import app.chat.stream.ImageUploaded
import app.chat.stream.MessageComplete
import app.chat.stream.Status
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import app.model.ChatMessage
import app.model.MessageRole
import app.chat.stream2.ActiveStreamManager
import app.chat.stream2.ChatStreaming
import kotlin.jvm.internal.Ref

/**
 * Collects a chat reply stream for the ActiveStreamManager in owner (caseId 3): sessionId is the
 * stream key, textRef the text so far and flow the completed flag. The other cases R8 merged in
 * here were Compose's own text-input and interaction collectors, which the library provides.
 */
class ChatCompletionCollector(
    val owner: Any?,
    val sessionId: Any?,
    val textRef: Any?,
    val flow: Any?,
    val caseId: Int
) : FlowCollector<Any?> {

    /**
     * Streamed text accumulates in textRef. The completed flag records whether the reply was
     * already saved.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun handleInput(input: ChatInput) {
        val sid = sessionId as String
        val completed = flow as Ref.BooleanRef
        val ref = textRef as Ref.ObjectRef<String>
        val service = owner as ActiveStreamManager
        // An event read off the connection before a Stop, that reaches here after it, publishes nothing.
        currentCoroutineContext().ensureActive()
        when (input) {
            is Status -> {
                service._state.value = ChatStreaming(sessionId = sid, accumulatedContent = ref.element, status = input.status)
            }
            is Content -> {
                // Example: "Hel" followed by "lo" publishes "Hello".
                val newContent = ref.element + input.text
                ref.element = newContent
                service._state.value = ChatStreaming(sessionId = sid, accumulatedContent = newContent)
            }
            is MessageComplete -> {
                // The flag is set before saving, so the end-of-input branch below will not save
                // the reply again.
                completed.element = true
                val message = ChatMessage(role = MessageRole.ASSISTANT, content = ref.element)
                service.chatRepository.saveMessage(sid, message)
                service._state.value = ChatStreaming(
                    sessionId = sid,
                    accumulatedContent = ref.element,
                    conversationId = input.conversationId,
                    isComplete = true,
                    completedMessage = message
                )
            }
            is FileUploaded -> {
                service.chatRepository.saveAttachment(sid, input.fileId, null, input.provider, input.name, false)
            }
            is ImageUploaded -> {
                service.chatRepository.saveAttachment(sid, null, input.url, input.provider, input.name, true)
            }
            is Error -> {
                // On error, the partial text is published with the message and the state is reset
                // without saving anything.
                service._state.value = ChatStreaming(sessionId = sid, accumulatedContent = ref.element, error = input.message)
                service.reset()
            }
            is ChatInputEnd -> {
                // The reply is stored here only if no completion event has stored it already.
                if (!completed.element && ref.element.isNotEmpty()) {
                    val message = ChatMessage(role = MessageRole.ASSISTANT, content = ref.element)
                    service.chatRepository.saveMessage(sid, message)
                    service._state.value = ChatStreaming(sessionId = sid, accumulatedContent = ref.element, isComplete = true, completedMessage = message)
                }
                // Reset runs at end of input whether or not a message was saved.
                service.reset()
            }
        }
    }

    override suspend fun emit(value: Any?) = handleInput(value as ChatInput)
}
