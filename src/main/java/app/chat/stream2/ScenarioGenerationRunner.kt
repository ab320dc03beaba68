package app.chat.stream2

import app.model.ChatOptions
import app.model.GenerationDelivery
import app.model.MegaScenario
import app.model.MegaScenarioForm

/**
 * Forwards to the generation repository. When used as a runStream block, a null result makes the
 * state Idle.
 */
internal suspend fun runScenarioGeneration(
    manager: ActiveStreamManager,
    project: MegaScenario,
    form: MegaScenarioForm,
    attachments: List<FileUpload>,
    userId: String,
    generationOptions: ChatOptions,
): GenerationDelivery? {
    return manager.generationRepository.runMegaScenarioGeneration(
        project = project,
        form = form,
        attachments = attachments,
        userId = userId,
        generationOptions = generationOptions,
    )
}
