/*
 * Loads a film's show dates and its sessions for a chosen date, and adds or removes a favourite
 * location, all through commonApi, reporting results to the attached FilmShowtimeView. Every
 * request is guarded by isNavigatorAttached, runs on the io scheduler and calls back on the main
 * thread, where LiveData values are set and navigator methods are called. Dates and sessions reach
 * the view through the two LiveData getters, while favourite changes go straight to
 * navigator.onLocationFavouriteUpdated.
 */
package showtime

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.network.datamodel.seat.AddFavLocationResponse
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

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
        if (isNavigatorAttached()) {
            commonApi.getDistinctFilmShowDates(Utils.errorMessage, filmID)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {

                    // A failure turns off the loading state and hides the sessions section.
                    override fun showError(errorString: String) {
                        navigator.setLoading(false)
                        navigator.setSessionsVisible(false)
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as SessionByExperienceData
                        // Only a response with non-null data reaches observers; the cast expects a
                        // SessionByExperienceData and throws on any other type.
                        if (response.data != null)
                            getFilmDatesLiveData().value = response
                    }
                })
        }

    }

    fun loadSessions(filmId: String, showdate: String) {
        if (isNavigatorAttached()) {
            // Only the year-month-day part of the ISO timestamp is sent; a null result from
            // reformatDate throws before the request is made.
            val sdate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", showdate)!!
            commonApi.getSessionsOfFilms(Utils.errorMessage, filmId, sdate)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {
                    override fun showError(errorString: String) {
                        // Progress is hidden on both the failure and the success path.
                        navigator.showProgress(false)
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as SessionByShowDate
                        navigator.showProgress(false)
                        // Unlike in loadFilmDates, the sessions response is published without a
                        // null check on its data.
                        getSessionsLiveData().value = response
                    }
                })
        }
    }


    fun addFavouriteLocation(locationID: String) {
        if (isNavigatorAttached()) {
            // The location id is wrapped in a request body for the add call, while the removal
            // call takes the id directly.
            val request = AddFavLocationRequest(locationID)
            commonApi.addFavLocation(Utils.errorMessage, request)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {
                    override fun showError(errorString: String) {
                        // On failure only the loader is dismissed, and onLocationFavouriteUpdated
                        // is not called.
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as AddFavLocationResponse
                        // Reports the id with true so the view can mark it as a favourite; the
                        // response is not read beyond the cast.
                        navigator.onLocationFavouriteUpdated(locationID, true)
                    }
                })
        }
    }

    fun removeFavouriteLocation(locationID: String) {
        if (isNavigatorAttached()) {
            commonApi.deleteFavLocation(Utils.errorMessage, locationID)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {
                    override fun showError(errorString: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as DeleteFavData
                        // Reports false for the same id once the delete succeeds.
                        navigator.onLocationFavouriteUpdated(locationID, false)
                    }
                })
        }
    }
}
