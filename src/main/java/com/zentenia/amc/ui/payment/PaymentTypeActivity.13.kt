package com.zentenia.amc.ui.payment

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.ui.binding.CardPaymentBinding
import app.util.ConnectionListener
import app.util.DialogCallback
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.utils.SharedCountdownTimer
import session.OrderSession

@Suppress("SpellCheckingInspection", "LocalVariableName", "ComplexCondition", "ReturnCount", "TooManyFunctions")
class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback,
    ConnectionListener, PaymentView, TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    companion object {
        private var instance: PaymentTypeActivity? = null
    }

    private var hasFnb2: Boolean = false
    private var isProcessing2: Boolean = false
    private var voucherAdapter: VoucherAdapter? = null
    private var savedCardsResp: SavedCardsRespData? = null
    private var creditsSelected = false
    private var corpUserProfile: CorpUserProfileData? = null
    private var isProcessing: Boolean = false
    private var bundleLockData: OrderedBundleData? = null
    private var creditsPending: Boolean = false

    var maxGlassCount: Int = 0
        private set

    var isCardValid: Boolean = false
    private var isGuest: Boolean = false
    private var hasFnb: Boolean = false
    private val activity: PaymentTypeActivity = this

    /**
     * These codes route dialog results in onRequestResult, so every value must stay distinct.
     */
    private val REQUEST_PAYMENT_AUTH = 503
    private val REQUEST_PAYMENT_CANCEL = 504
    private val REQUEST_LANGUAGE_CHECK = 505
    private val REQUEST_FULL_PAYMENT: Int = 501
    private val REQUEST_PAYMENT_STATUS: Int = 502
    private val REQUEST_SEAT_LOCK_STATUS: Int = 506
    private val REQUEST_CORP_PROFILE: Int = 507
    private val REQUEST_FNB_BOOKING: Int = 508
    private val REQUEST_ERROR_DIALOG: Int = 509
    private val REQUEST_FNB_PAYMENT: Int = 510

    var bookingCode: String? = null
        private set

    var cinemaId: String? = null
        private set

    var enteredCardNumber: String = ""
    var cardNumber: String = ""
    var selectedSeats: ArrayList<InitiatePaymentRequestData.SavedCardId> = ArrayList()
    private var cardBrand: String? = null
    var cvvInputValue: String = ""
    private val selectedSeatsList: ArrayList<Any> = ArrayList()
    private var promoCode: String? = null
    private var paymentMethodNames: List<String> = ArrayList()
    private val appliedVouchers: ArrayList<Any> = ArrayList()

    @Suppress("DEPRECATION")
    override fun onCardSelected() {
        // "and" does not short-circuit, so all four fields are always read.
        val allFieldsNotEmpty = with(binding) {
            (cardHolderInput.text.toString().isNotEmpty()) and
                    (cardCvvInput.text.toString().isNotEmpty()) and
                    (cardExpiryInput.text.toString().isNotEmpty()) and
                    (nameInput.text.toString().isNotEmpty())
        }

        // A guest with any empty field gets the bank-offer row collapsed, cleared and greyed out.
        if (isGuest && !allFieldsNotEmpty) {
            if (appliedVouchers.size < 1 && !isProcessing) {
                with(binding) {
                    optionRowThreeLayout.visibility = View.VISIBLE
                    flagImage.setImageResource(DrawableRes.expandArrow)
                    flagImage.animate().rotation(180f).start()
                    itemListLayout.visibility = View.GONE
                    optionListLayout.visibility = View.GONE
                    bankOfferInput.clearFocus()
                    bankOfferInput.text?.clear()
                    valueTwoText.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            ColorRes.inactiveText
                        )
                    )
                    logoImage.setImageResource(DrawableRes.optionIconInactive)
                    flagImage.visibility = View.GONE
                    // The empty listener replaces any earlier expand toggle, so taps on the row do
                    // nothing.
                    optionRowFourLayout.setOnClickListener { }
                    // With credits selected and nothing pending, the row is hidden again right
                    // after being shown.
                    if (creditsSelected && !creditsPending) {
                        optionRowThreeLayout.visibility = View.GONE
                    }
                    if (!creditsSelected) {
                        flagImage.setImageResource(DrawableRes.expandArrow)
                        flagImage.animate().rotation(180f).start()
                        itemListLayout.visibility = View.GONE
                        optionListLayout.visibility = View.GONE
                        bankOfferInput.clearFocus()
                        bankOfferInput.text?.clear()
                        valueTwoText.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                ColorRes.inactiveText
                            )
                        )
                        logoImage.setImageResource(DrawableRes.optionIconInactive)
                        flagImage.visibility = View.GONE
                        optionRowFourLayout.setOnClickListener { }
                    }
                }
            } else {
                binding.optionRowThreeLayout.visibility = View.GONE
            }
        } else {
            if (appliedVouchers.size < 1 && !isProcessing) {
                // Expand this one
                with(binding) {
                    optionRowThreeLayout.visibility = View.VISIBLE
                    if (creditsSelected && !creditsPending) {
                        optionRowThreeLayout.visibility = View.GONE
                    }
                    if (!creditsSelected) {
                        flagImage.setImageResource(DrawableRes.expandArrow)
                        flagImage.animate().rotation(180f).start()
                        itemListLayout.visibility = View.GONE
                        optionListLayout.visibility = View.GONE
                        valueTwoText.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                ColorRes.activeText
                            )
                        )
                        logoImage.setImageResource(DrawableRes.optionIconActive)
                        flagImage.visibility = View.VISIBLE
                        // Each call creates a fresh flag captured by the click listener below. The
                        // row starts expanded only for a logged-in user with credits pending.
                        var isSellaRioExpanded = false
                        if (preferencesHelper.isUserLoggedIn() && creditsPending) {
                            optionListLayout.visibility = View.VISIBLE
                            itemListLayout.visibility = View.GONE
                            isSellaRioExpanded = true
                        }
                        optionRowFourLayout.setOnClickListener {
                            isSellaRioExpanded = !isSellaRioExpanded
                            optionListLayout.visibility =
                                if (isSellaRioExpanded) View.VISIBLE else View.GONE
                        }
                    }
                }
            } else {
                binding.optionRowThreeLayout.visibility = View.GONE
            }
        }
    }

    override fun showEligibleOptions(data: List<Any?>) {
        if (!creditsSelected) {
            if (paymentMethodNames.contains("voucher")) {
                // The adapter is rebuilt only while no voucher is applied, so an applied voucher's
                // list is not reset.
                if (appliedVouchers.isEmpty()) {
                    binding.itemLayoutTwentyTwo.visibility = View.VISIBLE
                    setupVoucherListeners()
                    voucherAdapter = VoucherAdapter(this, activity, ArrayList(), this)
                    binding.offersRecycler.adapter = voucherAdapter
                }
                binding.noteThreeText.setTextColor(ContextCompat.getColor(activity, ColorRes.activeText))
                binding.copyImage.visibility = View.VISIBLE
            } else {
                binding.itemLayoutTwentyTwo.visibility = View.GONE
            }
            if (isGuest) {
                showGuestPaymentOptions()
            }
        } else if (appliedVouchers.isEmpty()) {
            binding.copyImage.setImageResource(DrawableRes.expandArrow)
            binding.copyImage.animate().rotation(180f).start()
            binding.itemLayoutTwentyOne.visibility = View.GONE
            binding.fifthSectionLayout.visibility = View.GONE
            binding.emailInput.text?.clear()
            binding.noteThreeText.setTextColor(ContextCompat.getColor(activity, ColorRes.inactiveText))
            binding.copyImage.visibility = View.GONE
            binding.itemLayoutTwenty.setOnClickListener { }
            binding.itemLayoutTwentyTwo.visibility = View.GONE
        }
        logCrashlytics(
            "User is eligible to pay via following payment options - " +
                    buildPaymentOptions().map { it.first }.joinToString(", ")
        )
    }

    override fun onCvvEntered(isValid: Boolean, cvv: String, position: Int) {
        if (isValid) {
            // Saved cards from the response take precedence. Corporate profile cards get the CVV
            // only when that response holds no cards.
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                // toInt() drops leading zeros ("012" becomes 12) and throws on non-digits;
                // cvvInputValue keeps the exact string. position must be a valid index, because
                // the ?. only guards a null list.
                savedCardsResp?.data?.get(position)?.enteredCVV = cvv.toInt()
                cvvInputValue = cvv
            } else if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.firstOrNull()?.savecards?.get(position)?.enteredCVV = cvv.toInt()
                cvvInputValue = cvv
            }
            binding.payButton.setOnClickListener(activity)
            binding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonEnabledBg)
            binding.payButton.isEnabled = true
        } else {
            binding.payButton.setOnClickListener { }
            binding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonDisabledBg)
            binding.payButton.isEnabled = false
        }
    }

    override fun getNavigator(): PaymentView = this

    // data binding variable id
    override fun getBindingVariableId(): Int = 19

    override fun onApiError(error: String) {
        getDialogUtils().showErrorDialog(REQUEST_ERROR_DIALOG, this, this, error, getString(StringRes.ok))
    }

    override fun onRequestResult(i1: Int) {
        super.onRequestResult(i1)

        // Only an authorisation result cancels with true. Cancel and error-dialog results cancel
        // with false, and any other code is ignored here.
        if (i1 == REQUEST_PAYMENT_AUTH) {
            cancelOrder(true)
        } else if (i1 == REQUEST_PAYMENT_CANCEL || i1 == REQUEST_ERROR_DIALOG) {
            cancelOrder(false)
        } else if (i1 == REQUEST_LANGUAGE_CHECK) {
            // The order is cancelled on this result unless the stored language is exactly "ar-SA".
            if (!tinyDB.getString("lang").equals("ar-SA")) cancelOrder(false)
        }
    }

    override fun onSavedCardsLoaded(response: SavedCardsRespData) {
        preferencesHelper.setSavedCardsData(Gson().toJson(response))
        // The Gson round trip gives savedCardsResp its own objects, so enteredCVV writes below
        // never touch the response that was passed in or the JSON already persisted.
        savedCardsResp = Gson().fromJson(Gson().toJson(response), SavedCardsRespData::class.java)
        val data = response.data
        if (!data.isNullOrEmpty()) {
            // With cards present, the first card is preselected, using -1 for the adapter
            // position. With none, the new-card form is opened instead.
            selectSavedCard(data, 0, -1)
        } else {
            with(binding) {
                savedCardRadio.isChecked = true
                savedCardRadio.isSelected = true
                itemLayoutThree.visibility = View.VISIBLE
                valueTwelveText.text = getString(StringRes.newCardLabel)
            }
        }
    }

    override fun applyBankOffer(offerId: String, position: Int, isSelected: Boolean, isFrom: String) {
        // The bank offer is validated only after a session is obtained. The first seat lock's id
        // must exist, or data[0] throws.
        requestSession(object : DialogCallback {
            override fun onSuccess() {
                getPresenter().validateBankOffer(
                    seatLockDataResp.data[0].id.toString(),
                    offerId,
                    isSelected,
                    isFrom
                )
            }

            override fun onFailure() {
                // Retry here closes the screen rather than repeating the validation.
                getSnackBarUtil().showRetry(getRootLayout()) { finish() }
            }
        })
    }

    override fun onOrderUpdated(orderData: OrderData, position: Int, isAdded: Boolean) {
        // The previous session is cleared before the new order is stored. This screen and the
        // screens that led to it are then closed.
        OrderSession.clear()
        preferencesHelper.setOrderData(Gson().toJson(orderData))
        isProcessing = false
        finish()
        // close the screens that led to the payment
        if (FoodAndDrinksActivity.isOpen()) {
            FoodAndDrinksActivity.getInstance()?.finish()
        }
        if (OffersBenefitsActivity.isOpen()) {
            OffersBenefitsActivity.getInstance()?.finish()
        }
    }

    override fun getLayoutResId(): Int = LayoutIds.activityPaymentType

    override fun onSavedCardClick(
        position: Int,
        savedCardId: String,
        cardNumber: String,
        cardBrand: String,
        index: Int
    ) {
        // A user who is neither normal nor corporate gets no card selection, but the fields below
        // are still reset.
        if (preferencesHelper.isNormalUser()) {
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                savedCardsResp?.data?.let { selectSavedCard(it, index, position) }
            }
        } else if (preferencesHelper.isCorpUser()) {
            if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.firstOrNull()?.savecards?.let { selectSavedCard(it, index, position) }
            }
        }
        with(binding) {
            savedCardRadio.isChecked = false
            savedCardRadio.isSelected = false
            itemLayoutThree.visibility = View.GONE
        }
        enteredCardNumber = ""
        isCardValid = false
        this.cardNumber = cardNumber
        // The list is cleared first so it always holds exactly the one chosen saved card id.
        selectedSeats.clear()
        selectedSeats.add(InitiatePaymentRequestData.SavedCardId(savedCardId))
        this.cardBrand = cardBrand
        with(binding) {
            // New-card inputs are emptied so their leftover values cannot mix with the saved card
            // being paid with.
            newCardNumberInput.text?.clear()
            newCardCvvInput.text?.clear()
            newCardExpiryInput.text?.clear()
            newCardNumberInput.clearFocus()
            newCardExpiryInput.clearFocus()
        }
        setSelectedPaymentType("Saved")
        // "input_method" is the service name for the InputMethodManager. The keyboard is hidden
        // from whichever view still has focus, if any.
        val manager = getSystemService("input_method") as InputMethodManager
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun getPresenter(): CheckoutPresenter {
        // A new lazy delegate is built on every call, but ViewModelProvider returns the same
        // CheckoutPresenter for this activity each time, so callers share one presenter and its
        // state.
        val presenter: CheckoutPresenter by lazy {
            ViewModelProvider(this).get(CheckoutPresenter::class.java)
        }
        return presenter
    }

    override fun onCvvCleared() {
        if (!savedCardsResp?.data.isNullOrEmpty()) {
            val list = savedCardsResp?.data
            // Every card is reset to 0, which stands for "no CVV entered", not just the one that
            // was being edited.
            for (card in list!!) {
                card.enteredCVV = 0
            }
            cvvInputValue = ""
        } else if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
            val list = corpUserProfile?.data?.firstOrNull()?.savecards
            for (card in list!!) {
                card.enteredCVV = 0
            }
            cvvInputValue = ""
        }
        // A checked savedCardRadio means the new-card form is showing, so the pay button is left
        // as it is there. It is disabled only while a saved card is in use.
        if (!binding.savedCardRadio.isChecked) {
            binding.payButton.setOnClickListener { }
            binding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonDisabledBg)
            binding.payButton.isEnabled = false
        }
    }

    override fun onNetworkAvailable() {
        // The restored-network message replaces a snackbar only when one is already showing.
        if (getSnackBarUtil().isShowing()) {
            getSnackBarUtil().show(getRootLayout(), getString(StringRes.networkRestored))
        }
    }
}
