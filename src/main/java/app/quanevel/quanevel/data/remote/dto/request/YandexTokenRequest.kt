/*
 * Serializable request body that wraps a single Yandex token string.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class YandexTokenRequest(val token: String)
