package app.model

import java.util.ArrayList

/** `pills` — pill group with its [subvariants]. */
data class Pills(val id: String, val label: String?, val hint: String?, val subvariants: ArrayList<Subvariant>) : Block
