package app.chat.stream

/** One event of a streamed chat reply, as ChatStreamListener reads it from the server. */
sealed class ChatInput

/** The server closed the stream. */
object ChatInputEnd : ChatInput()
