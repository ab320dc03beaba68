/*
 * Retrofit suspend interface for templates: getTemplates lists them and createProjectFromTemplate
 * creates a project from one. Both send the caller's Authorization header value and return typed
 * bodies inside a Response, so failures appear as status codes rather than exceptions.
 */
package app.quanevel.quanevel.data.remote.api;

import app.quanevel.quanevel.data.remote.dto.request.CreateProjectFromTemplateRequest;
import app.quanevel.quanevel.data.remote.dto.response.CreateProjectFromTemplateResponse;
import app.quanevel.quanevel.data.remote.dto.response.TemplatesResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TemplateApi {
    /**
     * The template choice travels in the request body, not in the path.
     */
    @POST("/api/templates/create-project")
    Object createProjectFromTemplate(@Header("Authorization") String authorization, @Body CreateProjectFromTemplateRequest createProjectFromTemplateRequest, Continuation<? super Response<CreateProjectFromTemplateResponse>> continuation);

    @GET("/api/templates")
    Object getTemplates(@Header("Authorization") String authorization, Continuation<? super Response<TemplatesResponse>> continuation);
}
