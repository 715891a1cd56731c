package com.zentenia.amc.ui.payment

import android.content.DialogInterface
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import app.ui.binding.CardPaymentBinding
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq
import com.zentenia.amc.network.datamodel.ApplyBankOfferReq
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeData
import com.zentenia.amc.utils.SharedCountdownTimer
import app.util.ConnectionListener
import app.util.DialogCallback
import app.util.SavedCardsListener
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref
import app.listeners.ProgressListener
import options.CinemaOption
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    private val activity = this

    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData

    private var paymentMethodNames: MutableList<String>
    private var cardPrefixes: String
    private var emailValue: String? = null
    private var customerName: String? = null
    private var email: String? = null
    private var sessionId: String? = null

    private var datePickerDialog: SavedCardsListener? = null
    private var calendarMonth = 0
    private var calendarYear = 0

    private var totalAmount = 0.0
    private var availableCredits = 0.0

    private var seatLockId: String? = null
    private var bundleId: String? = null

    private var isCardValid = false
    private var isVoucherDisabled = false
    private var isCardFormShown = false
    private var isBundleOrder = false
    private var isDirectFnbOrder = false
    private var creditsPending = false
    private var isAnimationStarted = false

    private val addOnList = ArrayList<Any>()
    private var savedCardsList: ArrayList<SavedCardsData>? = null

    private var hasFnb = false
    private var hasPromoTickets = false
    private var bookingStep = 0
    private var hasFnb2 = false

    private var paymentAdapter: SavedCardsAdapter? = null

    private var isGuest = false
    private var isCardSelected = false

    private var paymentTypes: List<PaymentTypeData> = ArrayList()

    /**
     * These fields are declared without initializers and are set here before any other use.
     */
    init {
        paymentMethodNames = ArrayList()
        cardPrefixes = ""
    }

    private fun showLanguageChoice() {
        dialogUtils.showChoiceDialog(-1, this, object : ProgressListener {
            public override fun onDialogResult(iconResId: Int) {
                // This callback refreshes the layout only when the stored language is not "ar-SA".
                // `onRequestResult` refreshes only when it is.
                if (!tinyDB.getString("lang").equals("ar-SA")) {
                    refreshLayout()
                }
            }

            public override fun onRequestResult(iconResId: Int) {
                if (tinyDB.getString("lang").equals("ar-SA")) {
                    refreshLayout()
                }
            }
        }, getString(StringRes.choice_dialog_message), getString(StringRes.choice_dialog_first_option),
            getString(StringRes.choice_dialog_second_option))
    }

    private fun logBookingReview(
        paymentOrder: OrderData,
        totalAmount: String,
        lockedSeats: String,
        creditAmount: String,
        hasSeats: String,
        hasCreditPended: String,
        promoType: String,
        paymentMethod: String
    ) {
        // The title is blank when the first order item has no film attributes. `first()` throws if
        // `data` is empty.
        val movieTitle = if (!paymentOrder.data.first().film?.films_attributes.isNullOrEmpty()
        ) paymentOrder.data.first().film?.films_attributes?.get(0)?.title else ""
        logCrashlytics(
            "User was displayed Booking review details of " + movieTitle + " - " +
                    totalAmount + " - " + lockedSeats + " - " + creditAmount + " - " +
                    hasSeats + " - " + hasCreditPended + " - " +
                    promoType + " - " + paymentMethod
        )
    }

    private fun applyVoucherEntry(
        voucherCode: String,
        paymentMethod: String,
        addReq: Boolean,
        vouchersValue: String,
        selectedPM: Boolean
    ) {
        // When `selectedPM` is true, the request goes out at once. Otherwise it waits for
        // `ensureValidToken` to confirm.
        if (selectedPM) {
            val vouchersReq = ArrayList<AddRemoveVoucherReq.VouchersData>()
            val voucher = AddRemoveVoucherReq.VouchersData(voucherCode, paymentMethod)
            vouchersReq.add(voucher)

            // The request carries a single voucher against the first seat lock's id.
            val voucherIds = AddRemoveVoucherReq(
                seatLockDataResp.data[0].id,
                vouchersReq
            )
            presenter.applyVoucher(voucherIds, addReq, vouchersValue)
        } else {
            ensureValidToken(object : DialogCallback {
                public override fun onDismissed() {
                    // If the token check is dismissed, only the progress indicator is shown, and
                    // no voucher request is sent.
                    dialogUtils.showProgress(activity)
                }

                public override fun onConfirmed() {
                    val vouchersReq = ArrayList<AddRemoveVoucherReq.VouchersData>()
                    val voucher = AddRemoveVoucherReq.VouchersData(voucherCode, paymentMethod)
                    vouchersReq.add(voucher)

                    val voucherIds = AddRemoveVoucherReq(
                        seatLockDataResp.data[0].id,
                        vouchersReq
                    )
                    presenter.applyVoucher(voucherIds, addReq, vouchersValue)
                }
            })
        }
    }

    private fun populateSavedCards(
        savedCards: ArrayList<SavedCardsData>,
        enteredCvv: Int,
        selectedPosition: Int
    ) {
        var cardsToShow = savedCards
        if (creditsPending) {
            // Keep only cards whose leading digits match the card prefix
            val filteredCards = ArrayList<SavedCardsData>()
            for (card in cardsToShow) {
                // At most the first six characters of the masked number are compared.
                val cardNumber = card.maskcardno?.take(6) ?: ""
                // Only one prefix string is checked. A card passes when the prefix starts with the
                // card's leading digits, cut to the prefix's length. For example, prefix "4111"
                // and card digits "411111" compare "4111" to "4111". A card with no masked number
                // gives an empty string, which every string starts with, so that card is kept.
                if (listOf(cardPrefixes).any { it.startsWith(cardNumber.take(it.length)) }) {
                    filteredCards.add(card)
                }
            }
            cardsToShow = filteredCards
        }

        // The adapter is attached with an empty list. Rows are only supplied through `updateList`
        // when at least one card passes the filters.
        paymentAdapter = SavedCardsAdapter(
            this,
            activity,
            ArrayList<SavedCardsData>(),
            this,
            tinyDB.getString("lang")
        )
        binding2.secondListRecycler.adapter = paymentAdapter

        val displayedCards = ArrayList<SavedCardsData>()
        displayedCards.clear()
        for (cardItem in cardsToShow) {
            // A card with no payment type is treated as "mpgs" before the type match. The card
            // object itself is changed.
            if (cardItem.paymentType.isNullOrEmpty()) {
                cardItem.paymentType = "mpgs"
            }
            // Only cards whose type matches the first payment type, ignoring case, are shown. If
            // `paymentTypes` is empty, no card is shown.
            if (paymentTypes.isNotEmpty() &&
                (cardItem.paymentType?.lowercase() == paymentTypes[0].method_name.lowercase())
            ) {
                displayedCards.add(cardItem)
            }
        }

        // Every card is cleared first, so at most one card ends up checked.
        for (card in displayedCards) {
            card.isChecked = false
            card.enteredCVV = 0
            card.selectedPosition = selectedPosition
        }
        // A value of -1 means no card is selected. Every other value marks that card as checked
        // and gives it the entered CVV.
        if (selectedPosition != -1) {
            displayedCards[selectedPosition].isChecked = true
            // The index counts from the filtered `displayedCards`, not from `savedCards`. It must
            // be in range here, or this line throws.
            displayedCards[selectedPosition].enteredCVV = enteredCvv
        }

        if (displayedCards.isNotEmpty()) {
            binding2.valueTwelveText.text = getString(StringRes.saved_cards_title)
            binding2.secondListRecycler.visibility = View.VISIBLE
            paymentAdapter?.updateList(displayedCards)
        } else {
            binding2.itemLayoutThree.visibility = View.VISIBLE
            binding2.secondListRecycler.visibility = View.GONE
        }
    }

    private fun logPaymentProceed(paymentMethod: String) {
        val paymentOptionsFiltered = ArrayList<CinemaOption<String, String>>()
        for (paymentOption in buildPaymentOptions()) {
            if (paymentOption.title.contains(paymentMethod)) {
                paymentOptionsFiltered.add(paymentOption)
            }
        }
        // At least one option title must contain `paymentMethod`, or indexing `[0]` throws. The
        // match is a substring test, and the first match in `buildPaymentOptions` order is logged.
        logCrashlytics(
            "User proceeds to pay with " + paymentOptionsFiltered[0].title + " for order with ID - " +
                    seatLockDataResp.data[0].id
        )
    }

    private fun applyCreditsOrRemove(
        applyCredits: Boolean,
        replaceExisting: Boolean,
        orderId: String
    ) {
        ensureValidToken(object : DialogCallback {
            public override fun onDismissed() {
                // If the token check is dismissed, a retry snackbar is shown instead of the
                // credits request.
                snackBarUtil.showRetry(rootView, RetryCreditsAction(activity))
            }

            public override fun onConfirmed() {
                // Applying credits ignores `replaceExisting` and `orderId`, which are used only
                // for removal.
                if (applyCredits) {
                    presenter.applyCredits(seatLockDataResp.data[0].id)
                } else {
                    presenter.removeCreditsWithFlag(
                        seatLockDataResp.data[0].id,
                        replaceExisting,
                        orderId
                    )
                }
            }
        })
    }

    private fun logPaymentSelected(paymentMethod: String) {
        // Logging a selection also marks the card form as shown.
        isCardFormShown = true
        val paymentOptionsFiltered = ArrayList<CinemaOption<String, String>>()
        for (paymentOption in buildPaymentOptions()) {
            if (paymentOption.title.contains(paymentMethod)) {
                paymentOptionsFiltered.add(paymentOption)
            }
        }
        // Like `logPaymentProceed`, this throws if no option title contains `paymentMethod`.
        logCrashlytics(
            "User selected payment option - " + paymentOptionsFiltered[0].title + " - " +
                    paymentOptionsFiltered[0].detail
        )
    }

    private fun startContinueAnimation() {
        // The animation repeats forever, so this flag keeps it from being restarted. The flag is
        // never cleared.
        if (!isAnimationStarted) {
            // The text fades in over 450 ms, fades back out, and repeats, so it blinks.
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 450
            fadeIn.startOffset = 20
            fadeIn.repeatMode = Animation.REVERSE
            fadeIn.repeatCount = Animation.INFINITE
            binding2.errorOneText.startAnimation(fadeIn)
            isAnimationStarted = true
        }
    }

    private fun updateContinueButton(enabled: Boolean) {
        // Card fields are only required when something is still payable. A bundle uses its
        // `value`, and a seat order uses `getTotalAmount()`.
        val checkCard = if (isBundleOrder)
            bundleLockDataResp.value > 0
        else getTotalAmount() > 0

        val validCardFields = if (checkCard) {
            binding2.cardNumberInput.text.toString().isNotEmpty() and binding2.cvvInput.text.toString().isNotEmpty()
                    and (binding2.expiryInput.text.toString().isNotEmpty())
        } else true

        val valid = enabled && validCardFields
        // When the state is invalid, a no-op listener replaces this activity's listener. The
        // disabled background and `isEnabled = false` apply at the same time.
        binding2.itemLayoutSeventeen.setOnClickListener(if (valid) this else View.OnClickListener { ignoreClickTwo(it) })
        binding2.itemLayoutSeventeen.background = if (valid) ContextCompat.getDrawable(activity, DrawableRes.app_btn_background) else ContextCompat.getDrawable(activity, DrawableRes.app_background)
        binding2.itemLayoutSeventeen.isEnabled = valid
    }

    private fun applyBankOfferEntry(batchNumber: Int, offerId: String) {
        val reqBody = ApplyBankOfferReq(batchNumber, offerId)
        ensureValidToken(object : DialogCallback {
            public override fun onDismissed() {
                snackBarUtil.showRetry(rootView, RetryBankOfferAction(activity))
            }

            public override fun onConfirmed() {
                // The payment method name is set before the offer request is sent.
                setPaymentMethodName(offerId)
                presenter.applyBankOffer(
                    seatLockDataResp.data[0].id.toString(),
                    expiryYear.toString(),
                    reqBody
                )
            }
        })
    }

    private fun startSessionCreation() {
        // The order id comes from whichever lock matches the order type. That lateinit property
        // must already be set, or this throws.
        val orderId = if (isBundleOrder)
            bundleLockDataResp.id
        else seatLockDataResp.data[0].id

        val sessionReq = CreateSessionReq(orderId, savedCardsList)
        presenter.createSession(sessionReq)
    }

    private fun refreshContinueState() {
        // Guests must complete the card form. Signed-in users pass `true`, but
        // `updateContinueButton` still checks the card fields when an amount is payable.
        if (isGuest) {
            updateContinueButton(validateCardForm())
        } else {
            updateContinueButton(true)
            refreshVoucherSection()
        }
    }

    private fun removeSeatOffer() {
        ensureValidToken(object : DialogCallback {
            public override fun onDismissed() {
                snackBarUtil.showRetry(rootView, RetryRemoveOfferAction(activity))
            }

            public override fun onConfirmed() {
                presenter.removeOffer(
                    seatLockDataResp.data[0].id.toString(),
                    savedCardId,
                    -1,
                    false
                )
            }
        })
    }

    private fun validateCardForm(): Boolean {
        // `and` does not short-circuit, so all four inputs are read every time. All four must be
        // non-empty.
        val numberValid = binding2.cardHolderInput.text.toString()
            .isNotEmpty() and binding2.cardCvvInput.text.toString().isNotEmpty() and binding2.cardExpiryInput.text.toString()
            .isNotEmpty() and binding2.nameInput.text.toString()
            .isNotEmpty()
        // The voucher section only reacts when "voucher" is one of the payment method names and
        // vouchers are not disabled.
        if (!isVoucherDisabled && paymentMethodNames.contains("voucher")) {
            if (numberValid) {
                binding2.noteThreeText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorRes.voucher_enabled_text
                    )
                )
                binding2.copyImage.visibility = View.VISIBLE
                setupVoucherListeners()
            } else {
                // An incomplete form collapses the voucher section, flips the arrow 180 degrees,
                // and clears the entered email.
                binding2.copyImage.setImageResource(DrawableRes.voucher_arrow)
                binding2.copyImage.animate().rotation(180.0f).start()
                binding2.itemLayoutTwentyOne.visibility = View.GONE
                binding2.fifthSectionLayout.visibility = View.GONE
                binding2.emailInput.text?.clear()
                binding2.noteThreeText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorRes.voucher_disabled_text
                    )
                )
                binding2.copyImage.visibility = View.GONE
                binding2.itemLayoutTwenty.setOnClickListener { onBackClick(it) }
            }
        }
        // Each check either hides progress for a direct F&B order or calls `onCardSelected`.
        if (isDirectFnbOrder) {
            hideProgress()
        } else {
            onCardSelected()
        }
        return numberValid
    }

    companion object {
        fun bookingSuccessCallback(
            activity: PaymentTypeActivity,
            successData: PaymentBookingSuccessData
        ) {
            onBookingSuccess(activity, successData)
        }

        // Expiry picker confirmation: the year is the picker's offset plus the current two-digit year
        private fun onMonthPicked(
            activity: PaymentTypeActivity,
            monthRef: Ref.ObjectRef<String>,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            val datePicker = activity.datePickerDialog
            // The year is the picker offset plus the current year's last two digits as an `Int`.
            // For example, a year ending in "07" gives 7, and an offset of 3 makes 10. The result
            // is not zero-padded, and a sum over 99 gives three digits.
            activity.calendarYear = datePicker!!.yearOffset() +
                    Calendar.getInstance().get(Calendar.YEAR).toString().takeLast(2)
                .toInt()
            val monthPicker = activity.datePickerDialog
            val selectedMonth = monthPicker!!.selectedMonth()
            activity.calendarMonth = selectedMonth
            // Months below 10 get a leading zero, so month 3 with year 28 is written as "03/28".
            if (activity.calendarMonth < 10) {
                monthRef.element = "0" + selectedMonth
            } else {
                monthRef.element = selectedMonth.toString()
            }
            activity.emailValue = activity.calendarYear.toString()
            val expiryView = activity.binding2.cvvInput
            val month = monthRef.element
            val year = activity.emailValue
            expiryView.setText("$month/$year")
        }

        private fun onDateConfirmed(activity: PaymentTypeActivity, dialogInterface: DialogInterface, i: Int) {
            val datePicker = activity.datePickerDialog
            // This repeats the same year and month arithmetic as `onMonthPicked`, but stores the
            // padded month in `bundleId`.
            activity.calendarYear = datePicker!!.yearOffset() +
                    Calendar.getInstance().get(Calendar.YEAR).toString().takeLast(2).toInt()
            val year = activity.datePickerDialog
            val selectedMonth = year!!.selectedMonth()
            activity.calendarMonth = selectedMonth
            if (activity.calendarMonth < 10) {
                activity.bundleId = "0$selectedMonth"
            } else {
                activity.bundleId = selectedMonth.toString()
            }
            activity.emailValue = activity.calendarYear.toString()
            activity.binding2.cvvInput.setText(activity.bundleId + "/" + activity.emailValue)
        }

        private fun onDateReset(activity: PaymentTypeActivity, dialogInterface: DialogInterface, i: Int) {
            val datePicker = activity.datePickerDialog
            // This matches `onDateConfirmed`: the picker's current values are written into
            // `cvvInput`, not cleared.
            activity.calendarYear = datePicker!!.yearOffset() +
                    Calendar.getInstance().get(Calendar.YEAR).toString().takeLast(2).toInt()
            val yearPicker = activity.datePickerDialog
            val selectedMonth = yearPicker!!.selectedMonth()
            activity.calendarMonth = selectedMonth
            if (activity.calendarMonth < 10) {
                activity.bundleId = "0$selectedMonth"
            } else {
                activity.bundleId = selectedMonth.toString()
            }
            activity.emailValue = activity.calendarYear.toString()
            activity.binding2.cvvInput.setText(activity.bundleId + "/" + activity.emailValue)
        }

        /**
         * These are empty listeners, so taps on a disabled control do nothing.
         */
        private fun ignoreClick(view: View) {}

        private fun ignoreClickTwo(view: View) {}
    }
}
