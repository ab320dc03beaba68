package app.model

/** A status event shown while a reply streams: [SearchingEvent], [ThinkingEvent], [Reading] or [Filtering]. */
interface ChatStatus

/** The assistant searches, for [query] when the event names one. */
data class SearchingEvent(val query: String?) : ChatStatus

/** The assistant thinks. */
object ThinkingEvent : ChatStatus
