package app.chat.stream2

/** What the active stream shows: nothing ([Idle]), a [ScenarioProcessing] or a [ChatStreaming]. */
sealed class StreamState {
    /** No stream runs, or the last one was taken up and reset. */
    object Idle : StreamState()
}
