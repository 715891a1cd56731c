/*
 * Shows one film's show dates and, for the chosen date, a list of cinemas that expand into their
 * sessions; data flows from the presenter's LiveData into this activity, which sorts and flattens
 * it into rows for an expandable adapter. On create, LoadFilmsCoroutine reads the film from the
 * local DAO. It then waits, refreshes the trailer and list, and checks the token before asking the
 * presenter for film dates. Dates feed the strip and select a day; that day's sessions then
 * rebuild the cinema rows. The activity's fields (film, selectedShowDate, cinemaList, rows) are
 * shared by the nested helper classes, which call back into it.
 */
package com.zentenia.amc.ui.showtime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils
import com.zaihuishou.expandablerecycleradapter.adapter.BaseExpandableAdapter
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractAdapterItem
import app.ui.binding.HomeScreenBinding
import app.resources.LayoutIds
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.GroupedDataCinema
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.seat.SeatActivity
import showtime.FilmShowtimeView
import app.dates.FilmSessionListener
import showtime.FilmShowtimePresenter
import app.dates.CompanyInfo
import app.dates.DateCategoryAdapter
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.YoutubeActivity
import util.ItemClickSupport
import app.dates.LocationExpandViewHolder
import app.dates.SessionInfo
import app.dates.ShowtimeItemBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.Loader
import analytics.AnalyticsHelper
import app.util.DialogCallback
import app.listeners.ProgressListener
import java.util.ArrayList
import java.util.Comparator

/**
 * The showtimes of one film (extra "extraFilmID"): its trailer, a strip of its show dates, and
 * for the picked date the cinemas showing it, nearest and favourite first, each opening to its
 * sessions by experience. Picking a session goes on to the seats (or to sign-in for a guest).
 */
