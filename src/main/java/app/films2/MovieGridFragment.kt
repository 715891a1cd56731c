/*
 * Shows a two-column grid of films and handles what happens around it. On resume it may show a
 * splash dialog built from cached platform settings. Unless data is already loaded, it then
 * launches a coroutine that builds the film list, hands it to the activity-scoped
 * FavoriteFilmPresenter and switches to the main thread to draw it. Tapping a film stores its name
 * and language, saves its JSON, records analytics through bindFilm and opens the showtime screen
 * with its id. The dataLoaded flag decides whether a later resume loads again, and onDestroyView
 * clears it when a load is cut off.
 */
package app.films2

import android.content.Intent
import android.net.Uri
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
import app.listeners.ProgressListener
import app.util.ConnectionListener
import app.util.DialogCallback
import loader.Loader
import app.snackbar.SnackbarHelper
import app.base.BaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.zentenia.amc.R
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.PlatformSettingsResponse
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.ui.home.HomeActivityNew
import app.callback.FavoriteFilmPresenter
import app.callback.MovieListFragment as MoviesFragment
import app.callback.StateListener
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class MovieGridFragment : BaseFragment(), ProgressListener, FilmsAdapter.OnItemClickListener,
    View.OnClickListener, StateListener, ConnectionListener {
    /**
     * Passed unchanged as the first argument of showImageDialog; nothing in this class changes it.
     */
    private var count = 10
    private val STR_EMPTY = ""
    /**
     * There are seven slots for trackMovieInfo: 0 name, 1 language, 2 subtitle, 3 genres, 4
     * runtime, 5 rating, 6 opening date. Slots 1 to 6 are cleared on each bind, so a slot the
     * film has no value for stays empty.
     */
    private val infoFields = arrayListOf(STR_EMPTY, STR_EMPTY, STR_EMPTY, STR_EMPTY, STR_EMPTY, STR_EMPTY, STR_EMPTY)
    /**
     * Holds exactly two entries after each bind, cast then director, and is turned into a JSON
     * array for the movie-info analytics event.
     */
    private var castAndDirector = ArrayList<String?>()
    /**
     * Runs loadMovies off the main thread; the job it returns is kept in loadJob so onDestroyView
     * can cancel it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var loadJob: Job? = null
    /**
     * A single shared instance, so showMovies can remove it before adding it again and it is not
     * registered twice.
     */
    private val movieScrollListener = MovieScrollListener(this)
    /**
     * Rebuilt on every item click just before use, so the fallback branch in onItemClick that
     * builds a fresh intent only runs if this is null.
     */
    private var showTimeIntent: Intent? = null
    /**
     * Filled by loadMovies or from outside through setMovieList; showMovies reads it to choose
     * between the grid and the empty message.
     */
    private var movieList: ArrayList<Films>? = ArrayList()

    lateinit var recyclerView_fragment: RecyclerView
    lateinit var rlFilter: RelativeLayout
    lateinit var no_movie: AppCompatTextView
    lateinit var listLoader: ShimmerFrameLayout
    /**
     * Set as soon as cached settings are found, so onResume runs the splash logic at most once per
     * fragment instance after that.
     */
    private var platformSettingsLoaded = false
    /**
     * True once a load has reached the view model or setDataLoaded(true) was called; while true,
     * onResume does not call loadMovies.
     */
    private var dataLoaded = false
    private var films: Films? = null
    /**
     * Reads the cached platform settings JSON under "appVersionInfo", takes the first data entry's
     * splash and shows an image dialog only when it is visible and its show type is "once" or
     * "always". With the "ar-SA" language setting, the image URL, button label and button URL come
     * from the first locale entry; otherwise the default fields are used. Example: show "always",
     * visible true, lang "en-US" gives the first image's url, button.label and button.url.
     */
    private fun showSplash() {

        if (!appPreferences.getString("appVersionInfo").isNullOrEmpty()){
            platformSettingsLoaded = true
            val platformSettingsModelResponse = Gson().fromJson(
                appPreferences.getString("appVersionInfo"),
                PlatformSettingsResponse::class.java
            )
            val splash = platformSettingsModelResponse.data[0].splash
            if (splash != null) {
                val button = splash.button
                // Utils.cacheEnabled is cleared by SplashButtonListener.onPositiveClick when the
                // splash's show type is "once", so this check keeps that splash from coming back.
                if (splash.visible && Utils.cacheEnabled) {
                    val showType = splash.show
                    if (showType == "once" || showType == "always") {
                        Logger.logDebug("SPLASH","ONCE")
                        // When the image or its url is null, toString yields the text "null"
                        // rather than null.
                        val image = if (tinyDB.getString("lang") == "ar-SA") splash.images?.firstOrNull()?.locale?.firstOrNull()?.url
                        .toString() else splash.images?.firstOrNull()?.url.toString()
                        val buttonText = if (tinyDB.getString("lang") == "ar-SA") {
                            if (!button.locale.isNullOrEmpty()) {
                                button.locale?.get(0)?.label ?: STR_EMPTY
                            } else {
                                STR_EMPTY
                            }
                        } else {
                            button.label
                        }
                        val imageVisible = button.close.visible
                        val buttonVisible = button.visible

                        // A missing or empty type counts as "webUrl", which onNegativeClick opens
                        // through a view intent.
                        val buttonType = if (button.type.isNullOrEmpty()) "webUrl" else button.type
                        val buttonUrl =
                            if (tinyDB.getString("lang") == "ar-SA") button.locale?.firstOrNull()?.url ?: button.url else button.url
                        val filmId = button.filmId

                        dialogHelper.showImageDialog(
                            count, activity, image, imageVisible, buttonText,
                            buttonVisible,
                            SplashButtonListener(splash, buttonType, buttonUrl, this, filmId)
                        )

                    } else {
                        Logger.logDebug("SPLASH","ELSE")
                    }
                }
            }
        }


    }

    private fun setupLayout() {
    }

    /**
     * Dialog callback for the splash. The positive click only updates Utils.cacheEnabled. The
     * negative click runs the button's action: "webUrl" opens the URL with ACTION_VIEW, and
     * "movie" opens ShowTimeActivity for the film id or, without an id, selects tab 0 in
     * HomeActivityNew. Any other type does nothing.
     */
    class SplashButtonListener(
        private val splash: PlatformSettingsResponse.PlatformSettingsData.Splash,
        private val type: String?,
        private val url: String?,
        private val fragment: MovieGridFragment,
        private val filmId: String?,
    ) : ProgressListener {
        /**
         * Any show type other than "once", such as "always", sets cacheEnabled back to true;
         * "Once" also counts as "once" because case is ignored.
         */
        override fun onPositiveClick(pos: Int) {
            // A splash marked "once" is not shown again
            Utils.cacheEnabled = !splash.show.equals(
                "once",
                ignoreCase = true
            )

        }

        override fun onNegativeClick(pos: Int) {
            if (type == "webUrl") {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(url)
                fragment.startActivity(openURL)
            } else if (type == "movie") {
                if (!filmId.isNullOrEmpty()) {
                    val i = Intent(fragment.activity, ShowTimeActivity::class.java)
                    i.putExtra("extraFilmID", filmId)
                    fragment.startActivity(i)
                } else {
                    (fragment.activity as? HomeActivityNew)?.setTabSelected(0, false)
                }
            }
        }

    }

    /**
     * Both overloads resolve the view model against the activity's store. The factory runs only
     * when that store has none yet, so every later call returns the same FavoriteFilmPresenter.
     */
    private fun obtainViewModel(): FavoriteFilmPresenter =
        obtainViewModel(activity as AppCompatActivity)

    private fun obtainViewModel(activity: AppCompatActivity) =
        ViewModelProvider(activity, FilmViewModelFactory(this)).get(
            FavoriteFilmPresenter::class.java
        )

    /**
     * Creates a FavoriteFilmPresenter with the fragment's activity as context; the unchecked cast
     * to T holds because this class only ever requests FavoriteFilmPresenter.
     */
    class FilmViewModelFactory(
        private val fragment: MovieGridFragment,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>) =
            (FavoriteFilmPresenter(context = fragment.requireActivity()) as T)
    }

    /**
     * Parses the tapped film's JSON back into films and fills infoFields and castAndDirector for
     * the movie-info analytics event. Slot 0 comes from the name that onItemClick stored, not from
     * the parsed film. Example: genres with stringData "Action" and "Drama" give slot 3
     * "Action/Drama", and a film with no subtitle leaves slot 2 empty.
     */
    private fun bindFilm(response: String) {
        films = Gson().fromJson(response, Films::class.java)
        if (films != null) {
            for (slot in 1 until infoFields.size) infoFields[slot] = STR_EMPTY
            infoFields[0] = tinyDB.getString("MOVIENAME")
            infoFields[5] = films!!.filmRating.ratingName

            var genreString = STR_EMPTY
            if (!films!!.genres.isNullOrEmpty()) {
                val genreLs = ArrayList<String>()
                for (genre in films!!.genres) {
                    genreLs.add(genre.stringData)
                }

                genreString = TextUtils.join("/", genreLs)
                infoFields[3] = genreString
            }
            if (!films!!.language.isNullOrEmpty()) {

                infoFields[1] = films!!.language.toString()
            }
            if (films!!.runtime != null) if (films!!.runtime.isNotEmpty()) {
                // The formatted duration is trimmed so surrounding whitespace does not reach the
                // analytics slot.
                var runtime = Utils.formatDuration(requireActivity(), films!!.runtime)
                runtime = runtime.trim()

                infoFields[4] = runtime
            }
            if (!films!!.subTitle.isNullOrEmpty()) infoFields[2] = films!!.subTitle
        }
        // Cleared first so repeated clicks replace the two entries instead of adding more.
        castAndDirector.clear()
        castAndDirector.add(films!!.cast)
        castAndDirector.add(films!!.director)
        if (films!!.openingDate != null) {
            // Turns the ISO timestamp into a "dd MMM yyyy" string, meaning day, short month name
            // and year. An unparseable date gives an empty string.
            infoFields[6] = Utils.reformatDate(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd MMM yyyy",
                films!!.openingDate
            )
        }

        // A copy of infoFields is sent, so later binds that overwrite the slots do not change the
        // list already handed to analytics.
        AnalyticsEvents.trackMovieInfo(
            requireActivity(), analyticsHelper,
            ArrayList<Any>(infoFields), JSONArray(castAndDirector), MoEngagePage.HOME_PAGE.pageValue
        )

    }

    /**
     * Builds the list on the default dispatcher and pushes it into the view model. It marks the
     * data loaded before drawing, then switches to the main thread because showMovies touches
     * views. Cancelling loadJob in onDestroyView stops it at these context switches.
     */
    private fun loadMovies() {
        loadJob = coroutineScope.launch {
            withContext(Dispatchers.Default) {
                movieList = Utils.prepareShowList()
                movieList?.let { obtainViewModel().setFilms(it) }
                dataLoaded = true
                withContext(Dispatchers.Main) {
                    showMovies()
                }
            }
        }
    }

    /**
     * First shows the shimmer loader and hides the grid. With at least one film it waits one
     * second, then swaps to the grid, creating the adapter on first use and only refreshing it
     * afterwards. With an empty or null list it shows the no-film message: signed-in users also
     * get a tappable rlFilter that clears cached data and reopens home, while others get the login
     * prompt and no rlFilter.
     */
    private suspend fun showMovies() {
        listLoader.visibility = View.VISIBLE
        recyclerView_fragment.visibility = View.GONE
        if ((movieList?.size ?: 0) > 0) {
            delay(1_000)
            listLoader.visibility = View.GONE
            recyclerView_fragment.visibility = View.VISIBLE
            no_movie.visibility = View.GONE
            if (recyclerView_fragment.adapter == null) {
                try {
                    recyclerView_fragment.adapter =
                        movieList?.let { FilmsAdapter(requireActivity(), it, this, true, appPreferences) }

                } catch (e: java.lang.Exception) {
                    // The list simply stays empty if the adapter cannot be created
                }
            } else {
                recyclerView_fragment.adapter?.notifyDataSetChanged()
            }
            // The scroll listener is attached only when the parent has selected items, so the
            // filter panel follows scrolling; otherwise the panel is hidden at once. This block is
            // skipped when the fragment has no activity or no parent.
            if (activity != null && parentFragment != null)

                if ((parentFragment as MoviesFragment).hasSelectedItems()) {
                    recyclerView_fragment.removeOnScrollListener(movieScrollListener)
                    recyclerView_fragment.addOnScrollListener(movieScrollListener)
                } else
                    (parentFragment as MoviesFragment).hideFilterPanel()

        } else {
            recyclerView_fragment.visibility = View.GONE
            listLoader.visibility = View.GONE
            no_movie.visibility = View.VISIBLE
            if (Utils.userSignedIn) {
                no_movie.setText(getString(R.string.user_center_no_film))
                rlFilter.visibility = View.VISIBLE
                rlFilter.setOnClickListener { clearCacheAndOpenHome(it) }
            } else {
                no_movie.setText((getString(R.string.normal_case_login_or_register_now)))
                rlFilter.visibility = View.GONE
            }
        }
    }

    /**
     * Empties the shared caches in Utils, marks the user signed out and data unloaded, then starts
     * HomeActivityNew. The view argument is not used.
     */
    private fun clearCacheAndOpenHome(it: View?) {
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
        val i = Intent(activity, HomeActivityNew::class.java)
        startActivity(i)
    }

    override fun onAllCinemasLoaded( allCinemasForDb : ArrayList<*>) {
        (activity as? HomeActivityNew)?.onCinemasLoaded(allCinemasForDb)
    }

    /**
     * Must run before showMovies, which uses these lateinit views; onCreateView calls it on the
     * inflated root. The grid has two vertical columns, and fixed size lets RecyclerView skip
     * re-measuring itself when item content changes.
     */
    fun bindViews(view: View) {
        recyclerView_fragment = view.findViewById(R.id.recyclerView_fragment)
        listLoader = view.findViewById(R.id.list_loader)
        no_movie = view.findViewById(R.id.no_movie_found)
        rlFilter = view.findViewById(R.id.rlFilter)


        recyclerView_fragment.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        recyclerView_fragment.layoutManager = layoutManager
    }

    fun onRequestFinished() {
        (activity as? HomeActivityNew)?.onRequestFinished()
    }

    override fun onPositiveClick(pos: Int) {

    }

    override fun onOrderDataReceived(orderData: OrderData, pos: Int, isPrint: Boolean) {
    }

    /**
     * Acts only while a snackbar is already shown, and then shows the no-network message through
     * snackBarUtil.
     */
    override fun onNetworkRestored() {
        if (snackBarUtil.isSnackbarShown())
            snackBarUtil.showErrorSnackbar(
                view,
                getString(R.string.no_network_message)
            )
    }

    /**
     * Reads the film at pos from the view model list. It stores the trimmed title as "MOVIENAME",
     * keeping the previous name when the title is empty, and stores the language, or an empty
     * string, as "MOVIELANGUAGE". It then saves the film JSON to preferences, runs bindFilm, logs,
     * and opens ShowTimeActivity with the film id from the parsed copy. Nothing happens when the
     * list is empty.
     */
    override fun onItemClick(pos: Int) {
        val filmList = obtainViewModel().getFilms()
        if (!filmList.isNullOrEmpty()) {
            if (!(obtainViewModel().getFilms()[pos] as Films).title.isNullOrEmpty()) {
                tinyDB.putString("MOVIENAME", (obtainViewModel().getFilms()[pos] as Films).title.trim())
            }
            if (!(obtainViewModel().getFilms()[pos] as Films).language.isNullOrEmpty()) {
                tinyDB.putString("MOVIELANGUAGE", (obtainViewModel().getFilms()[pos] as Films).language.toString())
            } else {
                tinyDB.putString("MOVIELANGUAGE", STR_EMPTY)
            }

            showTimeIntent = Intent(activity, ShowTimeActivity::class.java)
            val response = Gson().toJson((obtainViewModel().getFilms()[pos] as Films))
            appPreferences.setFilmData(response)
            bindFilm(response)

            if (activity != null) {
                AnalyticsEvents.trackMovieSelect(
                    requireActivity(), analyticsHelper, tinyDB.getString("MOVIENAME"),
                    MoEngagePage.HOME_PAGE.pageValue
                )
                logDebug("User selected the movie - " + tinyDB.getString("MOVIENAME"))
                if (showTimeIntent != null) {
                    showTimeIntent?.putExtra("extraFilmID", films?.filmId)
                    startActivity(showTimeIntent!!)
                } else {
                    val i = Intent(activity, ShowTimeActivity::class.java)
                    i.putExtra("extraFilmID", films?.filmId)
                    startActivity(i)
                }
            }
        }
    }


    override fun onStateChanged(pos: Int, state: Boolean) {

    }

    /**
     * Favorite changes go through the home activity's login check. On failure it shows the login
     * dialog; on success the view model adds or removes the favorite for pos and filmId. When
     * hosted by any other activity the toggle is ignored.
     */
    override fun onFavoriteToggled(pos: Int, isFavorite: Boolean, filmId: String) {
        activity.let { c ->
            if (c != null && c is HomeActivityNew) {

                c.checkLogin(object :
                    DialogCallback {
                    override fun onFailure() {
                        c.showLoginDialog()
                    }

                    override fun onSuccess() {
                        if (isFavorite) obtainViewModel().addFavorite(
                            pos,
                            filmId
                        )
                        else obtainViewModel().removeFavorite(
                            pos,
                            filmId
                        )
                    }

                })

            }
        }


    }

    override fun onNegativeClick(pos: Int) {

    }

    override fun showErrorMessage(text: String) {
        (activity as? HomeActivityNew)?.showMessage(text)
    }

    override fun onClick(view: View?) {

    }

    /**
     * Inflates the layout, binds the views and writes the language back. "ar-SA" keeps Arabic and
     * sets the app language to "ar"; any other value, including empty, is stored as "en-US" with
     * "Eng". BaseUtils.LANGUAGE follows the stored value.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_movies, container, false)

        bindViews(root)
        if (tinyDB.getString("lang").equals("ar-SA")) {
            Utils.setAppLanguage(requireActivity(), "ar")
            tinyDB.putString("lang", "ar-SA")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        } else {
            tinyDB.putString("lang", "en-US")
            Utils.setAppLanguage(requireActivity(), "Eng")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        }
        return root
    }

    /**
     * If the load is still running when the view goes away, dataLoaded is cleared before
     * cancelling so the next onResume starts a new load; a finished load keeps it true.
     */
    override fun onDestroyView() {
        if (loadJob?.isActive == true) dataLoaded = false
        loadJob?.cancel()
        super.onDestroyView()
    }

    /**
     * fromPushNav is read in onViewCreated, which runs before this, so a push-opened screen skips
     * the splash. Exceptions from launching the load are only printed.
     */
    override fun onResume() {
        super.onResume()
        if (!fromPushNav && !platformSettingsLoaded) {
            showSplash()
        }
        try {
            if (!dataLoaded) {
                loadMovies()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var fromPushNav = false
    /**
     * Registers this fragment as the view model's navigator and with HomeActivityNew. It reads
     * "isFromPushNav" from the launching intent's extras, defaulting to false, and hides the
     * global loader whenever the activity has an intent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obtainViewModel().initTinyDB(requireContext())
        obtainViewModel().attachNavigator(this)
        (requireActivity() as HomeActivityNew).setMovieGridFragment(
            this
        )
        snackBarUtil = SnackbarHelper(requireContext())
        setupLayout()
        if (activity != null) if (activity?.intent != null) {
            val bundle = activity?.intent?.extras
            if (bundle != null) {
                fromPushNav = bundle.getBoolean("isFromPushNav", false)
            }
            Loader.hideLoader()
        }

    }

    fun onRequestStarted() {
        (activity as? HomeActivityNew)?.onRequestStarted()
    }

    override fun showMessage(message: String, showOptions: Boolean) {
        (activity as? HomeActivityNew)?.showError(message, false)
    }

    /**
     * Lets other code mark the data as loaded; true keeps onResume from calling loadMovies, and
     * false makes the next resume reload.
     */
    fun setDataLoaded(loadedData: Boolean) {
        this.dataLoaded = loadedData
    }

    /**
     * Replaces the list that showMovies reads; the view model is not updated here.
     */
    fun setMovieList(islist: ArrayList<Films>?) {
        this.movieList = islist
    }

    /**
     * Hides the parent's filter panel when dragging starts and shows it again when scrolling goes
     * idle; the settling state changes nothing. It casts parentFragment to MoviesFragment on each
     * state change.
     */
    class MovieScrollListener(private val fragment: MovieGridFragment) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE ->
                    (fragment.parentFragment as MoviesFragment).showFilterPanel()

                RecyclerView.SCROLL_STATE_DRAGGING ->
                    (fragment.parentFragment as MoviesFragment).hideFilterPanel()

            }
            super.onScrollStateChanged(recyclerView, newState)
        }

    }
}
