/*
 * Holds a user's profile and derives upper-case initials for display.
 */
package app.model

import java.util.Locale

data class UserProfile(
    val id: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val avatarPath: String?,
    val subscriptionLevel: String?,
    val role: String?,
    val country: String? = null,
    val professionalRoles: List<String>? = null,
) {
    val initials: String
        get() {
            // First characters of trimmed names, e.g. " ann", "lee" give "al"; null or blank names
            // drop out.
            val first = listOf(firstName, lastName)
                .mapNotNull { it?.trim()?.firstOrNull() }
                .joinToString("")
            // With no usable name, uses email's first character, which is empty for an empty
            // email.
            return (if (first.isNotEmpty()) first else email.take(1))
                .uppercase(Locale.ROOT)
        }
}
