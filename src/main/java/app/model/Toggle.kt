package app.model

/** `toggle` — boolean switch. */
data class Toggle(
    val id: String,
    val label: String?,
    val hint: String?,
    val defaultOn: Boolean,
    val semantic: String?,
) : Block
