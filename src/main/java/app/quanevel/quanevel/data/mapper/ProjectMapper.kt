package app.quanevel.quanevel.data.mapper

import app.model.Project
import app.quanevel.quanevel.data.remote.dto.response.ProjectResponse

/** A project as the API sends it, as the app shows it. */
fun ProjectResponse.toDomain(): Project =
    Project(id, name, description, passesCount, color, channel, workspace, companyId, role, templateSourceId)

object ProjectMapper {
    fun toProject(dto: ProjectResponse): Project = dto.toDomain()
}
