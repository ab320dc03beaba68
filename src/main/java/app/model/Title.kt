package app.model

/** `title` block. */
data class Title(val id: String) : Block
