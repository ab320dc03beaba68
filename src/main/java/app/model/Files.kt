package app.model

/** `files` block. */
data class Files(val id: String, val label: String?, val hint: String?) : Block
