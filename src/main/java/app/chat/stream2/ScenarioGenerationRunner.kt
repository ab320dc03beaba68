/*
 * Runs a mega scenario generation through GenerationRepository, passing the arguments under the
 * repository's parameter names. It returns the delivery or null, the same result type as the block
 * given to ActiveStreamManager.runStream.
 */
package app.chat.stream2

import app.model.AttachedFile
import app.model.ChatOptions
import app.model.GenerationDelivery
import app.model.MegaScenario
import app.model.MegaScenarioForm

internal suspend fun runScenarioGeneration(
    manager: ActiveStreamManager,
    scenario: MegaScenario,
    form: MegaScenarioForm,
    attachments: List<AttachedFile>,
    workspace: String,
    generationOptions: ChatOptions,
): GenerationDelivery? {
    return manager.generationRepository.runMegaScenarioGeneration(
        scenario = scenario,
        form = form,
        attachedFiles = attachments,
        workspace = workspace,
        chatOption = generationOptions,
    )
}
