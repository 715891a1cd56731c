package app.base

/** A web tab as its view model and host see it: page refresh, notices and the loader. */
interface WebCallbacks : BaseListener {
    fun onRefresh()
    fun showSnackBar()
    fun showToast(msg: String?)
    fun hideLoading()
    fun showDialog(message: String, isError: Boolean)
}
