package app.quanevel.repository

import android.util.Log
import app.quanevel.quanevel.data.remote.api.WorkspaceApi
import app.quanevel.quanevel.data.remote.dto.request.SwitchWorkspaceRequest
import domain.AuthRepositoryContract as AuthRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import app.model.Company
import app.model.Workspace
import app.model.WorkspaceBalance
import app.pendinggeneration.UserPreferences
import result.Failure
import result.Outcome as Result
import result.Success

/**
 * Repository for managing workspace state.
 * 
 * This tracks which workspace the user is currently working in:
 * - Personal workspace
 * - Company workspace
 */
class WorkspaceRepository(
    val workspaceApi: WorkspaceApi,
    val authRepository: AuthRepository,
    val userPreferences: UserPreferences
) {
    /**
     * Cache of the last successful company fetch. It starts empty, so observeWorkspace resolves to
     * personal until getCompanies succeeds, and validateSavedWorkspace reads an empty list as "not
     * loaded yet".
     */
    val _companies = MutableStateFlow<List<Company>>(emptyList())
    
    /**
     * Observes the current workspace state.
     * Automatically resolves the selected workspace from user preferences and company data.
     */
    fun observeWorkspace(): Flow<Workspace> = combine(
        userPreferences.selectedWorkspaceFlow(),
        _companies
    ) { workspaceId, companies ->
        when {
            // A blank id counts as personal, so having no saved choice behaves the same as
            // choosing personal.
            workspaceId == "personal" || workspaceId.isBlank() -> 
                Workspace.PERSONAL_WORKSPACE
            workspaceId.startsWith("company:") -> {
                // Saved ids look like "company:42", which gives 42. A non-numeric suffix gives
                // null, which matches no company.
                val companyId = workspaceId.removePrefix("company:").toIntOrNull()
                // A company missing from the cache, including before the first load, falls back to
                // personal. A later update of _companies re-runs this block.
                companies.find { it.id == companyId }?.let { Workspace.fromCompany(it) } ?: Workspace.PERSONAL_WORKSPACE
            }
            else -> Workspace.PERSONAL_WORKSPACE
        }
    }
    
    /**
     * Loads the user's companies from the backend and caches them.
     */
    suspend fun getCompanies(): Result<List<Company>> {
        Log.d("WorkspaceRepository", "getCompanies: Starting to fetch companies")
        
        return try {
            val tokenResult = authRepository.getIdToken()
            if (tokenResult == null) {
                Log.e("WorkspaceRepository", "getCompanies: Not authenticated")
                // This return leaves the function directly with a Failure, without going through
                // the catch.
                return Failure("Not authenticated", null)
            }
            
            Log.d("WorkspaceRepository", "getCompanies: Got auth token, calling API")
            val response = workspaceApi.getCompanies("Bearer $tokenResult")
            Log.d("WorkspaceRepository", "getCompanies: Response code=${response.code()}")
            
            val body = response.body()
            // A successful code with a null body counts as failure. On any failure _companies
            // keeps its previous list.
            if (response.isSuccessful && body != null) {
                val companies = body.companies.map {
                    Company(it.id, it.name, it.billingAdminId, it.role, it.useCompanyBalance)
                }
                // Publishing the list makes observeWorkspace emit again, so a saved company id
                // resolves once its company arrives.
                _companies.value = companies
                Log.d("WorkspaceRepository", "getCompanies: Loaded ${companies.size} companies: ${companies.map { it.name }}")
                Success(companies)
            } else {
                Log.e("WorkspaceRepository", "getCompanies: Failed with code=${response.code()}, error=${response.errorBody()?.string()}")
                Failure("Failed to get companies: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("WorkspaceRepository", "getCompanies: Exception", e)
            // Exceptions from the token, the network call or the mapping all become a Failure. The
            // fallback text covers a null message.
            Failure(e.message ?: "Failed to get companies", e)
        }
    }
    
    /**
     * Auto-switches a free tier user who is on the personal workspace
     * to the first company where they are not the billing admin.
     * 
     * @param userId User ID
     * @param subscriptionLevel User's subscription level
     */
    suspend fun autoSwitchForFreeUser(userId: String, subscriptionLevel: String?) {
        Log.d("WorkspaceRepository", "autoSwitchForFreeUser: userId=$userId, subscriptionLevel=$subscriptionLevel")
        
        // Only auto-switch for free tier users
        if (subscriptionLevel?.lowercase() != "free") {
            Log.d("WorkspaceRepository", "autoSwitchForFreeUser: Not a FREE user, skipping")
            return
        }
        
        // Check if already on company workspace
        val currentId = userPreferences.selectedWorkspaceFlow().first()
        // Any non-blank id other than "personal" counts as a company here, even one that would not
        // parse.
        if (currentId != "personal" && currentId.isNotBlank()) {
            Log.d("WorkspaceRepository", "autoSwitchForFreeUser: Already on company workspace ($currentId), skipping")
            return
        }
        
        // Use the cached companies, or fetch them if none are cached
        val companies = if (_companies.value.isNotEmpty()) {
            // An empty cache triggers a fetch. A failed fetch yields an empty list, so no switch
            // happens.
            _companies.value
        } else {
            getCompanies().let { result ->
                if (result is Success) result.data else emptyList()
            }
        }
        
        // Find a company where user is NOT the billing admin (they're a member)
        val memberCompany = companies.find { it.billingAdminId != userId }
        
        // The chosen company is the first one in list order whose billingAdminId differs from
        // userId. It is null when the user is billing admin of every company or none are known.
        if (memberCompany == null) {
            Log.d("WorkspaceRepository", "autoSwitchForFreeUser: No member companies found")
            return
        }
        
        Log.d("WorkspaceRepository", "autoSwitchForFreeUser: Switching to company ${memberCompany.name}")
        
        // Switch to that company workspace
        switchWorkspace(Workspace.fromCompany(memberCompany))
    }
    
    /**
     * Validates the saved workspace ID against available companies.
     * If the saved workspace is a company but that company no longer exists,
     * automatically reset to Personal workspace.
     */
    suspend fun validateSavedWorkspace() {
        val savedId = userPreferences.selectedWorkspaceFlow().first()
        Log.d("WorkspaceRepository", "validateSavedWorkspace: savedWorkspaceId=$savedId")
        
        // If it's personal or blank, nothing to validate
        if (savedId == "personal" || savedId.isBlank()) {
            Log.d("WorkspaceRepository", "validateSavedWorkspace: Personal workspace, no validation needed")
            return
        }
        
        // It's a company workspace - check if that company still exists
        val companyId = savedId.removePrefix("company:").toIntOrNull()
        
        // Without the "company:" prefix the id is left whole. So "42" passes, while any
        // non-numeric id ends here.
        if (companyId == null) {
            // Invalid format - reset to personal
            Log.d("WorkspaceRepository", "validateSavedWorkspace: Invalid company ID format, resetting to Personal")
            userPreferences.setSelectedWorkspace("personal")
            return
        }
        
        val companiesList = _companies.value
        
        // If companies list is empty (not loaded yet), skip validation
        if (companiesList.isEmpty()) {
            Log.d("WorkspaceRepository", "validateSavedWorkspace: Companies not loaded yet, skipping validation")
            return
        }
        
        val companyExists = companiesList.any { it.id == companyId }
        
        if (!companyExists) {
            Log.d("WorkspaceRepository", "validateSavedWorkspace: Company $companyId no longer available, resetting to Personal")
            // A reset happens only when the cache is loaded and lacks this id.
            userPreferences.setSelectedWorkspace("personal")
        } else {
            Log.d("WorkspaceRepository", "validateSavedWorkspace: Company $companyId is valid")
        }
    }
    
    /**
     * Gets the workspace credit balance.
     */
    suspend fun getWorkspaceBalance(userId: String): Result<WorkspaceBalance> {
        return try {
            val tokenResult = authRepository.getIdToken()
            if (tokenResult == null) {
                return Failure("Not authenticated", null)
            }
            
            val response = workspaceApi.getWorkspaceBalance("Bearer $tokenResult", userId)
            val body = response.body()
            // As in getCompanies, a successful code with a null body is a Failure.
            if (response.isSuccessful && body != null) {
                Success(
                    WorkspaceBalance(
                        workspace = body.workspace,
                        credits = body.credits,
                        workspaceType = body.workspaceType,
                        canUse = body.canUse,
                        companyName = body.companyName
                    )
                )
            } else {
                Failure("Failed to get workspace balance: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Failed to get workspace balance", e)
        }
    }
    
    /**
     * Switches to the specified workspace.
     */
    suspend fun switchWorkspace(workspace: Workspace): Result<Unit> {
        return try {
            val tokenResult = authRepository.getIdToken()
            if (tokenResult == null) {
                return Failure("Not authenticated", null)
            }
            
            val response = workspaceApi.switchWorkspace(
                "Bearer $tokenResult",
                SwitchWorkspaceRequest(workspace.id)
            )
            
            // userPreferences is touched only after the server accepts the switch. A failed call
            // leaves the saved workspace as it was.
            if (response.isSuccessful) {
                userPreferences.setSelectedWorkspace(workspace.id)
                Success(Unit)
            } else {
                Failure("Failed to switch workspace: ${response.code()}", null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e.message ?: "Failed to switch workspace", e)
        }
    }
    
}
