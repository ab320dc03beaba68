/*
 * Signs users in through Firebase Authentication, calls the backend with Firebase ID tokens, and
 * keeps a cached copy of the user's profile. The Google, email and Yandex sign-in methods each
 * produce a FirebaseUser. The backend methods then get a fresh token through getIdToken and send
 * it as a "Bearer" header. getUserProfile stores the fetched profile through saveUserProfile as a
 * JSON string in userPreferences. The state flow decodes that same string, so the two mappings
 * must stay field-for-field symmetric. The user counts as logged in only when that cached profile
 * decodes and Firebase also has a current user, and signOut clears both.
 */
package app.quanevel.repository

import app.model.UserBalance
import app.model.UserProfile
import app.pendinggeneration.UserPreferences
import app.quanevel.quanevel.data.remote.api.AuthApi
import app.quanevel.quanevel.data.remote.api.UserApi
import app.quanevel.quanevel.data.remote.dto.request.YandexTokenRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import domain.AuthRepositoryContract
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import result.Failure
import result.Outcome
import result.Success

/**
 * Implements AuthRepositoryContract, which makes firebaseAuth public. Every method that calls the
 * network turns exceptions into Failure, but it rethrows CancellationException first so that
 * cancelling the coroutine still stops the caller.
 */
class AuthRepository(
    override val firebaseAuth: FirebaseAuth,
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val userPreferences: UserPreferences,
    private val json: Json
) : AuthRepositoryContract {

    // Emits the current Firebase user whenever the auth state changes
    val authStateChanges: Flow<FirebaseUser?> = callbackFlow {
        // The listener sends the FirebaseAuth instance, not the user, and the map below reads
        // currentUser when each value is emitted. trySend never suspends inside the Firebase
        // callback.
        val listener = FirebaseAuth.AuthStateListener { auth ->
            trySend(auth)
        }
        // Firebase calls a newly registered AuthStateListener once right away, so collectors get
        // the current user without waiting for a change.
        firebaseAuth.addAuthStateListener(listener)
        // Keeps the flow open until the collector cancels, then unregisters the listener so
        // Firebase no longer holds a reference to it.
        awaitClose { firebaseAuth.removeAuthStateListener(listener) }
    }.map { auth -> auth.currentUser }

    /**
     * Each access builds a new flow driven only by the stored profile string. Firebase's
     * currentUser is read when a value arrives, not observed, so a Firebase sign-out with no
     * change to the preferences is not reported until the profile string emits again.
     */
    override val state: Flow<AuthState>
        get() = userPreferences.userProfile
            .map { serializedProfile: String? ->
                if (serializedProfile != null) {
                    // Malformed or mismatched JSON is treated as logged out instead of failing the
                    // flow.
                    try {
                        // Десериализация SerializedProfile -> UserProfile
                        val dto = json.decodeFromString<UserProfileDto>(serializedProfile)
                        val profile = UserProfile(
                            id = dto.id,
                            email = dto.email,
                            firstName = dto.firstName,
                            lastName = dto.lastName,
                            avatarPath = dto.avatarPath,
                            subscriptionLevel = dto.subscriptionLevel,
                            role = dto.role,
                            country = dto.country,
                            professionalRoles = dto.professionalRoles
                        )
                        // Both conditions are needed: a cached profile with no Firebase session,
                        // for example after a Firebase-only sign-out, still yields LoggedOut.
                        if (firebaseAuth.currentUser != null) {
                            AuthState.LoggedIn(profile)
                        } else {
                            AuthState.LoggedOut
                        }
                    } catch (e: Exception) {
                        AuthState.LoggedOut
                    }
                } else {
                    AuthState.LoggedOut
                }
            }

    /**
     * getIdToken(false) returns Firebase's cached token and only refreshes it when it has expired.
     * The result is null when no user is signed in or the task fails, and every backend method
     * below treats null as "Not authenticated".
     */
    override suspend fun getIdToken(): String? {
        return try {
            val user = firebaseAuth.currentUser ?: return null
            val tokenResult = user.getIdToken(false).await()
            tokenResult?.token
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Passing null as the second argument builds the credential from the Google ID token alone,
     * with no access token. Only the token's length is logged.
     */
    override suspend fun signInWithGoogle(idToken: String): Outcome<FirebaseUser> {
        android.util.Log.d("AuthRepository", "signInWithGoogle: Starting with idToken length=${idToken.length}")
        return try {
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            android.util.Log.d("AuthRepository", "signInWithGoogle: Created GoogleAuthCredential")
            // await suspends until the Firebase task finishes. A rejected credential throws here
            // and becomes a Failure carrying Firebase's message.
            val result = firebaseAuth.signInWithCredential(credential).await()
            android.util.Log.d("AuthRepository", "signInWithGoogle: Firebase signInWithCredential completed")
            val user = result.user
            if (user != null) {
                android.util.Log.d("AuthRepository", "signInWithGoogle: Success! User UID=${user.uid}, email=${user.email}")
                Success(user)
            } else {
                android.util.Log.e("AuthRepository", "signInWithGoogle: User is null after successful auth")
                Failure("Google sign-in failed", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "signInWithGoogle: Exception - ${e.javaClass.simpleName}: ${e.message}", e)
            Failure(e.message ?: "Google sign-in failed", e)
        }
    }

    /**
     * Firebase errors such as a wrong password or an unknown account throw from await. They come
     * back as Failure with Firebase's message, or "Email sign-in failed" if there is none.
     */
    override suspend fun signInWithEmail(email: String, password: String): Outcome<FirebaseUser> {
        android.util.Log.d("AuthRepository", "signInWithEmail: Starting with email=$email")
        return try {
            val result = firebaseAuth.signInWithEmailAndPassword(email, password).await()
            val user = result.user
            if (user != null) {
                android.util.Log.d("AuthRepository", "signInWithEmail: Success! User UID=${user.uid}")
                Success(user)
            } else {
                android.util.Log.e("AuthRepository", "signInWithEmail: User is null")
                Failure("Email sign-in failed", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "signInWithEmail: Exception - ${e.javaClass.simpleName}: ${e.message}", e)
            Failure(e.message ?: "Email sign-in failed", e)
        }
    }

    /**
     * Works in two steps: the backend exchanges the Yandex access token for a Firebase custom
     * token, and then Firebase signs in with it.
     */
    override suspend fun signInWithYandex(accessToken: String): Outcome<FirebaseUser> {
        return try {
            // Отправляем Yandex access token на backend для получения Firebase token
            val response = authApi.exchangeYandexToken(YandexTokenRequest(accessToken))
            val body = response.body()
            // A non-2xx status or an empty body stops the method before Firebase is touched. For
            // example, a 401 gives "Failed to exchange Yandex token: 401".
            if (!response.isSuccessful || body == null) {
                return Failure("Failed to exchange Yandex token: ${response.code()}", null)
            }

            val firebaseToken = body.firebaseToken
            val result = firebaseAuth.signInWithCustomToken(firebaseToken).await()
            val user = result.user
            if (user != null) {
                Success(user)
            } else {
                Failure("Yandex sign-in failed", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Yandex sign-in failed", e)
        }
    }

    /**
     * Signs out of Firebase first, then clears the cached profile, after which state emits
     * LoggedOut. Nothing here is caught, so errors reach the caller.
     */
    override suspend fun signOut() {
        firebaseAuth.signOut()
        userPreferences.clearProfile()
    }

    /**
     * Success reflects only a 2xx status, and the response body is logged but not used. With no
     * signed-in user it returns before any request.
     */
    override suspend fun loginToBackend(): Outcome<Unit> {
        android.util.Log.d("AuthRepository", "loginToBackend: Starting...")
        return try {
            val token = getIdToken()
            if (token == null) {
                android.util.Log.e("AuthRepository", "loginToBackend: No ID token available")
                return Failure("Not authenticated", null)
            }
            
            android.util.Log.d("AuthRepository", "loginToBackend: Got Firebase ID token, length=${token.length}")
            
            val response = authApi.loginToBackend("Bearer $token")
            android.util.Log.d("AuthRepository", "loginToBackend: Response code=${response.code()}")
            android.util.Log.d("AuthRepository", "loginToBackend: Response body=${response.body()}")
            android.util.Log.d("AuthRepository", "loginToBackend: Response errorBody=${response.errorBody()?.string()}")
            
            if (response.isSuccessful) {
                android.util.Log.d("AuthRepository", "loginToBackend: Success!")
                Success(Unit)
            } else {
                android.util.Log.e("AuthRepository", "loginToBackend: Failed with code ${response.code()}")
                Failure("Backend login failed: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "loginToBackend: Exception - ${e.javaClass.simpleName}: ${e.message}", e)
            Failure(e.message ?: "Backend login failed", e)
        }
    }

    /**
     * Makes two requests with the same token. The raw one is only logged, and the typed one alone
     * decides the result.
     */
    override suspend fun getUserProfile(): Outcome<UserProfile> {
        android.util.Log.d("AuthRepository", "getUserProfile: Starting...")
        return try {
            val token = getIdToken()
            if (token == null) {
                android.util.Log.e("AuthRepository", "getUserProfile: No ID token")
                return Failure("Not authenticated", null)
            }
            
            // First try to get raw response to see actual JSON
            val rawResponse = userApi.getUserProfileRaw("Bearer $token")
            android.util.Log.d("AuthRepository", "getUserProfile: Raw response code=${rawResponse.code()}")
            android.util.Log.d("AuthRepository", "getUserProfile: Raw response body=${rawResponse.body()?.string()}")
            
            val response = userApi.getUserProfile("Bearer $token")
            android.util.Log.d("AuthRepository", "getUserProfile: Response code=${response.code()}")
            
            val body = response.body()
            // Requires both a 2xx status and a parsed body; the nested user object is copied field
            // by field into the domain UserProfile.
            if (response.isSuccessful && body != null) {
                val apiProfile = body.user
                val profile = UserProfile(
                    id = apiProfile.id,
                    email = apiProfile.email,
                    firstName = apiProfile.firstName,
                    lastName = apiProfile.lastName,
                    avatarPath = apiProfile.avatarPath,
                    subscriptionLevel = apiProfile.subscriptionLevel,
                    role = apiProfile.role,
                    country = apiProfile.country,
                    professionalRoles = apiProfile.professionalRoles
                )
                android.util.Log.d("AuthRepository", "getUserProfile: Success! email=${profile.email}")
                // Caches the profile before returning, so collectors of state see LoggedIn with
                // this profile, provided Firebase still has a current user. A serialization error
                // here is caught below and reported as Failure.
                saveUserProfile(profile)
                Success(profile)
            } else {
                android.util.Log.e("AuthRepository", "getUserProfile: Failed code=${response.code()}, error=${response.errorBody()?.string()}")
                Failure("Failed to get user profile: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "getUserProfile: Exception - ${e.message}", e)
            Failure(e.message ?: "Failed to get user profile", e)
        }
    }
    
    /**
     * Local data is cleared only after the server confirms the deletion. If the request fails, the
     * Firebase session and cached profile stay in place.
     */
    override suspend fun deleteAccount(): Outcome<Unit> {
        return try {
            val token = getIdToken()
            if (token == null) {
                return Failure("Not authenticated", null)
            }
            val response = userApi.deleteAccount("Bearer $token")
            if (response.isSuccessful) {
                // Uses the same signOut as a manual logout, so state drops to LoggedOut.
                signOut() // Clear local data
                Success(Unit)
            } else {
                Failure("Failed to delete account: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Failed to delete account", e)
        }
    }

    /**
     * Fetches the balance fresh on each call. Unlike the profile, it is not cached.
     */
    override suspend fun getUserBalance(): Outcome<UserBalance> {
        return try {
            val token = getIdToken()
            if (token == null) {
                return Failure("Not authenticated", null)
            }
            val response = userApi.getUserBalance("Bearer $token")
            val body = response.body()
            // Both a successful status and a non-null body are required; otherwise the failure
            // message carries the HTTP code.
            if (response.isSuccessful && body != null) {
                val balance = UserBalance(
                    balance = body.balance,
                    subscriptionLevel = body.subscriptionLevel,
                    subscriptionExpiration = body.subscriptionExpiration,
                    initialBalance = body.initialBalance
                )
                Success(balance)
            } else {
                Failure("Failed to get user balance: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Failed to get user balance", e)
        }
    }

    /**
     * Mirrors the decoding in state. Any field added to UserProfile must be added in both places,
     * and the injected json must decode what it encodes here, or state will fall back to
     * LoggedOut.
     */
    override suspend fun saveUserProfile(profile: UserProfile) {
        // Сериализация UserProfile -> SerializedProfile -> строка
        val dto = UserProfileDto(
            id = profile.id,
            email = profile.email,
            firstName = profile.firstName,
            lastName = profile.lastName,
            avatarPath = profile.avatarPath,
            subscriptionLevel = profile.subscriptionLevel,
            role = profile.role,
            country = profile.country,
            professionalRoles = profile.professionalRoles
        )
        // Exceptions from encoding or from the preferences write go to the caller, since this
        // method catches nothing.
        val serializedString = json.encodeToString(dto)
        userPreferences.updateUserProfile(serializedString)
    }
}
