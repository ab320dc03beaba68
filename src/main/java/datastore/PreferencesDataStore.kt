package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences store, read by UserPreferences and the pending-generation store. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
