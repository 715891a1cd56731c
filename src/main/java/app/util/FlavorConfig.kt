/*
 * Holds the selected flavor name, which defaults to "gplay" until setFlavor is called, and reads
 * string maps from BuildConfig fields by name.
 */
package app.util

import app.resources.BuildConfig

import java.util.Locale

class FlavorConfig {

    private var flavorName: String? = null

    private val releaseMap: Map<String, String>
        get() = BuildConfig.RELEASE_MAP

    // Reads a static map field of the given class by its name.
    @Suppress("UNCHECKED_CAST")
    private fun fetchMap(clazz: Class<*>, identifier: String): MutableMap<String, String> =
        clazz.getField(identifier).get(null) as MutableMap<String, String>

    fun getFlavorMap(flavorName: String): Map<String, String> {
        val flavorMap by lazy {
            // The field name is the uppercased flavor plus "_MAP", so "gplay" reads GPLAY_MAP; the
            // lazy value is local, so each call reads the field again.
            fetchMap(BuildConfig::class.java, "${flavorName.uppercase(Locale.ENGLISH)}_MAP")
        }
        return flavorMap
    }

    fun getFlavor(): String = flavorName ?: "gplay"

    /**
     * A missing key returns the string "null" rather than null.
     */
    fun lookupValue(key: String): String = releaseMap[key].toString()

    fun setFlavor(selectedFlavor: String) {
        flavorName = selectedFlavor
    }

}
