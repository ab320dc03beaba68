/*
 * Serializable login request body whose platform field defaults to android.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class BackendLoginRequest(
    val platform: String = "android"
)
