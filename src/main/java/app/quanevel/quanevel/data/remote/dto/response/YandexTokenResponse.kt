/*
 * Decodes a reply whose firebase_token has no default, so decoding fails when it is missing.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class YandexTokenResponse(
    @SerialName("firebase_token")
    val firebaseToken: String,
)
