/*
 * Carries a piece of text as one ChatInput event from the chat stream.
 */
package app.chat.stream

data class Content(val text: String) : ChatInput()
