package app.quanevel.quanevel.data.remote.dto.response

import app.quanevel.repository.UserProfileDto
import kotlinx.serialization.Serializable

/** GET /api/users/me: the user under "user". */
@Serializable
data class UserProfileWrapperResponse(val user: UserProfileDto)
