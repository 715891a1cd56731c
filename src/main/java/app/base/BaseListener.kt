package app.base

import com.zentenia.amc.network.datamodel.OrderData

/**
 * The view side every view model reports to (activities, fragments and their navigators). Only
 * the answers to requests, alerts and errors every screen gets are here; each screen's own
 * navigator adds the rest. A screen that needs no reaction keeps the empty default.
 */
interface BaseListener {
    /** An API answered 401 / "Unauthorized": the alert (closeScreen true on login screens). */
    fun showAlert(message: String, closeScreen: Boolean) {}

    /** An API call failed with this text. */
    fun showErrorMessage(message: String) {}

    /** An API call timed out. */
    fun showTimeout() {}

    fun showMessage(message: String, closeScreen: Boolean) {}

    fun showErrorDialog(message: String) {}

    fun showFailureDialog(message: String?) {}

    fun showGenericError() {}

    fun onError(message: String?) {}

    fun onFailure() {}

    fun onSessionExpired(message: String, skipRestart: Boolean) {}

    /** Cinemas are stored: the next screen may open. */
    fun onCinemasLoaded() {}

    fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {}

    /** Cinema distances/favourites were written to the database. */
    fun onCinemasUpdated(cinemas: ArrayList<*>) {}

    /** Settings, experiences, ratings and films are stored (and favourites for a user). */
    fun onContentReady() {}

    fun onFavFilmsUpdated() {}

    fun onOrderDataReceived(orderData: OrderData, position: Int, isAllowOrder: Boolean) {}
}
