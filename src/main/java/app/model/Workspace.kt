/*
 * Names a workspace, either the fixed personal one or one built from a company.
 */
package app.model

data class Workspace(
    val id: String,
    val name: String,
    val type: WorkspaceType,
    val company: Company?,
) {
    companion object {
        /**
         * Shared personal workspace with fixed id "personal" and no company.
         */
        val PERSONAL_WORKSPACE = Workspace("personal", "Personal", WorkspaceType.PERSONAL, null)

        /** A company's workspace, saved as "company:<id>". */
        fun fromCompany(company: Company) = Workspace("company:${company.id}", company.name, WorkspaceType.COMPANY, company)
    }
}
