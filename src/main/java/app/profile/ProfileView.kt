package app.profile

import app.base.BaseListener

/**
 * The edit-profile screen, as ProfileViewModel reports to it.
 */
interface ProfileView : BaseListener {

    /** The profile was fetched again after an update. */
    fun onProfileRefreshed()

    /** Static content list: 1 privacy, 2 help. */
    fun onStaticContentLoaded(kind: Int, response: ArrayList<*>)
}
