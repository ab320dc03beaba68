/*
 * Retrofit suspend interface for the signed-in user's account, all addressed as /api/users/me. It
 * reads the profile, in parsed or raw form, reads the balance, and deletes the account. Every call
 * takes the Authorization header value supplied by the caller.
 */
package app.quanevel.quanevel.data.remote.api;

import app.quanevel.quanevel.data.remote.dto.response.UserBalanceResponse;
import app.quanevel.quanevel.data.remote.dto.response.UserProfileWrapperResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserApi {
    /**
     * Response<Unit> discards any body, so success is judged by the status code alone.
     */
    @DELETE("/api/users/me")
    Object deleteAccount(@Header("Authorization") String authorization, Continuation<? super Response<Unit>> continuation);

    @GET("/api/users/me/balance")
    Object getUserBalance(@Header("Authorization") String authorization, Continuation<? super Response<UserBalanceResponse>> continuation);

    @GET("/api/users/me")
    Object getUserProfile(@Header("Authorization") String authorization, Continuation<? super Response<UserProfileWrapperResponse>> continuation);

    /**
     * Hits the same endpoint as getUserProfile but returns the unparsed body, leaving parsing to
     * the caller.
     */
    @GET("/api/users/me")
    Object getUserProfileRaw(@Header("Authorization") String authorization, Continuation<? super Response<ResponseBody>> continuation);
}
