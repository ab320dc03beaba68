package app.scenario.ui

import app.auth.BlockUpdate
import app.auth.MegaScenarioViewModel
import app.model.NameLabelValue

/**
 * Kind 0 sends the value as update type 0. Any other kind sends type 1 with the same block id.
 */
class BlockInputHandler(
    val viewModel: MegaScenarioViewModel,
    val block: NameLabelValue,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (kind) {
            0 -> viewModel.updateWorkspace(BlockUpdate(id = block.id, type = 0, value = value))
            else -> viewModel.updateWorkspace(BlockUpdate(id = block.id, type = 1, value = value))
        }
    }
}
