package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * Encoded and decoded by ScenarioBlockDtoSerializer, since an interface gets no generated
 * serializer; id is the only shared field.
 */
@Serializable(with = ScenarioBlockDtoSerializer::class)
sealed interface ScenarioBlockDto {
    val id: String
}
