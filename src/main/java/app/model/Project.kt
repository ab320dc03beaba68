package app.model

/** A project. */
data class Project(
    val id: Int,
    val name: String,
    val description: String?,
    val passesCount: Int,
    val color: String?,
    val channel: String?,
    val workspace: String?,
    val companyId: Int?,
    val role: String?,
    val templateSourceId: Int?,
)
