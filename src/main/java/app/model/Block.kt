package app.model

/** One block of a scenario document: [Title], [Prompt], [Pills], [Toggle], [Files] or [Unsupported]. */
sealed interface Block
