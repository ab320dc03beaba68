package app.model

/** A subvariant of a [Pills] block. */
data class Subvariant(val id: String, val name: String, val customInput: Boolean)
