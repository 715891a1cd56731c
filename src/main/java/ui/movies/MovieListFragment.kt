/*
 * Shows a two-column grid of films taken from the shared Utils.movieList. The films are loaded
 * once per view on resume and handed to FavoriteFilmPresenter through setFavFilms. A click reads
 * the film back from the presenter by position, serializes it with Gson, records details for
 * analytics and opens ShowTimeActivity with the film id. A favourite toggle asks the host activity
 * for confirmation and then calls the presenter. A favourite state change writes the flag through
 * the host's DAO, refetches coming-soon films and refreshes the list. Much of this casts the host
 * to HomeActivityNew and the parent fragment to the imported MoviesFragment.
 */
package ui.movies

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.films2.FilmsAdapter
import app.listeners.ProgressListener
import loader.Loader
import app.resources.R
import app.snackbar.SnackbarHelper
import app.util.ConnectionListener
import app.util.DialogCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.ui.home.HomeActivityNew
import app.callback.FavoriteFilmPresenter
import app.callback.MovieListFragment as MoviesFragment
import app.callback.StateListener
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Acts as the click, state and connection listener for its adapter, presenter and host activity.
 * Several callbacks from these interfaces are left empty below.
 */
class MovieListFragment : BaseFragment(), ProgressListener, FilmsAdapter.OnItemClickListener, View.OnClickListener, StateListener,
    ConnectionListener {
    /**
     * The four view fields are bound in initViews during onCreateView, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView_fragment: RecyclerView
    lateinit var listLoader: ShimmerFrameLayout
    lateinit var no_movie: AppCompatTextView
    lateinit var rlFilter: RelativeLayout
    /**
     * Replaced on each item click just before startActivity.
     */
    private var intent: Intent? = null
    /**
     * Last film decoded by bindFilmDetails; onItemClick reads its filmId for the launch extra.
     */
    private var films: Films? = null
    /**
     * Guards loadFilms in onResume; loadFilms and notifyFavouriteChanged set it to true, and
     * onDestroyView sets it back to false.
     */
    var filmsLoaded: Boolean = false
    /**
     * After loadFilms or notifyFavouriteChanged runs, this refers to the same list object as
     * Utils.movieList, because the cast does not copy it.
     */
    var filmList: ArrayList<Films>? = ArrayList<Films>()
    private val self = this
    /**
     * These slots are sent to movie-info analytics: 0 title, 1 language, 2 subtitle, 3 genres, 4
     * runtime, 5 rating name, 6 release date. Slots 1 to 6 are cleared on each bind, so a slot the
     * film has no value for stays empty.
     */
    private val filmDetails = arrayListOf("", "", "", "", "", "", "")
    /**
     * Reset on each bind so it holds exactly two entries, cast then director, which are sent as a
     * JSON array.
     */
    private val castDirector = ArrayList<String>()

    /**
     * Decodes the clicked film's JSON, fills the analytics slots and sends them with cast and
     * director. onItemClick stores MOVIENAME before calling this, so slot 0 receives the clicked
     * title.
     */
    private fun bindFilmDetails(filmsStr: String) {
        films = Gson().fromJson(filmsStr, Films::class.java)

        films?.let {
            for (slot in 1 until filmDetails.size) filmDetails[slot] = ""
            filmDetails[0] = tinyDB.getString("MOVIENAME")
            // Slot 5 is filled from filmRating without a null check, so a film without a rating
            // object throws here.
            filmDetails[5] = it.filmRating.ratingName

            //Set the Genre
            var genres = ""
            if (it.genres != null && !it.genres.isEmpty()) {
                val sList = ArrayList<String>()
                for (gen in it.genres) {
                    sList.add(gen.stringData)
                }
                // For example, genres whose stringData are "Action" and "Drama" give
                // "Action/Drama" in slot 3.
                genres = TextUtils.join("/", sList)
                filmDetails[3] = genres
            }

            // Set the language
            if (it.language != null && it.language.isNotEmpty()) {
                filmDetails[1] = it.language.toString() + ""

                if (genres.isNotEmpty()) {
                    if (tinyDB.getString("lang").equals("ar-SA")) {
                        genres + " | " + it.language
                    } else {
                        it.language + " | " + genres
                    }
                } else {
                    it.language.toString()
                }
            }

            var runtime = ""
            if (it.runtime != null && it.runtime.isNotEmpty()) {
                // The duration is formatted with the activity as context, so this needs the
                // fragment to be attached.
                runtime = Utils.formatDuration(requireActivity(), it.runtime).trim()

                runtime = if (tinyDB.getString("lang").equals("ar-SA")) {
                    runtime
                } else {
                    runtime
                }

                filmDetails[4] = runtime
            }

            if (it.subTitle != null && it.subTitle.isNotEmpty()) {
                var subtitle = it.subTitle.trim()
                filmDetails[2] = subtitle
            }
        }

        // castDirector is cleared before refilling, so repeated clicks never accumulate entries.
        val cast = films!!.cast
        val director = films!!.director
        castDirector.clear()
        castDirector.add(cast)
        castDirector.add(director)

        if (films!!.openingDate != null) {
            // The opening date is parsed as an ISO timestamp with milliseconds and a literal Z.
            // The !! makes a null result from reformatDate throw.
            val date = Utils.reformatDate(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd",
                films!!.openingDate
            )!!

            val releaseData = Utils.reformatDate(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd MMM yyyy",
                films!!.openingDate
            )!!
            // Slot 6 gets the day as two digits, the abbreviated month name and the four-digit
            // year; otherwise it stays empty from the clear above.
            filmDetails[6] = releaseData
        }
        // ArrayList<Any>(filmDetails) copies the slots, so later binds do not alter the list that
        // was sent.
        AnalyticsEvents.trackMovieInfo(requireActivity(), analyticsHelper, ArrayList<Any>(filmDetails), JSONArray(castDirector), MoEngagePage.HOME_PAGE.pageValue)
    }

    /**
     * Work launched in this scope is cancelled in onDestroyView, so it does not outlive the view.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Holds the one listener currently attached. Each attach removes the previous one first, so
     * listeners do not stack.
     */
    private var filterScrollListener: RecyclerView.OnScrollListener? = null

    override fun onDestroyView() {
        // Only the children are cancelled, not the scope itself, so the same scope can launch
        // again for the next view. Resetting filmsLoaded makes the next onResume reload.
        scope.coroutineContext.cancelChildren()
        filmsLoaded = false
        super.onDestroyView()
    }

    /**
     * Runs only when the host is a HomeActivityNew. The adapter is notified right away with the
     * current data, and the coroutine refreshes the list again once the write and refetch finish.
     */
    private fun notifyFavouriteChanged(pos: Int, isFavourite: Boolean) {
        val currentActivity = activity
        if (currentActivity != null) {
            if (currentActivity is HomeActivityNew) {
                scope.launch {
                    withContext(Dispatchers.IO) {
                        val comingSoonMovies = getViewModel().fetchComingSoonFilms()
                        // pos indexes the coming-soon list, so the reported position must match
                        // that list's order; a position past its end throws inside the coroutine.
                        val movieId: String = comingSoonMovies[pos].filmId
                        currentActivity.amcContentDao.updateFavFilm(movieId, isFavourite)
                        // Pauses 1.5 s before the list is read back, so the refetch happens after
                        // that delay.
                        delay(1500)
                        val list = getViewModel().fetchComingSoonFilms()
                        // List replacement and view updates switch to the main thread.
                        withContext(Dispatchers.Main) {
                            // Utils.movieList is refilled in place rather than replaced, so every
                            // holder of that object sees the new contents.
                            Utils.movieList?.clear()
                            Utils.movieList?.addAll(list)
                            @Suppress("UNCHECKED_CAST")
                            filmList = Utils.movieList as ArrayList<Films>
                            filmList?.let { getViewModel().setFavFilms(it) }
                            filmsLoaded = true
                            Loader.Companion.hide()

                            updateListState()
                        }

                    }
                }
            }
        }

        // This notification does not wait for the coroutine above and runs with the data as it is
        // now.
        if (recyclerView_fragment.adapter != null)
            recyclerView_fragment.adapter!!.notifyDataSetChanged()
    }

    // Resolves the view model shared through the hosting activity on every call
    private fun getViewModel(): FavoriteFilmPresenter {
        // Throws if the fragment is detached or the host is not an AppCompatActivity.
        val appCompatActivity = (activity as AppCompatActivity?)!!
        // The lazy delegate is local, so it is evaluated once per call. The provider keeps one
        // instance per activity, and the factory runs only the first time.
        val viewModel: FavoriteFilmPresenter by lazy {
            ViewModelProvider(appCompatActivity, object :
                ViewModelProvider.Factory {
                // Creates the presenter with the activity as context; the unchecked cast assumes
                // the requested class is FavoriteFilmPresenter.
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    FavoriteFilmPresenter(requireActivity()) as T
            }).get(FavoriteFilmPresenter::class.java)
        }
        return viewModel
    }

    /**
     * Shows the current filmList without the shimmer delay that loadFilms uses. The non-null
     * assertion on size throws if filmList is null.
     */
    private fun updateListState() {
        if (filmList?.size!! > 0) {
            // The adapter is created once per view; later calls only notify it.
            if (recyclerView_fragment.adapter == null) {
                recyclerView_fragment.adapter = filmList?.let {
                    FilmsAdapter(
                        requireActivity(),
                        it,
                        this,
                        false,
                        appPreferences
                    )
                }
            } else
                if (recyclerView_fragment.adapter != null)
                    recyclerView_fragment.adapter!!.notifyDataSetChanged()
            if (activity != null && parentFragment != null) {
                // When the parent has selected filter items, the panel hides while the user drags
                // and shows again when scrolling stops. Otherwise it is hidden.
                if ((parentFragment as MoviesFragment).hasSelectedItems()) {
                    filterScrollListener?.let { recyclerView_fragment.removeOnScrollListener(it) }
                    filterScrollListener = object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            when (newState) {
                                RecyclerView.SCROLL_STATE_IDLE -> (parentFragment as MoviesFragment).showFilterPanel()
                                RecyclerView.SCROLL_STATE_DRAGGING -> (parentFragment as MoviesFragment).hideFilterPanel()
                            }
                            super.onScrollStateChanged(recyclerView, newState)
                        }
                    }
                    recyclerView_fragment.addOnScrollListener(filterScrollListener!!)
                } else {
                    (parentFragment as MoviesFragment).hideFilterPanel()
                }
            }
        } else {
            // An empty list hides both the grid and the shimmer and shows the no-movie text.
            recyclerView_fragment.visibility = View.GONE
            listLoader.visibility = View.GONE
            no_movie.visibility = View.VISIBLE
            // A signed-in user sees the filtered-empty message and a control to reset filters;
            // anyone else sees the plain empty message.
            if (Utils.userSignedIn) {
                no_movie.text = this.getString(R.string.no_movies_filtered)
                rlFilter.visibility = View.VISIBLE
                // The click clears the shared Utils caches and filters, marks the user signed out
                // and data unloaded, and starts HomeActivityNew again.
                rlFilter.setOnClickListener {
                    Utils.seatList.clear()
                    Utils.cinemaFilterList.clear()
                    Utils.reviewList.clear()
                    Utils.ratingList.clear()
                    Utils.cacheMap.clear()
                    Utils.filterMap.clear()
                    Utils.paramMap.clear()
                    Utils.movieMap.clear()
                    Utils.seatMap.clear()
                    Utils.offerList.clear()
                    Utils.userSignedIn = false
                    Utils.dataLoaded = false
                    startActivity(Intent(activity, HomeActivityNew::class.java))
                }
            } else {
                no_movie.text = this.getString(R.string.no_movies_available)
                rlFilter.visibility = View.GONE
            }
        }
    }

    /**
     * Takes the shared movie list, passes it to the presenter and marks it loaded on the IO
     * dispatcher. It then updates views on the main thread.
     */
    private fun loadFilms() {
        scope.launch {
            withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                filmList = Utils.movieList as ArrayList<Films>
                filmList?.let { getViewModel().setFavFilms(it) }
                filmsLoaded = true

                withContext(Dispatchers.Main) {
                    // The shimmer is shown and the grid hidden before the check, so a non-empty
                    // list shows the shimmer for at least 1 s.
                    listLoader.visibility = View.VISIBLE
                    recyclerView_fragment.visibility = View.GONE
                    if (filmList?.size!! > 0) {
                        // delay suspends without blocking the main thread, and onDestroyView
                        // cancels it if the view goes away during the wait.
                        delay(1000)
                        listLoader.visibility = View.GONE
                        recyclerView_fragment.visibility = View.VISIBLE
                        no_movie.visibility = View.GONE
                        // The adapter is created once per view; later loads only notify it.
                        if (recyclerView_fragment.adapter == null) {
                            recyclerView_fragment.adapter = filmList?.let {
                                FilmsAdapter(
                                    requireActivity(),
                                    it,
                                    this@MovieListFragment,
                                    false,
                                    appPreferences
                                )
                            }
                        } else {
                            if (recyclerView_fragment.adapter != null)
                                recyclerView_fragment.adapter!!.notifyDataSetChanged()
                        }
                        // Same scroll-to-panel rule as in updateListState: hide while dragging,
                        // show when idle, and keep at most one listener attached.
                        if (activity != null && parentFragment != null) {
                            if ((parentFragment as MoviesFragment).hasSelectedItems()) {
                                filterScrollListener?.let { recyclerView_fragment.removeOnScrollListener(it) }
                                filterScrollListener = object : RecyclerView.OnScrollListener() {
                                    override fun onScrollStateChanged(
                                        recyclerView: RecyclerView,
                                        newState: Int
                                    ) {
                                        when (newState) {
                                            RecyclerView.SCROLL_STATE_IDLE -> (parentFragment as MoviesFragment).showFilterPanel()
                                            RecyclerView.SCROLL_STATE_DRAGGING -> (parentFragment as MoviesFragment).hideFilterPanel()
                                        }
                                        super.onScrollStateChanged(recyclerView, newState)
                                    }
                                }
                                recyclerView_fragment.addOnScrollListener(filterScrollListener!!)
                            } else {
                                (parentFragment as MoviesFragment).hideFilterPanel()
                            }
                        }
                    } else {
                        // An empty list switches to the message immediately, with no delay.
                        recyclerView_fragment.visibility = View.GONE
                        listLoader.visibility = View.GONE
                        no_movie.visibility = View.VISIBLE
                        if (Utils.userSignedIn) {
                            no_movie.text = this@MovieListFragment.getString(R.string.no_movies_filtered)
                            rlFilter.visibility = View.VISIBLE
                            // Clears the shared Utils caches and filters, marks the user signed
                            // out and data unloaded, then restarts HomeActivityNew.
                            rlFilter.setOnClickListener {
                                Utils.seatList.clear()
                                Utils.cinemaFilterList.clear()
                                Utils.reviewList.clear()
                                Utils.ratingList.clear()
                                Utils.cacheMap.clear()
                                Utils.filterMap.clear()
                                Utils.paramMap.clear()
                                Utils.movieMap.clear()
                                Utils.seatMap.clear()
                                Utils.offerList.clear()
                                Utils.userSignedIn = false
                                Utils.dataLoaded = false
                                startActivity(Intent(activity, HomeActivityNew::class.java))
                            }
                        } else {
                            no_movie.text = this@MovieListFragment.getString(R.string.no_movies_available)
                            rlFilter.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the views and sets up a vertical grid with two columns. setHasFixedSize tells
     * RecyclerView that item changes do not resize the grid itself.
     */
    fun initViews(view: View) {
        recyclerView_fragment = view.findViewById(R.id.recyclerView_fragment)
        listLoader = view.findViewById(R.id.list_loader)
        no_movie = view.findViewById(R.id.no_movie_found)
        rlFilter = view.findViewById(R.id.rlFilter)

        recyclerView_fragment.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        recyclerView_fragment.layoutManager = layoutManager
    }

    override fun onOrderDataReceived(orderData: OrderData, position: Int, flag: Boolean) {}

    /**
     * Acts only while a snackbar is on screen, and replaces it with a success snackbar.
     */
    override fun onNetworkRestored() {
        if (snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showSuccessSnackbar(view, getString(R.string.no_internet_connection))
        }
    }

    /**
     * The index i addresses the presenter's favourites list, which setFavFilms filled from
     * filmList. The title, language and image URL go into tinyDB before the film is serialized,
     * bound for analytics and launched.
     */
    override fun onItemClick(i: Int) {
        tinyDB.putString(
            "MOVIENAME",
            (getViewModel().getFavFilms()[i] as Films).title.trim()
        )
        if ((getViewModel().getFavFilms()[i] as Films).language != null
            && (getViewModel().getFavFilms()[i] as Films).language.isNotEmpty()
        ) {
            // A missing or empty language is stored as an empty string, so a previous film's
            // language does not carry over.
            tinyDB.putString(("MOVIELANGUAGE"), (getViewModel().getFavFilms()[i] as Films).language.toString() + "")
        } else {
            tinyDB.putString("MOVIELANGUAGE", "")
        }

        Utils.ticketList.clear()
        // The image URL is reset first, so a film without a details image leaves it empty.
        tinyDB.putString("film_image_url", "")
        if (null != (getViewModel().getFavFilms()[i] as Films).movieDetailsImage && (getViewModel().getFavFilms()[i] as Films).movieDetailsImage.isNotEmpty()) {
            tinyDB.putString("film_image_url", (getViewModel().getFavFilms()[i] as Films).movieDetailsImage)
        }
        Utils.pageSize.clear()
        intent = Intent(activity, ShowTimeActivity::class.java)

        // Serializing and then decoding the film in bindFilmDetails means films is a separate
        // object from the list entry.
        val filmsStr = Gson().toJson(getViewModel().getFavFilms()[i])
        appPreferences.setFilmData(filmsStr)
        bindFilmDetails(filmsStr)
        if (activity != null) {
            AnalyticsEvents.trackMovieSelect(requireActivity(), analyticsHelper, tinyDB.getString("MOVIENAME"), MoEngagePage.HOME_PAGE.pageValue)
            logDebug("User selected the movie - ${tinyDB.getString("MOVIENAME")}")
            if (intent != null) {
                intent?.putExtra("extraFilmID", films?.filmId)
                startActivity(intent!!)
            } else {
                val intent1 = Intent(activity, ShowTimeActivity::class.java)
                intent1.putExtra("extraFilmID", films?.filmId)
                startActivity(intent1)
            }
        }
    }

    /**
     * Analytics fire only when a film becomes a favourite. If filmList has no entry at that
     * position, the name is the text "null". The favourite change is applied in both cases.
     */
    override fun onStateChanged(position: Int, isFavourite: Boolean) {
        if (isFavourite) {
            val selectedMovieName = filmList?.get(position)?.title.toString()
            if (activity != null) {
                AnalyticsEvents.trackWatchListSelect(requireActivity(), analyticsHelper, selectedMovieName, MoEngagePage.HOME_PAGE.pageValue)
            }
        }
        notifyFavouriteChanged(position, isFavourite)
    }

    override fun onFavoriteToggled(position: Int, isFavourite: Boolean, filmId: String) {
        // Throws if the fragment is detached. A host that is not a HomeActivityNew ignores the
        // toggle.
        val currentActivity = activity!!
        if (currentActivity is HomeActivityNew) {
            // The favourite change is applied only in onSuccess; onFailure just shows
            // progress.
            currentActivity.showDialogWithCallback(object : DialogCallback {
                override fun onFailure() {
                    progressDialogHelper.show(currentActivity)
                }

                override fun onSuccess() {
                    if (isFavourite) {
                        // Position and filmId go to the presenter unchanged; the add or remove is
                        // chosen by isFavourite.
                        getViewModel().addFavorite(position, filmId)
                    } else {
                        getViewModel().removeFavorite(position, filmId)
                    }
                }
            })
        }
    }

    override fun onPositiveClick(position: Int) {

    }

    override fun showErrorMessage(message: String) {
        // Forwards to the host only when it is a HomeActivityNew; any other host drops the
        // message.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showMessage(message)
        }
    }

    override fun onClick(v: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, and the fields are bound
        // before it is returned.
        val moviesRootView = inflater.inflate(R.layout.fragment_movie_list, container, false)
        initViews(moviesRootView)

        return moviesRootView
    }

    override fun onResume() {
        super.onResume()
        // The catch only covers exceptions thrown while launching. Failures inside the launched
        // coroutine surface later and are not caught here.
        try {
            // Loads once per view, since only onDestroyView sets filmsLoaded back to false.
            if (!filmsLoaded) {
                loadFilms()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets a context and this fragment as its navigator before any presenter
        // calls from clicks.
        getViewModel().initTinyDB(requireContext())
        getViewModel().attachNavigator(this)
        (activity as HomeActivityNew).connectionListener = this
        // onNetworkRestored uses this helper, so it is created with each new view.
        snackBarUtil = SnackbarHelper(requireContext())
    }

    override fun onSessionExpired(message: String, skipRestart: Boolean) {
        // Forwarded only when the host is a HomeActivityNew.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).onSessionExpired(message, skipRestart)
        }
    }

    override fun showMessage(message: String, isTicketList: Boolean) {
        // isTicketList is not passed on; the host always receives false.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showError(message, false)
        }
    }

    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        // Passes the loaded cinemas to the host only when it is a HomeActivityNew.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).onAllCinemasLoaded(allCinemasForDb)
        }
    }

    fun hideLoader() {
        // Hides the host's loader only when the host is a HomeActivityNew.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).hideLoader()
        }
    }

    override fun onNegativeClick(position: Int) {
    }

}
