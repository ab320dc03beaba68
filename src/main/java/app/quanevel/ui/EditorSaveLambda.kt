/*
 * Adapts a four-argument save callback to a name-and-content one by supplying the Editor's kind
 * and persona, and returns the callback's nullable String unchanged.
 */
package app.quanevel.ui

import app.model.ChatPersona
import app.model.ChatSettingKind

internal class EditorSaveLambda(
    private val onSave: suspend (ChatSettingKind, ChatPersona?, String, String) -> String?,
    private val editor: Editor
) : suspend (String, String) -> String? {
    override suspend fun invoke(name: String, content: String): String? {
        return onSave(editor.kind, editor.persona, name, content)
    }
}
