/*
 * Retrofit interface for generation jobs: one method starts a job by posting a
 * StartGenerationRequest, one reads a job's status by id, and one acknowledges a job through its
 * ack endpoint. Each method is a Kotlin suspend function that takes the Authorization header value
 * and returns a Response, so callers can check status codes. Start and acknowledge return the raw
 * body unparsed.
 */
package app.quanevel.quanevel.data.remote.api;

import app.quanevel.quanevel.data.remote.dto.request.StartGenerationRequest;
import app.quanevel.quanevel.data.remote.dto.response.GenerationStatusResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GenerationApi {
    @POST("/api/v1/generations/{generationId}/ack")
    Object acknowledgeGeneration(@Header("Authorization") String authorization, @Path("generationId") String generationId, Continuation<? super Response<ResponseBody>> continuation);

    @GET("/api/v1/generations/{generationId}")
    Object getGeneration(@Header("Authorization") String authorization, @Path("generationId") String generationId, Continuation<? super Response<GenerationStatusResponse>> continuation);

    @POST("/api/v1/generations")
    Object startGeneration(@Header("Authorization") String authorization, @Body StartGenerationRequest startGenerationRequest, Continuation<? super Response<ResponseBody>> continuation);
}
