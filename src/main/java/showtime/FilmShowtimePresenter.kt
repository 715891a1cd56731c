package showtime

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.network.datamodel.seat.AddFavLocationResponse
import com.zentenia.amc.utils.Utils
import fj.a_2
import loader.Loader
import ri.b_2
import app.util.ApiResponseObserver

/**
 * Loads show dates and sessions for one film and changes favourite locations. Results reach the
 * screen through the two LiveData objects or navigator callbacks.
 */
class FilmShowtimePresenter(context: Context) : AmcBaseViewModel<FilmShowtimeView>(context) {

    private val sessionsLiveData = MutableLiveData<SessionByShowDate>()
    private val filmDatesLiveData = MutableLiveData<SessionByExperienceData>()

    fun getSessionsLiveData(): MutableLiveData<SessionByShowDate> {
        return sessionsLiveData
    }

    fun getFilmDatesLiveData(): MutableLiveData<SessionByExperienceData> {
        return filmDatesLiveData
    }


    fun loadFilmDates(filmID: String) {
        // With no attached navigator, nothing is requested and no callback fires.
        if (isNavigatorAttached()) {
            commonApi.getDistinctFilmShowDates(Utils.getAuthToken(), filmID)
                .l(a_2.a())
                ?.g(b_2.c())
                ?.m(object : ApiResponseObserver<SessionByExperienceData>(navigator) {

                    // On failure, loading and the sessions area are switched off. The dates
                    // LiveData keeps its last value.
                    override fun showError(errorString: String) {
                        navigator.setLoading(false)
                        navigator.setSessionsVisible(false)
                    }

                    override fun handleSuccess(response: SessionByExperienceData) {
                        // Responses with null data are dropped, so observers only get dates that
                        // are present.
                        if (response.data != null)
                            getFilmDatesLiveData().value = response
                    }
                })
        }

    }

    fun loadSessions(filmId: String, showdate: String) {
        if (isNavigatorAttached()) {
            // The show date arrives as a full timestamp with milliseconds and a Z suffix, and only
            // its yyyy-MM-dd part is sent. The !! throws if the input has any other shape.
            val sdate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", showdate)!!
            commonApi.getSessionsOfFilms(Utils.getAuthToken(), filmId, sdate)
                .l(a_2.a())
                ?.g(b_2.c())
                ?.m(object : ApiResponseObserver<SessionByShowDate>(navigator) {
                    // Only the progress indicator is hidden, and the sessions LiveData keeps its
                    // previous value.
                    override fun showError(errorString: String) {
                        navigator.showProgress(false)
                    }

                    override fun handleSuccess(response: SessionByShowDate) {
                        navigator.showProgress(false)
                        // Posted whatever the data holds, unlike the film-dates load.
                        getSessionsLiveData().value = response
                    }
                })
        }
    }


    /**
     * The screen hears of the change only after the server accepts it. On failure, just the loader
     * is dismissed.
     */
    fun addFavouriteLocation(locationID: String) {
        if (isNavigatorAttached()) {
            val request = AddFavLocationRequest(locationID)
            commonApi.addFavLocation(Utils.getAuthToken(), request)
                .l(a_2.a())
                ?.g(b_2.c())
                ?.m(object : ApiResponseObserver<AddFavLocationResponse>(navigator) {
                    override fun showError(errorString: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: AddFavLocationResponse) {
                        navigator.onLocationFavouriteUpdated(locationID, true)
                    }
                })
        }
    }

    /**
     * Mirror of addFavouriteLocation, reporting false on success.
     */
    fun removeFavouriteLocation(locationID: String) {
        if (isNavigatorAttached()) {
            commonApi.deleteFavLocation(Utils.getAuthToken(), locationID)
                .l(a_2.a())
                ?.g(b_2.c())
                ?.m(object : ApiResponseObserver<DeleteFavData>(navigator) {
                    override fun showError(errorString: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: DeleteFavData) {
                        navigator.onLocationFavouriteUpdated(locationID, false)
                    }
                })
        }
    }
}
