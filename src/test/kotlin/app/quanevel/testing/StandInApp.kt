package app.quanevel.testing

import android.content.Context
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto
import standin.backend.StandInConversation
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import app.chat.stream.ChatApiClient
import app.quanevel.quanevel.data.local.database.QuanevelDatabase
import app.quanevel.quanevel.data.remote.api.ChatApi
import app.quanevel.repository.ChatRepositoryImpl
import app.chat.stream.ChatInput
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import domain.ChatRepository
import kotlinx.coroutines.flow.Flow
import androidx.test.core.app.ApplicationProvider
import app.chat.stream2.ActiveStreamManager
import app.chat.stream2.GenerationCoordinator
import app.generation.GenerationClient
import app.pendinggeneration.GenerationCache
import app.pendinggeneration.PendingGenerationDataSource
import app.pendinggeneration.UserPreferences
import app.quanevel.quanevel.data.remote.api.AuthApi
import app.quanevel.quanevel.data.remote.api.GenerationApi
import app.quanevel.quanevel.data.remote.api.ImageApi
import app.quanevel.quanevel.data.remote.api.MegaScenarioApi
import app.quanevel.quanevel.data.remote.api.ProjectApi
import app.quanevel.quanevel.data.remote.api.TemplateApi
import app.quanevel.quanevel.data.remote.api.UserApi
import app.quanevel.quanevel.data.remote.api.WorkspaceApi
import app.quanevel.images.ImageRepository
import app.quanevel.repository.AuthRepository
import app.quanevel.repository.GenerationRepositoryImpl
import app.quanevel.repository.MegaScenarioRepository
import app.quanevel.repository.ProjectRepository
import app.quanevel.repository.TemplateRepository
import app.quanevel.repository.WorkspaceRepository
import com.google.firebase.auth.FirebaseAuth
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import media.ImageService
import network.RequestInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import signin.GoogleAuthClient
import signin.GoogleSignInResult
import standin.backend.BackendStandIn

/**
 * The app's data objects wired as ComponentProvider wires them, against the backend stand-in on a
 * free port, with signed-out Firebase and empty preferences.
 */
