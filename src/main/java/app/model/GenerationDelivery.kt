/*
 * Pairs a generation id with its ProcessTextResult and an originalText string.
 */
package app.model

data class GenerationDelivery(
    val generationId: String,
    val result: app.model.ProcessTextResult,
    val originalText: String,
)
