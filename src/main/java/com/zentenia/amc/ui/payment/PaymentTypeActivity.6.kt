package com.zentenia.amc.ui.payment

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.View
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.ui.binding.CardPaymentBinding
import app.util.ConnectionListener
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.ui.bookingconfirm.BookingConfirmation
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import com.sylatix.gateway.android.sdk.GatewayAPI
import com.sylatix.gateway.android.sdk.GatewayMap
import com.sylatix.gateway.android.sdk.Session
import loader.Loader

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(), SharedCountdownTimer.TickCallback, ConnectionListener,
    PaymentView, TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {
    companion object

    private lateinit var promoTicketAdapter: PromoTicketAdapter
    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var miscQuantity: Int = 0
    private var maxGlassCount: Int = 0
    private var isCardFormShown: Boolean = false
    private var isDirectFnbOrder = false
    private var isBundleOrder: Boolean = false
    private val requestCode: Int
    private var bundleId: String? = null
    private var promoCode: String? = null
    private var selectedSeats: ArrayList<*>? = null

    // Sends the entered card details to the gateway session for the current order.
    private fun updateGatewaySession(nameOnCard: String, cardNumber: String, expiryMonth: String, expiryYear: String, securityCode: String, sessionId: String) {
        try {
            val request: GatewayMap = GatewayMap().set("sourceOfFunds.provided.card.nameOnCard", nameOnCard).set("sourceOfFunds.provided.card.number", cardNumber).set("sourceOfFunds.provided.card.securityCode", securityCode).set("sourceOfFunds.provided.card.expiry.month", expiryMonth).set("sourceOfFunds.provided.card.expiry.year", expiryYear)
            val orderId: Long = if (isBundleOrder) {
                bundleLockDataResp.id
            } else {
                // Seat orders use the first seat-lock entry's id, which throws if that list is
                // empty.
                seatLockDataResp.data[0].id
            }
            val value: Double = if (isBundleOrder) {
                bundleLockDataResp.value
            } else {
                getTotalAmount()
            }
            // Double.toString renders the amount with a decimal point, e.g. 150.0 becomes "150.0".
            GatewayAPI.updateSession(Session(sessionId, value.toString(), "SAR", "61", orderId.toString()), request, PaymentGatewayCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showGlassEditLayout(view: View) {
        getBinding().labelOneText.visibility = View.VISIBLE
        getBinding().labelTwoText.visibility = View.GONE
        getBinding().enableToggle.visibility = View.VISIBLE
        getBinding().enableToggle.isChecked = true
        // Returning here keeps a quantity the user already edited; only the first reveal resets it
        // to maxGlassCount, while the labels and toggle above are refreshed every time.
        if (getBinding().glassEditLayout.visibility == View.VISIBLE) {
            return
        }
        miscQuantity = maxGlassCount
        getBinding().supportText.text = miscQuantity.toString()
        getBinding().glassEditLayout.visibility = View.VISIBLE
        updateButtons()
    }

    private fun onBookingSuccess(bookingSuccessData: PaymentBookingSuccessData) {
        Loader.hide()
        // Only the first entry of the booking result is passed to the confirmation screen.
        val successJson: String = Gson().toJson(bookingSuccessData.data[0])
        // Stops the shared countdown so it no longer ticks once the booking has succeeded.
        if (SharedCountdownTimer.activeTimer != null) {
            val timer: CountDownTimer? = SharedCountdownTimer.activeTimer
            timer?.cancel()
        }
        Utils.promoList.clear()
        preferencesHelper.storeOrder(null)
        startActivity(Intent(this, BookingConfirmation::class.java).putExtra("success_data", successJson)
            .putExtra("isDirectFnbOrder", isDirectFnbOrder))
        Logger.logInfo("Log offer purchase", preferencesHelper.offerPurchaseDetails().toString())
        // Finishing removes this screen, so Back from the confirmation does not return to payment.
        finish()
    }
}
