package app.util

/**
 * Told when the network is back. Screens that need no reaction keep the empty default.
 */
interface ConnectionListener {
    fun onNetworkRestored() {}
}
