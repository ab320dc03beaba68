/*
 * Builds the app's dependency objects on demand as a javax.inject.Provider, one kind of object for
 * each (group, index) pair. get() sends group 0 to createNativeObject, which builds HTTP clients,
 * Retrofit APIs, the Room database and its DAOs, DataStore-backed storage, repositories and stream
 * coordinators. Every other group goes to createViewModel. Each branch gets its own inputs by
 * calling get() on the container's other provider fields and casting the results. Resolving one
 * view model therefore walks down the graph, through repositories, to the network clients and the
 * database.
 */
package app.di.provider

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.auth.AuthViewModel
import app.auth.ChatViewModel
import app.auth.ImageViewModel
import app.auth.LoginViewModel
import app.auth.MegaScenarioViewModel
import app.auth.ProjectViewModel
import app.auth.SettingsViewModel
import app.pendinggeneration.UserPreferences
import app.quanevel.quanevel.data.local.database.QuanevelDatabase
import app.quanevel.quanevel.data.remote.api.AuthApi
import app.quanevel.quanevel.data.remote.api.ChatApi
import app.quanevel.quanevel.data.remote.api.GenerationApi
import app.quanevel.quanevel.data.remote.api.ImageApi
import app.quanevel.quanevel.data.remote.api.MegaScenarioApi
import app.quanevel.quanevel.data.remote.api.ProjectApi
import app.quanevel.quanevel.data.remote.api.TemplateApi
import app.quanevel.quanevel.data.remote.api.UserApi
import app.quanevel.quanevel.data.remote.api.WorkspaceApi
import com.google.firebase.auth.FirebaseAuth
import datastore.dataStore
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import network.RequestInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The same class backs every slot, so the index numbers below must match the slots the container
 * assigns. The container supplies the sibling providers and the context holder.
 */
