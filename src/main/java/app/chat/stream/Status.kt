/*
 * Carries a parsed status event of a streamed chat reply.
 */
package app.chat.stream

import app.model.ChatStatus

data class Status(val status: ChatStatus) : ChatInput()
