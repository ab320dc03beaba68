package app.model

/** Status of a run on the server. */
enum class GenerationStatus { PENDING, RUNNING, COMPLETED, FAILED }
