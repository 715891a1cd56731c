/*
 * Lists one offer's sessions by date and by cinema, and hands a tapped session on to seat
 * selection. onCreate sets up the date strip and starts loadShowtimes on the IO dispatcher.
 * onSessionDataLoaded then receives the offer's dates, builds the strip and selects the first
 * date. selectDate asks the presenter for that date's sessions, and onShowDateResponse groups them
 * by cinema, film and experience into listing. Sessions are matched against the cached cinema,
 * film and experience lists, so any whose ids are not cached are left out. onSessionSelected
 * writes the chosen session into tinyDB and preferencesHelper before starting LoginActivity or
 * SeatActivity, and SeatActivity reads it back from there.
 */
package com.zentenia.amc.ui.offers

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cinema.movie.CinemaGroupAdapter
import app.dates.DateCategoryAdapter
import app.offers.OffersPresenter
import app.offers.OffersView
import app.offers2.OffersShowtimesAdapter
import app.resources.LayoutIds
import app.ui.binding.BlurHeaderBinding
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.GroupedDataCinema
import com.zentenia.amc.network.datamodel.OfferShowtimesListing
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.SessionsList
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.offers.adapter.ItemType
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loader.Loader

/**
 * Showtimes of one offer (extras OFFER_ID, OFFER_TITLE, from the Offers tab): the offer's show
 * dates, then per cinema a header (tick to open, favourite heart) and its films with sessions by
 * experience. A session leads to the seat map, or to login for a guest.
 */
