package app.content

import app.base.BaseListener

/**
 * What SplashViewModel tells the splash screens after the version check and the token requests.
 */
interface MaintenanceView : BaseListener {
    /** The server is in maintenance: its page is at url. */
    fun showMaintenance(url: String)

    /** This version must be updated (cancel allowed or not). */
    fun showForceUpdate(isCancelAllow: Boolean)

    /** The version check passed; an update may be offered, the app goes on. */
    fun showOptionalUpdate(isCancelAllow: Boolean)

    /** The version check returned nothing: only the progress changes. */
    fun setProgressVisible(visible: Boolean)

    /** A new token could not be had. */
    fun showTokenError()
}
