/*
 * Picks the concrete block class for each scenario block from its JSON "type" string, so
 * ScenarioDocumentDto can decode a mixed list of blocks.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object ScenarioBlockDtoSerializer : JsonContentPolymorphicSerializer<ScenarioBlockDto>(ScenarioBlockDto::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ScenarioBlockDto> {
        // A non-object element, a missing "type" or a non-string tag such as 3 all yield null
        // here.
        val typeTag = (element as? JsonObject)?.get("type")?.let { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content }
        // Null and unknown tags decode as UnsupportedBlockDto rather than failing the whole
        // document.
        return when (typeTag) {
            "title"  -> TitleBlockDto.serializer()
            "prompt" -> PromptBlockDto.serializer()
            "block"  -> PillsBlockDto.serializer()
            "toggle" -> ToggleBlockDto.serializer()
            "files"  -> FilesBlockDto.serializer()
            else     -> UnsupportedBlockDto.serializer()
        }
    }
}
