/*
 * Retrofit suspend interface for companies and workspaces: getCompanies lists companies,
 * getWorkspaceBalance reads one workspace's balance, and switchWorkspace posts a
 * SwitchWorkspaceRequest. Each method takes the Authorization header value and returns a typed
 * body inside a Response.
 */
package app.quanevel.quanevel.data.remote.api;

import app.quanevel.quanevel.data.remote.dto.request.SwitchWorkspaceRequest;
import app.quanevel.quanevel.data.remote.dto.response.CompaniesResponse;
import app.quanevel.quanevel.data.remote.dto.response.SwitchWorkspaceResponse;
import app.quanevel.quanevel.data.remote.dto.response.WorkspaceBalanceResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WorkspaceApi {
    @GET("/api/companies")
    Object getCompanies(@Header("Authorization") String authorization, Continuation<? super Response<CompaniesResponse>> continuation);

    /**
     * Unlike getCompanies, the workspace paths have no /api prefix; the workspace argument fills
     * the {workspace} path segment.
     */
    @GET("/workspaces/{workspace}/balance")
    Object getWorkspaceBalance(@Header("Authorization") String authorization, @Path("workspace") String workspace, Continuation<? super Response<WorkspaceBalanceResponse>> continuation);

    @POST("/workspaces/switch")
    Object switchWorkspace(@Header("Authorization") String authorization, @Body SwitchWorkspaceRequest switchWorkspaceRequest, Continuation<? super Response<SwitchWorkspaceResponse>> continuation);
}
