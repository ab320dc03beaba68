/*
 * A ChatInput event with input and output token counts, a cost and an optional conversation id.
 */
package app.chat.stream

data class MessageComplete(
  val inputTokens: Int,
  val outputTokens: Int,
  val cost: Double,
  val conversationId: Int?,
) : ChatInput()
