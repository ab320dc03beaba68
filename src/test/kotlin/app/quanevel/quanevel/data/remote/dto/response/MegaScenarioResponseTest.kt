/*
 * Decodes a sample mega-scenario JSON with the app's lenient Json setting and checks the resulting
 * DTO tree. Each block's type picks its DTO class. A block whose type has no class of its own, or
 * that has no type at all, still decodes, as an UnsupportedBlockDto that keeps only its id.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class MegaScenarioResponseTest {
    // The app's JSON setting (ComponentProvider).
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun documentDecodesEachBlockKindAndUnknownKindsAsUnsupported() {
        // The type value block decodes as PillsBlockDto, and snake_case keys such as title_hint,
        // custom_input and submit_label fill the camelCase fields.
        val response = json.decodeFromString<MegaScenarioResponse>(
            """
            {"id": 7, "name": "Rewrite", "slug": "rewrite-text",
             "document": {"title": "Rewrite a text", "title_hint": "Say it again",
              "blocks": [
                {"type": "title", "id": "t"},
                {"type": "block", "id": "tone", "label": "Tone",
                 "subvariants": [{"id": "formal", "name": "Formal"}, {"id": "own", "name": "Own", "custom_input": true}]},
                {"type": "toggle", "id": "web", "default_on": true, "semantic": "web_search"},
                {"type": "files", "id": "f", "hint": "PDF"},
                {"type": "prompt", "id": "p", "placeholder": "Text", "submit_label": "Go"},
                {"type": "carousel", "id": "c", "items": [1, 2]},
                {"id": "untagged"}
              ]}}
            """,
        )
        assertEquals(ScenarioDocumentDto(
            title = "Rewrite a text",
            titleHint = "Say it again",
            blocks = listOf(
                TitleBlockDto("t"),
                PillsBlockDto("tone", label = "Tone", subvariants = listOf(SubvariantDto("formal", "Formal"), SubvariantDto("own", "Own", customInput = true))),
                ToggleBlockDto("web", defaultOn = true, semantic = "web_search"),
                FilesBlockDto("f", hint = "PDF"),
                PromptBlockDto("p", placeholder = "Text", submitLabel = "Go"),
                UnsupportedBlockDto("c"),
                UnsupportedBlockDto("untagged"),
            ),
        ), response.document)
        // Top-level fields go to the constructor by position; the fourth is null because the JSON
        // gives no value for it.
        assertEquals(MegaScenarioResponse(7, "Rewrite", "rewrite-text", null, response.document), response)
    }
}
