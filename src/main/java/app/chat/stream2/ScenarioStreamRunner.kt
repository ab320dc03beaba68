/*
 * Runs a project generation through GenerationRepository with the given text, attachments and web
 * search flag, returning the delivery or null, the result type runStream's block expects.
 */
package app.chat.stream2

import app.model.AttachedFile
import app.model.GenerationDelivery

internal suspend fun runScenarioStream(
    manager: ActiveStreamManager,
    projectId: Int,
    text: String,
    files: List<AttachedFile>,
    images: List<AttachedFile>,
    workspace: String,
    useWebSearch: Boolean,
): GenerationDelivery? {
    return manager.generationRepository.runProjectGeneration(
        projectId = projectId,
        text = text,
        attachedFiles = files,
        attachedImages = images,
        workspace = workspace,
        useWebSearch = useWebSearch,
    )
}
