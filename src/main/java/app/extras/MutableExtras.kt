package app.extras

/**
 * A mutable implementation of Extras.
 * Allows adding and updating values in the map.
 */
class MutableExtras : Extras {
    // Constructor to initialize with a set of initial extras
    constructor(initialExtras: Extras = EmptyExtras) {
        // Copy all entries from the initial extras into this map
        getMap().putAll(initialExtras.getMap())
    }

    // Overrides the abstract get function to retrieve values from the map
    override fun get(key: Key): Any? = getMap()[key]

    // Adds or updates a value in the map
    fun set(key: Key, value: Any?) {
        // Null is stored as a value, so get cannot tell a null entry from a missing key.
        getMap()[key] = value
    }
}
