package app.chat.stream2

import app.model.GenerationDelivery

/**
 * Forwards to the project generation. As a runStream block, a null result leaves the state Idle.
 */
internal suspend fun runScenarioStream(
    manager: ActiveStreamManager,
    projectId: Int,
    normId: String,
    attachments: ArrayList<FileUpload>,
    words: ArrayList<String>,
    userId: String,
    isDeepDive: Boolean,
): GenerationDelivery? {
    return manager.generationRepository.runProjectGeneration(
        projectId = projectId,
        normId = normId,
        attachments = attachments,
        words = words,
        userId = userId,
        isDeepDive = isDeepDive,
    )
}
