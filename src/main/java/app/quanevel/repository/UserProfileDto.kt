/*
 * Serializable shape of a user profile: only id and email are required, and every other field may
 * be null.
 */
package app.quanevel.repository

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDto(
    val id: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val avatarPath: String?,
    val subscriptionLevel: String?,
    val role: String?,
    val country: String?,
    val professionalRoles: List<String>?
)
