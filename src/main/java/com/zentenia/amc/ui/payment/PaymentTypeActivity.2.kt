package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.MobileModel
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.VouchersListData
import com.zentenia.amc.utility.BankOfferCardEditText
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.resources.R
import app.ui.binding.CardPaymentBinding
import app.sellario.SellaRioAdapter
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import kotlin.jvm.internal.Ref
import app.listeners.ProgressListener
import loader.Loader
import app.util.ConnectionListener
import app.util.DialogCallback

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(), SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {

    /**
     * Alias for the activity, because inside the anonymous listeners below `this` refers to the
     * listener object.
     */
    private val activity = this

    // Dialog request codes, assigned when the activity is constructed
    private val REQUEST_PAYMENT_AUTH: Int
    private val REQUEST_LANGUAGE_CHECK: Int
    private val REQUEST_CODE_B: Int
    private val REQUEST_CODE_C: Int
    private val REQUEST_CODE_D: Int
    private val REQUEST_CODE_E: Int
    private val REQUEST_CODE_F: Int
    private val REQUEST_CODE_G: Int
    private val REQUEST_CODE_H: Int

    // State variables
    private var isGuest: Boolean = false
    private var sessionId: String? = null
    private var savedCardsList: ArrayList<SavedCardsData>? = null
    private val addOnList: ArrayList<Any> = ArrayList()
    private var paymentMethodNames: List<MobileModel>? = null
    private val appliedVouchers: ArrayList<VouchersListData> = ArrayList()
    private var appliedOfferId: Int? = null
    private var selectedSeats: ArrayList<SavedCardsData>? = null
    private var cardList: ArrayList<SavedCardsData>? = null
    private var savedCardsResp: SavedCardsRespData? = null
    private var corpUserProfile: CorpUserProfileData? = null
    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var totalAmount: Double = 0.0
    private var seatCountLock: Int = 0
    private var bookingCode: String? = null
    private var email: String? = null
    private var dialog: Dialog? = null
    private var isProcessing = false
    private var isCardSelected = false
    private var isCardValid = false
    private var isAutoApply = false
    private var hasFnb: Boolean = false
    private var isDirectFnbOrder: Boolean = false
    private var isBundleOrder: Boolean = false
    private var hasPromotion: Boolean = false
    private var bookingStep = 0
    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null
    private lateinit var sellaRioAdapter: SellaRioAdapter
    private var promoAdapter: PromoTicketAdapter? = null
    private var creditsSelected = false
    private var creditsPending = false


    private var isOtpRequired = false

    /**
     * If a refresh is due, the token is checked first and cards are fetched for regular users, or
     * the profile for corporate users. A user who is neither gets no fetch. On token failure, the
     * retry action calls this method again.
     */
    private fun loadSavedCards() {
        if (preferencesHelper.shouldRefreshSavedCards()) {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    // The loader is shown only if it is not already visible, so a retry does not
                    // stack a second one.
                    if (!Loader.isShowing()) {
                        Loader.show(activity)
                    }
                    when {
                        preferencesHelper.isRegularUser() -> presenter.fetchSavedCards()
                        preferencesHelper.isCorporateUser() -> presenter.fetchCorporateProfile(preferencesHelper.getCorporateId())
                    }
                }

                override fun onFailure() {
                    snackBarUtil.showNoInternet(rootView) { loadSavedCards() }
                }
            })
        } else {
            // The cached saved-cards JSON takes precedence over the cached corporate profile. If
            // both are empty, the screen is left unchanged.
            if (!preferencesHelper.getSavedCardsJson().isNullOrEmpty()) {
                savedCardsResp =
                    Gson().fromJson(preferencesHelper.getSavedCardsJson(), SavedCardsRespData::class.java)
                // An empty card list selects the saved-card option and shows the empty label
                // instead of rendering rows.
                if (!savedCardsResp?.data.isNullOrEmpty()) {
                    savedCardsResp?.data?.let { onCardsRendered(it, 0, -1) }
                } else {
                    binding.savedCardRadio.isChecked = true
                    binding.savedCardRadio.isSelected = true
                    binding.itemLayoutThree.visibility = View.VISIBLE
                    binding.valueTwelveText.text = getString(R.string.saved_cards_empty_label)
                }
            } else if (!preferencesHelper.getCorpUserProfileJson().isNullOrEmpty()) {
                corpUserProfile =
                    Gson().fromJson(
                        preferencesHelper.getCorpUserProfileJson(),
                        CorpUserProfileData::class.java
                    )
                // Only the first corporate profile entry's saved cards are used.
                if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                    corpUserProfile?.data?.firstOrNull()?.savecards?.let { onCardsRendered(it, 0, -1) }
                } else {
                    binding.savedCardRadio.isChecked = true
                    binding.savedCardRadio.isSelected = true
                    binding.itemLayoutThree.visibility = View.VISIBLE
                    binding.valueTwelveText.text = getString(R.string.saved_cards_empty_label)
                }
            }
        }
    }

    /**
     * Precondition: seatLockDataResp must be initialized for seat orders, or bundleLockDataResp
     * for bundle orders. Reading an unset lateinit property throws. Seat orders use the first lock
     * entry.
     */
    private fun proceedToCheckout() {
        val bookingId = when {
            isBundleOrder -> bundleLockDataResp.id
            else -> seatLockDataResp.data[0].id
        }

       presenter.checkout(bookingId, isDirectFnbOrder)
    }

    /**
     * Compares now with the saved time stamp plus 360000 ms (six minutes). For example, if the
     * stamp was saved 60000 ms ago, 300000 ms remain and the timer restarts for 300 s. Otherwise
     * the countdown is zeroed and the timeout dialog is shown.
     */
    private fun checkSessionTimeout() {
        val logTag = "TAG"
        val savedTimeStamp = preferencesHelper.getSavedTimeStamp()
        // The session ends 360000 ms after the saved time stamp
        val timeoutAt = savedTimeStamp + 360000L
        Logger.apply {
            logVerbose(logTag, "checkTimeOnPause:savedTimeStamp $savedTimeStamp")
            logVerbose(
                logTag,
                "checkTimeOnPause:CurrentTimeStamp ${Utils.getCurrentTimeMillis()}"
            )
            logVerbose(
                logTag,
                "checkTimeOnPause:savedTime  ${Utils().toDateString(savedTimeStamp)}"
            )
            logVerbose(
                logTag,
                "checkTimeOnPause:CurrentTime  ${Utils().toDateString(Utils.getCurrentTimeMillis())}"
            )
            logVerbose(
                logTag,
                "checkTimeOnPause:TimeOut at  ${Utils().toDateString(timeoutAt)}"
            )
        }

        if (Utils.getCurrentTimeMillis() >= timeoutAt) {
            Logger.logVerbose(logTag, "checkTimeOnPause:session Timeout")

            binding.errorOneText.apply {
                text = "00:00"
                clearAnimation()
            }

            // The shared timer is cancelled and cleared only when one is active, so the timer does
            // not keep ticking after a timeout.
            if (SharedCountdownTimer.getActiveTimer() != null) {
                SharedCountdownTimer.getActiveTimer()?.cancel()
                SharedCountdownTimer.clearRunning()
            }

            // The dialog is skipped while the activity is finishing.
            if (!isFinishing) {
                dialogUtils.showAlertDialog(
                    REQUEST_PAYMENT_AUTH, this, this, getString(R.string.session_timeout_title),
                    getString(R.string.session_timeout_message)
                )
            }
        } else {
            val remaining = timeoutAt - Utils.getCurrentTimeMillis()

            Logger.logVerbose(logTag, "checkTimeOnPause:Time remaining in seconds ${remaining / 1000}")

            startTimer(remaining)
        }

    }

    /**
     * The stored mobile number is split on "-": for example, "44-12345" puts "44" in valueTenText
     * and "12345" in nameInput.
     */
    private fun populateMobileFields() {
        binding.cardHolderInput.setText(preferencesHelper.getCardHolderName().toString())
        binding.cardCvvInput.setText(preferencesHelper.getCardCvv().toString())
        binding.cardExpiryInput.setText(preferencesHelper.getCardExpiry().toString())

        val phoneNumber = preferencesHelper.getMobileNumber().toString()

        if (phoneNumber.isNotEmpty()) {
            val parts = phoneNumber.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            binding.nameInput.setText(parts[1])
            binding.valueTenText.setText(parts[0])

            val countryInfo = Utils().loadCountryCodes(this)
            // The loop does not stop at the first match, so if several entries share a country
            // code, the last one's flag is shown.
            for (info in countryInfo) {
                if (info.countryCode == parts[0]) {
                    binding.shieldImage.setImageDrawable(info.flag)
                }
            }
        }
    }

    /**
     * The branches are tested in order and only the first match runs. onConfirm runs only when no
     * voucher is applied and no credits are selected or pending, so any existing discount must be
     * removed before a new one is applied.
     */
    private fun confirmPayment(discountType: String, offerCode: String, onConfirm: () -> Unit) {
        val count = appliedVouchers.size
        // The voucher count is stored before any dialog is shown, so it is recorded even if the
        // user cancels.
        preferencesHelper.setVoucherCount(appliedVouchers.size)
        when {
            // In each dialog below, the removal runs on the positive button unless the "lang"
            // preference is "ar-SA", where it runs on the negative button instead.
            hasFnb && creditsSelected && discountType == "TICKETS" -> dialogUtils.showConfirmDialog(REQUEST_CODE_F, this,
                object : ProgressListener {
                    override fun onPositiveClick(position: Int) {
                        if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                            setPendingRemoval(activity, true)
                            removeAllDiscounts(activity, discountType)
                        }
                    }

                    override fun onNegativeClick(position: Int) {
                        if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                            setPendingRemoval(activity, true)
                            removeAllDiscounts(activity, discountType)
                        }
                    }
                },
                getString(R.string.remove_ticket_offers_message), getString(R.string.dialog_confirm),
                getString(R.string.dialog_cancel))

            // This shows the same dialog as the next branch. It sits here so that several vouchers
            // with credits never reach the single-voucher branches.
            count > 1 && creditsSelected -> {
                dialogUtils.showChoiceDialog(
                    REQUEST_LANGUAGE_CHECK, this, this, getString(
                        R.string.multiple_vouchers_title
                    ), getString(R.string.dialog_confirm), getString(R.string.dialog_cancel),
                    getString(R.string.multiple_vouchers_message), true
                )
            }

            count > 1 -> {
                dialogUtils.showChoiceDialog(
                    REQUEST_LANGUAGE_CHECK, this, this, getString(
                        R.string.multiple_vouchers_title
                    ), getString(R.string.dialog_confirm), getString(R.string.dialog_cancel),
                    getString(R.string.multiple_vouchers_message), true
                )
            }

            // This comes before the plain count == 1 branch so that selected credits are removed
            // together with the single voucher.
            count == 1 && creditsSelected -> {
                dialogUtils.showConfirmDialog(REQUEST_CODE_E, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeVoucherAndCredits(activity, discountType)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeVoucherAndCredits(activity, discountType)
                            }
                        }
                    },
                    getString(R.string.remove_discount_and_credits_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            count == 1 -> {
                dialogUtils.showConfirmDialog(REQUEST_CODE_H, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                                updateVoucher(
                                    activity,
                                    getVoucherList(activity)[0].voucherCode,
                                    "remove",
                                    true,
                                    discountType,
                                    false
                                )
                            }
                        }

                        override fun onNegativeClick(position: Int) {

                            if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                                updateVoucher(
                                    activity,
                                    getVoucherList(activity)[0].voucherCode,
                                    "remove",
                                    true,
                                    discountType,
                                    false
                                )
                            }
                        }
                    },
                    getString(R.string.remove_voucher_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            // The pending and selected credits checks come after the voucher branches, so they
            // apply only when no voucher is applied.
            creditsPending && creditsSelected -> {
                dialogUtils.showConfirmDialog(REQUEST_CODE_D, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeOfferAndCredits(activity, offerCode)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeOfferAndCredits(activity, offerCode)
                            }
                        }
                    },
                    getString(R.string.remove_discount_and_credits_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            creditsPending -> {
                dialogUtils.showConfirmDialog(REQUEST_CODE_C, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {

                            if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeOffer(
                                    activity, offerCode
                                )
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                                removeOffer(
                                    activity, offerCode
                                )
                            }
                        }
                    },
                    getString(R.string.remove_offer_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            creditsSelected -> {
                dialogUtils.showConfirmDialog(REQUEST_CODE_B, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!sharedPrefs.getValue("lang").equals("ar-SA")) {
                                toggleCredits(activity, false, true, discountType)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (sharedPrefs.getValue("lang").equals("ar-SA")) {
                                toggleCredits(activity, false, true, discountType)
                            }
                        }
                    },
                    getString(R.string.remove_credits_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            else -> {
                onConfirm()
            }
        }
    }

    private fun clearCardInput() {

        binding.emailInput.text?.clear()
    }

    private fun setupClickListeners() {
        binding.cardNumberInput.addTextChangedListener(this)
        binding.cvvInput.addTextChangedListener(this)
        binding.expiryInput.addTextChangedListener(this)

        // Only guests get watchers and input filters on the cardholder, CVV, expiry and name
        // fields.
        if (isGuest) {
            binding.cardHolderInput.addTextChangedListener(this)
            binding.cardCvvInput.addTextChangedListener(this)
            binding.cardExpiryInput.addTextChangedListener(this)
            binding.nameInput.addTextChangedListener(this)
            binding.cardHolderInput.filters = arrayOf<InputFilter>(CardHolderInputFilter())
            binding.cardCvvInput.filters = arrayOf<InputFilter>(CardCvvInputFilter())
        }

        binding.twelfthSectionLayout.setOnClickListener(this)
        // onEmptyClick does nothing, so a tap on this row has no effect.
        binding.fourthRowLayout.setOnClickListener { onEmptyClick(it) }
        binding.editImage.setOnClickListener { onBackClick(activity, it) }
        binding.ninthSectionLayout.setOnClickListener { onSummaryToggleClick(activity, it) }
        binding.cancelImage.setOnClickListener { onProceedClick(activity, it) }
        binding.itemLayoutSix.setOnClickListener { onProceedClickSimple(activity, it) }
        binding.valueEighteenText.setOnClickListener { onEditTicketClick(activity, it) }
        binding.valueNineteenText.setOnClickListener { onFnbEditClick(activity, it) }
        binding.enableToggle.setOnCheckedChangeListener { button, isChecked ->
            onGlassToggleChanged(
                activity,
                button,
                isChecked
            )
        }
        binding.labelTwoText.setOnClickListener { showGlassEditLayout(activity, it) }
        binding.closeButton.setOnClickListener { onPlusClick(activity, it) }
        binding.helpButton.setOnClickListener { onMinusClick(activity, it) }
        binding.titleText.setOnClickListener { onTitleClick(activity, it) }
        binding.optionRowLayout.setOnClickListener(this)
        binding.cvvInput.setOnClickListener { onLanguageToggle(activity, it) }
        binding.savedCardRadio.setOnClickListener { onSavedCardsClick(activity, it) }

        // The expanded state lives in a Ref captured by the lambda, so it persists across clicks
        // but resets whenever this method runs again.
        val isSellaRioExpanded = Ref.BooleanRef()

        binding.optionRowFourLayout.setOnClickListener { toggleSellaRio(isSellaRioExpanded, activity, it) }

        binding.secondSectionLayout.setOnClickListener { onRemoveButtonClick(activity, it) }

        val etCreditCard: BankOfferCardEditText = binding.creditCardEditText
        etCreditCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Strip the mask separators before checking for a complete 8-digit card prefix
                val cleanString = editable.toString().replace(" - ", "").replace("X", "")
                when  {
                    cleanString.length == 8 -> {
                        // The listener captures cleanString as it was when the length reached 8.
                        // It clears the offer state, then validates only after confirmPayment
                        // finds no discount to remove first.
                        binding.optionRowTwoLayout.setOnClickListener {
                            resetBankOfferState(activity)
                            etCreditCard.clearFocus()
                            confirmPayment("BANK_OFFER", cleanString) { validateBankOffer(cleanString) }
                        }
                        binding.optionRowTwoLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_button_enabled)
                        binding.optionRowTwoLayout.isEnabled = true
                    }
                    else -> {
                        // For any length other than exactly 8, the click listener is replaced with
                        // a no-op and the button is disabled.
                        binding.optionRowTwoLayout.setOnClickListener { }
                        binding.optionRowTwoLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_button_disabled)
                        binding.optionRowTwoLayout.isEnabled = false
                    }
                }
            }
        })
    }

    private fun setupSellaRio(offers: List<OffersListOfOrderResp.OffersItemListData>) {
        // The callback looks up offers by adapter position, so the list passed here must stay in
        // step with the adapter's items.
        sellaRioAdapter =
            SellaRioAdapter(activity, offers) { position -> setSelectedOffer(activity, offers[position]) }

        binding.firstListRecycler.adapter = sellaRioAdapter

    }

    companion object {

        private var instance: PaymentTypeActivity? = null

        @JvmStatic
        fun getSelectedItems(activity: PaymentTypeActivity): ArrayList<SavedCardsData>? = activity.selectedSeats

        @JvmStatic
        fun getCardItems(activity: PaymentTypeActivity): ArrayList<SavedCardsData>? = activity.cardList

        @JvmStatic
        fun getMobileList(activity: PaymentTypeActivity): List<MobileModel>? = activity.paymentMethodNames

        @JvmStatic
        fun getAppliedOfferId(activity: PaymentTypeActivity): Int? = activity.appliedOfferId

        /**
         * Returns null instead of throwing when the seat lock data has not been set yet.
         */
        @JvmStatic
        fun getSeatLockData(activity: PaymentTypeActivity): OrderData? =
            if (activity::seatLockDataResp.isInitialized) activity.seatLockDataResp else null

        @JvmStatic
        private fun getPresenter(holder: Lazy<CheckoutPresenter>): CheckoutPresenter {
            return holder.value
        }

        @JvmStatic
        private fun onEmptyClick(view: View) {
        }

        @JvmStatic
        fun tickTimer(activity: PaymentTypeActivity, millisUntilFinished: Long){
            activity.tickTimerInternal(millisUntilFinished)
        }

        /**
         * Exposes the request code of the session timeout dialog, so callers can recognise that
         * dialog's result.
         */
        @JvmStatic
        fun getSessionTimeoutCode(activity: PaymentTypeActivity): Int {
            return activity.REQUEST_PAYMENT_AUTH
        }
    }
}
