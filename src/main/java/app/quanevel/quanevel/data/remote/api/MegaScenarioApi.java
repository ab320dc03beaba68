/*
 * Retrofit suspend interface that fetches one scenario by slug, placed into the URL path, sends
 * the given Authorization header and returns a MegaScenarioResponse inside a Response.
 */
package app.quanevel.quanevel.data.remote.api;

import app.quanevel.quanevel.data.remote.dto.response.MegaScenarioResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface MegaScenarioApi {
    @GET("/api/v1/mega-scenarios/{slug}")
    Object getScenario(@Header("Authorization") String authorization, @Path("slug") String slug, Continuation<? super Response<MegaScenarioResponse>> continuation);
}
