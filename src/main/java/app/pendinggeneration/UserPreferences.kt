/*
 * Keeps settings and cached profile data in one DataStore of Preferences, each value under a typed
 * key from the companion. Reads are Flows mapped from dataStore.data, so they emit again after
 * every edit; writes are suspending edit calls. saveProfile and saveBalance write the profile and
 * balance fields separately, cachedUserData reads them back together, and clearProfile removes
 * them together. The chat choices and the selected workspace are single keys. Some read as null
 * until set; others fall back to false or an empty string.
 */
package app.pendinggeneration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class UserPreferences(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Builds a string key from the name, so it matches keys declared with stringPreferencesKey; a
     * name with no stored value leaves the store unchanged.
     */
    suspend fun clearKey(keyName: String) {
        dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(keyName))
        }
    }

    /** The signed-in user's profile as AuthRepository stores it, or null. */
    val userProfile: Flow<String?> = dataStore.data.map { it[cachedUserProfileKey] }

    /**
     * Stores the serialized text as given, with no parsing, and replaces any earlier value.
     */
    suspend fun updateUserProfile(serializedProfile: String) {
        dataStore.edit { it[cachedUserProfileKey] = serializedProfile }
    }

    /** Drops the signed-in user's profile and the profile and balance cache. */
    suspend fun clearProfile() {
        dataStore.edit { prefs ->
            prefs.remove(cachedUserProfileKey)
            // Removing userIdKey here also makes cachedUserData emit null afterwards, because that
            // flow builds a value only when a user id is present.
            listOf(userIdKey, userEmailKey, userFirstNameKey, userLastNameKey, userAvatarPathKey, userSubscriptionLevelKey, userRoleKey, balanceSubscriptionLevelKey, subscriptionExpirationKey).forEach { prefs.remove(it) }
            prefs.remove(userBalanceKey)
            prefs.remove(initialBalanceKey)
        }
    }

    /** The saved workspace id, "personal" or "company:<id>"; blank when none was chosen. */
    fun selectedWorkspaceFlow(): Flow<String> = dataStore.data.map { it[selectedWorkspaceKey].orEmpty() }

    /** Whether web search is on for scenario processing; off when never set. */
    val webSearchEnabled: Flow<Boolean> = dataStore.data.map { it[webSearchEnabledKey] ?: false }

    suspend fun setSelectedWorkspace(workspaceId: String) {
        dataStore.edit { it[selectedWorkspaceKey] = workspaceId }
    }

    /** The profile and balance last shown, for the next start; null until a profile is saved. */
    val cachedUserData: Flow<CachedUserData?> = dataStore.data.map { p ->
        p[userIdKey]?.let {
            // Only the id is required; each other field is null when its key is absent. Balances
            // come back from their raw bits, so a saved 12.5 reads back as exactly 12.5.
            CachedUserData(
                id = it,
                email = p[userEmailKey],
                firstName = p[userFirstNameKey],
                lastName = p[userLastNameKey],
                avatarPath = p[userAvatarPathKey],
                subscriptionLevel = p[userSubscriptionLevelKey],
                role = p[userRoleKey],
                balance = p[userBalanceKey]?.let(Double::fromBits),
                balanceSubscriptionLevel = p[balanceSubscriptionLevelKey],
                subscriptionExpiration = p[subscriptionExpirationKey],
                initialBalance = p[initialBalanceKey]?.let(Double::fromBits),
            )
        }
    }

    suspend fun saveProfile(
        id: String,
        email: String,
        firstName: String?,
        lastName: String?,
        avatarPath: String?,
        subscriptionLevel: String?,
        role: String?,
    ) {
        // id and email are always written. The nullable fields are removed when null, so an old
        // value can't outlive a cleared one. Balance keys are left untouched, so cachedUserData
        // can pair a new profile with an older balance.
        dataStore.edit { p ->
            p[userIdKey] = id
            p[userEmailKey] = email
            p.putOrRemove(userFirstNameKey, firstName)
            p.putOrRemove(userLastNameKey, lastName)
            p.putOrRemove(userAvatarPathKey, avatarPath)
            p.putOrRemove(userSubscriptionLevelKey, subscriptionLevel)
            p.putOrRemove(userRoleKey, role)
        }
    }

    /** Balances keep their exact value as the bits of the Double. */
    suspend fun saveBalance(balance: Double, subscriptionLevel: String?, subscriptionExpiration: String?, initialBalance: Double?) {
        // userIdKey is not written here, so a balance saved before any profile stays hidden from
        // cachedUserData until saveProfile runs.
        dataStore.edit { p ->
            p[userBalanceKey] = balance.toRawBits()
            p.putOrRemove(balanceSubscriptionLevelKey, subscriptionLevel)
            p.putOrRemove(subscriptionExpirationKey, subscriptionExpiration)
            p.putOrRemove(initialBalanceKey, initialBalance?.toRawBits())
        }
    }

    /** The chat's web search switch. */
    suspend fun setWebSearchEnabled(enabled: Boolean) {
        dataStore.edit { it[webSearchEnabledKey] = enabled }
    }

    /** The chat's brief mode; false until set. */
    val fastModel: Flow<Boolean> = dataStore.data.map { it[chatBriefModeKey] ?: false }

    suspend fun setFastModel(enabled: Boolean) {
        dataStore.edit { it[chatBriefModeKey] = enabled }
    }

    /**
     * Emits null while no slug is stored, unlike roleSlug, which skips such values. A collector
     * that takes the first value of roleSlug therefore suspends until setSelectedRoleSlug runs.
     */
    val selectedRoleSlug: Flow<String?> = dataStore.data.map { it[chatRoleSlugKey] }

    suspend fun setSelectedRoleSlug(slug: String) {
        dataStore.edit { it[chatRoleSlugKey] = slug }
    }

    val selectedStyleSlug: Flow<String?> = dataStore.data.map { it[chatStyleSlugKey] }

    /** The stored role and style slugs, once one is stored. */
    val roleSlug: Flow<String> = selectedRoleSlug.filterNotNull()
    val styleSlug: Flow<String> = selectedStyleSlug.filterNotNull()

    /** Whether the chat's sidebar is open; closed until set. */
    val sidebarOpen: Flow<Boolean> = dataStore.data.map { it[sidebarOpenKey] ?: false }

    suspend fun setSelectedStyleSlug(slug: String) {
        dataStore.edit { it[chatStyleSlugKey] = slug }
    }

    /** The chat model as "provider:model"; empty until one is chosen. */
    val selectedModel: Flow<String> = dataStore.data.map { it[chatModelKey].orEmpty() }

    /**
     * The value is stored unchecked; the "provider:model" shape is not checked here.
     */
    suspend fun setSelectedModel(value: String) {
        dataStore.edit { it[chatModelKey] = value }
    }

    /**
     * Preferences values are non-null, so a null argument removes the key instead of storing
     * anything.
     */
    private fun <T> MutablePreferences.putOrRemove(key: Preferences.Key<T>, value: T?) {
        if (value == null) remove(key) else set(key, value)
    }

    companion object {
        /**
         * These strings are the names values are stored under. Renaming one makes values saved
         * under the old name unreadable through these flows.
         */
        val cachedUserProfileKey = stringPreferencesKey("cached_user_profile")
        val selectedWorkspaceKey = stringPreferencesKey("selected_workspace")
        val webSearchEnabledKey = booleanPreferencesKey("web_search_enabled")
        val chatRoleSlugKey = stringPreferencesKey("chat_role_slug")
        val chatStyleSlugKey = stringPreferencesKey("chat_style_slug")
        val chatBriefModeKey = booleanPreferencesKey("chat_brief_mode")
        val chatModelKey = stringPreferencesKey("chat_model")
        val sidebarOpenKey = booleanPreferencesKey("sidebar_open")

        val userIdKey = stringPreferencesKey("user_id")
        val userEmailKey = stringPreferencesKey("user_email")
        val userFirstNameKey = stringPreferencesKey("user_first_name")
        val userLastNameKey = stringPreferencesKey("user_last_name")
        val userAvatarPathKey = stringPreferencesKey("user_avatar_path")

        val userSubscriptionLevelKey = stringPreferencesKey("user_subscription_level")
        val userRoleKey = stringPreferencesKey("user_role")
        /**
         * Holds the Double's raw bits from toRawBits, not a rounded number; the same holds for
         * initialBalanceKey.
         */
        val userBalanceKey = longPreferencesKey("user_balance")
        val balanceSubscriptionLevelKey = stringPreferencesKey("balance_subscription_level")
        val subscriptionExpirationKey = stringPreferencesKey("subscription_expiration")
        val initialBalanceKey = longPreferencesKey("initial_balance")
    }
}
