package app.quanevel.repository

import app.generation.GenerationClient
import app.chat.stream2.GenerationCoordinator
import app.quanevel.quanevel.data.remote.api.GenerationApi
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Response
import okhttp3.Protocol
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicInteger
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.model.ChatOptions
import app.model.InsufficientFunds
import app.model.MegaScenarioForm
import app.model.MegaScenarioSlug
import app.model.ProjectId
import app.model.ResponseException
import app.pendinggeneration.GenerationCache
import app.quanevel.testing.StandInApp
import domain.RepositoryError
import domain.RepositoryException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenerationRepositoryTest {
    private val app = StandInApp()
    private val generations = app.generationRepository

    @After
    fun stop() = app.stop()

    @Test
    fun aGenerationStartedBeforeARestartIsPickedUpAndAcknowledgedAfter() = runBlocking {
        app.signIn()
        val project = ProjectId(7)
        val state = app.backend.state
        // The first process starts the generation and dies while it waits for the result.
        val first = async(Dispatchers.IO) {
            generations.runProjectGeneration(7, "notes for the trip", emptyList(), emptyList(), "personal", false)
        }
        // Waits until the backend has recorded the generation, so the cancel below comes after the
        // server side has started.
        while (synchronized(state) { state.generations.isEmpty() }) delay(20)
        // Cancelling and joining stands for the first process dying before its result arrived.
        first.cancelAndJoin()

        // A new repository over the same cache must find the pending generation without the first
        // one's in-memory state.
        val restarted = app.newGenerationRepository()
        assertTrue(restarted.hasPendingGeneration(project, "personal"))
        val delivery = restarted.resumePendingGeneration(project, "personal")!!
        assertEquals("Project 7, pass 1: notes for the trip", delivery.result.firstNonBlank())
        assertEquals("notes for the trip", delivery.originalText)
        val generation = synchronized(state) { state.generations.values.single() }
        assertEquals(generation.id, delivery.generationId)
        // Resuming delivers the result without marking it delivered; only acknowledgeGeneration
        // sets deliveredAt and clears the pending record.
        assertNull(generation.deliveredAt)

        restarted.acknowledgeGeneration(delivery, project, "personal")
        assertNotNull(generation.deliveredAt)
        assertFalse(restarted.hasPendingGeneration(project, "personal"))
        assertNull(restarted.resumePendingGeneration(project, "personal"))
    }

    @Test
    fun aMegaScenarioLoadsBySlugAndItsTextIsProcessed() = runBlocking {
        app.signIn()
        val scenario = app.megaScenarioRepository.fetchScenario("rewrite-text")
        assertEquals("Rewrite a text", scenario.name)
        // The five block kinds map to domain classes with these simple names, in document order.
        assertEquals(listOf("Title", "Pills", "Toggle", "Files", "Prompt"), scenario.document.blocks.map { it::class.simpleName })

        val form = MegaScenarioForm(selections = mapOf("tone" to "own"), customInputs = mapOf("tone" to "cheerful"), text = "  my draft  ")
        val delivery = app.generationRepository.runMegaScenarioGeneration(
            scenario, form, emptyList(), "personal", ChatOptions.SONNET,
        )
        // The text is trimmed before it is sent, so both the result and originalText carry it
        // without the spaces.
        assertEquals("Rewrite a text: my draft", delivery.result.result)
        assertEquals("my draft", delivery.originalText)
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        // The payload carries custom inputs keyed by block id, and the model name taken from
        // ChatOptions.SONNET.
        assertEquals("""{"tone":"cheerful"}""", payload["custom_inputs"].toString())
        assertEquals("\"sonnet\"", payload["model"].toString())
        // Delivered but not yet acknowledged: still pending for the slug.
        assertTrue(app.generationRepository.hasPendingGeneration(MegaScenarioSlug("rewrite-text"), "personal"))

        // An unknown slug throws RepositoryException with NotFound; fail() catches a missing
        // throw, since its AssertionError is not caught here.
        try {
            app.megaScenarioRepository.fetchScenario("no-such-scenario")
            fail()
        } catch (e: RepositoryException) {
            assertEquals(RepositoryError.NotFound, e.error)
        }
        // A loaded scenario is served from memory, even signed out.
        app.firebaseAuth.signOut()
        assertEquals(scenario, app.megaScenarioRepository.fetchScenario("rewrite-text"))
    }

    @Test
    fun aRequestPastTheBalanceEndsInInsufficientFundsAndLeavesNothingPending() = runBlocking {
        val uid = app.signIn()
        // With a balance of 0.5 the run throws InsufficientFunds and leaves no pending record.
        app.backend.state.setBalance(uid, 0.5)
        try {
            generations.runProjectGeneration(7, "text", emptyList(), emptyList(), "personal", false)
            fail()
        } catch (e: ResponseException) {
            assertEquals(InsufficientFunds(false), e.error)
        }
        assertFalse(generations.hasPendingGeneration(ProjectId(7), "personal"))
    }

    @Test
    fun thePendingStoreDropsStaleUnreadableAndUnknownRecords() = runBlocking {
        val uid = app.signIn()
        val now = System.currentTimeMillis()
        // Builds a raw pending record; subject is spliced in just before original_text and must
        // end with a comma.
        fun record(subject: String, startedAt: Long) =
            """{"generation_id":"g","user_id":"$uid","workspace":"personal",$subject"original_text":"t","started_at":$startedAt}"""
        // Writes straight into the data store under the key the cache builds, bypassing the
        // cache's own writer.
        suspend fun store(project: Int, value: String) =
            app.dataStore.edit { it[stringPreferencesKey(GenerationCache.buildKey(uid, "personal", ProjectId(project)))] = value }

        // A record written before subjects were stored names its project by project_id.
        store(1, record("\"project_id\":1,", now))
        assertEquals(ProjectId(1), app.generationCache.loadGeneration(uid, "personal", ProjectId(1))!!.subject)

        // Started 25 hours earlier (25 * 60 * 60 * 1000 = 90,000,000 ms before now), which counts
        // as stale.
        store(2, record("\"subject\":{\"kind\":\"project\",\"project_id\":2},", now - 25 * 60 * 60 * 1000L))
        store(3, "not json")
        store(4, record("\"subject\":{\"kind\":\"video\"},", now))
        // For projects 2 to 4, loading returns null and also deletes the record, so the raw
        // storage lookup finds nothing.
        for (project in 2..4) {
            assertNull(app.generationCache.loadGeneration(uid, "personal", ProjectId(project)))
            assertNull(app.generationCache.storage.getRecord(GenerationCache.buildKey(uid, "personal", ProjectId(project))))
        }
    }

    @Test
    fun aPendingGenerationTheServerDoesNotKnowIsDroppedOnResume() = runBlocking {
        val uid = app.signIn()
        // A fresh, well-formed record whose generation id the backend never issued.
        app.dataStore.edit {
            it[stringPreferencesKey(GenerationCache.buildKey(uid, "personal", ProjectId(5)))] =
                """{"generation_id":"lost","user_id":"$uid","workspace":"personal","subject":{"kind":"project","project_id":5},"original_text":"t","started_at":${System.currentTimeMillis()}}"""
        }
        assertNull(generations.resumePendingGeneration(ProjectId(5), "personal"))
        assertFalse(generations.hasPendingGeneration(ProjectId(5), "personal"))
    }

    @Test
    fun aServerErrorWhileTheResultIsAwaitedIsWaitedOut() = runBlocking {
        app.signIn()
        // The first poll of the run's status meets a 503.
        val polls = AtomicInteger()
        // Adds an interceptor to the app's OkHttp client that answers the first status poll with
        // an empty 503 and passes every other request on.
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // The counter advances only for GETs under /api/v1/generations/, because && stops
            // before incrementAndGet otherwise. It is atomic because interceptors can run on
            // OkHttp's threads.
            if (request.method == "GET" && request.url.encodedPath.startsWith("/api/v1/generations/") && polls.incrementAndGet() == 1) {
                Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(503).message("Service Unavailable").body("".toResponseBody()).build()
            } else {
                chain.proceed(request)
            }
        }.build()
        val api = app.retrofit.newBuilder().client(client).build().create(GenerationApi::class.java)
        // Built by hand so that the repository talks through the intercepted API while sharing the
        // app's cache and Json.
        val generations = GenerationRepositoryImpl(app.authRepository, app.generationCache, GenerationCoordinator(GenerationClient(api, app.json), app.generationCache), app.json)

        val delivery = generations.runProjectGeneration(7, "notes for the trip", emptyList(), emptyList(), "personal", false)
        assertEquals("Project 7, pass 1: notes for the trip", delivery.result.firstNonBlank())
        // At least two polls shows that the 503 was waited out with another poll and did not fail
        // the run.
        assertTrue(polls.get() >= 2)
    }
}
