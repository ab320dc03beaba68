// Stand-in for the app's backend server (the hosts behind ComponentProvider's Retrofit base URL
// and ChatStreamLambda's stream URL), which can't be had here. A small in-memory HTTP server on
// this machine that answers every call of the Retrofit APIs in data/remote/api and of the chat
// stream, with the app's own DTOs. It is a test double: no persistence, no real model.
//
// Start by hand:  mvn -B -ntp compile exec:java [-Dstandin.port=8080]
// Start in tests: val backend = BackendStandIn().start()   // port 0 = a free port
//                 backend.useAsBackend()                  // sets -Dquanevel.backendUrl=backend.url
//                 ... backend.stop()
//
// Tokens (the sign-in stand-ins issue them):
//   Firebase ID token   "stand-in-id:<uid>:<email>", sent as "Authorization: Bearer <token>";
//                       a user is created with a starting balance the first time its token is seen.
//   Yandex OAuth token  "stand-in-yandex:<login>"; POST /api/auth/yandex/token turns it into the
//                       Firebase custom token "stand-in-custom:yandex-<login>:<login>@yandex.ru".
//   A missing or other token gets 401 {"detail": "Not authenticated"}.
// Errors are JSON {"detail": "..."}. Not enough balance gets 402 {"detail": "Insufficient funds",
// "error_type": "insufficient_funds", "is_company": <bool>} (chat stream, generations, images).
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The JSON settings of the stand-in: unknown keys skipped, every field written. */
internal val standInJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/** Thrown by a handler to answer with [status] and {"detail": detail} (plus [extra] fields). */
internal class HttpError(
    val status: Int,
    val detail: String,
    val extra: Map<String, JsonElement> = emptyMap(),
) : RuntimeException(detail)

/** One request: method, decoded path, path captures, query, body and the answer helpers. */
internal class Call(
    val exchange: HttpExchange,
    val groups: List<String>,
    val query: Map<String, String>,
    val state: StandInState,
    val baseUrl: String,
) {
    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }

    /** The signed-in user of the Authorization header, created on first sight; else 401. */
    val user: StandInUser by lazy {
        state.userForAuthorization(exchange.requestHeaders.getFirst("Authorization"))
            ?: throw HttpError(401, "Not authenticated")
    }

    fun <T> read(serializer: KSerializer<T>): T = try {
        standInJson.decodeFromString(serializer, body)
    } catch (e: Exception) {
        throw HttpError(422, "Invalid request body: ${e.message}")
    }

    fun <T> reply(serializer: KSerializer<T>, value: T, status: Int = 200) =
        replyText(status, standInJson.encodeToString(serializer, value))

    fun replyJson(element: JsonElement, status: Int = 200) =
        replyText(status, standInJson.encodeToString(JsonElement.serializer(), element))

    fun replyText(status: Int, text: String, contentType: String = "application/json") =
        replyBytes(status, text.toByteArray(Charsets.UTF_8), contentType)

    fun replyBytes(status: Int, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    fun noContent() = exchange.sendResponseHeaders(204, -1)

    /** Starts a server-sent event stream; each [SseWriter.send] writes one event and flushes. */
    fun startEventStream(): SseWriter {
        exchange.responseHeaders.set("Content-Type", "text/event-stream")
        exchange.responseHeaders.set("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        return SseWriter(exchange.responseBody)
    }
}

/** Writes "event: <name>" / "data: <json>" / blank line, one event at a time. */
internal class SseWriter(private val out: OutputStream) {
    fun send(event: String, data: String) {
        out.write("event: $event\ndata: $data\n\n".toByteArray(Charsets.UTF_8))
        out.flush()
    }
}

internal class Route(val method: String, val pattern: Regex, val handler: (Call) -> Unit)

class BackendStandIn {
    /** The in-memory data; tests may read it or change balances directly. */
    val state = StandInState()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val routes: List<Route> = standInRoutes()

    /** The bound port; valid after [start]. */
    val port: Int get() = server?.address?.port ?: error("Backend stand-in is not started")

    /** The base URL, e.g. "http://127.0.0.1:8080", without a trailing slash. */
    val url: String get() = "http://127.0.0.1:$port"

    /** Listens on 127.0.0.1:[port] (0 picks a free port) and returns this. */
    fun start(port: Int = 0): BackendStandIn {
        check(server == null) { "Backend stand-in already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { exchange -> handle(exchange) }
        s.start()
        server = s
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Points the app at this server: sets the system property [BACKEND_URL_PROPERTY] to [url]. */
    fun useAsBackend() {
        System.setProperty(BACKEND_URL_PROPERTY, url)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parseQuery(exchange.requestURI.rawQuery)
        try {
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val hit = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw HttpError(if (matches.isEmpty()) 404 else 405, if (matches.isEmpty()) "Not found" else "Method not allowed")
            val call = Call(exchange, hit.second.groupValues.drop(1), query, state, url)
            hit.first.handler(call)
        } catch (e: HttpError) {
            runCatching { errorReply(exchange, e.status, e.detail, e.extra) }
        } catch (e: Exception) {
            runCatching { errorReply(exchange, 500, "Stand-in error: ${e.message}", emptyMap()) }
        } finally {
            exchange.close()
        }
    }

    private fun errorReply(exchange: HttpExchange, status: Int, detail: String, extra: Map<String, JsonElement>) {
        val body = kotlinx.serialization.json.JsonObject(mapOf("detail" to kotlinx.serialization.json.JsonPrimitive(detail)) + extra)
        val bytes = standInJson.encodeToString(JsonElement.serializer(), body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val k = pair.substringBefore('=')
            val v = pair.substringAfter('=', "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    companion object {
        /** The app's setting: a Java system property holding the backend's base URL. */
        const val BACKEND_URL_PROPERTY = "quanevel.backendUrl"
    }
}

/** Runs the stand-in on 127.0.0.1:<args[0] or -Dstandin.port or 8080> until the JVM stops. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("standin.port")?.toIntOrNull() ?: 8080
    val backend = BackendStandIn().start(port)
    println("Backend stand-in listening on ${backend.url} (point the app at it with -D${BackendStandIn.BACKEND_URL_PROPERTY}=${backend.url})")
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop(); stopped.countDown() })
    stopped.await()
}