class ShowTimeActivity: BaseActivity<HomeScreenBinding, FilmShowtimeView, FilmShowtimePresenter>(),
    FilmShowtimeView, ShowtimeItemBinder.OnItemClick, FilmSessionListener {
        /**
         * Show date string of the chosen strip entry; each ShowtimeItemBinder copies it when
         * created, so it must be set before the list is rebuilt for it to reach new rows.
         */
        private var selectedShowDate:String = ""
        /**
         * Null until LoadFilmsCoroutine finds the film in the DAO; until then the trailer click
         * does nothing and binders receive null.
         */
        private var film :Films? = null
        private var moveToTheaterPage = false
       /**
        * The presenter is resolved on first access to mainViewModel, not at construction.
        */
       private val lazyViewModel by lazy {
           ShowTimeViewModelInit(this, this).invoke()
        }
       /**
        * View type codes returned by ShowtimeAdapter.getItemViewType: NEARBY for a cinema row,
        * SESSIONS for an experience row.
        */
       private val NEARBY = 0
       private val SESSIONS = 1
       /**
        * From the "extraFilmID" extra; when it is absent no film is read, so no dates or sessions
        * are ever requested.
        */
       private var filmId: String? = null
       /**
        * Non-empty only when the "redirectionflow" extra was set; it switches onBackPressed to the
        * Home branch.
        */
       private var redirectionFlow = ""

        /**
         * Wraps ViewModelProvider so the presenter is scoped to this activity and created through
         * the factory below; later calls return the same instance.
         */
        private class ShowTimeViewModelInit(
            private val fragmentActivity: FragmentActivity,
            private val activity: ShowTimeActivity
        ) {
            fun invoke() = ViewModelProvider(fragmentActivity, ShowTimeViewModelFactory(activity))[FilmShowtimePresenter::class.java]
        }
        /**
         * Builds a FilmShowtimePresenter holding this activity whatever modelClass is asked for,
         * so it is meant only for FilmShowtimePresenter lookups.
         */
        private class ShowTimeViewModelFactory(private val activity: ShowTimeActivity):ViewModelProvider.Factory{
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FilmShowtimePresenter(activity) as T

            }
        }

        override val mainViewModel: FilmShowtimePresenter
            get() = lazyViewModel

        override val bindingVariable: Int
            get() = 24

        override fun getLayoutId(): Int = LayoutIds.activity_show_time

        override fun getView(): FilmShowtimeView = this

        private fun getViewModel(): FilmShowtimePresenter = mainViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Both extras are read before any observer runs; a missing "redirectionflow" becomes
            // the empty string.
            filmId = intent.getStringExtra("extraFilmID")
            redirectionFlow = intent.getStringExtra("redirectionflow") ?: ""
            viewDataBinding.castList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // A tap on a date cell is routed by adapter position to selectDate, which ignores
            // positions outside the current dates.
            ItemClickSupport.addTo(viewDataBinding.castList).setOnItemClickListener { _, _, position, _ -> selectDate(position) }
            // Opens the trailer player with the film's trailerUrl as the video id; before the film
            // loads, film is null and the tap is ignored.
            viewDataBinding.trailerLayout.setOnClickListener {
                film?.let { startActivity(Intent(this, YoutubeActivity::class.java).putExtra("KEY_VIDEO_ID", it.trailerUrl)) }
            }
            // The date strip: the date a link or push names ("showdate"), else the first; the
            // cinemas follow that date's sessions. A film with no show dates has nothing to book.
            getViewModel().getFilmDatesLiveData().observe(this) { dates ->
                if (dates.data.isEmpty()) {
                    // Returns without setting an adapter, so no date is selected and no sessions
                    // load; the positive button goes back through NavBackListener.
                    dialogUtils.showTwoButtonDialog(5556, this, NavBackListener(this),
                        getString(app.resources.StringRes.noShowtimesTitle), getString(app.resources.StringRes.noShowtimesMessage))
                    return@observe
                }
                viewDataBinding.castList.adapter = DateCategoryAdapter(dates.data, this)
                // Keeps at most the first ten characters, the yyyy-MM-dd part of an ISO timestamp,
                // so it matches by prefix whatever time each date carries.
                val wanted = (intent.getStringExtra("showdateISO") ?: intent.getStringExtra("showdate") ?: "").take(10)
                // indexOfFirst gives -1 when wanted is empty or matches nothing; coerceAtLeast
                // turns that into 0, the first date.
                selectDate(dates.data.indexOfFirst { wanted.isNotEmpty() && it.showdate.startsWith(wanted) }.coerceAtLeast(0))
            }
            // Every sessions emission rebuilds the cinema rows on the main thread through
            // lifecycleScope.
            getViewModel().getSessionsLiveData().observe(this) {
                lifecycleScope.launch { LoadCinemasCoroutine(this@ShowTimeActivity).invokeTyped() }
            }
            // Runs the DAO read on the IO dispatcher; LoadFilmsCoroutine switches back to Main
            // itself before touching views.
            filmId?.let { lifecycleScope.launch(Dispatchers.IO) { LoadFilmsCoroutine(this@ShowTimeActivity, it, false).invokeTyped() } }
        }

        /** Picks a date on the strip and reloads the cinemas and sessions of that day. */
        private fun selectDate(position: Int) {
            // Returns while no dates have arrived, so early taps do nothing.
            val dates = getViewModel().getFilmDatesLiveData().value?.data ?: return
            if (position !in dates.indices) return
            // Exactly one date is flagged groupSelected, so the strip highlights only the picked
            // cell after notifyDataSetChanged.
            dates.forEachIndexed { i, date -> date.groupSelected = i == position }
            viewDataBinding.castList.adapter?.notifyDataSetChanged()
            selectedShowDate = dates[position].showdate
            // The reply arrives through getSessionsLiveData and its observer, not here.
            filmId?.let { getViewModel().loadSessions(it, selectedShowDate) }
        }

        /**
         * Reached from a link, a push or the seat map's way back ("redirectionflow"), there may be
         * no screen behind this one: Home starts as a new task.
         */
        override fun onBackPressed() {
            if (redirectionFlow.isNotEmpty()) {
                startActivity(Intent(this, HomeActivityNew::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            } else {
                super.onBackPressed()
            }
        }

        override fun setLoading(loading: Boolean) {
            if (loading) Loader.show(this) else Loader.hide()
        }

        override fun setSessionsVisible(visible: Boolean) {
            viewDataBinding.sessionList.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
        }

        override fun showProgress(show: Boolean) = setLoading(show)

        override fun onLocationFavouriteUpdated(locationId: String, isFavourite: Boolean) {
            lifecycleScope.launch(Dispatchers.IO) { FavCinemaUpdate(this@ShowTimeActivity, locationId, isFavourite).invokeTyped() }
        }

        /**
         * The chosen film and session are stored for the seat screen, which a signed-in user
         * opens at once; a guest signs in first.
         */
        override fun onSessionSelected(date: String, item: Films, item1: GroupedDataCinema.Sessionsbyexperience.Value, position: Int, filmId: String, cinemaName: String, cinemaId: String) {
            // A position outside the experience's sessions, or a sold-out session, leaves
            // everything unchanged and opens nothing.
            val session = item1.sessions.getOrNull(position) ?: return
            if (session.ticketstatus == "Sold Out") return
            preferencesHelper.setFilmData(Gson().toJson(item))
            tinyDB.putString("MOVIENAME", item.title.trim())
            tinyDB.putString("MOVIE_ID", item.filmId.trim())
            tinyDB.putString("SESSIONID", session.id)
            tinyDB.putString("cinemaid", cinemaId)
            tinyDB.putString("AMC", cinemaName)
            tinyDB.putString("LOCATION", cinemaName)
            tinyDB.putString("EXPERIENCE", item1.experiences.name)
            // The session's UTC-style timestamp is reformatted for display; when reformatDate
            // gives null, SHOWDATE falls back to the date argument and the other two to "".
            tinyDB.putString("SHOWDATE", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy", session.showtime) ?: date)
            tinyDB.putString("SHOWTIME", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm a", session.showtime) ?: "")
            tinyDB.putString("MOENGAGE_SHOWDATE", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE, MMM dd", session.showtime) ?: "")
            tinyDB.putString("urlsafetitle", item.urlSafeTitle.trim())
            tinyDB.putString("RATING", item.filmRating.ratingName)
            // Either a regular or a corporate sign-in counts as logged in; otherwise LoginActivity
            // is told it came from showtimes so it can return here.
            val next = if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin)
                Intent(this, SeatActivity::class.java).putExtra("log_in_as_guest", false)
            else
                Intent(this, LoginActivity::class.java).putExtra("from_showtime", true)
                    .putExtra("MoEngageFlow", MoEngagePage.SHOWTIME_PAGE.pageValue)
            startActivity(next)
        }

        /**
         * The image view is not loaded; the title and url go to the dialog helper's titled info
         * dialog.
         */
        override fun loadImage(url: String, title: String, imageView: AppCompatImageView) {
            dialogUtils.showTitledInfo(this, title, url)
        }

        private fun setFilm(filmData: Films) {
            film = filmData
        }

        /** The trailer row shows only for a film that has a trailer. */
        private fun showTrailer() {
            viewDataBinding.trailerLayout.visibility = if (film?.trailerUrl.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        }
        private fun getFilm() : Films?{
            return film
        }

        // Rebuilds the showtime list once the film has been loaded
        private fun refreshFilmDetails() {
            showTrailer()
            setupRecyclerViews()
        }

        // Keeps the list ordered by distance with favourite cinemas first
        fun updateCinemaList(list: ArrayList<GroupedData>?) {
            // Cleared first, so a null list leaves the screen with no cinemas and no rows.
            cinemaList.clear()
            if (list != null) {
                // The sorts are stable, so sorting by distance and then by favourite gives
                // favourites first, each group nearest first; e.g. fav 5 km, other 1 km, fav 2 km
                // becomes fav 2, fav 5, other 1.
                list.sortWith(DistanceComparator())
                list.sortWith(FavCinemaComparator())
                cinemaList.addAll(list)
            }
            // The rows: each cinema, holding one row per experience with its sessions.
            rows.clear()
            cinemaList.forEachIndexed { index, grouped ->
                rows.add(CompanyInfo().apply {
                    name = grouped.cinema.name
                    // One decimal with a unit; a cinema at 3.46 shows "3.5 KM(S)", and a distance
                    // of zero or less shows nothing.
                    distance = if (grouped.cinema.distance > 0) String.format("%.1f KM(S)", grouped.cinema.distance) else ""
                    code = grouped.cinemaid
                    favourite = grouped.cinema.isFavcinema
                    position = index
                    // Each cinema row owns one SessionInfo per experience group, carrying the
                    // cinema id and name so a session tap can report them.
                    items = ArrayList(grouped.experienceAndSessions.map { byExperience ->
                        SessionInfo().apply {
                            id = grouped.cinemaid
                            title = grouped.cinema.name
                            sessionsByExperience = byExperience
                            experienceValue = byExperience.value
                        }
                    })
                })
            }
            // Rebuilds the adapter so binders are created again with the current date and film.
            setupRecyclerViews()
        }

        private var sessionList: ArrayList<*>? = null

        fun updateSessionList(list: ArrayList<*>?) {
            sessionList = list
            // Only the current showtime adapter is refreshed; nothing happens before
            // setupRecyclerViews has made one.
            getShowtimeView()?.notifyDataSetChanged()
        }

        /**
         * Loads the film for filmId, then continues on Main; isRefresh only decides whether the
         * pause before refreshing is skipped.
         */
        class LoadFilmsCoroutine(
            private val activity: ShowTimeActivity,
            private val filmId: String,
            private val isRefresh: Boolean) {

            /**
             * The Main-thread half: shows the loaded film, then asks for film dates once the token
             * is valid.
             */
            class DelayedRefreshCoroutine(private val isRefresh: Boolean, private val
            activity: ShowTimeActivity) {

                class ShowtimesActionCallback(private val activity: ShowTimeActivity) :
                    DialogCallback {

                    /**
                     * A valid token is what starts the date request, which in turn fills the strip
                     * and selects a day.
                     */
                    override fun onSuccess() {
                        activity.getFilmIdValue()?.let { activity.getViewModel().loadFilmDates(it) }
                    }

                    override fun onFailure() {
                        activity.snackBarUtil.showErrorSnackbar(activity.rootView, activity.getString(app.resources.StringRes.noInternet))
                    }
                }

                suspend fun invokeTyped() {
                    // From onCreate isRefresh is false, so the refresh always waits 1500 ms first.
                    if(!isRefresh)
                    delay(1500)
                    activity.refreshFilmDetails()

                    activity.setMoveToTheaterPage(false)

                    // Dates are requested only through this callback, so the whole screen waits on
                    // the token check.
                    activity.ensureValidToken(ShowtimesActionCallback(activity))
                }
            }
            suspend fun invokeTyped(){
                // When the DAO returns null or nothing, film stays null and the refresh still
                // runs.
                val filmList = activity.amcContentDao.getFilmById(filmId)
                if (!filmList.isNullOrEmpty())
                {
                    activity.setFilm(filmList.first())
                }
                // View work and the token check must run on the main thread, while the DAO read
                // above ran on IO.
                withContext(Dispatchers.Main) {
                    DelayedRefreshCoroutine(isRefresh, activity).invokeTyped()
                }
            }
        }

        class LoadCinemasCoroutine(private val activity: ShowTimeActivity) {
            suspend fun invokeTyped() {
                // Cinema rows come from the sessions reply and the session list from a copy of the
                // current dates; either may be null.
                activity.updateCinemaList(activity.getViewModel().getSessionsLiveData().value?.data)
                activity.updateSessionList(activity.getViewModel().getFilmDatesLiveData().value?.data?.let { ArrayList(it) })
            }
        }

        private val cinemaList: ArrayList<GroupedData> = ArrayList()
        private val rows: ArrayList<Any> = ArrayList()
        private fun getCinemaList(): ArrayList<GroupedData> {
            return cinemaList
        }

        private fun getFilmIdValue(): String?{
            return filmId
        }
        private fun getNearbyCode(): Int{
            return NEARBY
        }
        private var showtimeView: RecyclerView.Adapter<*>? = null

        private fun setShowtimeView(adapter: RecyclerView.Adapter<*>?){
            showtimeView = adapter
        }

        private fun getShowtimeView(): RecyclerView.Adapter<*>? {
            return showtimeView
        }
        /**
         * Called after the film loads and after each cinema update, so whichever arrives last
         * builds binders that see both the film and the selected date.
         */
        fun setupRecyclerViews() {
              var showtimeList = rows
            setShowtimeView(ShowtimeAdapter(this,showtimeList))
            viewDataBinding.sessionList.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
            viewDataBinding.sessionList.setAdapter(getShowtimeView())
            // Nested scrolling is switched off, so this list does not take part in a parent's
            // nested scroll.
            viewDataBinding.sessionList.isNestedScrollingEnabled = false
            (getShowtimeView() as BaseExpandableAdapter).setExpandCollapseListener(object: BaseExpandableAdapter.ExpandCollapseListener {
                override fun onExpanded(position: Int) {

                }

                override fun onCollapsed(position: Int) {

                }
            })
        }

        private fun getSelf(): Activity?{
            return this
        }

        // Favourite cinemas come first
        internal class FavCinemaComparator : Comparator<GroupedData> {
            /**
             * Arguments are swapped, so true sorts before false and favourite cinemas come first.
             */
            override fun compare(film1: GroupedData, film2: GroupedData): Int {
            return compareValues(film2.cinema.isFavcinema, film1.cinema.isFavcinema) }}
                /**
                 * Ascending distance, nearest cinema first.
                 */
                class DistanceComparator : Comparator<GroupedData> {
                    override fun compare(firstGroupedData: GroupedData, secondGroupedData:
                    GroupedData): Int {
                        return compareValues(
                            firstGroupedData.cinema.distance,
                            secondGroupedData.cinema.distance
                        )
                    }
                }
        /**
         * Runs on IO: redraws the list, stores the favourite flag in the DAO, redraws again after
         * a pause, then updates the "Preferred Cinema" user attribute.
         */
        class FavCinemaUpdate(
            private val activity: ShowTimeActivity,
            private val cinemaId: String,
            private val isFavourite: Boolean
        ) {
            /**
             * Result is the DAO update's return value; a negative value skips the log, the
             * dataLoaded reset and the loader dismissal.
             */
            class FavSuccessAction(private val result: Int) {
                operator fun invoke() {
                    if (result >= 0) {
                        Logger.logError("Showtimes", "Fav success")
                        Utils.dataLoaded = false
                        Loader.dismiss()
                    }
                }
            }
            suspend fun invokeTyped() {
                val cinemaList = activity.getViewModel().getSessionsLiveData().value?.data
                // Row building touches the adapter, so it is sent to Main while the database work
                // stays on IO.
                withContext(Dispatchers.Main) { activity.updateCinemaList(cinemaList) }
                val result = activity.amcContentDao.updateFavCinema(cinemaId, isFavourite)
                Logger.logError("Showtimes Fav Updated", "$result")

                // After the 3000 ms pause the list is rebuilt from whatever sessions the LiveData
                // holds by then.
                delay(3000)
                withContext(Dispatchers.Main) { activity.updateCinemaList(activity.getViewModel().getSessionsLiveData().value?.data) }

                // The tag joins the favourite cinemas' names with ", ", or is empty when there are
                // none, e.g. two favourites give "A, B".
                val favCinemaList = activity.getViewModel().fetchFavCinemas()
                val tag = if (favCinemaList.isNullOrEmpty()) {
                    ""
                } else {
                    favCinemaList.map { it.cinemaName }.joinToString()
                }
               AnalyticsHelper.setUserAttribute(activity, "Preferred Cinema", tag)

                withContext(Dispatchers.Main) {
                   // Dismisses the loader on the main thread once all the work above is done.
                   FavSuccessAction(result).invoke()
                }
            }
        }
        fun setMoveToTheaterPage(bool :Boolean){
            moveToTheaterPage=bool
        }
        private class ShowtimeAdapter(private val activity: ShowTimeActivity, list:
        ArrayList<Any>) : BaseExpandableAdapter(list), LocationExpandViewHolder.LocationListener {
                override fun getItemView(type: Any): AbstractAdapterItem<Any> {
                    // NEARBY codes get a cinema header; every other code, including -1, gets a
                    // session binder built with the current date, film, the Nahar settings and the
                    // stored "lang".
                    return if (type as Int == activity.getNearbyCode())
                        LocationExpandViewHolder(activity, this, activity.preferencesHelper)
                     else
                    ShowtimeItemBinder(activity, activity,activity, activity.getSelectedShowDate(),
                     activity.getFilm(), activity.preferencesHelper.isNaharIsActive(),
                     activity.preferencesHelper.getNaharFormatId() ?: "", activity.preferencesHelper.getNaharDescription() ?: "",
                        activity.tinyDB.getString("lang"))


                }
                override fun onCollapse(position: Int) {

                }
                /**
                 * CompanyInfo rows are cinemas and SessionInfo rows are experiences; anything else
                 * gets -1.
                 */
                override fun getItemViewType(t: Any): Int {
                    return if(t is CompanyInfo){
                        activity.getNearbyCode()
                    } else if(t is SessionInfo){
                        activity.getSessionCode()
                    }
                    else
                        -1
                }
                /**
                 * Runs after the token check; the id must be non-null, as !! throws otherwise, and
                 * is then marked favourite in the shared status map and tracked in analytics.
                 */
                private class FavAddCallback(
                    private val activity: ShowTimeActivity,
                    private val filmId: String?,
                    private val cinemaName: String?) : DialogCallback {

                    override fun onSuccess() {
                        activity.getViewModel().addFavouriteLocation(filmId!!)
                        Utils.getFavouriteStatusMap()[filmId] = true
                        AnalyticsEvents.trackFavouriteCinema(activity, activity.moEHelper, cinemaName.toString(), MoEngagePage.SHOWTIME_PAGE.pageValue)
                    }

                    override fun onFailure() {
                        activity.snackBarUtil.showErrorSnackbar(activity.rootView, activity.getString(app.resources.StringRes.noInternet))
                        Loader.dismiss()
                    }
                }

                private class FavRemoveCallback(private val activity: ShowTimeActivity,
                                                private
                                                val filmId: String?) : DialogCallback {
                    /**
                     * Mirrors FavAddCallback: the id must be non-null, and it is marked not
                     * favourite in the shared status map.
                     */
                    override fun onSuccess() {
                        activity.getViewModel().removeFavouriteLocation(filmId!!)
                        Utils.getFavouriteStatusMap()[filmId] = false
                    }
                    override fun onFailure() {
                        activity.snackBarUtil.showErrorSnackbar(activity.rootView, activity.getString(app.resources.StringRes.noInternet))
                        Loader.dismiss()
                    }
                }

            /**
             * Both favourite actions wait for a valid token; on failure the callbacks show a
             * no-internet snackbar and dismiss the loader.
             */
            override fun onFavouriteAdded(position: Int, id: String?, cinemaName: String?) {
                activity.ensureValidToken(FavAddCallback(activity, id,cinemaName))
            }

            override fun onFavouriteRemoved(position: Int, id: String?, cinemaName: String?) {
                activity.ensureValidToken(FavRemoveCallback(activity, id))
            }

            /**
             * A cinema header reporting a denied permission makes the activity ask for location
             * permissions again.
             */
            override fun onPermissionDenied() {
                activity.requestLocationPermissions()
            }


        }

        private fun getSelectedShowDate() : String{
            return selectedShowDate
        }

        private fun getSessionCode(): Int{
            return SESSIONS
        }
        /**
         * Positive button of the no-showtimes dialog; it goes back through onBackPressed, so a
         * redirected entry lands on Home.
         */
        class NavBackListener(private val activity: ShowTimeActivity) : ProgressListener {
            override fun onNegativeClick(position: Int) {}
            override fun onPositiveClick(position: Int) {
                activity.onBackPressed()
            }
        }

        /**
         * Same behaviour as NavBackListener: the positive click calls onBackPressed and the
         * negative one does nothing.
         */
        private class ToolbarBackListener(private val activity: ShowTimeActivity) : ProgressListener {
            override fun onNegativeClick(position: Int) {}
            override fun onPositiveClick(position: Int) {
                activity.onBackPressed()
            }
        }


}
