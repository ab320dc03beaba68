package app.model

/** A company. */
data class Company(
    val id: Int,
    val name: String,
    val billingAdminId: String?,
    /** Role inside the company; "company_admin" marks an admin. */
    val role: String?,
    val useCompanyBalance: Boolean,
) {
    /**
     * Compared case-insensitively; a null role never counts as admin.
     */
    val isCompanyAdmin: Boolean get() = role?.lowercase() == "company_admin"
}
