package app.quanevel.quanevel.data.remote.dto.response

import app.quanevel.repository.UserProfileDto
import kotlinx.serialization.Serializable

/** Answer to the backend login: the signed-in user. */
@Serializable
data class BackendLoginResponse(val user: UserProfileDto? = null)
