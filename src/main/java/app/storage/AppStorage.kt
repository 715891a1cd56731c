/*
 * Groups the preference, the database adapter and the key-value store into one holder.
 */
package app.storage

import app.database.DbAdapter
import app.keyvalue.KeyValueStore
import app.preference.Preference

class AppStorage(
    val preference: Preference,
    val dbAdapter: DbAdapter,
    val keyValueStore: KeyValueStore
)
