/*
 * Requests membership info from commonApi on the IO scheduler and delivers the result on the main
 * thread to the attached BookingConfirmationView. The request is only sent while a navigator is
 * attached. The inner callback casts the response to MembershipInfoData and passes it straight to
 * the view's showMembershipInfo.
 */
package app.membership

import android.content.Context
import app.util.ApiResponseObserver
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MembershipPresenter(context: Context) : AmcBaseViewModel<BookingConfirmationView>(context) {


    fun fetchMembershipInfo() {
        if (isNavigatorAttached()) {
            // If getMembershipInfo returns null, the safe-call chain subscribes nothing and no
            // callback runs.
            commonApi.getMembershipInfo(Utils.errorMessage)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeWith(MembershipCallback((navigator as BookingConfirmationView)))
        }
    }

    private inner class MembershipCallback(view :BookingConfirmationView): ApiResponseObserver(view) {

        override fun showError(error: String) {
        }

        override fun handleSuccess(baseResponse: BaseResponse) {
            // This cast throws ClassCastException if the API delivers any other BaseResponse
            // subtype.
            val response: MembershipInfoData = baseResponse as MembershipInfoData
            handleMembershipInfo(response)
        }
        fun handleMembershipInfo(response: MembershipInfoData) {
            (navigator as BookingConfirmationView).showMembershipInfo(response)
        }

    }
}
