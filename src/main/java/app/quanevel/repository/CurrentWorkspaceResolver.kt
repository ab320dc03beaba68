/*
 * Maps a stored workspace identifier to a Workspace. A blank id or "personal" gives the personal
 * workspace. Any other id is parsed as a numeric company id and matched against the supplied
 * companies, falling back to personal when that fails.
 */
package app.quanevel.repository

import android.util.Log
import app.model.Company
import app.model.Workspace

internal class CurrentWorkspaceResolver(
    private val workspaceId: String,
    private val companies: List<Company>
) {
    suspend fun resolve(): Workspace {
        Log.d("WorkspaceRepository", "currentWorkspace: resolving workspaceId=$workspaceId, companies=${companies.size}")
        val workspace = when {
            workspaceId == "personal" || workspaceId.isBlank() -> {
                Log.d("WorkspaceRepository", "currentWorkspace: returning Personal")
                Workspace.PERSONAL_WORKSPACE
            }
            else -> resolveCompanyWorkspace()
        }
        return workspace
    }

    private fun resolveCompanyWorkspace(): Workspace {
        // removePrefix leaves the string unchanged when the prefix is absent, so "company:42" and
        // "42" both give 42, while "company:abc" fails to parse and returns personal.
        val companyId = workspaceId.removePrefix("company:").toIntOrNull() ?: run {
            Log.d("WorkspaceRepository", "currentWorkspace: invalid company ID, returning Personal")
            return Workspace.PERSONAL_WORKSPACE
        }
        val company = companies.find { it.id == companyId }
        // A miss on an empty list (not loaded yet) and a miss on a non-empty list (stale id) both
        // return personal; only the log message differs.
        return if (company != null) {
            Workspace.fromCompany(company).also { Log.d("WorkspaceRepository", "currentWorkspace: found company ${company.name}, returning $it") }
        } else if (companies.isEmpty()) {
            Log.d("WorkspaceRepository", "currentWorkspace: companies not loaded yet, returning Personal temporarily")
            Workspace.PERSONAL_WORKSPACE
        } else {
            Log.d("WorkspaceRepository", "currentWorkspace: workspace $workspaceId no longer available, resetting to Personal")
            Workspace.PERSONAL_WORKSPACE
        }
    }
}
