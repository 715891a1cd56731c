package app.extras

/**
 * Base class for extras.
 * Provides a key-value store for Any? values.
 */
abstract class Extras {
    // A map to store arbitrary data associated with keys
    private val map = mutableMapOf<Key, Any?>()

    // Gives access to the underlying map
    fun getMap(): MutableMap<Key, Any?> {
        // Returns the live map, not a copy, so callers that change it change this instance.
        return map
    }

    // Abstract method to retrieve data for a given key
    abstract fun get(key: Key): Any?

    /**
     * Interface to define keys
     */
    interface Key

    /**
     * An empty implementation of Extras.
     * Useful as a default value when no extras are provided.
     */
    object EmptyExtras : Extras() {
        /**
         * Always null: entries put through getMap() are never returned here.
         */
        override fun get(key: Key): Any? = null
    }
}
