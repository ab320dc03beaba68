package app.model

/** A workspace is the user's own or a company's. */
enum class WorkspaceType { PERSONAL, COMPANY }
