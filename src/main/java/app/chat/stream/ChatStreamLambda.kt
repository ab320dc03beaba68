package app.chat.stream

import app.quanevel.quanevel.data.remote.dto.request.ChatStreamRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSources

/**
 * Отправляет запрос на чат-стриминг и передаёт события SSE слушателю.
 * Источник событий отменяется при закрытии канала.
 *
 * @param request Запрос на API.
 */
suspend fun ProducerScope<ChatInput>.chatStreamLambda(
  client: ChatApiClient,
  request: ChatStreamRequest,
  token: String,
) {
    // configuredJson disables explicit nulls, so null fields are left out of the body.
    val body = client.configuredJson.encodeToString(ChatStreamRequest.serializer(), request)
        .toRequestBody("application/json".toMediaType())
    // The system property quanevel.backendUrl (the same setting as the Retrofit base URL in
    // ComponentProvider) replaces the stream's host, e.g. with the backend stand-in's URL.
    val url = System.getProperty("quanevel.backendUrl")?.let { it.trimEnd('/') + "/api/v1/chat/stream" }
        ?: "https://service.example/api/v1/chat/stream"
    val request = Request.Builder().apply {
        url(url)
        header("Authorization", "Bearer $token")
        header("Accept", "text/event-stream")
        header("Content-Type", "application/json")
        method("POST", body)
    }.build()

    // The listener sends stream events into this producer scope.
    val listener = ChatStreamListener(this, client)
    val eventSource = EventSources.createFactory(client.httpClient).newEventSource(request, listener)

    // Keeps the producer open until the channel closes, then cancels the event source so the
    // stream stops.
    awaitClose { eventSource.cancel() }
}
