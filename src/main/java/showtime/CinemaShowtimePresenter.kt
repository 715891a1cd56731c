/*
 * Fetches a cinema's show dates and its sessions for one date through commonApi, hands the results
 * to observers through MutableLiveData and holds an observable film list for binding. Each request
 * runs on the io scheduler and is observed on the main thread, so the callbacks may set LiveData
 * values directly. Requests are skipped entirely while no navigator is attached. loadCinemaDates
 * publishes into the LiveData exposed as sessionsLiveDatalivedata, while loadCinemaSessions
 * publishes into the one returned by getCinemaDatesLiveData.
 */
package showtime

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

class CinemaShowtimePresenter(context: Context) : AmcBaseViewModel<ShowtimeView>(context) {

    private var cinemaDatesLiveData = MutableLiveData<SessionByShowDate>()
    private val sessionsLiveData = MutableLiveData<SessionByExperienceData>()
    private var filmList = ObservableArrayList<Any>()

    val sessionsLiveDatalivedata: MutableLiveData<SessionByExperienceData>
        get() = sessionsLiveData

    fun loadCinemaDates(cinemaID: String) {
        if (isNavigatorAttached()) {
            commonApi.getDistinctCinemaShowDates(Utils.errorMessage, cinemaID)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {
                    // A failure only dismisses the loader; no message is shown for this request.
                    override fun showError(errorString: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        // The response must be a SessionByExperienceData or the cast throws, and a
                        // null data field publishes nothing, so observers keep their last value.
                        response as SessionByExperienceData
                        if (response.data != null)
                            sessionsLiveDatalivedata.value = response
                    }
                })
        }
    }

    fun getCinemaDatesLiveData(): MutableLiveData<SessionByShowDate> {
        return cinemaDatesLiveData
    }

    fun getFilmList(): ObservableArrayList<Any> {
        return filmList
    }

    fun setFilmList(filmData: ArrayList<Any>) {
        // The same ObservableArrayList instance is refilled rather than replaced, so callbacks
        // registered on it stay attached and are notified of the change.
        this.filmList.clear()
        this.filmList.addAll(filmData)
    }

    fun loadCinemaSessions(cinemaId: String, showdate: String) {
        if (isNavigatorAttached()) {
            // Keeps only the year-month-day part of the ISO timestamp for the request; a null
            // result from reformatDate throws here before any call is made.
            val newDate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", showdate)!!
            commonApi.getSessionsOfCinemas(Utils.errorMessage, cinemaId, newDate)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator) {
                    override fun showError(errorString: String) {
                        Loader.dismiss()
                        navigator.showMessage(errorString)
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as SessionByShowDate
                        Loader.dismiss()
                        getCinemaDatesLiveData().value = response
                    }
                })
        }
    }
}