class ComponentProvider(
    val container: AppComponent,
    val index: Int,
    val group: Int
) : javax.inject.Provider<Any> {

    /**
     * Returns Any because one class serves all slots. Callers cast the result, so a mismatch shows
     * up as a ClassCastException on their side.
     */
    override fun get(): Any {
        // Any nonzero group, negative values included, is treated as a view-model request.
        return when (group) {
            0 -> createNativeObject(index)
            else -> createViewModel(index)
        }
    }

    // Creates the singleton dependency with the given index.
    @Suppress("UNCHECKED_CAST")
    private fun createNativeObject(index: Int): Any {
        // Each cast such as "as AuthApi" throws ClassCastException if the container wires the
        // named provider field to a slot that yields another type.
        return when (index) {
            0 -> {
                // Pulls five inputs: Firebase auth, two Retrofit APIs, the stored user preferences
                // and the shared Json configuration.
                app.quanevel.repository.AuthRepository(
                    firebaseAuth = container.firebaseAuthProvider.get() as FirebaseAuth,
                    authApi = container.authApiProvider.get() as AuthApi,
                    userApi = container.userApiProvider.get() as UserApi,
                    userPreferences = container.userPreferencesProvider.get() as UserPreferences,
                    json = container.jsonProvider.get() as kotlinx.serialization.json.Json
                )
            }
            1 -> {
                // getInstance returns the instance for Firebase's default app, so repeated calls
                // give the same object.
                FirebaseAuth.getInstance()
            }
            2 -> {
                (container.retrofitProvider.get() as Retrofit).create(AuthApi::class.java)
            }
            3 -> {
                val client = container.okHttpClientProvider.get() as OkHttpClient
                val json = container.jsonProvider.get() as Json
                // Every API created through retrofitProvider shares this base URL, this client and
                // this converter. The image API is built from a copy of it. The system property
                // quanevel.backendUrl (e.g. http://127.0.0.1:8080, the backend stand-in) overrides
                // the base URL.
                Retrofit.Builder()
                    .baseUrl(System.getProperty("quanevel.backendUrl", "https://api.example").toHttpUrl())
                    .client(client)
                    .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                    .build()
            }
            4 -> {
                // At BODY level the logger records headers and the full request and response
                // bodies of every call made on this client.
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // Interceptors run in the order they are added, so the logger sees each request
                // after RequestInterceptor has changed it. The timeouts are: connect 30 s, read
                // 300000 ms (300 s of silence between bytes) and write 60 s.
                OkHttpClient.Builder()
                    .addInterceptor(RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build()
            }
            5 -> {
                // With ignoreUnknownKeys, a payload may carry fields the model classes lack;
                // without it, decoding throws SerializationException. The same instance
                // configuration reaches the Retrofit converter, the repositories and the stream
                // and generation clients.
                Json { ignoreUnknownKeys = true }
            }
            6 -> {
                (container.retrofitProvider.get() as Retrofit).create(UserApi::class.java)
            }
            7 -> {
                // Both this slot and PendingGenerationDataSource take their DataStore from
                // dataStoreProvider.
                UserPreferences(container.dataStoreProvider.get() as DataStore<Preferences>)
            }
            8 -> {
                // Reads the dataStore extension property imported from datastore.dataStore on the
                // context holder.
                container.contextHolder.dataStore
            }
            9 -> {
                // Combines three DAOs for local chat data with two network paths: the Retrofit
                // ChatApi and the separate streaming ChatApiClient.
                app.quanevel.repository.ChatRepositoryImpl(
                    chatSessionDao = container.chatSessionDaoProvider.get() as dao.ChatSessionDao,
                    chatMessageDao = container.chatMessageDaoProvider.get() as dao.ChatMessageDao,
                    fileContextDao = container.fileContextDaoProvider.get() as dao.FileContextDao,
                    chatApi = container.chatApiProvider.get() as app.quanevel.quanevel.data.remote.api.ChatApi,
                    chatApiClient = container.chatApiClientProvider.get() as app.chat.stream.ChatApiClient,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract
                )
            }
            // Each DAO slot asks databaseProvider for the database and casts it before taking its
            // DAO.
            10 -> {
                (container.databaseProvider.get() as QuanevelDatabase).sessionDao()
            }
            11 -> {
                // Builds a new RoomDatabase object each time this branch runs. The name
                // "quanevel_database" fixes the file the data lives in, so changing the name
                // starts from an empty database.
                Room.databaseBuilder(
                    container.contextHolder,
                    QuanevelDatabase::class.java,
                    "quanevel_database"
                ).build()
            }
            12 -> {
                (container.databaseProvider.get() as QuanevelDatabase).messageDao()
            }
            13 -> {
                (container.databaseProvider.get() as QuanevelDatabase).fileContextDao()
            }
            14 -> {
                (container.retrofitProvider.get() as Retrofit).create(ChatApi::class.java)
            }
            15 -> {
                // Uses streamingOkHttpClientProvider, which is a separate client from the one
                // behind Retrofit.
                app.chat.stream.ChatApiClient(
                    httpClient = container.streamingOkHttpClientProvider.get() as OkHttpClient,
                    json = container.jsonProvider.get() as kotlinx.serialization.json.Json
                )
            }
            16 -> {
                val loggingInterceptor = HttpLoggingInterceptor()
                // At HEADERS level the logger records only request and response lines and headers
                // and leaves the body unread. Streamed chunks therefore pass through without being
                // buffered for logging.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                // Read and write both allow 300000 ms (300 s). That is five times the 60 s write
                // limit of the Retrofit client, so slow request bodies can keep sending longer.
                OkHttpClient.Builder()
                    .addInterceptor(RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(300000L, TimeUnit.MILLISECONDS)
                    .build()
            }
            17 -> {
                // Combines the workspace API with auth and the stored user preferences.
                app.quanevel.repository.WorkspaceRepository(
                    workspaceApi = container.workspaceApiProvider.get() as app.quanevel.quanevel.data.remote.api.WorkspaceApi,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                    userPreferences = container.userPreferencesProvider.get() as UserPreferences
                )
            }
            18 -> {
                (container.retrofitProvider.get() as Retrofit).create(WorkspaceApi::class.java)
            }
            19 -> {
                // Needs both the chat and generation repositories. Resolving it therefore builds
                // the chat chain (DAOs, database, streaming client) and the generation chain
                // (cache, coordinator, generation client).
                app.chat.stream2.ActiveStreamManager(
                    context = container.contextHolder,
                    chatRepository = container.chatRepositoryProvider.get() as domain.ChatRepository,
                    generationRepository = container.generationRepositoryProvider.get() as domain.GenerationRepository
                )
            }
            20 -> {
                // Trace: this slot asks for authRepository, then generationCacheProvider
                // (PendingGenerationDataSource, then DataStore). It then asks for
                // generationCoordinatorProvider (GenerationClient, then GenerationApi, then
                // Retrofit), and that coordinator asks for generationCacheProvider again. Both
                // users hold the same cache only if the container reuses that slot.
                app.quanevel.repository.GenerationRepositoryImpl(
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                    pendingGenerationStore = container.generationCacheProvider.get() as app.pendinggeneration.GenerationCache,
                    generationCoordinator = container.generationCoordinatorProvider.get() as app.chat.stream2.GenerationCoordinator,
                    json = container.jsonProvider.get() as kotlinx.serialization.json.Json
                )
            }
            21 -> {
                // Stores pending generations through the DataStore wrapper, with Json for
                // encoding.
                app.pendinggeneration.GenerationCache(
                    storage = container.pendingGenerationDataSourceProvider.get() as app.pendinggeneration.PendingGenerationDataSource,
                    json = container.jsonProvider.get() as kotlinx.serialization.json.Json
                )
            }
            22 -> {
                app.pendinggeneration.PendingGenerationDataSource(
                    dataStore = container.dataStoreProvider.get() as DataStore<Preferences>
                )
            }
            23 -> {
                // Receives the same generationCacheProvider slot that GenerationRepositoryImpl
                // uses.
                app.chat.stream2.GenerationCoordinator(
                    api = container.generationClientProvider.get() as app.generation.GenerationClient,
                    store = container.generationCacheProvider.get() as app.pendinggeneration.GenerationCache
                )
            }
            24 -> {
                // Wraps the Retrofit GenerationApi together with the shared Json configuration.
                app.generation.GenerationClient(
                    api = container.generationApiProvider.get() as app.quanevel.quanevel.data.remote.api.GenerationApi,
                    json = container.jsonProvider.get() as kotlinx.serialization.json.Json
                )
            }
            25 -> {
                (container.retrofitProvider.get() as Retrofit).create(GenerationApi::class.java)
            }
            26 -> {
                // Reaches workspace and auth repositories alongside ImageService, plus the context
                // holder.
                app.quanevel.images.ImageRepository(
                    context = container.contextHolder,
                    imageService = container.imageServiceProvider.get() as media.ImageService,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                    workspaceRepository = container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository
                )
            }
            27 -> {
                // The ImageApi comes from the slot that derives its own client from the shared
                // Retrofit.
                media.ImageService(api = container.imageApiProvider.get() as app.quanevel.quanevel.data.remote.api.ImageApi)
            }
            28 -> {
                val retrofit = container.retrofitProvider.get() as Retrofit
                // Both the Retrofit and the client come from the shared slots. Everything after
                // this point changes copies only.
                val okHttpClient = container.okHttpClientProvider.get() as OkHttpClient
                // Image requests reuse the shared client with a longer read timeout and without retries.
                val builder = okHttpClient.newBuilder()
                    .readTimeout(420L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                // newBuilder copies the interceptor list, so this removeAll edits only the copy
                // and the shared client keeps its logger. RequestInterceptor stays on both
                // clients.
                builder.interceptors().removeAll { it is HttpLoggingInterceptor }
                // Connect 30 s and write 60 s carry over from the shared client; read becomes 420
                // s. Like any client from newBuilder, it shares the original's connection pool and
                // dispatcher.
                val imageClient = builder.build()
                // retrofit.newBuilder keeps the base URL and the Json converter, so only the HTTP
                // client differs for image calls.
                retrofit.newBuilder()
                    .client(imageClient)
                    .build()
                    .create(ImageApi::class.java)
            }
            29 -> {
                // Pairs its Retrofit API with authRepository, as the project and template
                // repositories also do.
                app.quanevel.repository.MegaScenarioRepository(
                    megaScenarioApi = container.megaScenarioApiProvider.get() as app.quanevel.quanevel.data.remote.api.MegaScenarioApi,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract
                )
            }
            30 -> {
                (container.retrofitProvider.get() as Retrofit).create(MegaScenarioApi::class.java)
            }
            31 -> {
                // Project data comes through ProjectApi from the shared Retrofit.
                app.quanevel.repository.ProjectRepository(
                    projectApi = container.projectApiProvider.get() as app.quanevel.quanevel.data.remote.api.ProjectApi,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract
                )
            }
            32 -> {
                (container.retrofitProvider.get() as Retrofit).create(ProjectApi::class.java)
            }
            33 -> {
                // Template data comes through TemplateApi from the shared Retrofit.
                app.quanevel.repository.TemplateRepository(
                    templateApi = container.templateApiProvider.get() as app.quanevel.quanevel.data.remote.api.TemplateApi,
                    authRepository = container.authRepositoryProvider.get() as domain.AuthRepositoryContract
                )
            }
            34 -> {
                (container.retrofitProvider.get() as Retrofit).create(TemplateApi::class.java)
            }
            else -> throw AssertionError(index)
        }
    }

    // Creates the view model with the given index.
    private fun createViewModel(index: Int): ViewModel {
        // Read before the when, even for branches that ignore it, such as index 8.
        val contextModule = container.contextHolder
        // An index outside 0..8 throws AssertionError. The container must never register a
        // view-model slot without a branch here.
        return when (index) {
            // Only this view model combines auth with the chat repository and workspaces.
            0 -> AuthViewModel(
                container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                container.chatRepositoryProvider.get() as domain.ChatRepository,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository
            )
            // Resolving this view model reaches both OkHttp clients. The chat repository needs the
            // Retrofit ChatApi and the streaming ChatApiClient. ActiveStreamManager adds the whole
            // generation chain.
            1 -> ChatViewModel(
                contextModule,
                container.chatRepositoryProvider.get() as domain.ChatRepository,
                container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository,
                container.userPreferencesProvider.get() as UserPreferences,
                container.activeStreamManagerProvider.get() as app.chat.stream2.ActiveStreamManager
            )
            // Needs only the context and the image repository. Its client is the derived one
            // without body logging.
            2 -> ImageViewModel(
                contextModule,
                container.imageRepositoryProvider.get() as app.quanevel.images.ImageRepository
            )
            // ChatViewModel, MegaScenarioViewModel, ProjectViewModel and ScenarioViewModel all
            // request ActiveStreamManager. They share one manager only if the container reuses
            // that slot.
            3 -> MegaScenarioViewModel(
                container.megaScenarioRepositoryProvider.get() as app.quanevel.repository.MegaScenarioRepository,
                container.generationRepositoryProvider.get() as domain.GenerationRepository,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository,
                container.activeStreamManagerProvider.get() as app.chat.stream2.ActiveStreamManager
            )
            // Takes only the auth repository.
            4 -> LoginViewModel(
                container.authRepositoryProvider.get() as domain.AuthRepositoryContract
            )
            // Takes six inputs; indexes 5 and 7 differ only in that this one also takes
            // TemplateRepository and puts preferences before the stream manager.
            5 -> ProjectViewModel(
                container.projectRepositoryProvider.get() as app.quanevel.repository.ProjectRepository,
                container.generationRepositoryProvider.get() as domain.GenerationRepository,
                container.templateRepositoryProvider.get() as app.quanevel.repository.TemplateRepository,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository,
                container.userPreferencesProvider.get() as UserPreferences,
                container.activeStreamManagerProvider.get() as app.chat.stream2.ActiveStreamManager
            )
            // Reads account data through auth, workspaces and the stored preferences.
            6 -> SettingsViewModel(
                container.authRepositoryProvider.get() as domain.AuthRepositoryContract,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository,
                container.userPreferencesProvider.get() as UserPreferences
            )
            // Takes the same arguments as index 5 minus TemplateRepository, and puts
            // UserPreferences last.
            7 -> app.auth.ScenarioViewModel(
                container.projectRepositoryProvider.get() as app.quanevel.repository.ProjectRepository,
                container.generationRepositoryProvider.get() as domain.GenerationRepository,
                container.workspaceRepositoryProvider.get() as app.quanevel.repository.WorkspaceRepository,
                container.activeStreamManagerProvider.get() as app.chat.stream2.ActiveStreamManager,
                container.userPreferencesProvider.get() as UserPreferences
            )
            // The only view model built without dependencies from the container.
            8 -> app.auth.AccountViewModel()
            else -> throw AssertionError(index)
        }
    }
}
