package app.util

/**
 * Told once a request it was handed to has completed (e.g. a token was stored).
 */
interface ApiCallback {
    fun onComplete()
}
