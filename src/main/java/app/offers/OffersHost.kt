package app.offers

/** The Offers web tab as its host activity sees it: the offline notice and back handling. */
interface OffersHost {
    fun showSnackBar()

    /** Goes back in the page history; true when there is none and the host may handle back. */
    fun onBackPressed(): Boolean
}
