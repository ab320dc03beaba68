/*
 * A property reference whose get reads whether Ctrl was held in a KeyEvent's native key event.
 */
package app.ui

import androidx.compose.ui.input.key.KeyEvent

class CtrlKeyProperty(c: Class<*>, str: String, str2: String) : kotlin.jvm.internal.PropertyReference1Impl(c, str, str2, 0) {
    override fun get(obj: Any?): Any? {
        return (obj as KeyEvent).nativeKeyEvent.isCtrlPressed
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
