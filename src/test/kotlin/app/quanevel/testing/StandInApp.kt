package app.quanevel.testing

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.pendinggeneration.UserPreferences
import app.quanevel.quanevel.data.remote.api.AuthApi
import app.quanevel.quanevel.data.remote.api.UserApi
import app.quanevel.quanevel.data.remote.api.WorkspaceApi
import app.quanevel.repository.AuthRepository
import app.quanevel.repository.WorkspaceRepository
import com.google.firebase.auth.FirebaseAuth
import datastore.dataStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import network.RequestInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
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
    val userPreferences = UserPreferences(context.dataStore).also { runBlocking { context.dataStore.edit { it.clear() } } }
    val authRepository = AuthRepository(firebaseAuth, retrofit.create(AuthApi::class.java), retrofit.create(UserApi::class.java), userPreferences, json)
    val workspaceRepository = WorkspaceRepository(retrofit.create(WorkspaceApi::class.java), authRepository, userPreferences)

    fun stop() = backend.stop()
}
