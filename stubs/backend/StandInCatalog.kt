// Stand-in for the backend's fixed catalogue: the project templates (GET /api/templates) and the
// six mega scenarios of app.model.MegaScenarioCatalog (GET /api/v1/mega-scenarios/{slug}).
package standin.backend

import app.quanevel.quanevel.data.remote.dto.response.TemplateResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun seedTemplates(): List<TemplateResponse> = listOf(
    TemplateResponse(
        id = 1, name = "Blog post", description = "Turns notes into a blog post.",
        templateType = "text", templateTypes = listOf("redakciya", "smm"), createdAt = "2025-01-01T00:00:00Z",
        taskExample = "Notes about a trip", solutionExample = "A post about the trip", usersCount = 0,
    ),
    TemplateResponse(
        id = 2, name = "Summary", description = "Shortens a long text.",
        templateType = "text", templateTypes = listOf("redakciya", "research"), createdAt = "2025-01-02T00:00:00Z",
        taskExample = "A long report", solutionExample = "Five lines", usersCount = 0,
    ),
    TemplateResponse(
        id = 3, name = "Translation", description = "Translates a text into Russian.",
        templateType = "text", templateTypes = listOf("redakciya"), createdAt = "2025-01-03T00:00:00Z",
        taskExample = "Hello", solutionExample = "Привет", usersCount = 0,
    ),
)

/** Slug to display name of the mega scenarios. */
val megaScenarioNames = linkedMapOf(
    "create-new-text" to "Write a text",
    "rewrite-text" to "Rewrite a text",
    "edit-text" to "Edit a text",
    "correct-mistakes" to "Fix typos",
    "clear-ai-markers" to "Remove AI markers",
    "translate-into-russian" to "Translate into Russian",
)

/**
 * The MegaScenarioResponse JSON of a slug, or null. Written as JSON by hand, since the blocks need
 * the "type" tag that ScenarioBlockDtoSerializer reads and does not write.
 */
fun megaScenarioJson(slug: String): JsonObject? {
    val name = megaScenarioNames[slug] ?: return null
    val index = megaScenarioNames.keys.indexOf(slug)
    return buildJsonObject {
        put("id", index + 1)
        put("name", name)
        put("slug", slug)
        put("description", "$name (stand-in scenario).")
        putJsonObject("document") {
            put("title", name)
            put("title_hint", "Paste a text")
            putJsonArray("blocks") {
                addJsonObject { put("type", "title"); put("id", "title") }
                addJsonObject {
                    put("type", "block"); put("id", "tone"); put("label", "Tone"); put("hint", "How it should sound")
                    putJsonArray("subvariants") {
                        addJsonObject { put("id", "neutral"); put("name", "Neutral") }
                        addJsonObject { put("id", "formal"); put("name", "Formal") }
                        addJsonObject { put("id", "own"); put("name", "Your own"); put("custom_input", true) }
                    }
                }
                addJsonObject {
                    put("type", "toggle"); put("id", "web"); put("label", "Search the web")
                    put("default_on", false); put("semantic", "web_search")
                }
                addJsonObject { put("type", "files"); put("id", "files"); put("label", "Files"); put("hint", "PDF, DOCX, TXT") }
                addJsonObject { put("type", "prompt"); put("id", "prompt"); put("placeholder", "Your text"); put("submit_label", "Go") }
                // A block of a kind the app does not know, as a newer server may send.
                if (slug == "translate-into-russian") addJsonObject { put("type", "chart"); put("id", "chart") }
            }
        }
    }
}

