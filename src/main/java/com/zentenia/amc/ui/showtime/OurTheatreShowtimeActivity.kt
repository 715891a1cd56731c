/*
 * Shows the showtimes of one cinema, whose id comes in as an intent extra, as a strip of show
 * dates above a list of films, each grouped by experience and session. onCreate loads the stored
 * films, the cinema row and the experiences on a background coroutine, and only then, after a
 * token check, asks the presenter for the cinema's dates. The sessions LiveData feeds
 * handleSessions, which builds the date strip and selects the first date. Each selected date goes
 * through updateShowDate, which stores formatted date strings in tinyDB and requests that date's
 * sessions; the cinema-dates LiveData then feeds populateFilms, which regroups them for
 * CinemaGroupAdapter. Tapping a session stores the booking context in tinyDB and preferences, then
 * opens the seat or login screen.
 */
package com.zentenia.amc.ui.showtime

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cinema.movie.CinemaGroupAdapter
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.ArrData
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.FilmsExperience
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.GroupedDataCinema
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.SessionsList
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.applyWindowInsets
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ui.binding.MainScreenBinding2
import app.dates.DateCategoryAdapter
import app.listeners.ProgressListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import showtime.CinemaShowtimePresenter
import showtime.ShowtimeView
import app.util.ConnectionListener
import app.util.DialogCallback
import util.ItemClickSupport

/**
 * Acts as the presenter's ShowtimeView, as the adapter's listener for session and info taps, and
 * as the listener for network callbacks.
 */
