/*
 * Turns raw chat data from JSON and plain strings into typed status events, message roles and run
 * statuses. Each parser works on its own input with no shared state. Unknown input yields null,
 * except for roles, which fall back to USER.
 */
package app.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Holds no state, so its parsers can be called in any order without setup.
 */
object ChatParser {

    /**
     * [parseEvent] парсит статусное событие чата из JSON-объекта.
     */
    fun parseEvent(json: JsonObject): ChatStatus? {
        // The status must be a JSON string; otherwise, or if the status is unknown, the result is
        // null. A searching event keeps its query only when that query is a non-empty string. For
        // reading and filtering, a missing or non-integer count such as 3.5 gives null instead of
        // an event.
        return when ((json["status"] as? JsonPrimitive)?.takeIf { it.isString }?.content) {
            "searching" -> SearchingEvent(
                query = (json["query"] as? JsonPrimitive)?.takeIf { it.isString }?.content?.takeIf { it.isNotEmpty() }
            )
            "thinking"  -> ThinkingEvent
            // Количество источников принимается только из нестрокового примитива
            "reading"   -> (json["sources"] as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull?.let { Reading(it) }
            "filtering" -> (json["sources"] as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull?.let { Filtering(it) }
            else        -> null
        }
    }

    /**
     * [parseRole] парсит роль из строки и возвращает соответствующий [MessageRole].
     */
    fun parseRole(value: String): MessageRole = when (value.lowercase()) {
        "user" -> MessageRole.USER
        "assistant" -> MessageRole.ASSISTANT
        else -> MessageRole.USER
    }

    /**
     * [parseRunStatus] парсит статус запуска из строки и возвращает соответствующий [GenerationStatus].
     */
    fun parseRunStatus(value: String): GenerationStatus? = when (value) {
        "pending"   -> GenerationStatus.PENDING
        "running"   -> GenerationStatus.RUNNING
        "completed" -> GenerationStatus.COMPLETED
        "failed"    -> GenerationStatus.FAILED
        else        -> null
    }
}
