/*
 * Fetches booking details and order details, and releases seat locks, through commonApi. Each
 * request runs on the IO scheduler and its result arrives on the main thread. Each method returns
 * at once, without a call or a callback, when no navigator is attached, because its observer is
 * built from getNavigator(). A successful response is cast to the expected type and posted to the
 * matching LiveData for views to observe. Error handling differs per call.
 */
package app.sellario

import com.zentenia.amc.network.base.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.utils.Utils

import loader.Loader
import app.util.ApiResponseObserver
import app.base.BaseListener

class OrderViewModel(context: Context) : AmcBaseViewModel<BaseListener>(context) {

    /**
     * Set only when a booking response has non-empty data; an empty response leaves the previous
     * value in place.
     */
    val bookingResult = MutableLiveData<PaymentBookingSuccessData>()
    val orderResult = MutableLiveData<OrderData>()

    fun fetchBookingInfo(orderId: String, paymentID: String) {
        if (!isNavigatorAttached()) return

        commonApi.getBookingInfo(
            Utils.errorMessage,
            orderId,
            paymentID
        ).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver
                (getNavigator()) {
                override fun showError(message: String) {
                    getNavigator().showErrorMessage(message)
                }

                override fun handleSuccess(response: BaseResponse) {
                    // The cast throws ClassCastException if commonApi delivers a different
                    // BaseResponse subtype.
                    response as PaymentBookingSuccessData
                    // The loader is hidden before the emptiness check, so it closes even when
                    // nothing is posted.
                    Loader.hide()
                    if (response.data.isNotEmpty()) {
                        bookingResult.setValue(response)
                    }
                }

            })

    }

    fun fetchOrderInfo(orderid: Long) {

        if (!isNavigatorAttached()) return

        commonApi.getOrderInfoOrder(
            Utils.errorMessage,
            orderid
        ).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver
                (getNavigator()) {
                // Unlike fetchBookingInfo, this override shows no message to the navigator.
                override fun showError(message: String) {

                }

                override fun handleSuccess(response: BaseResponse) {
                    response as OrderData
                    Loader.hide()
                    if (response.data.isNotEmpty()) {
                        orderResult.setValue(response)
                    }
                }

            })

    }


    /**
     * Receives every deleteSeatLock success response, with no emptiness check and no loader call.
     */
    val cancelResult = MutableLiveData<CancelOrderResp>()

    fun releaseSeatLock(orderid: Long) {

        if (!isNavigatorAttached()) return

        commonApi.deleteSeatLock(
            Utils.errorMessage,
            orderid
        ).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver
                (getNavigator()) {
                override fun showError(message: String) {

                }

                override fun handleSuccess(response: BaseResponse) {
                    response as CancelOrderResp
                    cancelResult.setValue(response)
                }

            })

    }
}
