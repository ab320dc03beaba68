package domain

import app.model.AttachedFile
import app.model.ChatOptions
import app.model.GenerationDelivery
import app.model.Keyed
import app.model.MegaScenario
import app.model.MegaScenarioForm

/**
 * Text generations of projects and mega scenarios, run on the server and kept in the pending store
 * until acknowledged, so that one started before a restart is picked up again.
 */
interface GenerationRepository {
    suspend fun runProjectGeneration(
        projectId: Int,
        text: String,
        attachedFiles: List<AttachedFile>,
        attachedImages: List<AttachedFile>,
        workspace: String,
        useWebSearch: Boolean,
    ): GenerationDelivery

    suspend fun runMegaScenarioGeneration(
        scenario: MegaScenario,
        form: MegaScenarioForm,
        attachedFiles: List<AttachedFile>,
        workspace: String,
        chatOption: ChatOptions,
    ): GenerationDelivery

    /** Tells the server the delivery was shown and drops it from the pending store. */
    suspend fun acknowledgeGeneration(delivery: GenerationDelivery, subject: Keyed, workspace: String)

    /** The delivery of the generation pending for [subject], or null when none is. */
    suspend fun resumePendingGeneration(subject: Keyed, workspace: String): GenerationDelivery?

    /** Whether a generation is pending for [subject] in [workspace]. */
    suspend fun hasPendingGeneration(subject: Keyed, workspace: String): Boolean
}