class OffersShowtimesActivity : BaseActivity<BlurHeaderBinding, OffersView, OffersPresenter>(), OffersView,
    OffersShowtimesAdapter.OnItemClickListener, CinemaGroupAdapter.ItemClickListener {

    /**
     * The lazy delegate builds the presenter once. mainViewModel returns that same instance, so
     * the base class and this screen work with one presenter.
     */
    val presenter: OffersPresenter by lazy(OffersViewModelLazy(this, this))
    override val mainViewModel: OffersPresenter
        get() = presenter
    override val bindingVariable: Int
        get() = 16

    override fun getLayoutId(): Int = LayoutIds.activity_offers_showtimes
    override fun getView(): OffersView = this

    /**
     * Stays empty when the OFFER_ID extra is missing. Every sessions request in updateShowTimes
     * sends it.
     */
    var offerId = ""
    /**
     * Index into sessionByExperienceData.data. onShowDateResponse reads the show date at this
     * index, and selectDate sets it before the request goes out.
     */
    var selectedDatePosition = 0
    /**
     * Set only by onSessionDataLoaded. selectDate checks isInitialized, so taps on the strip
     * before the dates arrive do nothing.
     */
    lateinit var sessionByExperienceData: SessionByExperienceData
    /**
     * Lookup tables for the ids in a sessions response. The setters below clear them before
     * adding, so a second load replaces the contents instead of appending.
     */
    val allCinemas = ArrayList<Cinemas>()
    private val allFilms = ArrayList<Films>()
    private val allExperiences = ArrayList<Experiences>()
    /**
     * Two rows per cinema, a header and then its showtimes. Both rows share one FilmsCinema and
     * one film list, and the whole listing is rebuilt on every date response.
     */
    private val listing = ArrayList<OfferShowtimesListing>()

    fun setAllCinemas(list: List<Cinemas>) { allCinemas.clear(); allCinemas.addAll(list) }
    fun setAllFilms(list: List<Films>) { allFilms.clear(); allFilms.addAll(list) }
    fun setAllExperiences(list: List<Experiences>) { allExperiences.clear(); allExperiences.addAll(list) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        offerId = intent.getStringExtra("OFFER_ID") ?: ""
        viewDataBinding.titleText.text = intent.getStringExtra("OFFER_TITLE") ?: ""
        viewDataBinding.badgeIcon.setOnClickListener { finish() }
        presenter.initTinyDB(this)
        presenter.attachNavigator(this)
        // The dates scroll horizontally above a vertical list of cinemas.
        viewDataBinding.offersList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewDataBinding.itemsList.layoutManager = LinearLayoutManager(this)
        // Date taps come from a touch listener on the whole strip rather than from the adapter,
        // which passes the tapped position to selectDate.
        viewDataBinding.offersList.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = selectDate(position)
        }))
        // onSessionDataLoaded or showError hides this loader again.
        Loader.show(this)
        lifecycleScope.launch(Dispatchers.IO) { loadShowtimes(this@OffersShowtimesActivity) }
    }

    private fun selectDate(position: Int) {
        // Ignores taps that come before the dates arrive and positions outside the date list.
        if (!::sessionByExperienceData.isInitialized || position !in sessionByExperienceData.data.indices) return
        // Exactly one date ends up flagged. For example, position 2 of four dates gives false,
        // false, true, false, and the whole strip is then redrawn.
        sessionByExperienceData.data.forEachIndexed { i, date -> date.groupSelected = i == position }
        viewDataBinding.offersList.adapter?.notifyDataSetChanged()
        selectedDatePosition = position
        // The show date of the chosen entry decides which sessions are fetched.
        updateShowTimes(allCinemas.firstOrNull()?.cinemaId ?: "", sessionByExperienceData.data[position].showdate)
    }

    /** Asks for the offer's sessions on showDate (all cinemas; cinemaIdList is kept for the caller). */
    fun updateShowTimes(cinemaIdList: String, showDate: String) {
        Loader.show(this)
        presenter.fetchOfferSessionsByDate(showDate, offerId)
    }

    override fun onSessionDataLoaded(data: SessionByExperienceData) {
        Loader.hide()
        sessionByExperienceData = data
        // With no dates, the loader is hidden but the strip and the cinema list keep what they
        // showed, and no sessions request is made.
        if (data.data.isEmpty()) return
        viewDataBinding.offersList.adapter = DateCategoryAdapter(data.data, this)
        // Selecting the first date right away fetches its sessions without a tap.
        selectDate(0)
    }

    override fun onShowDateResponse(data: SessionByShowDate) {
        Loader.hide()
        listing.clear()
        // groupBy keeps the order in which cinema ids first appear. For example, sessions at
        // cinemas A, B, A give the groups A (two sessions, index 0) and B (index 1). The index
        // counts skipped cinemas too, so if A is not cached, no header gets index == 0 set to
        // true.
        data.data.groupBy { it.cinemaid }.entries.forEachIndexed { index, (cinemaId, sessions) ->
            val cinema = allCinemas.firstOrNull { it.cinemaId == cinemaId } ?: return@forEachIndexed
            val header = FilmsCinema(cinema.cinemaId, cinema.cinemaName, cinema.isFavCinema, cinema.distance, index == 0)
            // Films that groupByExperience rejects are dropped. A cinema whose films are all
            // unknown still gets a header and an empty showtimes row.
            val films = ArrayList(sessions.groupBy { it.filmid }.mapNotNull { (filmId, filmSessions) ->
                groupByExperience(header, filmId, filmSessions)
            })
            listing.add(OfferShowtimesListing(header, films, ItemType.HEADER.ordinal, index))
            listing.add(OfferShowtimesListing(header, films, ItemType.SHOWTIMES.ordinal, index))
        }
        // Passed to the adapter as the date of every listed session.
        val showDate = sessionByExperienceData.data[selectedDatePosition].showdate
        viewDataBinding.itemsList.adapter = OffersShowtimesAdapter(this, showDate, listing, this, this, false, preferencesHelper)
    }

    /** One film at one cinema with its sessions grouped by experience, or null for an unknown film. */
    private fun groupByExperience(cinema: FilmsCinema, filmId: String, sessions: List<GroupedData>): GroupedData? {
        val film = allFilms.firstOrNull { it.filmId == filmId } ?: return null
        val byExperience = ArrayList<GroupedDataCinema.Sessionsbyexperience>()
        // Only a session's first experience id is used for grouping. A group whose id matches no
        // cached experience is skipped by the continue below.
        for ((expId, expSessions) in sessions.groupBy { it.experiences.firstOrNull() ?: "" }) {
            val exp = allExperiences.firstOrNull { it.experienceId == expId } ?: continue
            val value = GroupedDataCinema.Sessionsbyexperience.Value(
                GroupedDataCinema.Sessionsbyexperience.Value.Experiences(exp.experienceId, exp.experienceName, exp.shortName, exp.description),
                ArrayList(expSessions.map {
                    GroupedDataCinema.Sessionsbyexperience.Value.Session(it.id, it.showtime, "", false, it.ticketstatus, it.enable)
                })
            )
            byExperience.add(GroupedDataCinema.Sessionsbyexperience(value))
        }
        // Only the cinema, the film id, the film and the experience groups are filled in; the
        // other fields are blank or empty.
        return GroupedData("", cinema.id, cinema, filmId, film, "", "", ArrayList(), ArrayList(), "", null, byExperience)
    }

    override fun onCheckboxChanged(position: Int, isChecked: Boolean) {
        // A header's showtimes row sits right after it, so position + 1 redraws the row below the
        // header that changed.
        viewDataBinding.itemsList.adapter?.notifyItemChanged(position + 1)
    }

    override fun onHeaderAttached(position: Int) {}

    override fun onFavouriteChanged(isFav: Boolean, cinemaId: String, position: Int, isFromMenu: Boolean) {
        if (isFav) presenter.addFavouriteCinema(cinemaId, position, true)
        else presenter.removeFavouriteCinema(cinemaId, position, true)
    }

    override fun onCinemaFavoriteChanged(cinemaId: String, isFavourite: Boolean) {
        // Header and showtimes rows share the same FilmsCinema, so this flips the flag for both.
        // The change is then saved through updateFavoriteCinema on the IO dispatcher.
        listing.filter { it.filmsCinema.id == cinemaId }.forEach { it.filmsCinema.isFavcinema = isFavourite }
        lifecycleScope.launch(Dispatchers.IO) { updateFavoriteCinema(this@OffersShowtimesActivity, cinemaId, isFavourite) }
    }

    override fun onFavCinemaUpdated(isFavourite: Boolean, position: Int, showMessage: Boolean) {
        viewDataBinding.itemsList.adapter?.notifyItemChanged(position)
    }

    override fun showError(message: String) {
        Loader.hide()
        snackBarUtil.showErrorSnackbar(rootView, message)
    }

    override fun onSessionSelected(
        date: String, films: Films, value: GroupedDataCinema.Sessionsbyexperience.Value, position: Int,
        filmId: String, mallName: String?, cinemaId: String
    ) {
        val session = value.sessions[position]
        // Taps on sessions whose ticketstatus is empty or exactly "Sold Out" are ignored; any
        // other status goes on.
        if (session.ticketstatus.isEmpty() || session.ticketstatus == "Sold Out") return
        preferencesHelper.filmData = Gson().toJson(films)
        // Every session of the tapped experience is handed on, with the selection flag true only
        // at the tapped index. A null enable counts as true.
        val sessions = SessionsList(ArrayList(value.sessions.mapIndexed { i, s ->
            SessionsList.Sessions(s.id, s.showtime, s.showtime, s.formats, value.experiences.id, s.ticketstatus, s.enable ?: true, i == position)
        }))
        preferencesHelper.sessionsForSeat = Gson().toJson(sessions)
        val cinemaName = allCinemas.firstOrNull { it.cinemaId == cinemaId }?.cinemaName?.trim() ?: ""
        // Converts the ISO timestamp into a month-day-year date here and a 12-hour time on the
        // next line. A null result is stored as an empty string.
        tinyDB.putString("SHOWDATE", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy", session.showtime) ?: "")
        tinyDB.putString("SHOWTIME", Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm a", session.showtime) ?: "")
        tinyDB.putString("MOVIENAME", films.title.trim())
        tinyDB.putString("MOVIE_ID", films.filmId)
        tinyDB.putString("film_image_url", films.movieDetailsImage)
        // The cinema name goes under both AMC and LOCATION. It is empty when the cinema is not in
        // allCinemas.
        tinyDB.putString("AMC", cinemaName)
        tinyDB.putString("LOCATION", cinemaName)
        tinyDB.putString("cinemaid", cinemaId)
        tinyDB.putString("SESSIONID", session.id)
        tinyDB.putString("EXPERIENCE", value.experiences.name)
        tinyDB.putString("RATING", films.filmRating.ratingName)
        // Neither a regular nor a corporate login leads to the login screen, with flags saying it
        // came from showtimes. Otherwise SeatActivity opens as a non-guest and reads SESSIONID,
        // cinemaid and MOVIE_ID from tinyDB.
        if (!preferencesHelper.isUserLogin && !preferencesHelper.isCorpUserLogin) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("MoEngageFlow", MoEngagePage.OUR_THEATRES_SHOWTIME_PAGE.pageValue)
            intent.putExtra("from_showtime", true)
            intent.putExtra("from_dynamic_menu", false)
            startActivity(intent)
        } else {
            val intent = Intent(this, SeatActivity::class.java)
            intent.putExtra("log_in_as_guest", false)
            startActivity(intent)
        }
    }

    override fun onInfoClick(fullDescription: String, eachDescription: String, rightIcon: AppCompatImageView) {
        dialogUtils.showTitledInfo(this, fullDescription, eachDescription)
    }
}
