/*
 * Data class wrapping a single blockId as a NavComposeHost subclass.
 */
package app.model

import navigation.NavComposeHost

data class MissingSelection(val blockId: String) : NavComposeHost()
