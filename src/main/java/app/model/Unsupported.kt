package app.model

/** A block of an unsupported type. */
data class Unsupported(val id: String) : Block
