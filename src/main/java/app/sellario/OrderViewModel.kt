package app.sellario

import android.content.Context

import androidx.lifecycle.c0_2

import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.utils.Utils

import loader.Loader
import app.util.ApiResponseObserver

/**
 * Every call is skipped when no navigator is attached.
 */
class OrderViewModel(private val context: Context) : AmcBaseViewModel(context) {

    val bookingResult = c0_2<PaymentBookingSuccessData>()
    val orderResult = c0_2<OrderData>()

    fun fetchBookingInfo(orderId: String, paymentID: String) {
        if (!isNavigatorAttached()) return

        commonApi.getBookingInfo(
            Utils.getuserToken(),
            orderId,
            paymentID
        ).l(fj.a_2.a())
            ?.g(ri.b_2.c())
            ?.m(object : ApiResponseObserver<PaymentBookingSuccessData>
                (getNavigator()) {
                // This cast requires the attached navigator to be an OrderNavigator.
                override fun showError(message: String) {
                    (getNavigator() as OrderNavigator).showErrorMessage(message)
                }

                override fun handleSuccess(response: PaymentBookingSuccessData) {
                    // The loader is hidden even when the data turns out to be empty.
                    Loader.hide()
                    // Empty responses are not posted, so observers keep the previous value.
                    if (response.data.isNotEmpty()) {
                        bookingResult.o(response)
                    }
                }

            })

    }

    fun fetchOrderInfo(orderid: Long) {

        if (!isNavigatorAttached()) return

        commonApi.getOrderInfoOrder(
            Utils.getuserToken(),
            orderid
        ).l(fj.a_2.a())
            ?.g(ri.b_2.c())
            ?.m(object : ApiResponseObserver<OrderData>
                (getNavigator()) {
                // Order lookup errors are ignored here. Only fetchBookingInfo shows its errors.
                override fun showError(message: String) {

                }

                override fun handleSuccess(response: OrderData) {
                    Loader.hide()
                    if (response.data.isNotEmpty()) {
                        orderResult.o(response)
                    }
                }

            })

    }


    val cancelResult = c0_2<CancelOrderResp>()

    fun releaseSeatLock(orderid: Long) {

        if (!isNavigatorAttached()) return

        commonApi.deleteSeatLock(
            Utils.getuserToken(),
            orderid
        ).l(fj.a_2.a())
            ?.g(ri.b_2.c())
            ?.m(object : ApiResponseObserver<CancelOrderResp>
                (getNavigator()) {
                override fun showError(message: String) {

                }

                // Every cancel response is posted. Unlike the two fetches, there is no emptiness
                // check.
                override fun handleSuccess(response: CancelOrderResp) {
                    cancelResult.o(response)
                }

            })

    }
}
