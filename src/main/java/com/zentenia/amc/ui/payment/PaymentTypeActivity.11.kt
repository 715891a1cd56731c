package com.zentenia.amc.ui.payment

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.util.ConnectionListener
import app.util.DialogCallback
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.VouchersListData
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.ui.binding.CardPaymentBinding
import org.json.JSONArray
import loader.Loader
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(), SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {

    companion object {
        private var instance: PaymentTypeActivity? = null
    }

    private val activity: PaymentTypeActivity = this@PaymentTypeActivity
    private val selectedVoucherIndex = 0
    private var voucherAdapter: VoucherAdapter? = null
    private var savedCardsResp: SavedCardsRespData? = null

    private lateinit var bundleLockDataResp: OrderedBundleData

    private var availableCredits: Double = 0.0
    private var creditsSelected: Boolean = false

    private var ticketList: List<Any> = ArrayList<Any>()

    private var cinemaId: String? = null
    private var cinemaName: String? = null
    private var sessionTime: String? = null
    private var strFilmTitle: String? = null
    private var totalAmount: Double = 0.0
    private var ticketQuantity: Int = 0
    private var maxGlassCount: Int = 0
    private var hasSeatOptions: Boolean = false

    private var paymentAdapter: SavedCardsAdapter? = null
    private var hasPaymentTypes: Boolean = false

    private var paymentTypes: List<Any>? = null

    private var bookingCode: String? = null

    private var selectedSeats: ArrayList<Any>? = null
    private var selectedChairs: ArrayList<Any>? = null
    private val bankOfferList: ArrayList<Any> = arrayListOf()
    private val fnbDescriptions: ArrayList<Any> = arrayListOf()
    private val drinkItems: ArrayList<Any> = arrayListOf()
    private val bookingItems: ArrayList<Any> = arrayListOf()
    private val addOnList: ArrayList<Any> = arrayListOf()

    private var isFnbFlow: Boolean = false
    private var isCorpFlow: Boolean = false

    private var glassEditVisible: Boolean = false

    private var isPaymentProcessing = false

    private val appliedVouchers = ArrayList<VouchersListData>()

    private var canSubmit = false

    // Reloads the locked order with the given code after hiding the summary panel
    private fun refreshOrder(code: String) {
        glassEditVisible = true
        getBinding().fourthRowLayout.visibility = View.GONE
        hideSummaryPanel()
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                getPresenter().fetchOrder(seatLockDataResp.data[0].id, bookingCode, -1, true, code)
            }

            override fun onFailure() {
                // The session is refreshed first; the screen closes only from its completion
                // callback.
                sessionManager.refreshSession(sessionContext) { finish() }
            }
        })
    }

    private fun finishAfterBooking() {
        preferencesHelper.setBookingCompleted(true)
        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()
        finish()
    }

    private fun cancelOrder(isBundle: Boolean) {
        // Stored before the request is made, so it is already set when the response is handled.
        canSubmit = isBundle
        try {
            ensureValidToken(object: DialogCallback {
                override fun onSuccess() {
                    val orderId: Long
                    // The order id comes from isBundleLocked, not from isBundle; isBundle only
                    // picks which log message is written once the cancel response arrives.
                    if (isBundleLocked) {
                        orderId = bundleLockDataResp.id
                    } else {
                        orderId = seatLockDataResp.data[0].id
                    }
                    getPresenter().cancelOrder(orderId)
                }
                override fun onFailure() {
                    dialogUtils.showNetworkError(activity)
                }
            })
            // This observer is bound to the activity lifecycle and is attached right after the
            // request starts. The response is handled here, not in the token callback.
            getPresenter().cancelOrderLiveData.observe(this) { cancelOrder ->
                Loader.hide()

                tinyDB2.getLong("SEATCANCELID", -1L)
                // -1 is returned when no cancel id has been stored.
                val cancelOrderId = tinyDB2.getLong("SEATCANCELID", -1L)

                var film = ""
                if (isBundle) {
                    film = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim() ?: ""
                    logCrashlytics("User session timed out for the movie $film and order with ID - $cancelOrderId")
                } else  {
                    film = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim() ?: ""
                    logCrashlytics("User cancelled the order with ID - $cancelOrderId for the movie $film")
                }

                // The shared timer is cancelled so no further ticks reach this screen after it
                // finishes.
                if (SharedCountdownTimer.getTimer() != null) {
                    SharedCountdownTimer.getTimer()?.cancel()
                }
                // The shared order items are emptied so the next booking starts with no leftovers.
                Utils.getOrderItems().clear()
                // Returns RESULT_OK together with the intent this activity was started with.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun applyOffer(k: OffersListOfOrderResp.OffersItemListData) {
        hideKeyboard()
        getBinding().bankOfferInput.clearFocus()
        getBinding().bankOfferInput.text?.clear()

        // An offer with no attributes shows a formatted empty description.
        getBinding().counterText.text =  Utils().formatSarCurrency(activity, k.offers_attributes.firstOrNull()?.shortDescription ?: "")

        getBinding().counterText.visibility = View.VISIBLE

        getBinding().footerLeftLayout.visibility = View.VISIBLE
        getBinding().optionRowTwoLayout.visibility = View.VISIBLE
        getBinding().secondSectionLayout.visibility = View.GONE
        getBinding().thirdSectionLayout.visibility = View.GONE
        // The UI switches to the applied-offer layout whatever the rules say. The bin prefixes,
        // offer id and offer are stored only when the first rule has a non-empty bank list;
        // otherwise they keep their previous values.
        if (!k.offers_rules.isNullOrEmpty() && k.offers_rules.firstOrNull() != null) {
            if (k.offers_rules.firstOrNull()?.rules != null) {
                if (!k.offers_rules.firstOrNull()?.rules?.bank.isNullOrEmpty()) {
                    // Each bank entry contributes its binStart, giving one prefix per bank, in
                    // rule order.
                    offerBinStarts = k.offers_rules.firstOrNull()?.rules?.bank?.map { it.binStart } ?: emptyList()
                    appliedOfferId = k.id
                    appliedOffer = k
                }
            }
        }
    }

    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null


    private var isAutoApply = false
    private var offerBinStarts: List<String> = emptyList()
    private var appliedOfferId: Int? = null

    private lateinit var firstName : String
    private lateinit var lastName : String
    private lateinit var email : String
    private lateinit var mobileNo : String

    private fun validateForm(): Boolean {
        firstName = getBinding().cardHolderInput.text.toString().trim()
        // Input fields are read as they stand: lastName comes from cardCvvInput and email from
        // cardExpiryInput. These lateinit fields are set before any check, so they hold the latest
        // input even when validation fails.
        lastName = getBinding().cardCvvInput.text.toString().trim()
        email = getBinding().cardExpiryInput.text.toString().trim()
        val number = getBinding().nameInput.text.toString().trim()
        // Joined as "<code>-<number>", so "+966" and "501234567" give "+966-501234567". Only the
        // number is checked for emptiness, because mobileNo always contains the dash.
        mobileNo = "${getBinding().countryCodeText.text.toString().trim()}-$number"

        // Checks run top to bottom and stop at the first failure, so only one alert is ever shown.
        return when {
            firstName.isEmpty() -> {
                dialogUtils.showAlert(-1, activity, activity, getString(StringRes.errorFirstName), getString(StringRes.validationTitle))
                false
            }
            lastName.isEmpty() -> {
                dialogUtils.showAlert(-1, activity, activity, getString(StringRes.errorLastName), getString(StringRes.validationTitle))
                false
            }
            email.isEmpty() -> {
                dialogUtils.showAlert(-1, activity, activity, getString(StringRes.errorEmail), getString(StringRes.validationTitle))
                false
            }
            !isValidEmail(email) -> {
                dialogUtils.showAlert(-1, activity, activity, getString(StringRes.errorInvalidEmail), getString(StringRes.validationTitle))
                false
            }
            number.isEmpty() -> {
                dialogUtils.showAlert(-1, activity, activity, getString(StringRes.errorMobile), getString(StringRes.validationTitle))
                false
            }
            else -> true
        }
    }

    private fun setContinueEnabled(enabled: Boolean) {
        if (enabled) {
            getBinding().itemLayoutNineteen.setOnClickListener(this@PaymentTypeActivity)
            getBinding().itemLayoutNineteen.background = ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.buttonEnabledBackground )
            getBinding().itemLayoutNineteen.isEnabled = true
        } else {
            // A no-op listener is set instead of null, and isEnabled is cleared as well, so taps
            // on the disabled button do nothing.
            getBinding().itemLayoutNineteen.setOnClickListener { }
            getBinding().itemLayoutNineteen.background = ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.buttonDisabledBackground)
            getBinding().itemLayoutNineteen.isEnabled = false
        }
    }

    private fun scrollToBottom() {
        // Assumes the scroll view has a first child; scrolling to its height reaches the end.
        getBinding().scrollView.smoothScrollTo(0, getBinding().scrollView.getChildAt(0).height)
    }

    private fun updateCreditsVisibility(k: Double) {
        // A negative value leaves the current visibility unchanged. The credits section is
        // refreshed in every case.
        if (k == 0.0) {
            getBinding().itemLayoutFourteen.visibility = View.GONE
        } else if (k > 0.0) {
            getBinding().itemLayoutFourteen.visibility = View.VISIBLE
        }
        updateCreditsSection()
    }

    private fun onCountryCodeSelected(dialog: Dialog, position: Int) {
        dialog.dismiss()
        // position indexes into the same country list that getCountryCodes returns for both the
        // flag and the code.
        getBinding().countryFlagImage.setImageDrawable(Utils().getCountryCodes(this)[position].flag)
        getBinding().countryCodeText.setText(Utils().getCountryCodes(this)[position].countryCode)
    }

    private var creditsPending = false
    private fun refreshVoucherSection() {
        // With credits chosen and not pending, the bank-offer section is collapsed, its input is
        // cleared, its label is greyed out and its row is made unclickable.
        if (creditsSelected && !creditsPending) {
            getBinding().flagImage.setImageResource(DrawableRes.arrowIcon)
            getBinding().flagImage.animate().rotation(180f).start()
            getBinding().itemListLayout.visibility = View.GONE
            getBinding().optionListLayout.visibility = View.GONE
            hideKeyboard()
            getBinding().bankOfferInput.clearFocus()
            getBinding().bankOfferInput.text?.clear()
            getBinding().valueTwoText.setTextColor(ContextCompat.getColor(this,
                ColorRes.disabledText))
            getBinding().logoImage.setImageResource(DrawableRes.uncheckedIcon)
            getBinding().flagImage.visibility = View.GONE
            getBinding().optionRowFourLayout.setOnClickListener { }
            getBinding().optionRowThreeLayout.visibility = View.GONE
        }

        // With credits chosen and no vouchers applied, the voucher entry section is collapsed and
        // locked the same way.
        if (creditsSelected && appliedVouchers.isEmpty()) {
            getBinding().itemLayoutThree.setImageResource(DrawableRes.arrowIcon)
            getBinding().itemLayoutThree.animate().rotation(180f).start()
            getBinding().itemLayoutTwentyOne.visibility = View.GONE
            getBinding().firstSectionLayout.visibility = View.GONE
            getBinding().emailInput.text?.clear()
            getBinding().noteThreeText.setTextColor(ContextCompat.getColor(this, ColorRes.disabledText))
            getBinding().itemLayoutThree.visibility = View.GONE
            getBinding().itemLayoutTwenty.setOnClickListener { }
            getBinding().itemLayoutTwentyTwo.visibility = View.GONE
        } else {
            // Shown only while something is still payable and credits are not in use.
            if (getTotalAmount() > 0.0 && !creditsSelected) getBinding().itemLayoutEighteen.visibility = View.VISIBLE else getBinding().itemLayoutEighteen.visibility = View.GONE
            if (creditsSelected && appliedVouchers.isNotEmpty()) {
                getBinding().firstSectionLayout.visibility = View.GONE
                getBinding().emailInput.text?.clear()
            }
            if (!creditsSelected) {
                // The redeem-credits row needs both an amount to pay and a positive credit
                // balance.
                getBinding().rlRedeemCredits.visibility = if (getTotalAmount() > 0.0 && availableCredits > 0.0) View.VISIBLE else View.GONE
            }

            appliedVouchers.forEach {
                // Applied vouchers can be removed only while credits are not selected.
                it.canRemoveShown = !creditsSelected
            }
            voucherAdapter?.updateList(appliedVouchers)
        }
    }

    private fun verifyOffer(offerId: Long, buffer: String) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                // The offer id is sent as a decimal string.
                getPresenter().verifyOffer(offerId.toString(), buffer)
            }

            override fun onFailure() {
                dialogUtils.showNetworkError(activity)
            }
        })
    }


    private fun sendOrderEvent() {
        // The purchase is logged before the payment flow is reset to 0 and the screen closes.
        AnalyticsEvents.logFoodPurchase(activity, getUserId2(), JSONArray(fnbDescriptions), JSONArray(drinkItems))
        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()
        finish()
    }

    private fun onPaymentSuccess() {
        AnalyticsEvents.logTicketPurchase(
            activity,
            getUserId2(),
            JSONArray(bookingItems),
            ticketQuantity,
            maxGlassCount,
            hasSeatOptions
        )
        // Marked completed before the flow reset, and before any screen is closed.
        preferencesHelper.setBookingCompleted(true)

        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()

        // After a corporate booking the flag is reset. This screen closes along with the
        // food-and-drinks and offers screens, but only those that report themselves active.
        if (isCorpFlow) {
            isCorpFlow = false
            finish()
            if (FoodAndDrinksActivity.isActive()) {
                val activityToFinish = FoodAndDrinksActivity.getInstance()
                activityToFinish?.finish()
            }
            if (OffersBenefitsActivity.isActive()) {
                val activityToFinish = OffersBenefitsActivity.getInstance()
                activityToFinish?.finish()
            }
        } else if (isFnbFlow) {
            glassEditVisible = true
            getBinding().fourthRowLayout.visibility = View.GONE
            hideSummaryPanel()
            // The panel is hidden at once, and the reload runs on the main looper 300 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                refreshAfterLoad()
            }, 300)
        } else {
            finish()

            if (FoodAndDrinksActivity.isActive()) {
                val activityToFinish = FoodAndDrinksActivity.getInstance()
                activityToFinish?.finish()
            }
            if (OffersBenefitsActivity.isActive()) {
                val activityToFinish = OffersBenefitsActivity.getInstance()
                activityToFinish?.finish()
            }
        }
    }
}