class StandInApp {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn().start().also { it.useAsBackend() }
    val json = Json { ignoreUnknownKeys = true }
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("quanevel.backendUrl", "https://api.example").toHttpUrl())
        .client(OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance().also { it.signOut() }
    // A preferences store of this test's own, beside the app's (datastore.dataStore, which the
    // app's component uses): the delegate's process-wide store would outlive the test's looper.
    private val dataStoreScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val dataStore = PreferenceDataStoreFactory.create(scope = dataStoreScope) {
        File(context.filesDir, "datastore/test_preferences.preferences_pb").also { it.delete() }
    }
    val userPreferences = UserPreferences(dataStore)
    val authRepository = AuthRepository(firebaseAuth, retrofit.create(AuthApi::class.java), retrofit.create(UserApi::class.java), userPreferences, json)
    val workspaceRepository = WorkspaceRepository(retrofit.create(WorkspaceApi::class.java), authRepository, userPreferences)
    val projectRepository = ProjectRepository(retrofit.create(ProjectApi::class.java), authRepository)
    val templateRepository = TemplateRepository(retrofit.create(TemplateApi::class.java), authRepository)
    val megaScenarioRepository = MegaScenarioRepository(retrofit.create(MegaScenarioApi::class.java), authRepository)
    val generationCache = GenerationCache(PendingGenerationDataSource(dataStore), json)
    val generationRepository = newGenerationRepository()
    val imageRepository = ImageRepository(context, ImageService(retrofit.create(ImageApi::class.java)), authRepository, workspaceRepository)

    /** A generation repository as a new process builds it, over the same preferences store. */
    fun newGenerationRepository(): GenerationRepositoryImpl {
        val cache = GenerationCache(PendingGenerationDataSource(dataStore), json)
        val client = GenerationClient(retrofit.create(GenerationApi::class.java), json)
        return GenerationRepositoryImpl(authRepository, cache, GenerationCoordinator(client, cache), json)
    }

    /** Puts a personal conversation of [uid] named [name] on the stand-in server and returns its id. */
    fun addConversation(uid: String, name: String, history: List<ChatMessageDto> = emptyList()): Int = synchronized(backend.state) {
        val id = backend.state.newId()
        val now = backend.state.now()
        backend.state.conversations[id] = StandInConversation(id, uid, "personal", name, history.toMutableList(), "anthropic", now, now)
        id
    }

    /** Signs in as the app's login does (Google, Firebase, the backend, the stored profile) and returns the uid. */
    /** Signs in as another account of the stand-in, the one with the e-mail [account]. */
    suspend fun signInAs(account: String): String {
        System.setProperty("quanevel.standin.account", account)
        try { return signIn() } finally { System.clearProperty("quanevel.standin.account") }
    }

    suspend fun signIn(): String {
        val google = GoogleAuthClient(context).signIn() as GoogleSignInResult.Success
        authRepository.signInWithGoogle(google.idToken)
        authRepository.loginToBackend()
        authRepository.getUserProfile()
        // Collectors on the main looper (the image repository's among them) see the signed-in state.
        val settle = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return firebaseAuth.currentUser!!.uid
    }

    var database = openDatabase()
    val chatApiClient = ChatApiClient(retrofit.callFactory() as OkHttpClient, json)
    var chatRepository = chatRepository()

    fun openDatabase(): QuanevelDatabase = Room.databaseBuilder(context, QuanevelDatabase::class.java, "quanevel_database").build()

    /** The chat repository as the app builds it; [client] stands for the app's HTTP client in its API calls. */
    fun chatRepository(client: OkHttpClient = retrofit.callFactory() as OkHttpClient) = ChatRepositoryImpl(
        database.sessionDao(), database.messageDao(), database.fileContextDao(),
        retrofit.newBuilder().client(client).build().create(ChatApi::class.java), chatApiClient, authRepository,
    )

    /** The app's chat repository, but for its stream, which gives [reply]. */
    fun replying(reply: Flow<ChatInput>): ChatRepository = object : ChatRepository by chatRepository {
        override suspend fun streamChat(
            messages: List<ChatMessage>, workspace: String, conversationId: Int?, images: ArrayList<AttachedFile>,
            files: ArrayList<AttachedFile>, existingFiles: List<AttachedFile>, existingImages: List<AttachedFile>,
            webSearch: Boolean, personaSlug: String, styleSlug: String, thinking: Boolean, options: ChatOptions,
        ) = reply
    }

    /** The app starting again: a new database connection and repository over the same file. */
    fun restart() {
        database.close()
        database = openDatabase()
        chatRepository = chatRepository()
    }

    private val viewModels = ViewModelStore()

    /** Keeps [viewModel] until [stop] clears it, as its screen's owner would. */
    fun <T : ViewModel> kept(viewModel: T): T = viewModel.also { viewModels.put("${viewModels.keys().size}", it) }

    fun stop() {
        viewModels.clear()
        imageRepository.scope.cancel()
        // A transaction still running (a cleared view model's insert) ends before the database closes.
        val idle = java.util.concurrent.CountDownLatch(1)
        database.transactionExecutor.execute { idle.countDown() }
        idle.await(5, java.util.concurrent.TimeUnit.SECONDS)
        // An open still running (the chat's start-up clean-up) ends first: closing meanwhile
        // deadlocks with it.
        database.openHelper.writableDatabase
        database.close()
        backend.stop()
        dataStoreScope.cancel()
    }

    /** The stream manager as ComponentProvider builds it, over the chat and generation repositories. */
    val activeStreamManager by lazy { ActiveStreamManager(context, chatRepository, generationRepository) }

    /** Runs the main looper until [flow]'s value meets [done], for at most ten seconds, and returns it. */
    fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(flow.value)) {
            check(System.currentTimeMillis() < deadline) { "timed out at ${flow.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return flow.value
    }
}
