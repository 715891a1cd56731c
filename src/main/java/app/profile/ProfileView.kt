package app.profile

import app.base.BaseListener

/**
 * The edit-profile screen, as ProfileViewModel reports to it.
 */
interface ProfileView : BaseListener {

    /** The profile was fetched again after an update. */
    fun onProfileRefreshed()

    /** A static list was downloaded: 1 cities, 2 districts. */
    fun onStaticContentLoaded(kind: Int, response: ArrayList<*>)
}
