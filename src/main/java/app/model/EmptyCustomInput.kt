package app.model

import t2.NavComposeHost

/**
 * Carries only the blockId of the block this refers to.
 */
data class EmptyCustomInput(val blockId: String) : NavComposeHost()
