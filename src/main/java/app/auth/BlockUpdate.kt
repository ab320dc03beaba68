package app.auth

import app.model.MegaScenarioForm

// Form updater for one block: kind 0 puts the block's selected subvariant into the selections,
// any other kind puts the value into the custom inputs.
class BlockUpdate(
    private val blockId: String,
    private val kind: Int,
    private val value: String,
) : (MegaScenarioForm) -> MegaScenarioForm {
    override fun invoke(form: MegaScenarioForm): MegaScenarioForm = when (kind) {
        // A repeated blockId replaces its earlier entry, because map plus keeps the right-hand
        // value.
        0 -> form.copy(selections = form.selections + (blockId to value))
        else -> form.copy(customInputs = form.customInputs + (blockId to value))
    }
}
