/*
 * Declares a preferences DataStore named "amc_datastore" on Context, and getDataStore2 returns the
 * instance that the delegate creates.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.dataStore: DataStore<Preferences> by
    preferencesDataStore(name = "amc_datastore")

fun getDataStore2(context: Context) = context.dataStore
