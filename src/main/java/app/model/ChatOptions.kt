package app.model

/** A language model the chat can answer with: its provider and model as the stream request names them. */
data class ChatOptions(val provider: String, val model: String, val displayName: String) {
    companion object {
        val SONNET = ChatOptions("anthropic", "sonnet", "Claude Sonnet")

        val all = listOf(SONNET)
    }
}
