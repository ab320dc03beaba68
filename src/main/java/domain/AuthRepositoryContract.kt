package domain

import app.model.UserBalance
import app.model.UserProfile
import app.quanevel.repository.AuthState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.Outcome

/** Sign-in, the signed-in user's profile and balance, and the ID token the backend calls carry. */
interface AuthRepositoryContract {
    val firebaseAuth: FirebaseAuth

    val state: Flow<AuthState>

    /** The signed-in user's profile, or null when signed out. */
    fun observeAuthState(): Flow<UserProfile?> = state.map { (it as? AuthState.LoggedIn)?.user }

    suspend fun getIdToken(): String?

    suspend fun signInWithGoogle(idToken: String): Outcome<FirebaseUser>

    suspend fun signInWithEmail(email: String, password: String): Outcome<FirebaseUser>

    suspend fun signInWithYandex(accessToken: String): Outcome<FirebaseUser>

    suspend fun signOut()

    suspend fun loginToBackend(): Outcome<Unit>

    suspend fun getUserProfile(): Outcome<UserProfile>

    suspend fun deleteAccount(): Outcome<Unit>

    suspend fun getUserBalance(): Outcome<UserBalance>

    suspend fun saveUserProfile(profile: UserProfile)
}
