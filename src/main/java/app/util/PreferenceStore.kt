/*
 * Reads and writes strings, booleans, longs, doubles and string lists in one SharedPreferences
 * instance made by PrefsFactory. Doubles and lists live as strings and go through getString. Each
 * write commits with apply, which updates memory at once and writes to disk in the background.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import app.storage.PrefsFactory

/**
 * Key-value store over the app's plain preferences (TinyDB style): strings read back as "" when
 * unset, lists are kept as one string joined by LIST_SEPARATOR, doubles as their text.
 */
class PreferenceStore(context: Context) {

    private val preferences: SharedPreferences = PrefsFactory.create(context)

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    /**
     * Passing null removes the key, after which getString returns "".
     */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun get(key: String): String = getString(key)

    fun getValue(key: String): String = getString(key)

    fun put(key: String, value: String?) = putString(key, value)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun set(key: String, value: Long) = putLong(key, value)

    /**
     * An unset key reads as "", so it gives defaultValue, as does any text that is not a double.
     * For example, "2.5" gives 2.5.
     */
    fun getDouble(key: String, defaultValue: Double): Double =
        getString(key).toDoubleOrNull() ?: defaultValue

    fun getListString(key: String): ArrayList<String> {
        val joined = getString(key)
        // An empty stored string gives an empty list, so an empty list written by putListString
        // (joined to "") reads back empty. The list a, b is stored as a, the separator, then b,
        // and splits back into two items.
        return if (joined.isEmpty()) ArrayList() else ArrayList(joined.split(LIST_SEPARATOR))
    }

    fun getList(key: String): ArrayList<String> = getListString(key)

    fun putListString(key: String, values: ArrayList<String>) = putString(key, values.joinToString(LIST_SEPARATOR))

    companion object {
        private const val LIST_SEPARATOR = "‚‗‚"
    }
}
