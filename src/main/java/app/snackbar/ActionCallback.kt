package app.snackbar

/**
 * The action of a snackbar (e.g. Retry) was tapped.
 */
fun interface ActionCallback {
    fun onAction()
}
