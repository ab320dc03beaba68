/*
 * Retrofit suspend interface with a single POST that sends an ImageGenerationRequest with an
 * Authorization header and returns an ImageGenerationResponse inside a Response.
 */
package app.quanevel.quanevel.data.remote.api;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ImageApi {
    @POST("/api/v1/images/generations")
    Object generate(@Header("Authorization") String authorization, @Body ImageGenerationRequest imageGenerationRequest, Continuation<? super Response<ImageGenerationResponse>> continuation);
}
