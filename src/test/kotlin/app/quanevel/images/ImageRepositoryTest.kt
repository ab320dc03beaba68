/*
 * Tests ImageRepository against the backend that StandInApp runs, checking each request's final
 * state and what the backend recorded. Each test adds a request with addRequest, then settled runs
 * the main looper until the single request leaves ImageState.Pending. The test then reads the
 * request's label, or reads the backend's state inside synchronized(state). The failure cases
 * build a second ImageRepository on the app's context, auth and workspace repositories, with a
 * Retrofit client whose OkHttp interceptor rewrites the server's reply, and they cancel its scope
 * at the end.
 */
package app.quanevel.images

import standin.backend.START_BALANCE
import standin.backend.IMAGE_COST
import standin.backend.START_COMPANY_CREDITS
import app.model.Workspace
import result.Success
import android.app.Application
import android.os.Looper
import app.model.InvalidResponse
import app.model.ResponseException
import app.model.ServerError
import app.quanevel.quanevel.data.remote.api.ImageApi
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import media.ImageService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageRepositoryTest {
    private val app = StandInApp()
    private val images = app.imageRepository
    private val state = app.backend.state

    @After
    fun stop() = app.stop()

    /** Runs the main looper (the repository's dispatcher) until the only request of [images] leaves Pending. */
    private fun settled(images: ImageRepository = this.images): ImageRequest {
        // The 10 s deadline keeps a request stuck in Pending from hanging the test: the loop ends
        // and the still-Pending request is returned, so the caller's cast or assertion fails
        // instead.
        val deadline = System.currentTimeMillis() + 10_000
        // single() throws unless exactly one request is listed, so this helper only serves a
        // repository holding one request at the time of the call.
        while (images.requests.value.single().state == ImageState.Pending && System.currentTimeMillis() < deadline) {
            // idle() runs the tasks queued on the main looper, and the short sleep lets work on
            // other threads, such as the HTTP call, progress between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return images.requests.value.single()
    }

    @Test
    fun aSignedOutRequestEndsUnauthorizedWithoutCallingTheServer() = runBlocking {
        images.addRequest("a red fox", null, false)
        assertEquals("Unauthorized", (settled().state as LabelHolder).label)
        // An empty image map in the backend shows that no generation reached the server.
        assertTrue(synchronized(state) { state.images.isEmpty() })
    }

    @Test
    fun aReplyThatCantBeReadEndsTheRequestAsAnInvalidResponse() = runBlocking {
        app.signIn()
        // The server's 200 reply is replaced by a page that isn't JSON, then by an image that isn't base64.
        for (body in listOf("<html>Bad gateway</html>", "{\"b64_json\":\"A\"}")) {
            // The call still reaches the server, and only the body of its reply is swapped, so the
            // status stays 200 and it is the reading of the body that fails.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request()).newBuilder().body(body.toResponseBody("application/json".toMediaType())).build()
            }.build()
            // Sharing app.authRepository and app.workspaceRepository keeps the sign-in above in
            // force for this repository.
            val images = ImageRepository(app.context, ImageService(app.retrofit.newBuilder().client(client).build().create(ImageApi::class.java)), app.authRepository, app.workspaceRepository)
            images.addRequest("a red fox", null, false)
            // Both bodies end with the same label, the message of
            // ResponseException(InvalidResponse).
            assertEquals(ResponseException(InvalidResponse).message, (settled(images).state as LabelHolder).label)
            // Stops this repository's coroutines before the next iteration builds another one.
            images.scope.cancel()
        }
    }

    @Test
    fun aServerErrorWithoutAReasonPhraseShowsItsStatusCode() = runBlocking {
        app.signIn()
        // HTTP/2 (the real backend's https) gives no reason phrase: the error falls back to the code.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request()).newBuilder().code(500).protocol(Protocol.HTTP_2).message("").build()
        }.build()
        val images = ImageRepository(app.context, ImageService(app.retrofit.newBuilder().client(client).build().create(ImageApi::class.java)), app.authRepository, app.workspaceRepository)
        images.addRequest("a red fox", null, false)
        // With an empty message, the expected error text is built from the status code, here HTTP
        // 500.
        assertEquals(ResponseException(ServerError("HTTP 500")).message, (settled(images).state as LabelHolder).label)
        images.scope.cancel()
    }

    @Test
    fun signingOutDropsTheRequests() = runBlocking {
        app.signIn()
        images.addRequest("a red fox", null, false)
        settled()
        app.authRepository.signOut()
        val deadline = System.currentTimeMillis() + 10_000
        // The same 10 s polling as settled, but here the wait is for the list to empty after
        // signOut.
        while (images.requests.value.isNotEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(images.requests.value.isEmpty())
    }

    @Test
    fun anImageMadeInACompanyWorkspaceIsPaidByTheCompany() = runBlocking {
        val uid = app.signIn()
        // single() requires the signed-in user to have exactly one company.
        val company = (app.workspaceRepository.getCompanies() as Success).data.single()
        // The switch comes before addRequest, so the request is made in the company workspace.
        app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
        images.addRequest("a red fox", null, false)
        assertTrue(settled().state is GeneratedImage)
        synchronized(state) {
            // These are exact comparisons (delta 0.0): the company's credits drop by one
            // IMAGE_COST and the user's balance stays at START_BALANCE.
            assertEquals(START_COMPANY_CREDITS - IMAGE_COST, state.companies.getValue(company.id).credits, 0.0)
            assertEquals(START_BALANCE, state.users.getValue(uid).balance, 0.0)
        }
    }

    @Test
    fun aNewRequestIsListedAfterTheEarlierOnes() = runBlocking {
        app.signIn()
        images.addRequest("a red fox", null, false)
        // The first request is settled before the second is added, so settled's single() sees only
        // one request.
        settled()
        images.addRequest("a blue lake", null, false)
        // Requests are listed in the order they were added.
        assertEquals(listOf("a red fox", "a blue lake"), images.requests.value.map { it.prompt })
    }
}