class OurTheatreShowtimeActivity : BaseActivity<MainScreenBinding2, ShowtimeView, CinemaShowtimePresenter>(),
    ShowtimeView, CinemaGroupAdapter.ItemClickListener, ConnectionListener {


    /**
     * Set only in handleSessions, and only when the date list is non-empty. setupCinemaInfo and
     * onDateSelected read it, so they must not run before that, or the lateinit access throws.
     */
    lateinit var sessionByExperienceData: SessionByExperienceData
    /**
     * URL of the poster shown behind the film list. It comes from the first visible film when
     * scrolling stops, and from the first film on a first load.
     */
    private var bgImageUrl: String? = ""
    /**
     * Adapter position whose poster was last loaded. It stays -1 until the first populateFilms
     * sets it to 0, and the scroll listener compares against it so the same poster is not fetched
     * twice.
     */
    private var tempPosition = -1
    /**
     * When true, the next populateFilms clears the background and loads the first film's poster,
     * then resets this to false. Every date tap sets it back to true.
     */
    private var firstLoad: Boolean = true
    private var arrDataList: ArrayList<ArrData> = ArrayList<ArrData>()
    /**
     * Alias for the activity, used as the context for the analytics call and the seat-screen
     * intent.
     */
    private val self = this
    /**
     * Film rows shown by CinemaGroupAdapter. It is cleared and refilled in place, never replaced,
     * and the scroll listener indexes it by visible position, so it must match what the adapter
     * shows.
     */
    val groupedDataList = java.util.ArrayList<GroupedData>()
    /**
     * Raw ISO show date last passed to updateShowDate. populateFilms turns it into a weekday and
     * checks that day against the unavailable days.
     */
    private var selectedShowDate: String = ""
    private val fixedWidth = 228
    private val fixedHeight = 392
    /**
     * Stays empty when the extra is missing, and then onCreate starts no loading at all.
     */
    private var cinemaIdExtra: String? = ""
    /**
     * Raw ISO show date of the selected date tab. It is passed to CinemaGroupAdapter and written
     * into the seat-map share URL.
     */
    private var selectedDate: String = ""
    /**
     * Background scope for the initial data load. onDestroy cancels it, so a load still running
     * stops at its next suspension point.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Filled by loadShowtimeData. populateFilms looks films up by id with first(), which throws
     * when an id is missing; that film is then skipped.
     */
    var films: ArrayList<Films> = arrayListOf()
    /**
     * Holds only the result of getCinemaById for cinemaIdExtra. Several methods call first() on
     * it, so it must be non-empty before the dates arrive.
     */
    var cinemas: ArrayList<Cinemas> = arrayListOf()
    /**
     * Experiences matched by experienceId in populateFilms. A session whose first experience id is
     * absent here makes its whole film drop out.
     */
    var experiences: ArrayList<Experiences> = arrayListOf()
    /**
     * True when the screen was opened from a push notification; onBackPressed then goes to the
     * home screen instead of the previous one.
     */
    private var fromPushNav: Boolean = false

    /**
     * ViewModelProvider calls the factory only when no CinemaShowtimePresenter is stored for this
     * activity yet. Otherwise the stored instance is returned, and the lazy delegate caches it on
     * first access.
     */
    override val mainViewModel: CinemaShowtimePresenter by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CinemaShowtimePresenter(this@OurTheatreShowtimeActivity) as T
            }
        })[CinemaShowtimePresenter::class.java]
    }

    override fun getView(): ShowtimeView = this
    private val presenter: CinemaShowtimePresenter
        get() = mainViewModel
    override val bindingVariable: Int = 24
    override fun getLayoutId(): Int = LayoutIds.activityOurTheatreShowtime


    /**
     * The order matters: the sessions observer is registered synchronously at the end, so it
     * exists before the background load can lead to any presenter data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper.bookingFlow = false
        presenter.attachView(this)
        connectionListener = this
        viewDataBinding.secondaryLayout.applyWindowInsets()

        // Retrieve data from Intent extras
        if (intent != null && intent.extras != null) {
            cinemaIdExtra = intent.extras?.getString("extraCinemaID", "")
            fromPushNav = intent.extras?.getBoolean("isFromPushNav", false) ?: false
        }
        // Without a cinema id nothing is loaded. Only the observer is registered, so the screen
        // stays without dates.
        if (!cinemaIdExtra.isNullOrEmpty()) {
            scope.launch {
                // Load films, cinemas and experiences off the main thread
                withContext(Dispatchers.IO) {
                    loadShowtimeData()
                }
            }
        }
        observeSessions()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }


    /**
     * Runs on the IO dispatcher. All three lists are assigned before the switch to the main
     * thread, so the presenter's date request, which is made only after the token check succeeds,
     * always sees them filled. The !! on cinemaIdExtra holds because onCreate only starts this
     * load when the id is non-empty.
     */
    private suspend fun loadShowtimeData() {
        films = ArrayList(amcContentDao.getAllFilms())
        cinemas = ArrayList(amcContentDao.getCinemaById(cinemaIdExtra.toString()))
        experiences = presenter.fetchExperiences()

        withContext(Dispatchers.Main) {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    // Trigger presenter logic after token is validated
                    presenter.loadCinemaDates(cinemaIdExtra!!)
                }

                override fun onFailure() {
                    showGenericError()
                }
            })
        }
    }

    /**
     * Uses the activity as lifecycle owner, so LiveData delivers updates only while the activity
     * is started and drops the observer on destroy.
     */
    private fun observeSessions() {
        presenter.sessionsLiveDatalivedata.observe(this) { data ->
            handleSessions(data)
        }
    }

    /**
     * Null or empty data opens a two-button dialog whose two buttons both go through
     * onBackPressed, so a push-opened screen still returns home. Non-empty data must be stored
     * first, because setupCinemaInfo reads it and also triggers the load for the first date.
     */
    private fun handleSessions(data: SessionByExperienceData?) {
        if (data != null && !data.data.isNullOrEmpty()) {
            sessionByExperienceData = data
            setupCinemaInfo()
            setupShowDateList()
            setupBackButton()
        } else {
            dialogUtils.showTwoButtonDialog(
                5556,
                this@OurTheatreShowtimeActivity,
                object : ProgressListener {
                    override fun onPositiveClick(code: Int) {
                        onBackPressed()
                    }

                    override fun onNegativeClick(code: Int) {
                        onBackPressed()
                    }
                },
                getString(StringRes.noShowtimesTitle),
                getString(StringRes.noShowtimesMessage))
        }
    }

    /**
     * The cast requires secondRecycler to be set up with a LinearLayoutManager; any other layout
     * manager throws here.
     */
    private fun setupShowDateList() {
        val layoutManager = viewDataBinding.secondRecycler.layoutManager as LinearLayoutManager
        // Each emission of the cinema-dates LiveData rebuilds the film list from its data.
        presenter.getCinemaDatesLiveData().observe(this) { dates -> updateSessionsForDate(this, dates) }
        viewDataBinding.secondRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the poster changes only once scrolling
                // stops, not on every frame.
                if (newState == 0) {
                    val first = layoutManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 when nothing is visible, and that
                    // case is skipped.
                    if (first > -1) {
                        val film = groupedDataList.get(first).film
                        bgImageUrl = film?.movieCardImage
                        if (!bgImageUrl.isNullOrEmpty() && bgImageUrl!!.length > 0) {
                            // Fetches the poster only when the top film changed since the last
                            // load. tempPosition is still updated even when the film has no image.
                            if (tempPosition != first) {
                                viewDataBinding.avatarImage.loadPosterImage(bgImageUrl!!)
                            }
                        }
                        tempPosition = first
                    }
                }
            }
        })
    }

    /**
     * Only the GroupedData list is used; the self parameter is ignored.
     */
    private fun updateSessionsForDate(
        self: OurTheatreShowtimeActivity,
        sessionByShowDate: SessionByShowDate
    ) {
        populateFilms(sessionByShowDate.data)
    }

    /**
     * Called through ItemClickSupport when a date in the strip is tapped. position indexes
     * sessionByExperienceData.data, the same list the DateCategoryAdapter shows.
     */
    private fun onDateSelected(
        context: OurTheatreShowtimeActivity,
        adapter: DateCategoryAdapter,
        parent: RecyclerView,
        view: View,
        position: Int,
        id: Long
    ) {
        val movieNameTv = view.findViewById<View>(ResourceIds.tvMovieName) as? TextView
        val weekDayTv = view.findViewById<View>(ResourceIds.tvWeekDay) as? TextView
        val dateTv = view.findViewById<View>(ResourceIds.tvDate) as? TextView
        val relativeLayoutTv = view.findViewById<View>(ResourceIds.llDate) as? LinearLayout

        // Makes the film list that arrives for this date reset the background to its first film's
        // poster.
        firstLoad = true

        context.selectedDate = context.sessionByExperienceData.data[position].showdate
        // Stores the raw ISO date under a separate key from the formatted ones that updateShowDate
        // writes.
        context.tinyDB.putString("SHARE_MAP_SHOWDATE", context.selectedDate)

        context.updateShowDate(context.cinemas.first().cinemaId, context.sessionByExperienceData.data[position].showdate)

        // Keeps exactly one date selected. For example, tapping position 2 of five dates gives the
        // flags false, false, true, false, false.
        for (i in context.sessionByExperienceData.data.indices) {
            context.sessionByExperienceData.data[i].groupSelected = (i == position)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears the arrDataList flags, stores the date, and sets the header label. It then writes
     * three formatted date strings to tinyDB and finally requests that date's sessions. All
     * formatting sits in a try block, so a failure there, such as a null hitting a !!, is only
     * printed and the session request after it still runs.
     */
    private fun updateShowDate(cinemaId: String, showDate: String) {

        try {
            // Remove all selection
            for (i in arrDataList.indices) {
                arrDataList[i].flagBoolean = false
            }
            selectedShowDate = showDate
            var displayText = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "E\ndd", showDate)!!
            val d = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", showDate)!!

            // The current time is formatted with the same pattern as the show date, so both can go
            // through reformatDate and be compared at day level as dd-MM-yyyy strings.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            val currentDate = sdf.format(Date())
            val cd = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", currentDate)!!

            if (displayText != null) {
                val suffix: String

                 suffix = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM~dd~E", showDate)!!
                 var parts = suffix.split("~")
                 // When the show's day, month and year equal today's, the header shows the
                 // localized today string instead of a date.
                 if(cd == d){
                     viewDataBinding.priceText.setText(getString(StringRes.today))
                 }else{
                     // The pattern MMM~dd~E splits on "~" into month, day and weekday. The label
                     // is rebuilt in the order weekday, month and day, for example as "<weekday>,
                     // <month> <day>".
                     viewDataBinding.priceText.setText(Html.fromHtml(parts.get(2)+", "+parts.get(0)+ " "+parts.get(1), Html.FROM_HTML_MODE_COMPACT))
                 }

                var shareShowDateForText: String
                var shareShowDate: String
                var showDateText: String

                // For ar-SA, month and weekday names come from reformatDateAr, while day and year
                // come from reformatDate. The label then reads month, day, separator and year, and
                // the share strings read weekday, separator, day and month.
                if (tinyDB.getString("lang").equals("ar-SA")) {

                    var shareShowDateMonth=Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM",showDate)
                    var shareShowDateDay=Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE",showDate)!!
                    var shareShowDateNumber=Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-yyyy",showDate)
                    var shareShowDateNumberFirst=""
                    var shareShowDateNumberSecond=""
                    if(!shareShowDateNumber.isNullOrEmpty()){
                        // A dd-yyyy result contains one "-", so the split gives exactly two parts,
                        // and index 1 is the year.
                        var shareShowDateNumberArray=  shareShowDateNumber.split("-")
                        shareShowDateNumberFirst= shareShowDateNumberArray.get(0)
                        shareShowDateNumberSecond= shareShowDateNumberArray.get(1)
                    }

                    var shareShowDateAr=Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-yyyy",showDate)
                    var shareShowDateArFirst=""
                    if(!shareShowDateAr.isNullOrEmpty()){
                        var shareShowDateArArray = shareShowDateAr.split("-")
                        shareShowDateArFirst=shareShowDateArArray.get(0)
                    }

                    showDateText=shareShowDateMonth+" "+shareShowDateNumberFirst+ getString(
                        StringRes.dateSeparator)+" "+shareShowDateNumberSecond
                    shareShowDate=shareShowDateDay+ getString(
                        StringRes.dateSeparator)+" "+shareShowDateArFirst+" "+shareShowDateMonth
                    shareShowDateForText=shareShowDateDay+ getString(
                        StringRes.dateSeparator)+" "+shareShowDateArFirst+" "+shareShowDateMonth
                    Logger.logInfo("en Numeral","= "+showDateText)
                } else {
                    // For other languages, the share text and the share date use the same EEEE, dd
                    // MMMM pattern.
                    showDateText= Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM dd, yyyy", showDate)!!
                    shareShowDate=Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE, dd MMMM", showDate)!!

                    shareShowDateForText=Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE, dd MMMM", showDate)!!
                }

                // These keys are written again in onSessionSelected from the chosen session's own
                // showtime.
                tinyDB.putString("SHOWDATE", showDateText)
                tinyDB.putString("SHARE_SHOWDATE", shareShowDate)
                tinyDB.putString("SHARE_SHOWDATE_FOR_TEXT",shareShowDateForText)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sessions are requested only after the token check succeeds. A failure shows the generic
        // error and leaves the previous film list on screen.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.loadCinemaSessions(cinemaId, showDate)
            }

            override fun onFailure() {
                showGenericError()
            }
        })
    }

    /**
     * Called before leaving for login or seats. runBlocking blocks the calling thread until both
     * DAO deletes finish, so the next screen does not start while tickets or F&B rows from an
     * earlier booking are still stored.
     */
    private fun clearCachedTickets() {
        if (!Utils.bookingList.isNullOrEmpty()) {
            Utils.bookingList?.clear()
        }
        runBlocking {
            amcFnBDao.deleteAllTickets()
            amcFnBDao.deleteAllFnBs()
        }
    }
    /**
     * Turns the flat session list of one date into one GroupedData per film. Sessions are grouped
     * by filmid, then each film's sessions by their first experience id. For example, sessions
     * A/e1, A/e2, A/e1 and B/e1 give two rows: A, with e1 holding two sessions and e2 one, and B,
     * with e1 holding one. Each film is built inside its own try, so a missing film, cinema or
     * experience drops only that film.
     */
    private fun populateFilms(sessionsbyshowdate: List<GroupedData>) {
        val tempFilmsForSession = java.util.ArrayList<GroupedData>()
        // Placeholder only; each film iteration replaces it with the real cinema.
        var filmsCinema = FilmsCinema(
            "",
            "",
            false,
            0.0,
            false
        )

        // Group sessions by film
        val groupedBySessionDetails = sessionsbyshowdate.groupBy { it.filmid }

        // An empty list clears the old rows and shows the subtitle text instead of the list.
        if (sessionsbyshowdate.isEmpty()) {
            groupedDataList.clear()
            viewDataBinding.secondRecycler.visibility = View.GONE
            viewDataBinding.subtitleText.visibility = View.VISIBLE
        } else {

            for ((_, sessions) in groupedBySessionDetails) {
                try {
                    // first() throws NoSuchElementException when the film is not stored locally,
                    // and the catch skips that film.
                    val film = films.first { it.filmId == sessions[0].filmid }
                    // The row gets its own Films object holding the stored film's field values.
                    val filmChild = Films()
                    filmChild.filmId = film.filmId
                    filmChild.urlSafeTitle = film.urlSafeTitle
                    filmChild.title = film.title
                    filmChild.isFavFilm = film.isFavFilm
                    filmChild.synopsis = film.synopsis
                    filmChild.movieCardImage = film.movieCardImage
                    filmChild.movieDetailsImage = film.movieDetailsImage
                    filmChild.emblem = film.emblem
                    filmChild.isComingSoon = film.isComingSoon
                    filmChild.filmCinemas = film.filmCinemas
                    filmChild.filmExperiences = film.filmExperiences
                    filmChild.filmRating = film.filmRating
                    filmChild.director = film.director
                    filmChild.cast = film.cast
                    filmChild.language = film.language
                    filmChild.genres = film.genres
                    filmChild.subTitle = film.subTitle
                    filmChild.runtime = film.runtime
                    filmChild.trailerUrl = film.trailerUrl
                    filmChild.openingDate = film.openingDate
                    // Looked up by cinemaIdExtra. A cinemas list without that id throws, which
                    // skips every film.
                    val cinema = cinemas.first { it.cinemaId == cinemaIdExtra }
                    val ticketListTemp = arrayListOf<FilmsCinema>()
                    ticketListTemp.add(
                        FilmsCinema(
                            cinema.cinemaId,
                            cinema.cinemaName,
                            cinema.isFavCinema,
                            cinema.distance,
                            false
                        )
                    )
                    // Replaced on every film pass, so afterwards it holds just this cinema's
                    // entry.
                    Utils.ticketList.clear()
                    Utils.ticketList.addAll(ticketListTemp)

                    filmsCinema = FilmsCinema(
                        cinema.cinemaId,
                        cinema.cinemaName,
                        cinema.isFavCinema,
                        cinema.distance,
                        false
                    )
                    // Positional constructor; experienceAndSessions is filled in after the
                    // experience loop below.
                    val tempFilmData = GroupedData(
                        "",
                        filmsCinema.id,
                        filmsCinema,
                        sessions[0].filmid,
                        filmChild,
                        "",
                        "",
                        ArrayList(),
                        ArrayList(),
                        "",
                        null,
                        ArrayList()
                    )
                    val tempSessionsby = ArrayList<GroupedDataCinema.Sessionsbyexperience>()
                    val experienceList = ArrayList<FilmsExperience>()

                    // Group per session by experienceId
                    val groupedByExperienceId = sessions.groupBy { it.experiences.first() }

                    for ((expId, groupedSections) in groupedByExperienceId) {
                        val tempSessionValues = ArrayList<GroupedDataCinema.Sessionsbyexperience.Value.Session>()
                        // This local name hides the experiences property, which is why the lookup
                        // goes through this.experiences.
                        val experiences = this.experiences.first { it.experienceId == expId }

                        val tempExperience = GroupedDataCinema.Sessionsbyexperience.Value.Experiences(
                            id = experiences.experienceId,
                            name = experiences.experienceName,
                            shortname = experiences.shortName,
                            description = experiences.description)

                        val filmsExperience = FilmsExperience(
                            tempExperience.id,
                            tempExperience.name,
                            tempExperience.description,
                            false
                        )

                        groupedSections.forEach { session ->
                            val enableTemp: Boolean = session.enable ?: true
                            var formatTemp = ""
                            // The session keeps the user's preferred formatId only when it offers
                            // that format; otherwise its format is "".
                            if (!preferencesHelper.formatId.isNullOrEmpty() && session.formats.contains(preferencesHelper.formatId)) {
                                formatTemp = preferencesHelper.formatId.toString()
                            }
                            var temp = GroupedDataCinema.Sessionsbyexperience.Value.Session(
                                id = session.id,
                                showtime = session.showtime,
                                formats = formatTemp,
                                isSelectedShowtime = false,
                                ticketstatus = session.ticketstatus,
                                enable = enableTemp,
                            )
                            tempSessionValues.add(temp)
                        }
                        tempSessionsby.add(
                            (GroupedDataCinema.Sessionsbyexperience(
                                GroupedDataCinema.Sessionsbyexperience.Value(
                                    experiences = tempExperience,
                                    sessions = tempSessionValues
                                )
                            ))
                        )
                        experienceList.add(filmsExperience)
                    }
                    // Overwritten for each film, so afterwards it holds the last built film's
                    // experiences.
                    Utils.pageSize.clear()
                    Utils.pageSize.addAll(experienceList)
                    tempFilmData.experienceAndSessions = tempSessionsby
                    tempFilmsForSession.add(tempFilmData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val tempForSessionActv2 = java.util.ArrayList<GroupedData>()

            for (data in tempFilmsForSession) {
                tempForSessionActv2.add(data)
            }
            // Refills the existing list in place rather than assigning a new one, which keeps the
            // field pointing at the instance the scroll listener indexes.
            groupedDataList.clear()
            groupedDataList.addAll(tempForSessionActv2)
        }
        // The presenter's film list gets the contents of groupedDataList.
        presenter.setFilmList(ArrayList<Any>(groupedDataList))
        if (presenter.getFilmList().size > 0) {
            viewDataBinding.secondRecycler.visibility = View.VISIBLE
            viewDataBinding.subtitleText.visibility = View.GONE

            // True only when there is a selected date, its weekday formats, and the
            // unavailable-days list is non-empty and lacks that weekday, compared in lower case.
            // With unavailable days [Friday], a Saturday gives true and a Friday gives false.
            var isDisableUserLocation=false
            if(selectedShowDate.isNotEmpty()){
                   var selectedShowDateDay = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE",selectedShowDate)
                   if(!selectedShowDateDay.isNullOrEmpty()){
                       if (!preferencesHelper.unavailableDays.isNullOrEmpty()) {
                           val unavailableDays = preferencesHelper.unavailableDays?.map { it.lowercase() }
                           if (unavailableDays != null) {
                               isDisableUserLocation = !unavailableDays.contains(selectedShowDateDay.lowercase())
                           }
                       }
                   }
               }

            // A new adapter is created on every rebuild, with this activity as click listener and
            // the first cinema's id.
            viewDataBinding.secondRecycler.setAdapter(
                CinemaGroupAdapter(this@OurTheatreShowtimeActivity,cinemas.first().cinemaId, selectedDate,groupedDataList,this, isDisableUserLocation)
            )

            // After a date change, the background restarts at the first film's poster, and
            // tempPosition 0 stops the idle scroll listener from reloading it.
            if (firstLoad) {
                viewDataBinding.avatarImage.setImageDrawable(null)
                if (groupedDataList.size > 0) {
                    val film = groupedDataList.get(0).film
                    bgImageUrl = film?.movieCardImage
                }
                if (!bgImageUrl.isNullOrEmpty()) {
                    viewDataBinding.avatarImage.loadPosterImage(bgImageUrl!!)
                }
                tempPosition = 0
                firstLoad = false


            }
        } else {
            viewDataBinding.secondRecycler.visibility = View.GONE
            viewDataBinding.subtitleText.visibility = View.VISIBLE
        }
    }

    private fun setupBackButton() {
        viewDataBinding.iconImage.setOnClickListener { onBackClicked(this, it) }
    }


    private fun onBackClicked(context: OurTheatreShowtimeActivity, view: View) {
        context.onBackPressed()
    }

    /**
     * Fills the header with the cinema name and location. It selects the first date, installs the
     * date strip with its slide-in animation, and loads that date's sessions. The location is
     * address plus city joined by a space, or just the city when there is no address.
     * cinemas.first() throws if the cinema row was not found.
     */
    private fun setupCinemaInfo() {
        viewDataBinding.closeImage.visibility = View.VISIBLE
        viewDataBinding.iconImage.visibility = View.VISIBLE

        viewDataBinding.statusText.setText(cinemas.first().cinemaName.trim())
        var addressTemp =""
        var cityTemp = ""

        if (!cinemas.first().address.isNullOrEmpty()) {
            // show cinema location
            addressTemp = cinemas.first().address!!.trim()
        }
        if (!cinemas.first().city.isNullOrEmpty()) {
            // show cinema location
            cityTemp = cinemas.first().city!!.trim()
        }
        if(addressTemp.isNotEmpty()){
            cityTemp= addressTemp+" "+cityTemp
        }

        viewDataBinding.titleText.setText(cityTemp)

        // Resets every flag, then selects index 0, so exactly one date is highlighted when the
        // strip first shows.
        for (p in 0 until sessionByExperienceData.data.size) {
            sessionByExperienceData.data.get(p).groupSelected = false
        }
        if(sessionByExperienceData.data.isNotEmpty()){
            sessionByExperienceData.data.get(0).groupSelected = true
        }
        val dateAdapter = DateCategoryAdapter(sessionByExperienceData.data, this@OurTheatreShowtimeActivity)
        viewDataBinding.firstRecycler.setAdapter(dateAdapter)
        val controller = AnimationUtils.loadLayoutAnimation(this@OurTheatreShowtimeActivity, AnimRes.layout_anim_slide_left)
        viewDataBinding.firstRecycler.setLayoutAnimation(controller)
        if(sessionByExperienceData.data.isNotEmpty()) {
            viewDataBinding.containerLayout.visibility = View.VISIBLE

            // Starts on the first date without a tap; later dates go through onDateSelected.
            selectedDate = sessionByExperienceData.data.get(0).showdate
            updateShowDate(cinemas.first().cinemaId, sessionByExperienceData.data.get(0).showdate)
        } else{
            viewDataBinding.containerLayout.visibility = View.INVISIBLE

        }
        // Tap handling for the date strip, attached after its adapter is set.
        ItemClickSupport.addTo(viewDataBinding.firstRecycler).setOnItemClickListener { recyclerView, view, position, id ->
            onDateSelected(this@OurTheatreShowtimeActivity, dateAdapter, recyclerView, view, position, id)
        }
    }



    /**
     * Member extension, so it is usable only inside this activity. Picasso first fetches the image
     * without a target; on success it loads it from Picasso's cache with fade turned off and
     * animates alpha from 0 to 1 over 600 ms. An empty URL, a URL containing "no-image", or a
     * failed fetch shows the placeholder drawable.
     */
    fun AppCompatImageView.loadPosterImage(url: String) {
        val placeholderId = DrawableRes.placeholder
        val posterImage = this
        if (url.length > 0 && !url.contains("no-image")) {
            Picasso.get().load(url).fetch(object : Callback {
                override fun onSuccess() {
                    posterImage.setAlpha(0f)
                    Picasso.get().load(url).noFade().placeholder(placeholderId).into(posterImage)
                    posterImage.animate().setDuration(600).alpha(1f).start()
                }

                override fun onError(e: Exception) {
                    Picasso.get().load(placeholderId).into(posterImage)
                }
            })
        } else {
            Picasso.get().load(placeholderId).into(posterImage)
        }
    }


    /**
     * Modal tooltip above the anchor icon, without an arrow. It closes only on a touch outside it.
     */
    private fun showTooltip(text: String?, textView: AppCompatImageView) {
        val inflater = LayoutInflater.from(this)
        val customView: View = inflater.inflate(LayoutIds.tooltipLayout, null)
        SimpleTooltip.Builder(this)
            .anchorView(textView)
            .contentView(LayoutIds.tooltipLayout, ResourceIds.tvTooltip)
            .backgroundColor(ContextCompat.getColor(this, ColorRes.tooltipBackground))
            .text(text)
            .gravity(Gravity.TOP)
            .arrowColor(ContextCompat.getColor(this, ColorRes.tooltipBackground))
            .dismissOnInsideTouch(false)
            .dismissOnOutsideTouch(true)
            .modal(true)
            .animated(true)
            .showArrow(false)
            .textColor(Color.WHITE)
            .arrowHeight(0f)
            .arrowWidth(0f)
            .focusable(false)
            .build()
            .show()
    }

    /**
     * Saves the film as JSON. It rebuilds the experience's sessions as a SessionsList with only
     * selectedPosition flagged and saves that for the seat screen. The rest of the booking context
     * is stored, and navigation happens, only when the session's ticket status is non-empty and
     * not "Sold Out". selectedPosition must index data.sessions, or the get calls throw.
     */
    override fun onSessionSelected(
        name: String,
        filmData: Films,
        data: GroupedDataCinema.Sessionsbyexperience.Value,
        selectedPosition: Int,
        cinemaId: String,
        extra: String?,
        cinemaID: String
    ) {
        var filmDataString = Gson().toJson(filmData)
        preferencesHelper.filmData = (filmDataString)

        val tempAMC = cinemas.first().cinemaName.trim()
        var sessionModel = SessionsList(java.util.ArrayList<SessionsList.Sessions>())
        for (i in data.sessions) {
            i.isSelectedShowtime = false

            var formatTemp =""
            // Keeps a format only when it equals the preferred formatId; populateFilms has already
            // reduced formats to that id or "".
            if (!preferencesHelper.formatId.isNullOrEmpty() && i.formats == preferencesHelper.formatId) {
                formatTemp=i.formats
            }
            val enableTemp: Boolean = i.enable ?: true
            val time: String = i.showtime
            sessionModel.data.add(
                SessionsList.Sessions(
                    i.id, time, time, formatTemp,data.experiences.id,i.ticketstatus,enableTemp,i.isSelectedShowtime
                )
            )
        }
        // Only the tapped session is marked as selected in the saved list.
        sessionModel.data.get(selectedPosition).isSelectedShowtime = true

        preferencesHelper.sessionsForSeat = (Gson().toJson(sessionModel))


        val sessions = data.sessions[selectedPosition]
        val showStatus = sessions.ticketstatus
        if (!showStatus.isNullOrEmpty()) {
            // contentEquals is exact and case-sensitive, so only the literal status "Sold Out"
            // blocks booking.
            if (!showStatus.contentEquals("Sold Out")) {

                var shareShowDateForText : String
                var shareShowDate: String
                var showDateText: String

                // Builds the same three date strings as updateShowDate, from this session's
                // showtime instead of the tab's date.
                if (tinyDB.getString("lang").equals("ar-SA")) {
                    var shareShowDateMonth = Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM",sessions.showtime)
                    var shareShowDateDay= Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE",sessions.showtime)!!
                    var shareShowDateNumber=Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-yyyy",sessions.showtime)
                    var shareShowDateNumberFirst=""
                    var shareShowDateNumberSecond=""
                    if(!shareShowDateNumber.isNullOrEmpty()) {
                        var shareShowDateNumberArray = shareShowDateNumber.split("-")
                        shareShowDateNumberFirst = shareShowDateNumberArray.get(0)
                        shareShowDateNumberSecond = shareShowDateNumberArray.get(1)
                    }
                    var shareShowDateAr = Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-yyyy",sessions.showtime)
                    var shareShowDateArFirst=""
                    if(!shareShowDateAr.isNullOrEmpty()){
                        var shareShowDateArArray = shareShowDateAr.split("-")
                        shareShowDateArFirst = shareShowDateArArray.get(0)
                    }
                    showDateText = shareShowDateMonth + " " + shareShowDateNumberFirst + getString(StringRes.dateSeparator) + " " + shareShowDateNumberSecond
                    shareShowDate = shareShowDateDay+getString(StringRes.dateSeparator) + " " +shareShowDateArFirst+" "+shareShowDateMonth
                    shareShowDateForText=shareShowDateDay+getString(StringRes.dateSeparator) + " " +shareShowDateArFirst+" "+shareShowDateMonth
                    Logger.logInfo("en Numeral","= "+showDateText)
                } else {
                    showDateText = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM dd, yyyy", sessions.showtime)!!
                    shareShowDate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE, dd MMMM", sessions.showtime)!!
                    shareShowDateForText=Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEEE, dd MMMM", sessions.showtime)!!
                }
                tinyDB.putString("SHOWDATE",showDateText)
                tinyDB.putString("SHARE_SHOWDATE",shareShowDate)
                tinyDB.putString("SHARE_SHOWDATE_FOR_TEXT",shareShowDateForText)
                tinyDB.putString("MOVIENAME",filmData.title.trim())
                tinyDB.putString("MOVIE_ID",filmData.filmId.trim())
                tinyDB.putString("urlsafetitle",filmData.urlSafeTitle.trim())
                if (!filmData.language.isNullOrEmpty()) {
                    val lang = filmData.language.toString()
                    tinyDB.putString("MOVIELANGUAGE", lang)
                } else {
                    tinyDB.putString("MOVIELANGUAGE", "")
                }
                if (!filmData.movieDetailsImage.isNullOrEmpty()) {
                    tinyDB.putString("film_image_url",filmData.movieDetailsImage)
                } else {
                    tinyDB.putString("film_image_url","")
                }
                // SHOWTIME gets the 12-hour time from reformatDate and AR_SHOWTIME gets it from
                // reformatDateAr. Both get the marker from getAmPm, which for ar-SA is replaced by
                // a fixed Unicode string.
                val showTime = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm", sessions.showtime)
                var time = Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm", sessions.showtime)
                var am = Utils().getAmPm(this@OurTheatreShowtimeActivity,sessions.showtime)
                if (am == "AM") {
                    if (tinyDB.getString("lang") == "ar-SA")
                        am = "\u0635\u0628\u0627\u062D\u064B\u0627"
                } else if (am == "PM") {
                    if (tinyDB.getString("lang") == "ar-SA")
                        am = "\u0645\u0633\u0627\u0621\u064B"
                }
                tinyDB.putString("SHOWTIME",showTime +" "+am)
                tinyDB.putString("AR_SHOWTIME",time +" "+am)
                tinyDB.putString("AMC",tempAMC)
                tinyDB.putString("cinemaid",cinemaID)
                // Plain yyyy-MM-dd form of the show date.
                tinyDB.putString("showDateFnbsSettings", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd", sessions.showtime))
                tinyDB.putString("SESSIONID",sessions.id)
                tinyDB.putString("LOCATION",name)
                tinyDB.putString("RATING",filmData.filmRating.ratingName)
                tinyDB.putBoolean("ORDER3DGLASS",false)
                // Any exception while reading the experience name is printed, and the rest of the
                // booking setup still runs.
                try {

                    tinyDB.putString("EXPERIENCE",data.experiences.name)
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }

                // Order of the values sent to the analytics tracker: movie name, short show date,
                // showtime, then cinema name.
                var list:ArrayList<String> = ArrayList()
                list.add(tinyDB.getString("MOVIENAME"))
                val moengageShowdate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","EEE, MMM dd", sessions.showtime)!!
                tinyDB.putString("MOENGAGE_SHOWDATE", moengageShowdate)

                list.add(moengageShowdate)
                list.add(tinyDB.getString("SHOWTIME"))
                list.add(tinyDB.getString("AMC"))

                AnalyticsEvents.trackShowTimeSelect(self, moEHelper, ArrayList<Any>(list), MoEngagePage.OUR_THEATRES_SHOWTIME_PAGE.pageValue)
                // Writes a plain-text line describing the selection through logCrashlytics.
                logShowtimeSelection(sessions.showtime, tinyDB.getString("MOVIENAME"), tinyDB.getString("AMC"), tinyDB.getString("EXPERIENCE"))

                Utils.selectedCinemaId = cinemaId
                // Works out whether the showtime falls strictly between 00:00 and 06:00 on its own
                // date, and if so moves cal2 back one day. The bounds are exclusive, so a show at
                // exactly 00:00 or 06:00 does not count.
                try {
                    val shareShowDateTemp: String = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", sessions.showtime)
                    // start of the show day, 12 AM
                    val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    val parsedDate2 = fmt.parse(shareShowDateTemp + "T00:00:00.000Z")
                    val calendar2 = Calendar.getInstance()
                    if (parsedDate2 != null) {
                        calendar2.time = parsedDate2
                    } // date 06 AM
                    val fmt3 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    val parsedDate3 = fmt3.parse(shareShowDateTemp + "T06:00:00.000Z")
                    val calendar3 = Calendar.getInstance()
                    if (parsedDate3 != null) {
                        calendar3.time = parsedDate3
                    } // selected showtime
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    val pastDate2 = format.parse(sessions.showtime)
                    val cal2 = Calendar.getInstance()
                    if (pastDate2 != null) {
                        cal2.time = pastDate2
                    }
                    val selectedDate = cal2.time

                    Logger.logInfo("Calendar Time", "is time between 12 am and 6 am = " + (selectedDate.after(
                            calendar2.time) && selectedDate.before(calendar3.time)))
                    // a showtime between 12 AM and 6 AM is moved back one day
                    if (selectedDate.after(calendar2.time) && selectedDate.before(calendar3.time)) {
                        cal2.add(Calendar.DATE, -1)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                var shareUrl = Utils.staticUrl
                // Everything after filmId is written with & and = percent-encoded as %26 and %3D,
                // so a URL parser reads it as part of the filmId value. This selectedDate is the
                // activity field, because the local Date of the same name exists only inside the
                // try block above.
                tinyDB.putString("SHARE_URL_VIA_SEAT_MAP",shareUrl+"movies/"+filmData.urlSafeTitle+"?filmId="+filmData.filmId+"%26cinemaId%3D"+cinemaID+"%26expId%3D"
                +data.experiences.id+"%26sessionId%3D"
                +sessions.id+"%26flow%3Dseatmap%26showDateISO%3D"+selectedDate)
                tinyDB.putString("SHARE_FALLBACK_URL",shareUrl+"movies/"+filmData.urlSafeTitle)
               // Runs only on the bookable path, after every key above has been written.
               navigateToSeatOrLogin()
            }
        }
    }

    /** A message from the cinema's showtime requests. */
    override fun showMessage(message: String) {
        // Shows the message in an error dialog.
        showErrorDialog(message)
    }

    /**
     * Shows the description as a tooltip on the tapped icon; the url argument is ignored.
     */
    override fun onInfoClick(url: String, description: String, imageView: AppCompatImageView) {
        showTooltip(description, imageView)
    }

    override fun onNetworkRestored() {

        // Shows the no-internet snackbar unless one is already on screen.
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.noInternetConnection))
        }
    }

    /**
     * Builds a readable sentence with a 12-hour time and a long date for the crash log.
     */
    private fun logShowtimeSelection(
        showtime: String,
        movieName: String,
        cinemaName: String,
        experience: String
    ) {
        val formattedTime = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm a", showtime)
        val formattedDate = Utils.reformatDate( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMM, yyyy", showtime)
        val message = "User selected $formattedTime show on $formattedDate for $movieName at $cinemaName - $experience"
        logCrashlytics(message)
    }

    /**
     * Clears cached tickets first, in every case. A user with neither login flag goes to
     * LoginActivity, with extras saying they came from this showtime page; any other user gets the
     * order flags reset and goes to SeatActivity. Either way, this activity stays on the back
     * stack.
     */
    private fun navigateToSeatOrLogin() {
        clearCachedTickets()
        if (!preferencesHelper.isUserLogin && !preferencesHelper.isCorpUserLogin) {
            val intent = Intent(this@OurTheatreShowtimeActivity, LoginActivity::class.java)
            intent.putExtra("MoEngageFlow", MoEngagePage.OUR_THEATRES_SHOWTIME_PAGE.pageValue)
            intent.putExtra("from_showtime", true)
            intent.putExtra("from_dynamic_menu", false)
            startActivity(intent)
        } else {

            preferencesHelper.orderCreated = (false)
            preferencesHelper.refreshOnResume = (false)

            val intent12 = Intent(self, SeatActivity::class.java)
            intent12.putExtra("log_in_as_guest", false)
            startActivity(intent12)
        }
    }

    /**
     * After a push-notification launch, home is started as a fresh task with the old task cleared,
     * so back does not leave the app. Otherwise, normal back handling runs.
     */
    override fun onBackPressed() {

       if(fromPushNav){
            var mIntent = Intent(this@OurTheatreShowtimeActivity, HomeActivityNew::class.java)
           mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mIntent.putExtra("isFromPushNav", true)
            startActivity(mIntent)
        }else{
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the booking-flow flag each time the screen returns to the foreground, as onCreate
        // does.
        preferencesHelper.bookingFlow = (false)

    }
}
