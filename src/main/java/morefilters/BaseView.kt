package morefilters

import app.base.BaseListener

/** The more-filters screen's side of its view model. */
interface BaseView : BaseListener {
    fun showErrorMessage()
}
