/*
 * Runs a generation job over an HTTP API: startWithRetry submits it, waitForCompletion polls its
 * status until it settles, and acknowledge sends a final call for it. Each request sends the JWT
 * as a Bearer header and passes its Retrofit response to throwOnError. throwOnError turns a
 * non-success status into an HttpStatusException carrying the code, a message from the JSON error
 * body and the is_company flag. I/O errors are retried after fixed delays, while API errors mostly
 * propagate at once.
 */
package app.generation

import app.quanevel.quanevel.data.remote.api.GenerationApi
import app.quanevel.quanevel.data.remote.dto.request.StartGenerationRequest
import app.quanevel.quanevel.data.remote.dto.response.GenerationStatusResponse
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import app.model.ChatParser
import app.model.GenerationStatus
import retrofit2.Response

class GenerationClient(
    private val api: GenerationApi,
    private val json: Json
) {

    suspend fun startWithRetry(generationId: String, jwt: String, payload: JsonObject) {
        val req = StartGenerationRequest(
            generationId = generationId,
            payload = payload,
        )

        // Three attempts: an IOException on attempts 0 and 1 waits two seconds and retries, and on
        // attempt 2 it becomes a NetworkException.
        repeat(3) { attempt ->
            currentCoroutineContext().ensureActive()
            try {
                val resp = api.startGeneration("Bearer $jwt", req)
                throwOnError(resp)
                // This return leaves startWithRetry from inside the inline repeat lambda, so no
                // further attempts run.
                return
            } catch (e: ApiFailureException) {
                // application-level failure
                throw e
            } catch (e: IOException) {
                if (attempt == 2) throw NetworkException(e.message ?: "Network error")
                delay(2_000)
            }
        }
    }

    suspend fun waitForCompletion(generationId: String, jwt: String): GenerationStatusResponse {
        // Counts consecutive failed polls and is reset after any successful fetch.
        var failures = 0;

        while (true) {
            // The delay comes before the fetch, so the first poll happens three seconds after the
            // call. At 200 failures, that is roughly ten minutes of unbroken outage before giving
            // up.
            delay(3_000)
            currentCoroutineContext().ensureActive()

            val resp = try {
                fetchGeneration(generationId, jwt)
            } catch (e: ApiFailureException) {
                // Only 429 and 5xx responses count as transient; any other API failure is rethrown
                // at once.
                if (e is HttpStatusException && (e.statusCode == 429 || e.statusCode in 500..599)) {
                    // treat like recoverable outage for waits/polling
                    failures += 1
                    if (failures >= 200) throw NetworkException(e.message ?: "")
                    continue
                }
                throw e
            } catch (e: IOException) {
                failures += 1
                if (failures >= 200) throw NetworkException(e.message ?: "Network error")
                continue
            }

            failures = 0

            // A status string the parser does not recognise is reported as an HttpStatusException
            // with code 200.
            val status = ChatParser.parseRunStatus(resp.status)
                ?: throw HttpStatusException(200, "Unknown generation status: ${resp.status}")

            when (status) {
                GenerationStatus.PENDING, GenerationStatus.RUNNING -> {
                    // continue
                }

                GenerationStatus.COMPLETED -> {
                    return resp
                }

                GenerationStatus.FAILED -> {
                    throw GenerationErrorException(
                        code = resp.errorType,
                        userMessage = resp.errorMessage
                    )
                }
            }
        }
    }

    suspend fun acknowledge(generationId: String, jwt: String) {
        val resp = api.acknowledgeGeneration("Bearer $jwt", generationId)
        throwOnError(resp)
    }

    suspend fun fetchGeneration(generationId: String, jwt: String): GenerationStatusResponse {
        val resp = api.getGeneration("Bearer $jwt", generationId)
        throwOnError(resp)
        // The call succeeded but had no body.
        return resp.body() ?: throw HttpStatusException(resp.raw().code, "Empty response body")
    }

    fun throwOnError(resp: Response<*>) {
        if (resp.raw().isSuccessful) return

        val code = resp.raw().code
        val bodyText = resp.errorBody()?.string()

        // Try to extract a human-ish message from JSON error bodies
        val obj = bodyText
            ?.takeIf { it.isNotBlank() }
            ?.let { raw ->
                try {
                    // Malformed JSON or a non-object body yields null, leaving msg null.
                    json.parseToJsonElement(raw) as? JsonObject
                } catch (e: Exception) {
                    null
                }
            }
        // Takes the first of these keys whose value is a JSON string, so
        // {"detail":5,"message":"x"} gives "x".
        val msg = obj?.let { o ->
            listOf("detail", "error_message", "message")
                .firstNotNullOfOrNull { k -> (o[k] as? JsonPrimitive)?.takeIf { it.isString }?.content }
        }
        // A 402 names whose balance ran out.
        val isCompany = (obj?.get("is_company") as? JsonPrimitive)?.booleanOrNull ?: false

        // isCompany is false when the field is missing or is not a boolean.
        throw HttpStatusException(code, msg, isCompany)
    }
}
