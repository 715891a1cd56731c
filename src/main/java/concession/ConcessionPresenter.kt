/*
 * Sends concession save, concession delete and dynamic menu requests through commonApi, but only
 * while a navigator is attached. Each request runs on the io scheduler and is observed on the main
 * thread. Each is handled by an ApiResponseObserver bound to the navigator, whose overridden
 * showError only dismisses the Loader. On success the response is cast to its expected type and
 * stored in one of the three LiveData fields. For save and menu it is also forwarded to the view.
 */
package concession

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.BundleOrderData
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

/**
 * The attached navigator must be a ConcessionView, or every cast below throws
 * ClassCastException.
 */
class ConcessionPresenter(context: Context) : AmcBaseViewModel<ConcessionView>(context) {
    /**
     * Keeps the last non-empty menu response. Calling setValue is legal here because the observer
     * delivers on the main thread.
     */
    val menuItems=MutableLiveData<DynamicMenuItemListResp>()
    /**
     * Set only when a save returns non-empty data, so a failed save leaves the previous value in
     * place.
     */
    val concessionResult=MutableLiveData<BundleOrderData>()
    /**
     * Receives every successful delete response as-is, with no check on its data or message.
     */
    val cancelResult=MutableLiveData<CancelOrderResp>()

    /**
     * When update is true the request goes to updateConcession, otherwise to createConcession.
     * Both get Utils.errorMessage and the same request object.
     */
    fun saveConcession(concessionReq: CreateConcessionReq, update: Boolean){
        // Without an attached navigator nothing is sent, and no LiveData or view callback fires.
        if (isNavigatorAttached) {
            val observable = if (update) commonApi.updateConcession(Utils.errorMessage, concessionReq) else commonApi.createConcession((Utils.errorMessage),concessionReq)
            // The observeOn(mainThread) step is required, since the LiveData setValue calls below
            // throw when run off the main thread.
            observable.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as ConcessionView) {
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        // Throws ClassCastException if the API yields a different BaseResponse
                        // subtype.
                        response as BundleOrderData
                        // An empty data field counts as failure. The server message is shown, or
                        // Utils.genericErrorMessage when that message is empty.
                        if (response.data.isNotEmpty()) {
                            // LiveData is updated before onConcessionSaved, so observers and the
                            // view get the same response in that order.
                            concessionResult.setValue(response)
                            (navigator as ConcessionView).onConcessionSaved(response.data)
                        } else {
                            if (response.message.isNotEmpty()) {
                                (navigator as ConcessionView).showMessage(response.message)
                            } else
                                (navigator as ConcessionView).showMessage(Utils.genericErrorMessage)
                        }
                    }

                })
        }
    }

    /**
     * Unlike the other two methods, this one never calls the view directly. Its only visible
     * outcome is cancelResult.
     */
    fun deleteConcession2(id: Long){
        if (isNavigatorAttached) {
            val observable =  commonApi.deleteConcession((Utils.errorMessage),id)
            observable.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as ConcessionView) {
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as CancelOrderResp
                        cancelResult.setValue(response)
                    }

                })
        }
    }

    /**
     * The type and cinemaId values are passed unchanged to getDynamicItemList.
     */
    fun loadDynamicMenu(type: String,cinemaId:String){
        if (isNavigatorAttached) {
            val observable = commonApi.getDynamicItemList(Utils.errorMessage,type,cinemaId)
            observable.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as ConcessionView) {
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        response as DynamicMenuItemListResp
                        // For example, an empty data list with message "X" shows "X", while an
                        // empty list with an empty message shows Utils.genericErrorMessage. In
                        // both cases menuItems keeps its previous value.
                        if (response.data.isNotEmpty()) {
                            menuItems.setValue(response)
                            (navigator as ConcessionView).showMenuItems(response.data)
                        } else {
                            if (response.message.isNotEmpty()) {
                                (navigator as ConcessionView).showMessage(response.message)
                            } else
                                (navigator as ConcessionView).showMessage(Utils.genericErrorMessage)
                        }
                    }

                })
        }
    }
}
