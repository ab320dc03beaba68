package app.chat.stream

import app.model.ChatParser
import app.quanevel.quanevel.data.remote.dto.response.StreamContentEvent
import app.quanevel.quanevel.data.remote.dto.response.StreamErrorEvent
import app.quanevel.quanevel.data.remote.dto.response.StreamFileUploadedEvent
import java.io.IOException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * Turns the server-sent events of a chat stream into [ChatInput] events on [producer]: content,
 * status, uploads, the closing message_complete and error events. Unknown events are skipped. The
 * end of the stream sends [ChatInputEnd] and closes the channel, as an error event closes it; a
 * failed request closes it with the failure.
 */
class ChatStreamListener(
    private val producer: ProducerScope<ChatInput>,
    private val client: ChatApiClient,
) : EventSourceListener() {
    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        val json = client.json
        val fields = json.parseToJsonElement(data).jsonObject
        val input = when (fields["type"]?.jsonPrimitive?.content ?: type) {
            "content" -> json.decodeFromString(StreamContentEvent.serializer(), data).content?.let { Content(it) }
            "status" -> ChatParser.parseEvent(fields)?.let { Status(it) }
            "file_uploaded" -> json.decodeFromString(StreamFileUploadedEvent.serializer(), data)
                .let { FileUploaded(it.fileId, it.provider, it.name) }
            "image_uploaded" -> ImageUploaded(
                fields.getValue("url").jsonPrimitive.content,
                fields.getValue("provider").jsonPrimitive.content,
                fields.getValue("name").jsonPrimitive.content,
            )
            "message_complete" -> MessageComplete(
                fields.getValue("input_tokens").jsonPrimitive.int,
                fields.getValue("output_tokens").jsonPrimitive.int,
                fields.getValue("cost").jsonPrimitive.double,
                fields["conversation_id"]?.jsonPrimitive?.intOrNull,
            )
            "error" -> Error(json.decodeFromString(StreamErrorEvent.serializer(), data).error)
            else -> null
        }
        if (input != null) producer.trySendBlocking(input)
        // An error ends the reply: the collector resets on it, and no end of input follows to save
        // its text.
        if (input is Error) producer.channel.close()
    }

    override fun onClosed(eventSource: EventSource) {
        producer.trySendBlocking(ChatInputEnd)
        producer.channel.close()
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        producer.channel.close(t ?: IOException("Chat stream failed: HTTP ${response?.code}"))
    }
}
