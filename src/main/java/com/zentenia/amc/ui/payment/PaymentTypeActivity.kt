package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import app.util.ConnectionListener
import app.util.DialogCallback
import app.util.SavedCardsListener
import app.sellario.SellaRioAdapter
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.OrderedFilmData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.VouchersListData
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.ui.binding.CardPaymentBinding
import resources.R
import java.util.Calendar

class PaymentTypeActivity :
    BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback,
    ConnectionListener,
    PaymentView,
    TextWatcher,
    View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {

    companion object {
        private var instance: PaymentTypeActivity? = null
    }

    private val requestPaymentAuth = 111

    private val requestPaymentCancel = 113

    private val requestLanguageCheck = 117

    private val requestCode184 = 184

    private val requestCode1855 = 1855

    private val requestCode1857 = 1857

    private val requestCode188 = 188

    private val requestCode189 = 189

    private val requestCode167 = 167

    private val requestCode119 = 119

    private val activity = this

    private var seatLockId = ""

    private var isGuest = false

    private var ticketList: List<Any> = emptyList()

    private var extraFee = 0

    private var isOtpRequired = true

    private var unitPriceText = ""

    private var currencyCode: String = ""

    private var miscDescription: String = ""

    private var paymentMethodNames = ArrayList<Any>()

    private var isVoucherDisabled = false

    private var isCreditsApplied = false

    private var bundleId = ""

    private lateinit var firstName: String

    private lateinit var lastName: String

    private lateinit var email: String

    private var isAutoApply = false

    private var isCardSelected = false

    private lateinit var mobileNo: String

    private var promoCode: String = ""

    private var selectedSeats: List<Any> = ArrayList<Any>()

    private var hasPaymentTypes = false

    private var sessionToken: String = ""

    private var sessionId = ""

    private var snackList = ArrayList<Any>()

    private var bankOfferList = ArrayList<Any>()

    private var customerName = ""

    private var cinemaId = ""

    private var customerPhone = ""

    /**
     * Calendar.MONTH is zero-based, so January is 0.
     */
    private var calendarMonth = Calendar.getInstance().get(Calendar.MONTH)

    private var calendarYear = Calendar.getInstance().get(Calendar.YEAR)

    private var cinemaName = ""

    private val appliedVouchers = ArrayList<VouchersListData>()

    private var cardList = ArrayList<Any>()

    private var cardPrefixes = ""

    private val cardList2 = arrayListOf("","","","","","","","","")

    private val fnbDescriptions = ArrayList<Any>()

    private val drinkItems = ArrayList<Any>()

    private val bookingItems = ArrayList<Any>()

    private var miscQuantity : Int = 0

    private var miscUnitPrice : Double = 0.0

    private var miscTaxRate : Double = 0.0

    private var isDirectFnbOrder = false

    private var isBundleOrder = false

    private var selectedVoucherIndex = 0

    private var bookingStep = 0

    private var bookingCode = ""

    private var customerEmail = ""

    private val addOnList = ArrayList<Any>()

    private var hasFnb = false

    private var hasPromoTickets = false

    private var creditsHidden = false

    private var creditsWereVisible = false

    private var creditsPending = false

    private var glassEditVisible = false

    private var isAnimationStarted = false

    private var glassCount = 0

    private var maxGlassCount = 0

    private var hasSeatOptions = false

    private lateinit var bundleLockDataResp : OrderedBundleData

    private var canSubmit = false

    private var availableCredits = 0.0

    private var isCardValid = false

    private var isCardFormShown = false

    private val binStarts = ArrayList<Any>()

    private var savedCardsList = ArrayList<Any>()

    private var paymentTypes: List<Any> = emptyList()

    private var isProcessing = false

    private var creditsSelected = false

    private var savedCardsResp: SavedCardsRespData? = null

    private var corpUserProfile: CorpUserProfileData? = null

    private var appliedOfferId: Int? = null

    private var datePickerDialog: SavedCardsListener? = null

    private var isCardAdded = false

    private var creditBalance = ""

    private var hasPromotion = false

    private lateinit var dialog: Dialog

    private lateinit var promoAdapter: PromoTicketAdapter

    private var voucherAdapter: VoucherAdapter? = null

    private var paymentAdapter: SavedCardsAdapter? = null

    private lateinit var sellaRioAdapter: SellaRioAdapter

    private lateinit var dialog2: Dialog

    private var selectedSlotId = ""

    private lateinit var seatLockDataResp: OrderData

    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null

    // Restores the glass count and brings back the edit icon with its slide-in animation.
    private fun resetGlassEdit() {

        binding().enableToggle.isChecked = false
        binding().editGlassLayout.visibility = View.GONE

        // The count is restored before updateButtons() so the buttons reflect the full glass
        // count.
        glassCount = maxGlassCount
        binding().glassCountText.text = glassCount.toString()

        updateButtons()

        glassEditVisible = false

        binding().cardIconImage.setImageResource(R.drawable.edit_champagne)
        binding().cardIconImage.visibility = View.VISIBLE
        binding().itemLayoutSix.visibility = View.VISIBLE
        binding().itemLayoutSeventeen.visibility = View.GONE

        val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right)

        // The animation starts before the layout is made visible, so it slides in from the right
        // instead of appearing at once.
        binding().layout12.startAnimation(anim)
        binding().layout12.visibility = View.VISIBLE
    }

    // Click listener that intentionally does nothing.
    private fun ignoreClick(view: View) {}

    /**
     * Bundle orders take their amount from bundleLockDataResp instead of getTotalAmount(), so
     * getTotalAmount() is never reached for them here.
     */
    private fun updatePaymentState() {

        val payable =
            if (isBundleOrder) bundleLockDataResp.value else getTotalAmount()

        // A payable of zero or less disables vouchers and skips checkout. Credits visibility is
        // still refreshed with that amount.
        isVoucherDisabled = payable <= 0.0

        if (!isVoucherDisabled) proceedToCheckout()

        updateCreditsVisibility(payable)
    }

    private fun hideSellaRio() {

        binding().apply {

            layout15.visibility = View.GONE
            layout26.visibility = View.GONE
            layout27.visibility = View.GONE
            promotionsRecycler.visibility = View.GONE
            layout29.visibility = View.GONE
            offersRecycler.visibility = View.VISIBLE
            layout19.visibility = View.GONE
        }

        // sellaRioAdapter is lateinit and may not be set yet. Calling it unguarded would throw
        // UninitializedPropertyAccessException.
        if (::sellaRioAdapter.isInitialized) {
            sellaRioAdapter.clearSelection()
        }
    }

    private fun applyVoucher(
        lockField: String,
        orderId: String,
        callback: () -> Unit
    ) {

        // The order of these checks matters. A direct F&B lock request is preferred over a
        // concession request, and only when neither applies to a direct F&B order, or the order is
        // not direct F&B, does the seat lock path run.
        val action = when {

            isDirectFnbOrder && Utils.getDirectFnbLockReq() != null ->
                "callPutDirectFnbLock"

            isDirectFnbOrder && Utils.getCreateConcessionReq() != null ->
                "callUpdateConcession"

            else ->
                "callPutSeatlock"
        }

        when {

            // Signed-in users skip the lock calls and go straight to the callback.
            !isGuest -> callback()

            // For a guest with an incomplete profile, the matching lock or update call runs and
            // the callback is not invoked.
            isProfileIncomplete(action) -> {

                when (action) {

                    "callPutDirectFnbLock" ->
                        lockDirectFnb(lockField)

                    "callUpdateConcession" ->
                        updateConcession(lockField)

                    else ->
                        lockSeats(lockField, orderId)
                }
            }

            else -> callback()
        }
    }

    private fun clearPromoSelections() {

        // Every snack item is deselected, not only those that were selected.
        Utils.getSnackList()

            .forEach {

                it.isPromoSelected = false
            }
    }

    private fun lockDirectFnb(uid: String) {

        // An invalid form returns here before any token check or request is sent.
        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                // The fullname is built as first name, a space, then last name, so "Ana" and "Lee"
                // give "Ana Lee". firstName, lastName, email and mobileNo are lateinit and must
                // already be set, or this throws. If no direct F&B request exists, every
                // assignment and the presenter call are skipped.
                Utils.getDirectFnbLockReq()?.fullname =
                    firstName +
                            " " +
                            lastName

                Utils.getDirectFnbLockReq()?.email =
                    email

                Utils.getDirectFnbLockReq()?.phonenumber =
                    mobileNo

                Utils.getDirectFnbLockReq()?.let {

                    getPresenter().lockDirectFnb(it, uid)
                }
            }

            override fun onFailure() {

                dialogUtils.showSessionExpired(
                    activity
                )
            }

        })
    }

    private fun lockSeatsTimed(orderId: Long) {

        // This uses the order-specific token check, not ensureValidToken.
        ensureValidTokenForOrder(object : DialogCallback {

            override fun onSuccess() {

                getPresenter()
                    .fetchOrderInfo(orderId)
            }

            override fun onFailure() {

                dialogUtils.showSessionExpired(activity)
            }

        })
    }

    private fun updateTicketQuantityViews(quantity: Int) {

        binding().apply {

            // The email field is cleared on every call, whatever the quantity.
            emailInput.text?.clear()

            if (quantity > 0) {

                row1.visibility = View.GONE

                Logger
                    .logVerbose("TAG", "Ticket price === $miscUnitPrice")

                // With vouchers present, group17 is shown only while something remains to pay.
                if (getTotalAmount() > 0.0)
                    group17.visibility = View.VISIBLE
                else
                    group17.visibility = View.GONE

            } else {

                row1.visibility = View.VISIBLE
                group17.visibility = View.GONE
                group16.visibility = View.GONE
            }
        }
    }

    private fun lockSeats(
        sessionId: String,
        seatLockId: String
    ) {

        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                // The contact fields are written onto the shared seat lock request only after the
                // token check succeeds. Unlike the F&B requests, this one is used without a null
                // check.
                Utils.getSeatLockReq().fullname =
                    firstName +
                            " " +
                            lastName

                Utils.getSeatLockReq().email =
                    email

                Utils.getSeatLockReq().phonenumber =
                    mobileNo

                getPresenter().lockSeat(
                    Utils.getSeatLockReq(),
                    sessionId,
                    seatLockId
                )
            }

            override fun onFailure() {

                dialogUtils.showSessionExpired(activity)
            }

        })
    }

    /**
     * Sets hasPaymentTypes as a side effect, so callers read that flag fresh only after calling
     * this. It requires seatLockDataResp to be initialised and data[0] to be an OrderedFilmData,
     * otherwise it throws. When any payment type of type "credits" exists, the total is
     * remainingOrderValue, meaning what is still owed after credits; otherwise it is the full
     * value.
     */
    private fun getTotalAmount(): Double {

        val paymentTypes =
            (seatLockDataResp.data[0] as OrderedFilmData)
                .orders_paymenttypes

        hasPaymentTypes =
            !paymentTypes.isNullOrEmpty()

        val creditOptions =
            (seatLockDataResp.data[0] as OrderedFilmData)
                .orders_paymenttypes
                ?.filter { it.type == "credits" }

        val total =
            if (
                hasPaymentTypes &&
                !creditOptions.isNullOrEmpty()
            ) {

                (seatLockDataResp.data[0] as OrderedFilmData)
                    .remainingOrderValue

            } else {

                (seatLockDataResp.data[0] as OrderedFilmData)
                    .value
            }

        return total
    }

    private fun updateVoucherList(orderData: OrderedFilmData) {

        // The list is rebuilt from scratch on each call. It is only repopulated, and the views
        // only refreshed, when order_grouping has entries.
        appliedVouchers.clear()

        if (!orderData.order_grouping.isNullOrEmpty()) {

            orderData.order_grouping.forEach {

                // Only VOUCHER groups that carry a non-empty voucher code are listed. Each one's
                // flag is set to the opposite of creditsSelected.
                if (it.type == "VOUCHER" &&
                    it.voucher?.isNotEmpty() == true
                ) {

                    appliedVouchers.add(
                        VouchersListData(
                            it.voucher.toString(),
                            it.description.toString(),
                            !creditsSelected
                        )
                    )
                }
            }

            voucherAdapter?.updateList(appliedVouchers)

            binding().apply {

                if (appliedVouchers.isNotEmpty()) {

                    appliedVouchersLayout.visibility = View.VISIBLE

                    if (hasSeatOptions)
                        enableToggle.visibility = View.GONE

                } else {

                    appliedVouchersLayout.visibility = View.GONE

                    // With no vouchers, the toggle is shown when order_grouping is empty or
                    // contains a MISCELLANEOUS group, and hidden when groups exist but none is
                    // MISCELLANEOUS.
                    if (hasSeatOptions) {

                        if (!(seatLockDataResp.data[0] as OrderedFilmData)
                                .order_grouping.isNullOrEmpty()
                        ) {

                            val misc =
                                (seatLockDataResp.data[0] as OrderedFilmData)
                                    .order_grouping
                                    ?.firstOrNull {

                                        it.type == "MISCELLANEOUS"
                                    }

                            if (misc == null)
                                enableToggle.visibility = View.GONE
                            else
                                enableToggle.visibility = View.VISIBLE

                        } else {

                            enableToggle.visibility = View.VISIBLE
                        }
                    }
                }

                updateTicketQuantityViews(appliedVouchers.size)
            }
        }
    }

    private fun updateConcession(uid: String) {

        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                // When no concession request exists, the safe calls skip both the field updates
                // and the presenter call.
                Utils.getCreateConcessionReq()?.fullname =
                    firstName +
                            " " +
                            lastName

                Utils.getCreateConcessionReq()?.email =
                    email

                Utils.getCreateConcessionReq()?.phonenumber =
                    mobileNo

                Utils.getCreateConcessionReq()?.let {

                    getPresenter().updateConcession(it, uid)
                }
            }

            override fun onFailure() {

                dialogUtils.showSessionExpired(activity)
            }

        })
    }


}
