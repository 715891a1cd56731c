package com.zentenia.amc.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeData
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.CountryCodeAdapter
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.ui.binding.CardPaymentBinding
import app.util.ConnectionListener
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import res.R

// This file shows part of the class PaymentTypeActivity: the part that handles payment flow
// callbacks, card and voucher selection, bank offers and session timeouts. Members used here
// and declared in other parts:
//   private fun applyVoucher(type: String, s2: String, action: () -> Unit)
//   private fun lockSeatsTimed(id: Long)
//   private fun loadSavedCards()
//   private fun checkSessionTimeout()
//   private fun confirmPayment(type: String, s2: String, action: () -> Unit)
//   private fun clearCardInput()
//   private fun setupClickListeners()
//   private fun setupSellaRio(offers: List<OffersListOfOrderResp.OffersItemListData>)
//   private fun saveBillingInfo()
//   private fun setupPaymentView()
//   fun returnToBackPage(activity: PaymentTypeActivity)
//   fun refreshPaymentOptions(activity: PaymentTypeActivity)
//   private fun updateVoucher(code: String, action: String, d: Boolean, e: String, z2: Boolean)
//   private fun showSavedCards(list: ArrayList<SavedCardsData>?, i1: Int, i2: Int)
//   private fun selectPaymentType(s1: String)
//   private fun updateCardSelection()
//   fun scrollToBottom2(activity: PaymentTypeActivity)
//   fun onCountryCodeSelected(dialog: android.app.Dialog, activity: PaymentTypeActivity, view: android.view.View, i1: Int)
//   private fun sendOrderEvent()
//   private fun onPaymentSuccess()
//   private fun loadPaymentData()
//   override fun getPresenter(): CheckoutPresenter
class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView , CheckoutPresenter>(), SharedCountdownTimer.TickCallback,
    ConnectionListener, PaymentView, TextWatcher, View.OnClickListener, SavedCardAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {

    private var isCardValid = false
    private var savedCardsResp: SavedCardsRespData? = null
    private var creditsSelected = false
    private var corpUserProfile: CorpUserProfileData? = null
    private var creditsHidden = false
    private var isProcessing: Boolean = false
    private var isCardSelected = false
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var email: String
    private lateinit var mobileNo: String
    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var isBankOfferApplied = false
    private var order3dGlass = false
    private var totalAmount: Double = 0.00
    private var canSubmit: Boolean = false
    private var availableCredits: Double = 0.00
    private var isAutoApply = false
    private var isGuest: Boolean = false
    private var isCorpUser: Boolean = false
    private var isDirectFnbOrder = false
    private var isBundleOrder = false
    private var directFnbOrderSessionId: String = ""
    private val activity = this
    private var selectedOfferId: String? = null
    private var sessionId: String? = null
    private var bundleId: String? = null
    private var cinemaId: String? = null
    private var selectedSeats: ArrayList<Any>? = null
    var sessionToken: String? = null
        private set
    private var seatLockId: String? = null
    private val savedCardList = ArrayList<SavedCardsData>()
    private val cardList2 = ArrayList<SavedCardsData>()
    private var quantity: String? = null
    private var paymentMethodNames: List<String>? = null
    private val appliedVouchers = ArrayList<Any>()
    private var cardPrefixes: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This static reference is cleared in onDestroy.
        instance = this
        getPresenter().attachView(activity)
        registerConnectionListener(this)
        // Each visit to this screen starts with the payment marked as not completed.
        Utils.setPaymentCompleted(false)
        order3dGlass = tinyDB.getBoolean("ORDER3DGLASS")
        preferencesHelper.setPaymentScreenActive(true)
        val extras = intent.extras
        if (extras != null) {
            selectedOfferId = extras.getString("mSelectedOfferId").toString()
            isProcessing = extras.getBoolean("mAtleastOneOfferApplied", false)
            isGuest = extras.getBoolean("log_in_as_guest", false)
            isCorpUser = extras.getBoolean("log_in_as_corp_user", false)
            isDirectFnbOrder = extras.getBoolean("isDirectFnbOrder", false)
            directFnbOrderSessionId = extras.getString("directFnbOrderSessionID").toString()
        }
        isBundleOrder = preferencesHelper.isBundleOrder()
        setupPaymentView()
        // Offers are read from stored JSON only when it is non-empty, and Gson may return null,
        // hence the extra check.
        if (preferencesHelper.getOffersListOfOrder().isNullOrEmpty().not()) {
            val offersResp = Gson().fromJson(preferencesHelper.getOffersListOfOrder(), OffersListOfOrderResp::class.java)
            if (offersResp != null) {
                if (offersResp.data.isNullOrEmpty().not()) {
                    // only bank offers are shown on this screen
                    val sellaRio = offersResp.data.filter { it.type.equals("bank") }
                    if (sellaRio.isNotEmpty()) setupSellaRio(sellaRio)
                }
            }
        }
        setupClickListeners()
        loadPaymentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onResume() {
        // Bundle orders never register with SharedCountdownTimer. Other orders re-register this
        // screen as the tick callback and re-check the session each time it resumes.
        if (!isBundleOrder) {
            SharedCountdownTimer.setCallback(this)
            checkSessionTimeout()
        }
        super.onResume()
    }

    override fun handleSessionTimeout(message: String?) {
        // Bundle orders read the lock from bundleLockDataResp and all others from the first entry
        // of seatLockDataResp.data, so the matching lateinit field must be set before a timeout
        // arrives. An empty order_grouping re-locks the order by its id instead of ending the
        // session.
        val lockData = if (isBundleOrder) bundleLockDataResp.order_grouping else seatLockDataResp.data[0].order_grouping
        if (lockData.isNullOrEmpty()) {
            lockSeatsTimed(if (isBundleOrder) bundleLockDataResp.id else seatLockDataResp.data[0].id)
        } else {
            // With canSubmit set, the shared timer is cancelled and RESULT_OK is returned to the
            // caller. Otherwise the base class handles the timeout. Card input is cleared on both
            // paths, but only when order_grouping is non-empty.
            if (canSubmit) {
                tinyDB.getLong("SEATCANCELID", -1L)
                val orderId = tinyDB.getLong("SEATCANCELID", -1L)
                // Expects at least one entry in seatLockDataResp.data. A missing film, attribute
                // or title logs an empty name.
                val movieName = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim().orEmpty()
                logCrashlytics("User session timed out for the movie $movieName and order with ID - $orderId")
                if (SharedCountdownTimer.getActiveTimer() != null) {
                    SharedCountdownTimer.getActiveTimer()?.cancel()
                }
                Utils.nationalityListUrl2.clear()
                setResult(RESULT_OK, intent)
                finish()
            } else {
                super.handleSessionTimeout(message)
            }
            clearCardInput()
        }
    }

    override fun onCorpProfileLoaded(response: CorpUserProfileData) {
        preferencesHelper.setCorpUserProfileDataEncrypted(Gson().toJson(response))
        // Serialising and parsing again gives corpUserProfile its own instance, separate from the
        // response object.
        corpUserProfile = Gson().fromJson(Gson().toJson(response), CorpUserProfileData::class.java)
        // Expects at least one entry in data. With no saved cards, the card option is selected and
        // a no-cards message is shown instead of a list.
        if (response.data.first().savecards.isNullOrEmpty().not()) {
            showSavedCards(response.data.first().savecards, 0, -1)
        } else {
            getBinding().savedCardRadio.isChecked = true
            getBinding().savedCardRadio.isSelected = true
            getBinding().itemLayoutThree.visibility = View.VISIBLE
            getBinding().valueTwelveText.text = getString(R.string.no_saved_cards)
        }
    }

    override fun onCreditBalanceLoaded(data: List<UserCreditBalanceResp.CreditBalanceData>) {
        // A missing balance counts as 0.0.
        availableCredits = data.first().balance?.toDouble() ?: 0.0
        getBinding().valueThirteenText.text = Utils.getBookingList().format(availableCredits)
        creditsHidden = true
        // The redeem row appears only for a positive balance.
        getBinding().rlRedeemCredits.isVisible = availableCredits > 0.0
        if (getBinding().rlCredits.isVisible.not()) getBinding().rlCredits.isVisible = true
        // This runs last, so an applied bank offer keeps the credits row hidden even after the
        // line above shows it.
        if (isBankOfferApplied) getBinding().rlCredits.isVisible = false
    }

    override fun onPaymentTypesLoaded(data: List<PaymentTypeData>) {
        // Only the method names are kept.
        paymentMethodNames = data.map { it.method_name }
    }

    override fun onVoucherSelected(position: Int, voucherCode: String) {
        // Tapping a voucher in the list removes it.
        updateVoucher(voucherCode, "remove", false, "", false)
    }

    override fun onReloadRequested() {
        loadSavedCards()
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.layout_radio_button -> {
                if (preferencesHelper.isUserLogin()) {
                    // Regular logins list cards from savedCardsResp and corporate logins from the
                    // profile. Guests see no list, but the card option is still selected.
                    if (savedCardsResp?.data.isNullOrEmpty().not()) savedCardsResp?.data?.let { showSavedCards(it, 0, -1) }
                } else if (preferencesHelper.isCorpUserLogin()) {
                    if (corpUserProfile?.data?.first()?.savecards.isNullOrEmpty().not()) corpUserProfile?.data?.first()?.savecards?.let { showSavedCards(it, 0, -1) }
                }
                getBinding().savedCardRadio.isChecked = true
                getBinding().savedCardRadio.isSelected = true
                getBinding().itemLayoutThree.visibility = View.VISIBLE
                getBinding().cardNumberInput.clearFocus()
                getBinding().expiryInput.clearFocus()
                updateCardSelection()
                selectPaymentType("Credit/Debit")
                // The scroll runs 200 ms later, after the card section made visible above has been
                // laid out.
                getBinding().scrollView.postDelayed({ scrollToBottom2(activity) }, 200)
                val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
            R.id.countryCode -> {
                val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_country_code)
                dialog.window!!.setGravity(Gravity.CENTER)
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(true)
                dialog.show()

                val rvCountryCode = dialog.findViewById(R.id.rv_country_code) as RecyclerView
                rvCountryCode.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                rvCountryCode.adapter = CountryCodeAdapter(Utils().loadCountryCodes(this), this)
                // The dialog is passed along with the tapped row so the handler has access to it.
                rvCountryCode.addOnItemTouchListener(RecyclerItemClickListener(activity) { itemView, position ->
                    onCountryCodeSelected(dialog, activity, itemView, position)
                })
            }
            R.id.idTvOrderNow -> {
                applyVoucher("VOUCHER", "") {
                    // The voucher code is read from emailInput.
                    updateVoucher(getBinding().emailInput.text.toString(), "add", false, "", false)
                }
            }
            R.id.idTvTermsConditionsText -> {
                if (isBankOfferApplied && getBinding().savedCardRadio.isChecked) {
                    // Spaces are stripped before comparing, so a prefix "4111" matches the input
                    // "4111 2222 3333 4444". An empty prefix or empty card number falls through to
                    // the invalid-card notice.
                    val cardNumber = getBinding().cardNumberInput.text.toString().replace(" ", "")
                    val prefix = cardPrefixes
                    // the entered card has to start with the prefix required by the applied offer
                    if (!prefix.isNullOrEmpty() && cardNumber.isNotEmpty()) {
                        if (prefix == cardNumber.take(prefix.length)) {
                            if (isGuest) {
                                saveBillingInfo()
                                logCrashlytics("User updated guest details - $firstName $lastName - $email - $mobileNo")
                            }
                            if (isDirectFnbOrder) {
                                // The label reflects credits and vouchers. It falls back to "Card"
                                // only when neither is in use.
                                val value = if (creditsSelected && appliedVouchers.isNotEmpty()) {
                                    "Voucher, Credits"
                                } else if (creditsSelected) {
                                    "Credits"
                                } else if (appliedVouchers.isNotEmpty()) {
                                    "Voucher"
                                } else {
                                    "Card"
                                }

                                try {
                                    AnalyticsEvents.logFnbPaymentMethod(activity, moEHelper, value)
                                } catch (e: Exception) {
                                    // analytics failures must not block the payment
                                }
                            } else {
                                // Ticket orders always log "Credit/Debit Card", whatever credits
                                // or vouchers are applied.
                                AnalyticsEvents.logTicketPaymentMethod(activity, moEHelper, "Credit/Debit Card")
                            }
                            // Payment is started through applyVoucher with the "PAYMENT" type.
                            applyVoucher("PAYMENT", "") { refreshPaymentOptions(activity) }
                            // Returning here skips the invalid-card notice below, which is shown
                            // for every failed prefix check.
                            return
                        }
                    }
                    getDialogUtils().showOptionalCancelNotice(-1, activity, activity, getString(R.string.invalid_card_title), getString(R.string.invalid_card_message), getString(R.string.ok_button), true)
                } else {
                    if (isGuest) {
                        saveBillingInfo()
                        logCrashlytics("User updated guest details - $firstName $lastName - $email - $mobileNo")
                    }
                    if (isDirectFnbOrder) {
                        val value = if (creditsSelected && appliedVouchers.isNotEmpty()) {
                            "Voucher,Credits"
                        } else if (creditsSelected) {
                            "Credits"
                        } else if (appliedVouchers.isNotEmpty()) {
                            "Voucher"
                        } else {
                            "Card"
                        }

                        try {
                            AnalyticsEvents.logFnbPaymentMethod(activity, moEHelper, value)
                        } catch (e: Exception) {
                            // analytics failures must not block the payment
                        }
                    } else {
                        AnalyticsEvents.logTicketPaymentMethod(activity, moEHelper, "Credit/Debit Card")
                    }
                    applyVoucher("PAYMENT", "") { refreshPaymentOptions(activity) }
                }
            }
        }
    }

    /**
     * Values other than "TICKETS" and "FNB" are ignored.
     */
    override fun onNavigateBack(isFrom: String) {
        when(isFrom) {
            "TICKETS" -> onPaymentSuccess()
            "FNB" -> sendOrderEvent()
        }
    }

    override fun onBackPressed() {
        // A live FoodAndDrinksActivity means the order came through food and drinks. Bundle orders
        // save billing details and close without a confirmation step.
        if (FoodAndDrinksActivity.hasInstance()) confirmPayment("FNB", "BACK_BTN") { returnToBackPage(activity) }
        else if (isBundleOrder) {
            saveBillingInfo()
            finish()
        } else confirmPayment("TICKETS", "BACK_BTN") {
            logCrashlytics("User navigated back to Seat Layout Screen")
            returnToBackPage(activity)
        }
    }

    override fun onExitFrom(from: String) {
        when(from) {
            "TICKETS" -> onPaymentSuccess()
            "FNB" -> sendOrderEvent()
            "" -> {
                // An empty source closes this screen along with any open FoodAndDrinks and
                // OffersBenefits screens.
                isProcessing = false
                finish()
                if (FoodAndDrinksActivity.hasInstance()) FoodAndDrinksActivity.getCurrentInstance()?.finish()
                if (OffersBenefitsActivity.hasInstance()) OffersBenefitsActivity.getCurrentInstance()?.finish()
            }
        }
    }

	//region OBJECT
	companion object {
		private var instance: PaymentTypeActivity? = null
	}
	//endregion
}
