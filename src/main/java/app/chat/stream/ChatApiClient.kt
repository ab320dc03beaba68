/*
 * Holds the HTTP client and a copy of the given Json that leaves null properties out.
 */
package app.chat.stream

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class ChatApiClient(
  val httpClient: OkHttpClient,
  val json: Json,
) {
    val configuredJson = Json(json) {
        explicitNulls = false
    }
}
