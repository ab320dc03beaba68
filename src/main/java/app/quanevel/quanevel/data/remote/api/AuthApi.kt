package app.quanevel.quanevel.data.remote.api

import app.quanevel.quanevel.data.remote.dto.request.BackendLoginRequest
import app.quanevel.quanevel.data.remote.dto.request.YandexTokenRequest
import app.quanevel.quanevel.data.remote.dto.response.BackendLoginResponse
import app.quanevel.quanevel.data.remote.dto.response.YandexTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every path starts with "/", so Retrofit resolves it against the base URL's host and drops any
 * path on the base URL. exchangeYandexToken sends no Authorization header. loginToBackend sends a
 * default BackendLoginRequest() when the caller gives no body.
 */
interface AuthApi {
    /**
     * Exchange a Yandex token.
     * POST /api/auth/yandex/token
     * @param tokenRequest request body with the Yandex token
     */
    @POST("/api/auth/yandex/token")
    suspend fun exchangeYandexToken(
        @Body tokenRequest: YandexTokenRequest,
    ): Response<YandexTokenResponse>

    /**
     * Login to backend.
     * POST /api/auth/login
     * @param authHeader authorization header
     * @param request login request body
     */
    @POST("/api/auth/login")
    suspend fun loginToBackend(
        @Header("Authorization") authHeader: String,
        @Body request: BackendLoginRequest = BackendLoginRequest(),
    ): Response<BackendLoginResponse>
}
