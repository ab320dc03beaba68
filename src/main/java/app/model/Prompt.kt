package app.model

/** `prompt` block. */
data class Prompt(
    val id: String,
    val placeholder: String?,
    val submitLabel: String?,
) : Block
