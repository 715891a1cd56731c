package app.snackbar

/**
 * The action of a snackbar (e.g. Retry) was tapped.
 */
interface ActionCallback {
    fun onAction()
}
