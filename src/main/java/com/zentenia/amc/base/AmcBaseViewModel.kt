package com.zentenia.amc.base

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseListener
import app.prefs.AppPreferences
import app.util.ApiCallback
import app.util.ApiResponseObserver
import app.util.DeviceInfo
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.api.ApiTalmeLiaCommonDataManager
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.FavFilmData
import com.zentenia.amc.network.datamodel.HomeFilmListData
import com.zentenia.amc.network.datamodel.contents.CinemasDistListResponse
import com.zentenia.amc.network.datamodel.contents.CinemasFnbDisabledListResponse
import com.zentenia.amc.network.datamodel.contents.CinemasListResponse
import com.zentenia.amc.network.datamodel.contents.ExperiencesListResponse
import com.zentenia.amc.network.datamodel.contents.FilmData
import com.zentenia.amc.network.datamodel.contents.RatingsListResponse
import com.zentenia.amc.network.datamodel.contents.db.CinemaData
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.contents.db.ExpData
import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.network.datamodel.contents.db.Language
import com.zentenia.amc.network.datamodel.contents.db.Ratings
import com.zentenia.amc.network.datamodel.contents.db.RatingsData
import com.zentenia.amc.network.datamodel.contents.db.Strings
import com.zentenia.amc.network.datamodel.home.SettingsResponse
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.network.datamodel.home.TicketSettingsResponse
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import loader.Loader

/**
 * Base of the view models behind BaseActivity screens: the API clients, the navigator (the
 * screen, held weakly), the token requests and the content sync that fills the contents database
 * (settings, experiences → ratings → films → favourite films; cinemas with distances).
 * Requests go out with the access token held in [Utils.errorMessage].
 */
open class AmcBaseViewModel<N : BaseListener>(context: Context) : BaseViewModel(context) {

    private var navigatorRef: WeakReference<N>? = null

    /** The attached screen. Reading it when none is attached throws. */
    @get:JvmName("navigator")
    val navigator: N
        get() = navigatorRef?.get() ?: throw IllegalStateException("No navigator attached")

    fun getNavigator(): N = navigator

    @get:JvmName("navigatorAttached")
    val isNavigatorAttached: Boolean
        get() = navigatorRef?.get() != null

    fun isNavigatorAttached(): Boolean = isNavigatorAttached

    @Suppress("UNCHECKED_CAST")
    fun attachNavigator(navigator: BaseListener) {
        navigatorRef = WeakReference(navigator as N)
    }

    /** Sets the view model's stores (tiny DB and contents DAO) from the screen's context. */
    fun initTinyDB(context: Context) {
        init(context)
    }

    val prefs: AppPreferences
        get() = preferencesHelper

    @get:JvmName("commonApiClient")
    val commonApi: ApiCommonDataManager
        get() = apiDataManager

    fun getCommonApi(): ApiCommonDataManager = commonApi

    val talmeLiaApi: ApiTalmeLiaCommonDataManager =
        ApiTalmeLiaCommonDataManager(AmcApp.baseCorpUrl, false, DeviceInfo().getPlatform(), context)

    // ---- tokens ----

    /** Requests a token (guest: client credential; user: Basic auth) and stores it. */
    fun fetchToken(model: TokenRequestModel, authorization: String, callback: ApiCallback) {
        TokenRequestBlock(this, authorization, model, callback).invoke(this)
    }

    /** The corporate login: a corporate token for Basic credentials, stored like [fetchToken]. */
    fun fetchCorpUserToken(model: TokenRequestModel, authorization: String, callback: ApiCallback) {
        CorpTokenRequestBlock(this, authorization, model, callback).invoke(this)
    }

    /** [fetchToken], started from a background task and sent from the main thread. */
    fun requestTokenAsync(model: TokenRequestModel, authorization: String, callback: ApiCallback) {
        asBase().doAsync { uiThread(TokenRequestBlock(this@AmcBaseViewModel, authorization, model, callback)) }
    }

    /** [fetchCorpUserToken], started from a background task and sent from the main thread. */
    fun refreshTokenAsync(model: TokenRequestModel, authorization: String, callback: ApiCallback) {
        asBase().doAsync { uiThread(CorpTokenRequestBlock(this@AmcBaseViewModel, authorization, model, callback)) }
    }

