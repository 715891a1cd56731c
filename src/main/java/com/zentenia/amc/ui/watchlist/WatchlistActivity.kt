/*
 * Shows the user's favourite films in a list, opens a film's showtimes, and changes a film's
 * favourite flag. onCreate starts a background load that fetches the favourites through the view
 * model and stores the list both in `films` and in the view model. It then, on the main thread,
 * either binds a FilmsAdapter or shows the empty text, and sends the titles to analytics. Adapter
 * callbacks drive the rest: onFilmClick reads the view model's list by position, and
 * setTabSelected updates the database and reloads. Every coroutine runs in one scope that
 * onDestroy cancels.
 */
package com.zentenia.amc.ui.watchlist

import app.account2.AccountViewModel
import app.account2.MembershipView
import app.films.FilmsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.util.ConnectionListener
import app.util.DialogCallback
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.ui.binding.RecyclerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.Loader
import org.json.JSONArray
import app.resources.LayoutIds
import app.resources.StringRes

class WatchlistActivity : BaseActivity<RecyclerBinding, MembershipView, AccountViewModel>(), MembershipView,
    ConnectionListener, FilmsAdapter.OnItemClickListener {

    /**
     * Lets lambdas and anonymous objects pass the activity where `this` would mean the inner
     * object.
     */
    private val self: WatchlistActivity = this
    /**
     * The adapter is built over this list instance, so setTabSelected clears and refills it in
     * place rather than assigning a new list.
     */
    var films: ArrayList<Films> = ArrayList()
    /**
     * Runs on the Default dispatcher and is not tied to the lifecycle; onDestroy is the only place
     * it is cancelled.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * These view callbacks have empty bodies, so calls to them from the view model change nothing
     * on this screen.
     */
    override fun openIntent(intent: Intent) {
    }

    override fun showError(cinemaId: String, currency: String) {
    }

    override fun showMessage(cinemaId: String, currency: String) {
    }

    override fun hideProgress() {
    }

    /**
     * Shows the generic error snackbar only when none is already visible, so repeated calls don't
     * stack snackbars.
     */
    fun showLoadingDialog() {
        if(!snackBarUtil.isSnackbarShown()) snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.snackbar_message))
    }

    override fun showMembershipDetail(
        memberShipInfoData: MembershipInfoData,
        cinemaId: String,
        currency: String
    ) {
    }

    override fun showMembershipInfo(
        memberShipInfoData: MembershipInfoData, sessionId: String, cinemaId: String,
        currency: ArrayList<*>, mDeliverySeatsValue: String
    ) {
    }

    override fun showBookingDetail(response: BookingHistoryData) {
    }

    override fun showRewards(
        response: MembershipRewardsResp,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
    }

    override fun showRewardsDetail(
        response: MembershipRewardsResp,
        cinemaId: String,
        currency: String
    ) {
    }

    override fun showFlightBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
    }

    override fun showHotelBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
    }

    override fun showCarBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
    }

    override fun showPendingBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String,
        foodAndBeveragesRespItems: List<*>
    ) {
    }

    override fun showAddresses(
        cinemaId: String,
        currency: String,
        foodAndBeveragesRespItems: List<*>
    ) {
    }

    override fun showBookingHistory(
        response: BookingHistoryData,
        cinemaIdFromDirectOrder: String,
        selectedCinemaCurrency: String
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        preferencesHelper.setRefreshRequired(false)
        // The view model's tiny DB is set up with this activity before the load below starts using
        // the view model.
        mainViewModel.initTinyDB(self)
        connectionListener = this

        StatusBarUtils.applyWindowInsets(viewDataBinding.root)

        // The load is asynchronous, so the views keep their layout visibility until the
        // main-thread block runs.
        loadFilmsAsync()

        viewDataBinding.iconImage.setOnClickListener { goBack() }

        // The back arrow and the system back gesture both go through goBack, so both just finish
        // the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                goBack()
            }
        })
    }
    private fun goBack() {
        finish()
    }

    override fun onDestroy() {
        // Cancelling before super stops pending work from resuming; withContext checks for
        // cancellation on entry, so the main-thread blocks don't run after this.
        coroutineScope.cancel()
        super.onDestroy()
    }

    private fun loadFilmsAsync() {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                // Load the favourite films
                films = mainViewModel.fetchFavFilms()

                // The view model keeps the same list the adapter gets, so positions from adapter
                // clicks index the same order.
                mainViewModel.setFavFilms(films)
                withContext(Dispatchers.Main) {
                    // Update UI based on the data
                    if (films.size > 0) {
                        viewDataBinding.emptyText.visibility = View.GONE
                        viewDataBinding.listRecycler.visibility = View.VISIBLE

                        // The first successful load creates the adapter; any later call only
                        // notifies the existing one.
                        if (viewDataBinding.listRecycler.adapter == null) {
                            viewDataBinding.listRecycler.adapter = FilmsAdapter(self, films, self, preferencesHelper)
                        } else {
                            viewDataBinding.listRecycler.adapter?.notifyDataSetChanged()
                        }

                        // For films titled A and B this sends the JSON array ["A","B"] to
                        // analytics.
                        val list = ArrayList<String>()
                        for (i in 0..films.size - 1) {
                            list.add(films[i].title)
                        }
                        AnalyticsEvents.trackWatchListClick(
                            self, moEHelper, JSONArray(list),
                            MoEngagePage.HOME_PAGE.pageValue
                        )
                    } else {
                        //Notify Films Viewed
                        val list = ArrayList<String>()
                        // An empty watchlist still reports the event, with an empty JSON array.
                        AnalyticsEvents.trackWatchListClick(
                            self, moEHelper, JSONArray(list),
                            MoEngagePage.HOME_PAGE.pageValue
                        )
                        viewDataBinding.emptyText.visibility = View.VISIBLE
                        viewDataBinding.listRecycler.visibility = View.GONE
                    }
                }
            }
        }
    }



    /**
     * Does the same view switching as the load path but sends no analytics event; it runs after a
     * favourite update.
     */
    private fun updateListVisibility() {
        if (films.size > 0) {
            viewDataBinding.emptyText.visibility = View.GONE
            viewDataBinding.listRecycler.visibility = View.VISIBLE

            if (viewDataBinding.listRecycler.adapter == null) {
                viewDataBinding.listRecycler.adapter = FilmsAdapter(self, films, self, preferencesHelper)
            } else {
                viewDataBinding.listRecycler.adapter?.notifyDataSetChanged()
            }

        } else {

            viewDataBinding.emptyText.visibility = View.VISIBLE
            viewDataBinding.listRecycler.visibility = View.GONE
        }
    }

    /**
     * The getter declares a new lazy delegate on each access, so the laziness only lasts for that
     * one call. ViewModelProviders returns the instance already held for this activity after the
     * first creation, so every access gets the same AccountViewModel.
     */
    override val mainViewModel: AccountViewModel
        get() {
            val model: AccountViewModel by lazy {
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The factory ignores modelClass and always builds an AccountViewModel
                        // bound to this activity.
                        return AccountViewModel(this@WatchlistActivity) as T
                    }
                }).get(AccountViewModel::class.java)
            }
            return model
        }

    override fun getView(): MembershipView = this

    override fun getLayoutId(): Int = LayoutIds.activity_watchlist

    override val bindingVariable: Int
        get() = 7

    override fun onFilmClick(position: Int) {

        // position indexes mainViewModel.favFilms, which must hold the same order as the adapter's
        // list.
        val selectedFilm: Films = mainViewModel.favFilms[position] as Films
        // The screen writes the selection state before it starts the next activity. It stores the
        // title, the language as an empty string when null or empty, and the image URL.
        tinyDB.putString("MOVIENAME", selectedFilm.title)
        val movieLanguage = selectedFilm.language
        if (!movieLanguage.isNullOrEmpty()) {
            tinyDB.putString("MOVIELANGUAGE", movieLanguage)
        } else {
            tinyDB.putString("MOVIELANGUAGE", "")
        }
        // Clears the shared ticket list so the booking flow for this film starts empty.
        Utils.ticketList.clear()
        // Reset first so an earlier film's image URL is not left behind when this film has none.
        tinyDB.putString("film_image_url", "")
            val filmImageUrl: String? = selectedFilm.movieDetailsImage
            if (!filmImageUrl.isNullOrEmpty()) {
                tinyDB.putString("film_image_url", filmImageUrl)
            }
        val gson = Gson()
        val json: String = gson.toJson(selectedFilm)
        // The whole film is stored as JSON in preferences, next to the tinyDB keys.
        preferencesHelper.setSelectedFilm(json)

        Utils.ticketSelected = true

        if (selectedFilm != null) {
            val it = Intent(self, ShowTimeActivity::class.java)
            // ShowTimeActivity gets the film id as the "extraFilmID" extra.
            it.putExtra("extraFilmID", selectedFilm.filmId)
            startActivity(it)
        }
    }

    override fun setTabSelected(position: Int, isSelected: Boolean) {
        // Raises the shared refresh flags so the other screens reload their film data.
        Utils.isFavouriteChanged = true
        Utils.refreshHomeScreen = true
        Utils.refreshFilmList = true
        Utils.refreshFilmDetail = true
        // The row is removed locally at once, but the database lookup below uses the same position
        // in a freshly fetched list. For position 1 of [A,B,C], films becomes [A,C] while
        // favFilms[1] is B, so B's flag is updated.
        films.removeAt(position)
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                val favFilms = mainViewModel.fetchFavFilms()
                val filmId = favFilms[position].filmId
                amcContentDao.updateFavFilm(filmId, isSelected)
                // Waits one second after the update before reading the favourites again.
                delay(1000L)
                // Reload the favourites after the update
                val updatedFilms = mainViewModel.fetchFavFilms()
                withContext(Dispatchers.Main) {
                    // Both films and mainViewModel.favFilms take the reloaded list, so onFilmClick
                    // indexes the same order the screen shows.
                    films.clear()
                    // Both films and mainViewModel.favFilms take the reloaded list.
                    films.addAll(updatedFilms)
                    mainViewModel.setFavFilms(films)
                    updateListVisibility()
                    // Hides the shared Loader and flags the watchlist and the favourite count for
                    // refresh once the list has been redrawn.
                    Loader.instance.hide()
                    Utils.refreshWatchlist = true
                    Utils.refreshFavouriteCount = true
                }
            }
        }
    }

    override fun onFavoriteToggled(position: Int, isFav: Boolean, filmId: String) {
        // The delete runs only when the token check reports success; on failure the screen only
        // dismisses the open dialog.
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                mainViewModel.deleteFavFilm(position, filmId)
            }
            override fun onFailure() {
                dialogUtils.dismissDialog()
            }
        })
    }


}
