/*
 * Holds a snapshot of a user's profile, subscription and balance fields; every property is
 * nullable, so any may be absent.
 */
package app.pendinggeneration

data class CachedUserData(
    val id: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarPath: String?,
    val subscriptionLevel: String?,
    val role: String?,
    val balance: Double?,
    val balanceSubscriptionLevel: String?,
    val subscriptionExpiration: String?,
    val initialBalance: Double?,
)
