package app.account2

import android.content.Context
import app.util.ApiResponseObserver
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.seat.AddFavLocationRequest
import com.zentenia.amc.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import loader.Loader

/**
 * View model of the preferred-cinema picker: the stored cinemas (from the base) and the user's
 * favourite cinemas, stored by the backend; the SwitchView hears each change once the backend
 * has it.
 */
class MembershipViewModel(con: Context) : AmcBaseViewModel<SwitchView>(con) {

    fun addFavoriteCinema(cinemaId: String) {
        if (!isNavigatorAttached) return
        commonApi.addFavLocation(Utils.errorMessage, AddFavLocationRequest(cinemaId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FavouriteCallback(cinemaId, true))
            .let { disposables.add(it) }
    }

    fun removeFavoriteCinema(cinemaId: String) {
        if (!isNavigatorAttached) return
        commonApi.deleteFavLocation(Utils.errorMessage, cinemaId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(FavouriteCallback(cinemaId, false))
            .let { disposables.add(it) }
    }

    private inner class FavouriteCallback(private val cinemaId: String, private val isFavourite: Boolean) :
        ApiResponseObserver(navigator) {

        override fun handleSuccess(response: BaseResponse) {
            navigator.setSwitchEnabled(cinemaId, isFavourite)
        }

        override fun showError(message: String) {
            Loader.dismiss()
            navigator.showMessage(message, false)
        }
    }
}
