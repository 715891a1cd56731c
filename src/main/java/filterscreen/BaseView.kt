package filterscreen

import app.base.BaseListener

/** The filter screen's side of its view model. */
interface BaseView : BaseListener {
    fun showProgress()
}
