/*
 * Passes each text value to the view model's updateForm as a BlockUpdate for the held block; kind
 * 0 is sent as 0 and any other kind as 1.
 */
package app.scenario.ui

import app.auth.BlockUpdate
import app.auth.MegaScenarioViewModel
import app.model.Pills

class BlockInputHandler(
    val viewModel: MegaScenarioViewModel,
    val block: Pills,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (kind) {
            0 -> viewModel.updateForm(BlockUpdate(blockId = block.id, kind = 0, value = value))
            else -> viewModel.updateForm(BlockUpdate(blockId = block.id, kind = 1, value = value))
        }
    }
}
