package app.util

/**
 * Result of a check the caller waits for (e.g. a valid token with a network): onSuccess when it
 * can go on, onFailure when it cannot.
 */
interface DialogCallback {
    fun onSuccess()
    fun onFailure()
}