    /** Trades the stored refresh token for a new access token, stored like [fetchToken]. */
    fun refreshToken(model: RefreshTokenRequestModel, authorization: String, callback: ApiCallback) {
        commonApi.getTokenFromRefreshToken(authorization, model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(TokenResponseCallback(this, callback, navigator))
            .let { disposables.add(it) }
    }

    /** Logs in with stored credentials: the user token, or the corporate one when [isCorp]. */
    fun loginAsync(username: String, password: String, callback: ApiCallback, isCorp: Boolean) {
        asBase().doAsync(task = LoginAsyncTask(username, password, this, isCorp, callback))
    }

    /**
     * Logs in with stored credentials through the async token requests: the user token, or the
     * corporate one when [isCorp].
     */
    fun corpLoginAsync(username: String, password: String, callback: ApiCallback, isCorp: Boolean) {
        asBase().doAsync(task = CorpLoginAsyncTask(username, password, this, isCorp, callback))
    }

    private fun asBase(): AmcBaseViewModel<*> = this

    // ---- content sync ----

    /** Empties the stored films, experiences and ratings before a full reload. */
    fun launchWork() {
        viewModelScope.launch(Dispatchers.IO) { ClearAllContentsRoutine(this@AmcBaseViewModel).invokeWith() }
    }

    /** Nahar promo and the cinemas with direct food ordering. */
    fun loadSettings() {
        request(commonApi.getSettings(Utils.errorMessage)) { response ->
            val settings = (response as SettingsResponse).data
            settings.firstOrNull { it.type == "NaharPromo" }?.configs?.firstOrNull()?.let { promo ->
                prefs.setNaharIsActive(promo.isactive)
                prefs.setNaharFormatId(promo.formatid)
                prefs.setNaharDescription(promo.attributes.firstOrNull()?.description ?: "")
                prefs.setNaharUnavailableDays(promo.unavailabledays.toMutableSet())
            }
            val directFnb = settings.firstOrNull { it.type == "enabledDirectFnbLocations" }
                ?.configs?.map { it.cinemaid } ?: emptyList()
            tinyDB.putListString("directFNBCinemaList", ArrayList(directFnb))
        }
    }

    fun loadTicketSettings() {
        request(commonApi.getTicketSettings(Utils.errorMessage)) { response ->
            (response as TicketSettingsResponse).data.firstOrNull()?.let {
                prefs.setMaxSeatCount(it.maxSeatCount)
                prefs.setEnableSocialDistancing(it.enablesocialdistancing)
                prefs.setCancelTicketAllowed(it.allowBookingCancellation ?: false)
            }
        }
    }

    /** Stores the experiences; ratings, then films, follow once they are in. */
    fun loadExperiences() {
        request(commonApi.getExperiencesList(Utils.errorMessage)) { response ->
            val experiences = ArrayList<Any>()
            for (data in (response as ExperiencesListResponse).data) {
                experiences.add(Experiences().apply {
                    experienceId = data.id
                    experienceName = data.name
                    description = data.description
                    shortName = data.shortname
                })
            }
            viewModelScope.launch { BackgroundSaveTask(experiences, this@AmcBaseViewModel)(this) }
        }
    }

    fun loadRatings() {
        request(commonApi.getRatingsList(Utils.errorMessage)) { response ->
            val ratings = ArrayList<Any>()
            for (data in (response as RatingsListResponse).data) {
                ratings.add(Ratings().apply {
                    ratingId = data.id
                    ratingName = data.name
                    description = data.description
                    shortName = data.shortname
                })
            }
            viewModelScope.launch { RatingsSaveLauncher(ratings, this@AmcBaseViewModel)(this) }
        }
    }

    /**
     * Stores the now-showing films, then (when [withComingSoon]) the coming-soon ones, after which
     * a user's favourites load or the navigator hears [BaseListener.onContentReady].
     */
    fun loadFilmList(withComingSoon: Boolean) {
        request(commonApi.getFilmListNowShowing(Utils.errorMessage)) { response ->
            val films = (response as HomeFilmListData).data
            viewModelScope.launch {
                LoadFilmDataLauncher(Ref.ObjectRef(), this@AmcBaseViewModel, Ref.ObjectRef(), Ref.ObjectRef(), films)
                    .invokeWith()
                if (withComingSoon) loadComingSoonFilms()
            }
        }
    }

    private fun loadComingSoonFilms() {
        request(commonApi.getFilmListComingSoon(Utils.errorMessage)) { response ->
            val films = (response as HomeFilmListData).data
            viewModelScope.launch {
                LoadNonFavFilmDataLauncher(Ref.ObjectRef(), this@AmcBaseViewModel, Ref.ObjectRef(), Ref.ObjectRef(), films)
                    .invokeWith()
            }
        }
    }

    /** Marks the user's favourite films in the database. */
    fun loadFavFilms() {
        request(commonApi.getFavFilms(Utils.errorMessage)) { response ->
            val filmIds = ArrayList<Any?>()
            for (fav in (response as FavFilmData).data) filmIds.add(fav.filmid)
            viewModelScope.launch(Dispatchers.IO) {
                UpdateFavFilmsRoutine(this@AmcBaseViewModel, filmIds).invokeWith()
            }
        }
    }

    /** Replaces the stored cinemas; distances and favourites follow. */
    fun loadCinemas() {
        request(commonApi.getCinemasList(Utils.errorMessage)) { response ->
            val theatres = ArrayList<Any>((response as CinemasListResponse).data)
            val cinemas = ArrayList<Any>()
            for (data in response.data) {
                cinemas.add(Cinemas().apply {
                    cinemaId = data.id ?: ""
                    cinemaName = data.name ?: ""
                    urlSafeName = data.urlSafeName ?: ""
                    currency = data.currency ?: ""
                    address = data.address ?: ""
                    city = data.city.firstOrNull() ?: ""
                    latitude = data.latitude
                    longitude = data.longitude
                })
            }
            viewModelScope.launch(Dispatchers.IO) {
                ReplaceCinemasCoroutine(this@AmcBaseViewModel, cinemas, theatres).run()
            }
        }
    }

    /**
     * Adds the distance from the location in Utils.shareLink/shareSubject (latitude/longitude),
     * the favourite flag and the food-ordering state to the stored cinemas.
     */
    fun loadCinemasWithDistance(theatres: ArrayList<Any>) {
        request(commonApi.getCinemasDistanceList(Utils.errorMessage, Utils.shareLink, Utils.shareSubject)) { response ->
            val distances = (response as CinemasDistListResponse).data.associateBy { it.id }
            request(commonApi.getFnbDisabledCinemasList(Utils.errorMessage)) { fnbResponse ->
                val fnbDisabled = (fnbResponse as CinemasFnbDisabledListResponse).data
                    .filter { it.disabled == true }.map { it.cinemaid }.toSet()
                viewModelScope.launch {
                    val cinemas = ArrayList<Any?>()
                    for (cinema in fetchAllCinemas()) {
                        distances[cinema.cinemaId]?.let {
                            cinema.distance = it.distance ?: 0.0
                            cinema.isFavCinema = it.isFavourite ?: false
                        }
                        cinema.isFnbDisabled = cinema.cinemaId in fnbDisabled
                        cinemas.add(cinema)
                    }
                    CinemaLoadCoroutine(cinemas, this@AmcBaseViewModel).run()
                }
            }
        }
    }

    /**
     * Turns one film from the API into its database row, with the names of its rating,
     * experiences and cinemas taken from the stored lists, and adds it to [out]. [addBookmark]
     * marks a now-showing film (false: coming soon).
     */
    fun persistFilmWithLists(
        film: FilmData, cinemas: ArrayList<Any?>, experiences: ArrayList<Any?>, ratings: ArrayList<Any?>,
        out: ArrayList<Any?>, addBookmark: Boolean,
    ) {
        val rating = ratings.filterIsInstance<Ratings>().firstOrNull { it.ratingId == film.ratingsid }
        val storedCinemas = cinemas.filterIsInstance<Cinemas>().associateBy { it.cinemaId }
        val storedExperiences = experiences.filterIsInstance<Experiences>().associateBy { it.experienceId }
        out.add(Films().apply {
            filmId = film.id
            title = film.title
            subTitle = film.subtitle ?: ""
            emblem = film.emblems.firstOrNull() ?: ""
            filmRating = RatingsData(film.ratingsid, rating?.ratingName ?: film.rating, rating?.description ?: "")
            runtime = film.runtime
            urlSafeTitle = film.urlsafetitle
            trailerUrl = film.trailerurl ?: ""
            openingDate = film.openingdate
            synopsis = film.synopsis ?: ""
            language = film.language ?: ""
            genres = film.genres.map { Strings(it) }
            filmExperiences = film.experiences.map { id ->
                val exp = storedExperiences[id]
                ExpData(id, exp?.experienceName ?: "", exp?.description ?: "")
            }
            filmCinemas = film.cinemas.map { id ->
                val cinema = storedCinemas[id]
                CinemaData(id, cinema?.cinemaName ?: "", cinema?.isFavCinema ?: false, cinema?.distance ?: 0.0)
            }
            cast = film.cast
            director = film.director
            movieCardImage = film.images.getOrNull(0)?.imageurl ?: ""
            movieDetailsImage = film.images.getOrNull(1)?.imageurl ?: movieCardImage
            isComingSoon = !addBookmark
            isFavFilm = film.isFavouriteFilm
        })
    }

    /** Stores the now-showing films built by [persistFilmWithLists]. */
    suspend fun persistTheatresFor(films: ArrayList<Any?>) {
        NowShowingSaveLauncher(films, this)(viewModelScope)
    }

    /** Stores the coming-soon films, then goes on to favourites or [BaseListener.onContentReady]. */
    suspend fun persistFavFilmsFor(films: ArrayList<Any?>) {
        LoadFilmsCoroutine(films, this).run()
    }

    suspend fun fetchAllCinemas(): ArrayList<Cinemas> = ArrayList(contentsDao.getAllCinemasList())

    suspend fun fetchFavCinemas(): ArrayList<Cinemas> = ArrayList(contentsDao.getAllFavCinemas(true))

    suspend fun fetchExperiences(): ArrayList<Experiences> = ArrayList(contentsDao.getAllExperiencesList())

    suspend fun fetchRatings(): ArrayList<Ratings> = ArrayList(contentsDao.getAllRatingsList())

    suspend fun fetchFilmsLanguages(): ArrayList<Language> = ArrayList(contentsDao.getAllFilmsLang())

    suspend fun fetchNowPlayingFilms(): ArrayList<Films> = ArrayList(contentsDao.getAllNowPlayingFilms(false))

    suspend fun fetchComingSoonFilms(): ArrayList<Films> = ArrayList(contentsDao.getAllComingSoonFilms(true))

    suspend fun fetchAllFilms(): ArrayList<Films> = ArrayList(contentsDao.getAllFilms())

    suspend fun fetchFilmById(filmId: String): ArrayList<Films> = ArrayList(contentsDao.getFilmById(filmId))

    suspend fun fetchFavFilms(): ArrayList<Films> = ArrayList(contentsDao.getAllFavFilms(true))

    /** Coming-soon films in the given languages. */
    suspend fun fetchFilteredFilms(languages: List<Any>): ArrayList<Films> =
        ArrayList(contentsDao.getAllFilteredFilms(true, languages.map { it.toString() }))

    /** Now-playing films in the given languages. */
    suspend fun fetchFilteredFilmsUnfiltered(languages: List<Any>): ArrayList<Films> =
        ArrayList(contentsDao.getAllFilteredFilms(false, languages.map { it.toString() }))

    /**
     * Sends [call] while a navigator is attached and hands a successful answer to [onSuccess];
     * failures reach the navigator through ApiResponseObserver.
     */
    private fun <R : BaseResponse> request(
        call: Observable<R>,
        onError: ((String) -> Unit)? = null,
        onSuccess: (BaseResponse) -> Unit
    ) {
        if (!isNavigatorAttached) return
        val navigator = navigator
        val onFailure = onError ?: { message: String -> navigator.showErrorMessage(message) }
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiResponseObserver(navigator) {
                override fun handleSuccess(response: BaseResponse) = onSuccess(response)
                override fun showError(message: String) = onFailure(message)
            })
            .let { disposables.add(it) }
    }

    /**
     * Adds or removes a favourite cinema at the backend; [onStored] runs once the backend has it,
     * a failure dismisses the loader and shows the message.
     */
    protected fun storeFavouriteCinema(cinemaId: String, isFavourite: Boolean, onStored: () -> Unit) {
        val onError: (String) -> Unit = { Loader.dismiss(); navigator.showMessage(it, false) }
        if (isFavourite) {
            request(commonApi.addFavLocation(Utils.errorMessage, AddFavLocationRequest(cinemaId)), onError) { onStored() }
        } else {
            request(commonApi.deleteFavLocation(Utils.errorMessage, cinemaId), onError) { onStored() }
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
