package com.zentenia.amc.ui.payment

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.ui.binding.CardPaymentBinding
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedFilmData.OrderGrouping
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import java.util.Calendar
import java.util.Locale
import loader.Loader
import app.resources.StringRes
import app.util.ConnectionListener
import app.util.SavedCardsListener

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener, TextWatcher, PaymentView,
    SharedCountdownTimer.TickCallback, ConnectionListener, PromoTicketAdapter.OnPromoTicketClickListener {

    companion object {
        private const val WARNING_THRESHOLD_SECONDS = 90L
    }

    private var orderValue = 0.0
    private lateinit var sessionId: String
    private var seatLockId: String = ""
    private lateinit var seatLockDataResp: OrderData

    private var paymentMethodNames: List<String> = emptyList()
    private var promoAdapter: PromoTicketAdapter? = null

    private var cardList = ArrayList<PromotionalTicketTypes>()
    private val drinkItems = ArrayList<Any>()
    private var isGuest: Boolean = false
    private var availableCredits: Double = 0.0
    private var creditsSelected = false

    private var datePickerDialog: SavedCardsListener? = null
    private var calendarMonth = 0
    private var calendarYear = 0
    private var appliedOfferId: Int? = null
    private var creditsHidden = false
    private var creditsWereVisible = false
    private var creditsPending = false
    private val REQUEST_LANGUAGE_CHECK: Int
    private val REQUEST_PAYMENT_AUTH: Int
    private val appliedVouchers = ArrayList<Any>()
    private var isDataRefreshing = false

    override fun onOrderDataReceived(response: OrderData) {
        seatLockDataResp = response
        // Saved before the groupings below are rewritten, so the stored JSON holds the server's
        // lists, not the merged ones.
        getPreferencesHelper().saveSeatLockData(Gson().toJson(response))
        val cinemaName = when {
            // data must hold at least one entry. A cinema with no attributes gives an empty name.
            seatLockDataResp.data[0].cinema.cinemas_attributes.size > 0 -> {
                seatLockDataResp.data[0].cinema.cinemas_attributes[0].name

            }
            else -> ""
        }

        val time = tinyDB.getString("SHOWTIME")
        val filteredOrderGrouping = ArrayList<OrderGrouping>()
        filteredOrderGrouping.clear()
        // The summary, when present, replaces the TICKET, VOUCHER and FNB groupings. Otherwise
        // order_grouping is filtered in place, keeping only TICKET and FNB, so VOUCHER groupings
        // are removed and not re-added on that path.
        if(response.data.last().order_summary !=null && response.data.last().order_summary?.isNotEmpty()!!){
            for (item in response.data[0].order_summary!!) {
                when (item.type) {
                    "TICKET" -> {
                        filteredOrderGrouping.add(item)
                    }

                    "VOUCHER" -> {
                        filteredOrderGrouping.add(item)

                    }

                    "FNB" -> {
                        filteredOrderGrouping.add(item)
                    }
                }
            }

            // Drop the groupings that are added again from the summary below
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "TICKET" }
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "VOUCHER" }
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "FNB" }

            // Re-added items go after the groupings of other types that were kept, in the order
            // they came from the source list.
            for (item in filteredOrderGrouping) {
                (seatLockDataResp.data[0].order_grouping as ArrayList<OrderGrouping>).add(item)
            }
        }
        else if(
            response.data.last().order_grouping !=null
            && response.data.last().order_grouping?.isNotEmpty()!!
        ){
            for (item in response.data[0].order_grouping) {
                when (item.type) {
                    "TICKET" -> {
                        filteredOrderGrouping.add(item)
                    }

                    "FNB" -> {
                        filteredOrderGrouping.add(item)
                    }
                }
            }

            // Drop the groupings that are added again below
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "TICKET" }
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "VOUCHER" }
            (seatLockDataResp.data[0].order_grouping as MutableList<OrderGrouping>).removeAll { it.type == "FNB" }

            for (item in filteredOrderGrouping) {
                (seatLockDataResp.data[0].order_grouping as ArrayList<OrderGrouping>).add(item)
            }
        }
        seatLockDataResp.data[0].value = response.data[0].value
        seatLockDataResp.data[0].remainingOrderValue = response.data[0].remainingOrderValue
        seatLockDataResp.data[0].fullname = response.data[0].fullname
        seatLockDataResp.data[0].email = response.data[0].email
        seatLockDataResp.data[0].phonenumber = response.data[0].phonenumber

        seatLockDataResp.data[0].bookingfee = response.data[0].bookingfee

        showOrderDetails(cinemaName, time, seatLockDataResp.data.last())
        updateCreditsVisibility(getTotalAmount())

        if (isGuest) {

            // A guest with no vouchers and no pending credits gets the editable mobile fields.
            // Otherwise the stored name, email and phone are shown read-only.
            if (appliedVouchers.isEmpty() && !creditsPending) {
                getBinding().itemLayoutFour.visibility = View.GONE
                getBinding().itemLayoutFive.visibility = View.VISIBLE
                getBinding().saveCheckBox.visibility = View.GONE
                populateMobileFields()

            } else {
                getBinding().itemLayoutFour.visibility = View.VISIBLE
                getBinding().itemLayoutFive.visibility = View.GONE
                getBinding().saveCheckBox.visibility = View.GONE
                Log.e("updateViewValues", "fulname ${seatLockDataResp.data[0].fullname}")
                getBinding().valueFourText.text = getString(StringRes.name_label) + " " + seatLockDataResp.data[0].fullname
                getBinding().valueTwentyText.text = seatLockDataResp.data[0].email
                getBinding().priceFiveText.text = seatLockDataResp.data[0].phonenumber
            }
        }

        // The card icon reflects the groupings after the merge above.
        if (
            seatLockDataResp.data[0].order_grouping != null
            && seatLockDataResp.data[0].order_grouping!!.isNotEmpty()
        ) {
            getBinding().cardIconImage.visibility = View.VISIBLE
        } else {
            getBinding().cardIconImage.visibility = View.GONE
        }
        // The loader is hidden only after every view update, so the screen is not shown
        // half-filled.
        Loader.instance.hide()
    }

    override fun onProgress(remaining: Long) {
        getBinding().errorOneText.text = "" + SharedCountdownTimer.getFormattedTime()
        // At zero the formatted time is overwritten with a fixed "00:00" and the shared timer is
        // stopped, so this branch runs once.
        if (remaining < 1) {
            getBinding().errorOneText.text = "00:00"
            getBinding().errorOneText.clearAnimation()
            if (SharedCountdownTimer.getActiveTimer() != null){
                SharedCountdownTimer.getActiveTimer()?.cancel()
            }
            // Showing a dialog on a finishing activity can throw, so the timeout dialog is skipped
            // then.
            if (!isFinishing) {
                getDialogUtils().showMessageDialog(
                    REQUEST_PAYMENT_AUTH,
                    this,
                    this,
                    getString(StringRes.session_timeout_title),
                    getString(StringRes.session_timeout_message),
                )
            }


        } else if (remaining.toInt() == 90){
            // At exactly 90 seconds this tick only vibrates for 500 ms. The warning starts at 89
            // and repeats on every later tick above zero.
            val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                v.vibrate(VibrationEffect.createOneShot(500, -1))
            } else {
                @Suppress("DEPRECATION")
                v.vibrate(500)
            }
        } else if (remaining < WARNING_THRESHOLD_SECONDS) {
            showTimerWarning()
        }
    }

    override fun setRedeemEnabled(enabled: Boolean) {
        creditsSelected = enabled
    }

    /**
     * Single choice: every ticket is cleared before the tapped one is set. position must be a
     * valid index into cardList.
     */
    override fun onPromoTicketSelected(position: Int, id: String) {
        cardList.forEach {
            it.setPromoSelected(false)
        }
        cardList[position].setPromoSelected(true)
        this.promoAdapter?.updateList(cardList)
        setupPromoDialog()
    }

    /**
     * Card fields are refreshed on edits only while the saved-card option is selected.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (getBinding().savedCardRadio.isChecked) {
            refreshCardFields()
        }
    }

    override fun onPaymentMethodsReceived(data: List<Any>) {
        if (!creditsHidden) {
            if (paymentMethodNames.contains("credits")) {
                bindPaymentCallbacks()
                // Set up UI click listeners
                setupClickListeners2()
            } else {
                // Make credits UI invisible if credits not allowed
                getBinding().rlCredits.visibility = View.GONE
            }
        }

        if (creditsPending) {
            // While credits are pending, the current visibility is remembered before hiding, so a
            // later call with nothing pending can restore it.
            creditsWereVisible = getBinding().rlCredits.visibility == View.VISIBLE
            getBinding().rlCredits.visibility = View.GONE
        } else if (creditsWereVisible) {
            getBinding().rlCredits.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        getBinding().optionRowThreeLayout.visibility = View.GONE

    }

    override fun onDialogResult(id: Int) {
        super.onDialogResult(id)
        // The order is cancelled from this dialog only when the stored language is "ar-SA".
        if (id == REQUEST_LANGUAGE_CHECK) {
            if (tinyDB.getString("lang").equals("ar-SA")) {
                cancelOrder(false)
            }
        }
    }

    override fun onSubmitPressed() {
        saveBillingInfo()
        updateContactDetails(getBinding().emailInput.text.toString(), "add", false, "", true)

    }

    /**
     * Shows the custom month/year picker dialog.
     */
    fun showExpiryPicker() {
        datePickerDialog = SavedCardsListener(this)

        Calendar.getInstance(Locale.US).get(Calendar.YEAR)
        Calendar.getInstance(Locale.US).get(Calendar.MONTH)

        // cvvInput holds the expiry as "MM/YY", e.g. "07/26" opens the picker at month 7, year 26.
        // Text with no "/" falls to the catch below.
        if (getBinding().cvvInput.text!!.length > 0) {
            // A date is already selected, show that
            try {
                // Split "MM/YY"
                val dateParts = getBinding().cvvInput.text!!.toString().split("/")
                val dateMonth = dateParts[0]
                val dateYear = dateParts[1]

                Logger.logDebug("Selected ED", "$dateMonth, $dateYear")

                datePickerDialog!!.show(
                    dateMonth.toInt(),
                    dateYear.toInt(),
                    getBinding().cvvInput.text!!.length == 0,
                    { dialog, which -> onMonthSelected(this, dateMonth, dialog, which) },
                    null
                )
            } catch (e: IndexOutOfBoundsException) {
                Logger.logInfo("PaymentTypeActivity","=else")
                // Parsing failed, show the stored month and year
                datePickerDialog!!.show(
                    calendarMonth + 1,
                    calendarYear.toString().takeLast(2).toInt(),
                    getBinding().cvvInput.text!!.length == 0,
                    { dialog, which -> onDialogDateSelected(this, dialog, which) },
                    null
                )
            }
        } else {
            // The picker months are 1-based, so the stored month gets +1. The year is cut to two
            // digits, e.g. 2026 becomes 26.
            Logger.logInfo("PaymentTypeActivity","=else")
            // No date entered yet, show the stored month and year
            datePickerDialog!!.show(
                calendarMonth + 1,
                calendarYear.toString().takeLast(2).toInt(),
                getBinding().cvvInput.text!!.length == 0,
                { dialog, which -> onDefaultDateSelected(this, dialog, which) },
                null
            )
        }
    }

    /**
     * Selecting credits subtracts the order value from the balance; deselecting adds it back.
     * Repeated calls in one state keep changing the balance.
     */
    override fun updateCreditsDisplay(isCancel: Boolean) {
        // When credits are redeemed
        if (creditsSelected) {
            // Update available credits (if needed)
            availableCredits = availableCredits - seatLockDataResp.data[0].value
            getBinding().rlRedeemCredits.visibility = if (isCancel) View.GONE else View.VISIBLE
        } else {
            availableCredits += seatLockDataResp.data[0].value
            getBinding().rlRedeemCredits.visibility = if (availableCredits > 0) View.VISIBLE else View.GONE

        }

        // The balance may go below zero, but it is shown as 0.00 in that case.
        getBinding().valueThirteenText.text = Utils.getAmountFormat().format(
            if (availableCredits < 0 )
                0.00 else availableCredits
        )
        getBinding().tvCreditsRedeemed.visibility = if (isCancel) View.VISIBLE else View.GONE
        getBinding().tvRemoveCredits.visibility = if (isCancel) View.VISIBLE else View.GONE
    }

}
