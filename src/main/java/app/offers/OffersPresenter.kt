/*
 * Loads offer sessions and adds or removes favourite cinemas through commonApi, running each
 * request on the IO scheduler and handling the result on the main thread. Every public method does
 * nothing unless a navigator is attached. Session results go through two inner callbacks, which
 * store the response in a LiveData field and then notify the OffersView. The favourite calls use
 * anonymous observers that report the cinema id, the new favourite state and the caller's list
 * position back to the view. On error, the favourite observers only dismiss the global Loader.
 */
package app.offers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import loader.Loader
import app.util.ApiResponseObserver
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.SessionByExperienceData
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.network.datamodel.seat.AddFavLocationResponse
import com.zentenia.amc.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OffersPresenter(context: Context) : AmcBaseViewModel<OffersView>(context) {

    /**
     * Only ShowDateCallback replaces this value. The private setter stops callers from swapping
     * the LiveData object, but they can still set its value.
     */
    var showDatesData = MutableLiveData<SessionByShowDate>()
        private set
    /**
     * Holds the last experience response whose data was non-null. Null-data responses never reach
     * it.
     */
    val experienceData = MutableLiveData<SessionByExperienceData>()

    /**
     * On success the view first learns that the cinema is now a favourite. It then receives
     * position and showMessage unchanged, so it can update that row and decide whether to show a
     * message.
     */
    fun addFavouriteCinema(cinemaId: String, position: Int, showMessage: Boolean) {
        if (isNavigatorAttached) {
            commonApi.addFavLocation(Utils.errorMessage, AddFavLocationRequest(cinemaId))
               ?.subscribeOn(Schedulers.io())
               ?.observeOn(AndroidSchedulers.mainThread())?.subscribeWith(object : ApiResponseObserver(navigator as OffersView) {
                   override fun showError(message: String) {
                       Loader.dismiss()
                   }

                   override fun handleSuccess(baseResponse: BaseResponse) {
                       val response: AddFavLocationResponse = baseResponse as AddFavLocationResponse
                       handleAddFavResponse(response)
                   }

                   fun handleAddFavResponse(response: AddFavLocationResponse) {
                       (navigator as OffersView).onCinemaFavoriteChanged(cinemaId, true)
                       (navigator as OffersView).onFavCinemaUpdated(true, position, showMessage)
                   }
               })
        }

    }

    /**
     * The show-dates endpoint is paired with ExperienceCallback, so its response must be a
     * SessionByExperienceData or the cast in handleSuccess fails.
     */
    fun fetchOfferSessions(offerId: String) {
        if (isNavigatorAttached) {
            commonApi.getOffersDistinctShowDates(Utils.errorMessage, offerId)
               ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribeWith(ExperienceCallback(navigator as OffersView))

        }
    }

    fun fetchOfferSessionsByDate(showdate: String, offerId: String) {
        if (isNavigatorAttached) {
            // The incoming date is parsed as an ISO timestamp with milliseconds and a literal Z,
            // then cut down to a year-month-day string before it is sent.
            commonApi.getSessionsOfOffers(Utils.errorMessage,
                                       Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", showdate), offerId)
               ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribeWith(ShowDateCallback(navigator as OffersView))
        }
    }

    /**
     * Mirrors addFavouriteCinema, reporting false for the favourite state in both view callbacks.
     */
    fun removeFavouriteCinema(cinemaId: String, position: Int, showMessage: Boolean) {
        if (isNavigatorAttached) {
            commonApi.deleteFavLocation(Utils.errorMessage, cinemaId)
               ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribeWith(object : ApiResponseObserver(
               navigator as OffersView
            ) {
                override fun showError(message: String) {
                    Loader.dismiss()
                }

                override fun handleSuccess(baseResponse: BaseResponse) {
                    val response: DeleteFavData = baseResponse as DeleteFavData
                    handleDeleteFavResponse(response)

                }

                fun handleDeleteFavResponse(response: DeleteFavData) {
                    (navigator as OffersView).onCinemaFavoriteChanged(cinemaId, false)
                    (navigator as OffersView).onFavCinemaUpdated(false, position, showMessage)
                }

            })
        }
    }

    private inner class ShowDateCallback(offersView: OffersView) :
        ApiResponseObserver(offersView) {

        override fun showError(message: String) {
            // The loader is dismissed before the view shows the error, so the message is not
            // hidden behind a spinner.
            Loader.dismiss()
            (navigator as OffersView).showError(message)
        }

        override fun handleSuccess(baseResponse: BaseResponse) {
            handleShowDates(baseResponse as SessionByShowDate)
        }

        fun handleShowDates(baseResponse: SessionByShowDate) {
            // The LiveData is updated before the view is notified, so a view that reads
            // showDatesData inside onShowDateResponse already sees this response.
            showDatesData.value = baseResponse
            (navigator as OffersView).onShowDateResponse(baseResponse)
        }
    }

    private inner class ExperienceCallback(offersView: OffersView) :
        ApiResponseObserver(offersView) {

        override fun showError(message: String) {
            Loader.dismiss()
            (navigator as OffersView).showError(message)
        }

        override fun handleSuccess(baseResponse: BaseResponse) {
            handleExperience(baseResponse as SessionByExperienceData)

        }

        fun handleExperience(baseResponse: SessionByExperienceData) {
            // A response with null data is dropped without notice: neither the LiveData nor the
            // view is updated, and the loader is not dismissed here.
            if (baseResponse.data != null) {
                experienceData.value = baseResponse
                (navigator as OffersView).onSessionDataLoaded(baseResponse)
            }
        }
    }
}
