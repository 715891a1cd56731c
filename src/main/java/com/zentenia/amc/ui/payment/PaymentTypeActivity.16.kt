package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.sellario.SellaRioAdapter
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import com.sylatix.gateway.android.sdk.GatewayCallback
import com.sylatix.gateway.android.sdk.GatewayMap
import app.util.ConnectionListener
import app.ui.binding.CardPaymentBinding
import errors.stackTraceOf
import loader.Loader
import org.json.JSONArray
import resources.R

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(), SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {
    private val activity: PaymentTypeActivity = this@PaymentTypeActivity
    private lateinit var promoTicketDialog: Dialog
    private var currencyCode: String? = null
    private var sessionId: String? = null
    private var phoneValue: String? = null
    private var creditsPending: Boolean = false
    private var isAnimationStarted: Boolean = false
    private var isGuest: Boolean = false
    private var isProcessing: Boolean = false
    private var isProcessing2: Boolean = false
    private var isCardValid: Boolean = false
    private var bookingExtras: ArrayList<Any>? = null
    private var customerPhone: String? = null
    private var selectedSeats: ArrayList<Any>? = null
    private var hasPromotion: Boolean = false
    private var hasPaymentTypes: Boolean = false
    private var hasPromoTickets: Boolean = false
    private var hasFnb2: Boolean = false
    private var promoCode: String? = null
    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var maxCount: Int = 0
    private var miscQuantity: Int = 0
    private var maxGlassCount: Int = 0
    private var extraFee: Int = 0
    private var bookingStep: Int = 0
    private var isDirectFnbOrder: Boolean = false
    private var isBundleOrder: Boolean = false
    private var cinemaId: String? = null
    private var hasSeatOptions: Boolean = false
    private var sessionToken: String? = null
    private var customerName: String? = null
    private var bookingCode: String? = null
    private var cinemaName: String? = null
    private var totalAmount: Double = 0.0
    private var cardList: ArrayList<Any>? = null
    private var savedCardsList: ArrayList<Any>? = null
    private val cardList2 = ArrayList<Any>()
    private val bankOfferList = ArrayList<Any>()
    private val drinkItems = ArrayList<Any>()
    private val fnbDescriptions = ArrayList<Any>()
    private val bookingItems = ArrayList<Any>()
    private val addOnList = ArrayList<Any>()

    private var paymentAdapter: SavedCardsAdapter? = null

    private var sellaRioAdapter: SellaRioAdapter? = null

    private var promoAdapter: PromoTicketAdapter? = null
    /**
     * Every read below assumes data holds at least one order, and index 0 throws on an empty list.
     * The response is saved to preferences and its id stored under SEATCANCELID before any view
     * work.
     */
    override fun onSeatLockLoaded(response: OrderData) {
        binding.enableToggle.isChecked = false

        binding.detailZoomLayout.visibility = View.GONE
        Utils.setPaymentPending(true)
        seatLockDataResp = response
        preferencesHelper.saveSeatLockJson(Gson().toJson(response))
        tinyDB2.putLong("SEATCANCELID", seatLockDataResp.data[0].id)
        val currency = findCurrencyCode(seatLockDataResp.data[0].cinema.cinemas_currencies)
        val groupingList = seatLockDataResp.data[0].order_grouping
        if (!groupingList.isNullOrEmpty()) {
            // When a MISCELLANEOUS group is present, its rows are made visible inside the loop
            // below instead.
            val milestone = groupingList.find { it.type == "MISCELLANEOUS" }
            // No miscellaneous item in the order: hide the add-on row
            if (milestone == null) {

                binding.itemLayoutTen.visibility = View.GONE
                binding.enableToggle.visibility = View.GONE
                binding.labelOneText.visibility = View.GONE
                binding.labelTwoText.visibility = View.VISIBLE

                miscQuantity = 0
                maxGlassCount = 0
            }

        }

        // These values are reset before the loop so that a second lock response does not add onto
        // the previous counts.
        maxCount = 0
        Utils.setSelectedIndex(0)

        // order_grouping must be non-null here, even though the check above tolerates null or
        // empty. The !! throws a NullPointerException on null.
        for (group in seatLockDataResp.data[0].order_grouping!!) {
            if (group.type == "TICKET") {
                // totalSize is always 0, so each TICKET group adds just its own seat count to
                // maxCount.
                val totalSize = 0
                // The seat count is the number of ", "-separated entries. For example, "A1, A2,
                // A3" gives 3, and an empty string still counts as 1.
                val size = group.seats.split(", ").size
                val totalSize2 = totalSize + size

                maxCount += totalSize2

            } else if (group.type == "MISCELLANEOUS") {
                binding.itemLayoutEight.visibility = View.VISIBLE
                binding.itemLayoutTen.visibility = View.VISIBLE
                binding.enableToggle.visibility = View.VISIBLE
                binding.labelOneText.visibility = View.VISIBLE
                binding.labelTwoText.visibility = View.GONE
                // Left-to-right marks keep the quantity text ordered in right-to-left layouts
                binding.valueThirtyText.text = "\u200e" + group.quantity + " x\u200e " + group.description + "\u200e"
                val decimalFormat2 = Utils.decimalFormat
                val format2 = getString(R.string.per_glass, currency, decimalFormat2.format(group.unitprice))
                binding.priceFourText.text = Utils().formatSarCurrency(activity, format2)
                val decimalFormat = Utils.decimalFormat
                val format = currency + " " + decimalFormat.format(group.unitprice * group.quantity)
                binding.valueTwentyNineText.text = Utils().formatSarCurrency(activity, format)
                val quantity = group.quantity.toString()
                binding.supportText.text = quantity
                // If several MISCELLANEOUS groups exist, the last one decides the selected index,
                // miscQuantity and maxGlassCount.
                Utils.setSelectedIndex(group.quantity)
                miscQuantity = group.quantity
                maxGlassCount = miscQuantity

            } else if (group.type == "PROMOTION") {
                hasPromotion = true
                val localeAttributes = group.localeAttributes


                // The last locale entry whose version equals the stored "lang" wins. If the list
                // is non-empty but nothing matches, the description is an empty string.
                val description = if (!localeAttributes.isNullOrEmpty()) {
                    var language1 = ""
                    val iterator = localeAttributes.toMutableList().iterator()
                    while (iterator.hasNext()) {
                        val attrs = iterator.next()
                        if (attrs.version == tinyDB2.getString("lang")) {
                            language1 = attrs.description
                        }
                    }
                    language1
                } else {
                    "${group.description}"
                }
                binding.priceSevenText.text = description
                val decimalFormat3 = Utils.decimalFormat
                val format3 = currency + " " + decimalFormat3.format(group.unitprice * group.quantity)
                binding.priceSixText.text = Utils().formatSarCurrency(activity, format3)

            }
        }
        hasPaymentTypes = !seatLockDataResp.data[0].orders_paymenttypes.isNullOrEmpty()
        updateButtons()
        val cinemaCurrencies = seatLockDataResp.data[0].cinema.cinemas_currencies

        // Both branches assign the same field, so the last en-US or ar-SA entry in list order
        // wins. Other versions are ignored, and the previous value stays if none match.
        for (i in 0 until cinemaCurrencies.size) {
            if (cinemaCurrencies[i].version == "en-US") {
                currencyCode = cinemaCurrencies[i].code
            } else if (cinemaCurrencies[i].version == "ar-SA") {
                currencyCode = cinemaCurrencies[i].code
            }
        }

        binding.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        binding.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE


        // The credits row shows only when some payment type is "credits". The amount shown comes
        // from the first payment type in the list, whatever its type, and is 0.0 when absent.
        val filteredPaymentTypes = seatLockDataResp.data[0].orders_paymenttypes?.filter { it.type == "credits" }
        if (hasPaymentTypes && !filteredPaymentTypes.isNullOrEmpty()) {
            binding.dividerElevenView.visibility = View.VISIBLE
            binding.itemLayoutTwentyFour.visibility = View.VISIBLE
            binding.labelThreeText.text = "- " + Utils.decimalFormat.format(
                seatLockDataResp.data[0].orders_paymenttypes?.firstOrNull()?.amount ?: 0.0
            )

        } else {
            binding.dividerElevenView.visibility = View.GONE
            binding.itemLayoutTwentyFour.visibility = View.GONE
        }
        val bookingFee = seatLockDataResp.data[0].bookingfee
        if (!bookingFee.isNullOrEmpty()) {
            val bookingFeeValue = bookingFee.toDouble()
            if (bookingFeeValue == 0.0) {
                binding.itemLayoutTwentyFive.visibility = View.GONE
                binding.dividerSixView.visibility = View.GONE
            } else {
                binding.itemLayoutTwentyFive.visibility = View.VISIBLE
                binding.dividerSixView.visibility = View.VISIBLE
                val decimalFormat4 = Utils.decimalFormat
                val format4 = decimalFormat4.format(seatLockDataResp.data[0].bookingfee.toDouble())
                val format5 = currency + " " + format4
                binding.valueThreeText.text = Utils().formatSarCurrency(activity, format5)
            }

        } else {
            binding.itemLayoutTwentyFive.visibility = View.GONE
            binding.dividerSixView.visibility = View.GONE
        }

        if (isGuest) {
            binding.itemLayoutFour.visibility = View.GONE
            binding.itemLayoutFive.visibility = View.VISIBLE
        } else {
            binding.itemLayoutFour.visibility = View.VISIBLE
            binding.itemLayoutFive.visibility = View.GONE
            Log.e("updateView", "fulname " + seatLockDataResp.data[0].fullname)
            binding.valueFourText.text = getString(R.string.name_label) + " " + seatLockDataResp.data[0].fullname
            binding.valueTwentyText.text = seatLockDataResp.data[0].email
            val phoneNumber = seatLockDataResp.data[0].phonenumber
            binding.priceFiveText.text = phoneNumber

        }
        val decimalFormat5 = Utils.decimalFormat
        val format6 = currency + " " + decimalFormat5.format(calculateTotal())
        binding.priceTwoText.text = Utils().formatSarCurrency(activity, format6)
        binding.noteOneText.text = getString(R.string.payment_note)
        if (isDirectFnbOrder) {
            // Both labels show the same sum. For example, 3 seats and extraFee 2 give "5".
            binding.valueTwentyFiveText.text = (maxCount + extraFee).toString()
            binding.valueTwentySixText.text = (maxCount + extraFee).toString()

        } else {
            binding.cancelButtonText.text = (maxCount + extraFee).toString()
            binding.helpLinkText.text = (maxCount + extraFee).toString()
            // A zero or negative extraFee shows the outline star, and any positive value shows the
            // filled one.
            if (extraFee <= 0) {
                binding.starImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_outline))
            } else {
                binding.starImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_filled))
            }

        }
        val decimalFormat6 = Utils.decimalFormat
        // This row uses currencyCode from the loop above, while the other price rows use the value
        // from findCurrencyCode.
        binding.labelFourText.text = Utils().formatSarCurrency(activity, currencyCode + " " + decimalFormat6.format(calculateTotal()))
        updatePaymentState()


        // The isInitialized check is needed because promoTicketDialog is lateinit. Reading it
        // before assignment throws UninitializedPropertyAccessException.
        if (::promoTicketDialog.isInitialized && promoTicketDialog.isShowing) {
            dismissPromoDialog()
        }
        // Track the payment page view
        val analyticsList = cardList2
        val itemIds = addOnList.joinToString()
        val bookingItemIds = bookingItems.joinToString()
        val discounts = JSONArray(bankOfferList)
        val pageName = MoEngagePage.PAYMENT_PAGE.pageValue
        val snackCount = maxGlassCount
        val hasSeats = hasSeatOptions
        val amount = calculateTotal()
        val customerName = customerName
        val cinemaId = cinemaId
        val bookingStep = bookingStep
        val customerPhone = customerPhone
        val bookingRef = bookingCode
        val extras = JSONArray(bookingExtras)
        val cinemaName = cinemaName
        val currencyCode = currencyCode
        AnalyticsEvents.logPaymentPage(
            activity,
            moEHelper,
            analyticsList,
            itemIds,
            bookingItemIds,
            discounts,
            pageName,
            snackCount,
            hasSeats,
            amount,
            customerName,
            cinemaId,
            bookingStep,
            customerPhone,
            bookingRef,
            extras,
            cinemaName,
            currencyCode
        )
    }

    fun getCurrencyCode(): String? {
        return currencyCode
    }

    /**
     * Billing info is saved first, then validation is requested with mode 1 and the cleaned code.
     */
    override fun onPromoCodeChanged(cleanString: String) {
        saveBillingInfo()
        requestPromoValidation(1, cleanString)
    }

    /**
     * When isBundleOrder is true, bundleLockDataResp must already be assigned. Otherwise
     * seatLockDataResp must hold at least one order.
     */
    override fun createSession() {
        val requestBody = CreateSessionReq(
            if (isBundleOrder) bundleLockDataResp.id else seatLockDataResp.data[0].id,
            savedCardsList
        )

        // Any running countdown is cancelled before the payment session request is sent.
        if (SharedCountdownTimer.getActiveTimer() != null) {
            SharedCountdownTimer.cancelTimer()
        }
        presenter.createPaymentSession(requestBody)
    }

    fun getCurrencySymbol(): String? {
        return sessionId
    }

    fun getMiscQuantity(): Int {
        return miscQuantity
    }

    /**
     * This is required by TextWatcher and deliberately does nothing.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * This is required by TextWatcher and deliberately does nothing.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    companion object

    /**
     * This is an inner class so it can reach the activity's dialogs, loader helpers and strings.
     */
    inner class PaymentGatewayCallback : GatewayCallback {
        override fun onSuccess(response: GatewayMap) {

            // The token is checked through ensureValidToken before the success action runs.
            ensureValidToken(PaymentGatewaySuccessAction(activity))
        }

        override fun onError(throwable: Throwable) {
            // The loader is hidden before the error is logged and the dismissable alert is shown.
            Loader.hide()
            Logger.logInfo("Payment Gateway Error: Message = ", throwable.message.toString())
            Logger.logInfo("Payment Gateway Error: StackTrace = ", throwable.stackTraceOf())

            dialogUtils.showDismissableAlert(
                getSessionTimeoutCode(activity), activity,
                this@PaymentTypeActivity, getString(R.string.payment_gateway_error_title), getString(R.string.payment_gateway_error_message)
            )
        }

    }

}
