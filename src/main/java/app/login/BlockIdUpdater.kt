/*
 * Holds one of two behaviours chosen by kind. Kind 0 comes from the Boolean and lambda
 * constructor: it runs the lambda only when isChecked is true and returns Unit. Kind 1 comes from
 * the label constructor: it returns a copy of the MegaScenarioForm argument with the label and
 * isChecked pair added to toggles.
 */
package app.login

import app.model.MegaScenarioForm

class BlockIdUpdater private constructor(kind : Int, holder : Any, isChecked: Boolean): Function1<Any?, Any> {

    val kind : Int
    var holder: Any
    val isChecked: Boolean

    constructor (label : String, isChecked: Boolean) : this(1, label, isChecked)


    init {
        this.kind = kind
        this.holder = holder
        this.isChecked = isChecked
    }
    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            val onToggleJump = holder as () -> Unit
            if (isChecked) {
                onToggleJump()
            }
        } else {
            val blockId: String = holder as String
            val form: MegaScenarioForm = p1 as MegaScenarioForm
            val existing = form.toggles
            val isChecked: Boolean = isChecked
            return form.copy(toggles = existing + Pair(blockId, isChecked))
        }
        return Unit

    }

    constructor (isChecked: Boolean, onToggleJump: () -> Unit) : this(0, onToggleJump, isChecked)

}
