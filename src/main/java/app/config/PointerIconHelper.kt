/*
 * Sets a view's pointer icon from a v1.n_2 value, using the type carried by v1.a_2 instances and
 * one fixed system type for all others.
 */
package app.config

import android.view.PointerIcon
import android.view.View

object PointerIconHelper {
    fun applyPointerIcon(view: View, icon: v1.n_2) {
        val platformIcon = if (icon is v1.a_2) {
            PointerIcon.getSystemIcon(view.context, icon.b)
        } else {
            PointerIcon.getSystemIcon(view.context, 1000)
        }
        // Assigning only on a difference leaves the view untouched on repeated calls with the same
        // icon.
        if (view.pointerIcon != platformIcon) {
            view.pointerIcon = platformIcon
        }
    }
}
