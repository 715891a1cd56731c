/*
 * Runs checkout for an order that is already locked, whether a seat order, a direct food order or
 * a ticket bundle. It reads the order from stored preferences, draws the summary, and lets the
 * user apply vouchers, credits, bank offers and promotional tickets before paying with a new or
 * saved card. Most user actions first call ensureValidToken and then a CheckoutPresenter method.
 * Results come back either through PaymentView callbacks, such as refreshOrder or
 * onVoucherUpdated, or through LiveData observers registered in setupPaymentView, and these mostly
 * redraw through refreshOrder and showOrderDetails. Nearly every method reads seatLockDataResp or
 * bundleLockDataResp, both lateinit, so the right one must be loaded first. A shared countdown
 * limits the session; payment leaves for a web view, PaymentProcessActivity or
 * BookingConfirmation.
 */
package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import app.util.ConnectionListener
import app.util.DialogCallback
import app.util.SavedCardsListener
import com.zentenia.amc.utils.applyWindowInsets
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
import com.bellevik.cinemas.ksa.R
import java.util.Calendar
import android.text.Editable
import android.text.InputFilter
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.MobileModel
import com.zentenia.amc.network.datamodel.SavedCardsData
import com.zentenia.amc.utility.BankOfferCardEditText
import kotlin.jvm.internal.Ref
import app.listeners.ProgressListener
import loader.Loader
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.MoEngagePage
import org.json.JSONArray
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.zentenia.amc.network.datamodel.Addons
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.squareup.picasso.Picasso
import app.util.CustomTypefaceSpan
import android.os.CountDownTimer
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.ui.bookingconfirm.BookingConfirmation
import com.sylatix.gateway.android.sdk.GatewayAPI
import com.sylatix.gateway.android.sdk.GatewayMap
import com.sylatix.gateway.android.sdk.Session
import com.bumptech.glide.Glide
import com.zentenia.amc.ui.bookingconfirm.BookingFailure
import java.util.Locale
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.ProfileData
import java.util.ArrayList
import android.content.DialogInterface
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq
import com.zentenia.amc.network.datamodel.ApplyBankOfferReq
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeData
import model.CinemaOption
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.ui.seat.SeatActivity
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import com.zentenia.amc.network.datamodel.OrderedFilmData.OrderGrouping
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.utils.CountryCodeAdapter
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.sylatix.gateway.android.sdk.GatewayCallback

/**
 * The activity is its own view, text watcher, click listener, timer callback and adapter listener.
 * Adapters, the presenter and SharedCountdownTimer therefore call straight back into this one
 * instance, and most of the state they touch lives in the fields below.
 */
class PaymentTypeActivity :
    BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback,
    ConnectionListener,
    PaymentView,
    TextWatcher,
    View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {
    /**
     * Request codes hand dialogs an id that comes back in onPositiveClick and onNegativeClick, so
     * the answer can be matched to the dialog that produced it. Several of them are copied into
     * the REQUEST_* fields declared further down, and those copies are what the dialogs are given.
     */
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

    /**
     * A named reference to this activity. Inside the many anonymous DialogCallback and
     * ProgressListener objects, a plain this would mean the callback object, so code there uses
     * activity as the Context or lifecycle owner.
     */
    private val activity = this

    private var seatLockId = ""

    /**
     * Set from the log_in_as_guest extra in onCreate. When true, the editable contact form is
     * shown and validated, text watchers are attached to it, saveCard is forced to false, and
     * applyVoucher may lock the guest's details onto the order before voucher or payment calls.
     */
    private var isGuest = false

    private var ticketList: List<Any> = emptyList()

    /**
     * Total quantity of FNB items counted by showOrderDetails. The item counters show maxCount +
     * extraFee, so 3 seats with FNB quantities 2 and 1 show 6. A positive value also switches the
     * star icon to its items-added drawable.
     */
    private var extraFee = 0

    private var isOtpRequired = true

    /**
     * Unit price of the order's MISCELLANEOUS item, kept as text by showOrderDetails together with
     * miscDescription for the glass add-on row.
     */
    private var unitPriceText = ""

    private var currencyCode: String = ""

    private var miscDescription: String = ""

    /**
     * Method names of the order's payment types, set by setPaymentTypes or
     * filterCorporatePaymentTypes; the corporate variant drops voucher. validateCardForm and
     * renderPaymentTypes look for voucher, showFullPaymentList looks for credits, and
     * buildPaymentOptions and initiatePayment turn the names into labels for logging and
     * analytics.
     */
    private var paymentMethodNames: List<String> = ArrayList()

    /**
     * True when the payable amount is zero or less, set by updatePaymentState. While true, payment
     * types are not fetched and validateCardForm leaves the voucher section alone.
     */
    private var isVoucherDisabled = false

    private var isCreditsApplied = false

    private var bundleId = ""

    private lateinit var firstName: String

    private lateinit var lastName: String

    private lateinit var email: String

    /**
     * When true, setupPaymentView hides the membership panel, as it does for guests and offer
     * purchases.
     */
    private var isAutoApply = false

    private var isCardSelected = false

    private lateinit var mobileNo: String

    private var promoCode: String = ""

    /**
     * Holds the chosen saved card as one SavedCardId: onCardSelected clears it and adds the new
     * id, and createSessionLiveData clears it for a new card. A non-empty list makes
     * initiatePayment send the saved-card request, and the hyperpay saved path reads its first
     * entry as the token id.
     */
    private var savedCardIds = ArrayList<Any>()

    /**
     * Whether the card should be kept after payment. Guests always get false; registered users
     * take it from saveCheckBox when the matching radio or checkbox is checked. It is passed to
     * the payment requests and to PaymentWebview or PaymentProcessActivity.
     */
    private var saveCard = false

    /**
     * Payment types chosen as the card gateway: the "mpgs" entries of the last payment types
     * answer, or the "hyperpay" entries when there are none. Its first entry picks the payment
     * route and which saved cards are listed, so code reading selectedVouchers[0] expects that
     * answer to have arrived with one of the two.
     */
    private var selectedVouchers: List<PaymentTypeData> = emptyList()

    /**
     * Payment ids sent with session and payment requests. paymentTypesLiveData clears it and adds
     * the chosen gateway's id, so it holds one id, or none when neither gateway is offered.
     */
    private val vouchersList = ArrayList<InitiatePaymentRequestData.Paymentid>()

    private var hasPaymentTypes = false

    private var sessionToken: String = ""

    /**
     * Session or checkout id from the last createSession or createPaymentSession answer.
     * initiatePayment sends it, and the hyperpay routes pass it to PaymentProcessActivity as the
     * checkout id.
     */
    private var sessionId = ""

    private var snackList = ArrayList<Any>()

    /**
     * Filled by showOrderDetails with one "description x quantity" string per FNB item. It is sent
     * as a JSON array with the proceed-to-payment and order summary analytics events.
     */
    private var bankOfferList = ArrayList<Any>()

    private var customerName = ""

    private var cinemaId = ""

    private var customerPhone = ""

    /**
     * Month and year the expiry picker opens on. They start as the current Calendar month
     * (0-based) and four-digit year. The picker handlers overwrite them with the picked month and
     * a two-digit year, and showExpiryPicker opens at calendarMonth + 1 and the last two digits of
     * calendarYear.
     */
    private var calendarMonth = Calendar.getInstance().get(Calendar.MONTH)

    private var calendarYear = Calendar.getInstance().get(Calendar.YEAR)

    private var cinemaName = ""

    /**
     * Vouchers currently on the order, rebuilt by updateVoucherList from VOUCHER groupings that
     * carry a code. Its size picks confirmPayment's dialog, and emptiness decides whether the
     * voucher, offer and credits sections are shown or locked.
     */
    private val appliedVouchers = ArrayList<VouchersListData>()

    /**
     * Promotional ticket types shown in the promo dialog. onPromoTicketSelected keeps at most one
     * entry with isPromoSelected set, and selectPromotion sends that entry's id.
     */
    private var cardList = ArrayList<PromotionalTicketTypes>()

    /**
     * Card prefix text. applyOffer's bank-offer button and onOrderRefreshed clear it.
     * populateSavedCards filters cards by it while an offer is pending, and onCreditsRemoved sends
     * it when re-applying the bank offer.
     */
    private var cardPrefixes = ""

    /**
     * Nine analytics slots filled by showOrderDetails: film title, selected date, a stored show
     * date value, selected time, seat count, ticket total, FNB total and the displayed total text.
     * Slot 8 keeps its empty string. The whole list goes to the analytics events.
     */
    private val cardList2 = arrayListOf<Any>("","","","","","","","","")

    /**
     * The three lists below are cleared and refilled by every showOrderDetails call.
     * fnbDescriptions and drinkItems get one entry per FNB item; bookingItems gets one seats
     * string per TICKET item.
     */
    private val fnbDescriptions = ArrayList<Any>()

    private val drinkItems = ArrayList<Any>()

    private val bookingItems = ArrayList<Any>()

    /**
     * Glass quantity currently being edited. The minus and plus handlers keep it between 0 and
     * maxCount, and it is reset to maxGlassCount whenever the editor opens or closes.
     */
    private var miscQuantity : Int = 0

    private var miscUnitPrice : Double = 0.0

    private var miscTaxRate : Double = 0.0

    private var isDirectFnbOrder = false

    /**
     * Read from preferences in onCreate. When true, the order lives in bundleLockDataResp and
     * setupPaymentView loads only that, so methods branch on this flag before touching either
     * lock.
     */
    private var isBundleOrder = false

    private var selectedVoucherIndex = 0

    private var bookingStep = 0

    private var bookingCode = ""

    private var customerEmail = ""

    private val addOnList = ArrayList<Any>()

    /**
     * Set when showOrderDetails meets an FNB grouping. It controls the food rows, the food edit
     * link and the delivery-time text.
     */
    private var hasFnb = false

    /**
     * Reset at the start of each summary redraw and set by a VOUCHER grouping. It shows the
     * voucher rows container and its title and divider.
     */
    private var hasPromoTickets = false

    /**
     * Set by onCreditBalanceLoaded. Once set, showFullPaymentList skips wiring the credits buttons
     * and the credits-allowed check.
     */
    private var creditsHidden = false

    /**
     * Remembers whether the credits row was visible when a pending offer hid it, so
     * showFullPaymentList can show it again later.
     */
    private var creditsWereVisible = false

    /**
     * When true: confirmPayment asks before removing an offer, populateSavedCards filters cards by
     * prefix, showFullPaymentList hides the credits row, and guest and voucher sections change
     * their states.
     */
    private var creditsPending = false

    /**
     * True while the summary panel (fourthRowLayout) is hidden. onSummaryToggleClick reads it to
     * decide whether to reopen or collapse the panel, and onVoucherApplied reopens the panel when
     * it is set.
     */
    private var glassEditVisible = false

    /**
     * Makes startContinueAnimation start its blinking fade only once.
     */
    private var isAnimationStarted = false

    private var glassCount = 0

    /**
     * Quantity of the MISCELLANEOUS item as the order holds it. The glass editor resets
     * miscQuantity to it, and updateButtons disables the apply control while the two are equal.
     */
    private var maxGlassCount = 0

    /**
     * When true, showOrderDetails shows the miscellaneous section even without a MISCELLANEOUS
     * grouping. updateVoucherList then also manages the glass toggle.
     */
    private var hasSeatOptions = false

    /**
     * Locked bundle order, parsed in setupPaymentView from the stored seat lock JSON when
     * isOfferPurchase is set. It is lateinit, so every bundle branch assumes that parse happened.
     */
    private lateinit var bundleLockDataResp : OrderedBundleData

    /**
     * Set by cancelOrder from its isBundle argument. onSessionExpired reads it to close the screen
     * directly with RESULT_OK instead of handing the expiry to the base class.
     */
    private var canSubmit = false

    /**
     * Credit balance from onCreditBalanceLoaded. updateCreditsView subtracts the order value when
     * credits are redeemed and adds it back when they are removed, and the redeem row needs a
     * positive balance.
     */
    private var availableCredits = 0.0

    private var isCardValid = false

    private var isCardFormShown = false

    private val binStarts = ArrayList<Any>()

    private var savedCardsList = ArrayList<Any>()

    /**
     * Read from the mAtleastOneOfferApplied extra. While true, validateGuestCardForm hides the
     * bank offer row. onVoucherUpdated and onOrderDataReceived reset it.
     */
    private var isProcessing = false

    /**
     * Whether credits are applied, set by the presenter through setCreditsApplied. With it set,
     * applied vouchers lose their remove control, the voucher and bank offer entries are locked,
     * and confirmPayment asks before credits are removed.
     */
    private var creditsSelected = false

    /**
     * Saved cards of a regular user, from onSavedCardsLoaded or the cached JSON in loadSavedCards.
     * CVVs typed into card rows are stored on its entries.
     */
    private var savedCardsResp: SavedCardsRespData? = null

    /**
     * Corporate profile holding the corporate user's saved cards. It is loaded like savedCardsResp
     * and used wherever savedCardsResp has no cards.
     */
    private var corpUserProfile: CorpUserProfileData? = null

    /**
     * Id of the bank offer picked in applyOffer. It is sent with applyBankOffer and removeOffer,
     * and getAppliedOfferId exposes it.
     */
    private var appliedOfferId: Int? = null

    /**
     * Expiry month/year picker. showExpiryPicker builds a new one on each call, and the
     * companion's picker handlers read its selected month and year offset.
     */
    private var datePickerDialog: SavedCardsListener? = null

    private var isCardAdded = false

    private var creditBalance = ""

    private var hasPromotion = false

    private lateinit var dialog: Dialog

    /**
     * Adapter for the promo ticket dialog, built in showPromoTicketDialog.
     */
    private lateinit var promoAdapter: PromoTicketAdapter

    private var voucherAdapter: VoucherAdapter? = null

    private var paymentAdapter: SavedCardsAdapter? = null

    private lateinit var sellaRioAdapter: SellaRioAdapter

    /**
     * Spare dialog created in setupPaymentView.
     */
    private lateinit var dialog2: Dialog

    private var selectedSlotId = ""

    /**
     * Locked seat or food order; data[0] is the order read throughout. setupPaymentView loads it
     * from the stored order data, and refreshOrder and onSeatLockLoaded replace it with presenter
     * answers.
     */
    private lateinit var seatLockDataResp: OrderData

    /**
     * Offer object picked in applyOffer. onVoucherApplied shows its name and first image once the
     * order comes back.
     */
    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null

    // Click listener that intentionally does nothing.
    private fun ignoreClick(view: View) {}

    /**
     * Recomputes what is left to pay. If the amount is above zero, payment types are requested
     * through proceedToCheckout; the credits row is then matched to the amount. Example: a 45.0
     * order sets isVoucherDisabled false and fetches payment types; an order fully covered by
     * vouchers gives 0.0, sets it true and skips the fetch.
     */
    private fun updatePaymentState() {

        val payable =
            if (isBundleOrder) bundleLockDataResp.value else getTotalAmount()

        isVoucherDisabled = payable <= 0.0

        if (!isVoucherDisabled) proceedToCheckout()

        // A negative amount leaves the credits row as it was, since updateCreditsVisibility only
        // reacts to exactly 0.0 or a positive value.
        updateCreditsVisibility(payable)
    }

    /**
     * Returns the bank offer panel to its starting state after an offer is removed. The
     * applied-offer layouts are hidden, the offers list is shown again and the adapter's highlight
     * is cleared.
     */
    private fun hideSellaRio() {

        viewDataBinding.apply {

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

    /**
     * Runs callback unless the user is a guest whose pending lock request has no contact details
     * yet. In that case the form is validated and the request that fits this order type is sent
     * with the guest's details. Callback is not run then; the lock answer continues the flow.
     * lockField and orderId go on to the lock call, e.g. "PAYMENT" and "" from the pay button.
     */
    private fun applyVoucher(
        lockField: String,
        orderId: String,
        callback: () -> Unit
    ) {

        // Picks the request that holds the guest's contact details. A direct food order uses
        // whichever shared request exists, the direct lock request first; any other order uses the
        // seat lock request.
        val action = when {

            isDirectFnbOrder && Utils.directFnbLockReq != null ->
                "callPutDirectFnbLock"

            isDirectFnbOrder && Utils.createConcessionReq != null ->
                "callUpdateConcession"

            else ->
                "callPutSeatlock"
        }

        when {

            // A registered user skips the lock step entirely.
            !isGuest -> callback()

            // Only a request with name, e-mail and phone all empty counts as missing; a request
            // with any one of them goes straight to callback.
            isContactInfoEmpty(action) -> {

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

    /**
     * Unselects every promotional ticket type in the shared snack list. This way a skipped promo
     * dialog leaves no selection behind for a later screen.
     */
    private fun clearPromoSelections() {

        Utils.snackList.filterIsInstance<PromotionalTicketTypes>().forEach {

                it.isPromoSelected = false
            }
    }

    /**
     * Guest lock for a direct food order. validateForm reads the form into firstName, lastName,
     * email and mobileNo and shows its own alert on the first bad field, which stops here. Once
     * the token is valid, the details go into the shared direct lock request, which is then sent
     * with uid. If that shared request is null, nothing is written or sent.
     */
    private fun lockDirectFnb(uid: String) {

        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                // The full name is the first and last name joined by one space.
                Utils.directFnbLockReq?.fullname =
                    firstName +
                            " " +
                            lastName

                Utils.directFnbLockReq?.email =
                    email

                Utils.directFnbLockReq?.phonenumber =
                    mobileNo

                Utils.directFnbLockReq?.let {

                    presenter.lockDirectFnb(it, uid)
                }
            }

            // A token that cannot be refreshed is treated as an expired session. The same handling
            // is used in every lock method below.
            override fun onFailure() {

                onSessionExpired(getString(StringRes.session_timeout_message), false)
            }

        })
    }

    /**
     * Fetches the order by id once the token is valid. The answer goes to orderInfoLiveData, which
     * opens BookingFailure when isPaymentFailed is set and refreshes the summary otherwise.
     * onSessionExpired uses this method when the order has no groupings left.
     */
    private fun lockSeatsTimed(orderId: Long) {

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                presenter
                    .fetchOrderInfo(orderId)
            }

            override fun onFailure() {

                onSessionExpired(getString(StringRes.session_timeout_message), false)
            }

        })
    }

    /**
     * Adjusts the ticket rows after the voucher list changes; quantity is the number of applied
     * vouchers. With one or more, row1 hides and group17 shows only while something is left to
     * pay. With none, row1 shows and both groups hide. The voucher code field is cleared in both
     * cases.
     */
    private fun updateTicketQuantityViews(quantity: Int) {

        viewDataBinding.apply {

            emailInput.text?.clear()

            if (quantity > 0) {

                row1.visibility = View.GONE

                Logger
                    .logVerbose("TAG", "Ticket price === $miscUnitPrice")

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

    /**
     * Guest lock for a seat order, following the same steps as lockDirectFnb. Utils.seatLockReq is
     * not nullable, so once the form validates and the token is valid, its contact fields are
     * always written and the request is sent.
     */
    private fun lockSeats(
        sessionId: String,
        seatLockId: String
    ) {

        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                Utils.seatLockReq.fullname =
                    firstName +
                            " " +
                            lastName

                Utils.seatLockReq.email =
                    email

                Utils.seatLockReq.phonenumber =
                    mobileNo

                presenter.lockSeat(
                    Utils.seatLockReq,
                    sessionId,
                    seatLockId
                )
            }

            override fun onFailure() {

                onSessionExpired(getString(StringRes.session_timeout_message), false)
            }

        })
    }

    /**
     * Returns what the card has to cover. For an order whose payment types include one of type
     * credits, credits pay part of it, so remainingOrderValue is used; otherwise the full value.
     * Example: value 120.0 with a credits entry and remainingOrderValue 20.0 returns 20.0; without
     * a credits entry, 120.0.
     */
    private fun getTotalAmount(): Double {
        // A bundle (voucher) order has no seat order: its lock holds the amount.
        if (isBundleOrder) return bundleLockDataResp.value

        val paymentTypes =
            (seatLockDataResp.data[0] as OrderedFilmData)
                .orders_paymenttypes

        // Side effect: hasPaymentTypes is refreshed on every call, and other methods read it
        // afterwards.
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

    /**
     * Rebuilds appliedVouchers from VOUCHER groupings whose code is not empty, sends the list to
     * the voucher adapter and toggles the voucher and glass toggle rows. When the order has no
     * groupings at all, the list is emptied but the adapter and views keep their previous state.
     */
    private fun updateVoucherList(orderData: OrderedFilmData) {

        appliedVouchers.clear()

        if (!orderData.order_grouping.isNullOrEmpty()) {

            orderData.order_grouping.forEach {

                if (it.type == "VOUCHER" &&
                    it.voucher?.isNotEmpty() == true
                ) {

                    // The third value is !creditsSelected, which is what refreshVoucherSection
                    // later writes to canRemoveShown.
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

            viewDataBinding.apply {

                if (appliedVouchers.isNotEmpty()) {

                    appliedVouchersLayout.visibility = View.VISIBLE

                    // Applied vouchers hide the glass toggle when hasSeatOptions is set.
                    if (hasSeatOptions)
                        enableToggle.visibility = View.GONE

                } else {

                    appliedVouchersLayout.visibility = View.GONE

                    // Without vouchers, the toggle shows when the order has no groupings or has a
                    // MISCELLANEOUS one, and hides when it has groupings but none of that type.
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

                // Passes the voucher count, so zero vouchers restores the plain ticket row.
                updateTicketQuantityViews(appliedVouchers.size)
            }
        }
    }

    /**
     * Guest lock for a direct food order made as a concession, following the same steps as
     * lockDirectFnb with Utils.createConcessionReq. A null request is left untouched and nothing
     * is sent.
     */
    private fun updateConcession(uid: String) {

        if (!validateForm()) return

        ensureValidToken(object : DialogCallback {

            override fun onSuccess() {

                Utils.createConcessionReq?.fullname =
                    firstName +
                            " " +
                            lastName

                Utils.createConcessionReq?.email =
                    email

                Utils.createConcessionReq?.phonenumber =
                    mobileNo

                Utils.createConcessionReq?.let {

                    presenter.updateConcession(it, uid)
                }
            }

            override fun onFailure() {

                onSessionExpired(getString(StringRes.session_timeout_message), false)
            }

        })
    }

    // Dialog request codes, assigned when the activity is constructed
    private val REQUEST_PAYMENT_AUTH: Int = requestPaymentAuth

    private val REQUEST_LANGUAGE_CHECK: Int = requestLanguageCheck

    private val REQUEST_CODE_B: Int = requestCode184

    private val REQUEST_CODE_C: Int = requestCode1855

    private val REQUEST_CODE_D: Int = requestCode1857

    private val REQUEST_CODE_E: Int = requestCode188

    private val REQUEST_CODE_F: Int = requestCode189

    private val REQUEST_CODE_G: Int = requestCode167

    private val REQUEST_CODE_H: Int = requestCode119

    /**
     * Sum of FNB item prices built by showOrderDetails. It is not the order total, which
     * getTotalAmount returns; it goes to analytics slot 6.
     */
    private var totalAmount: Double = 0.0

    private var seatCountLock: Int = 0

    /**
     * Shows the user's saved cards. When preferences ask for a refresh, the presenter fetches
     * cards for a regular user or the profile for a corporate user, and the answer lands in
     * onSavedCardsLoaded or onUserProfileLoaded. Otherwise the cached JSON is parsed, regular
     * cards first and then the corporate profile. An empty cached list checks savedCardRadio and
     * shows the empty label.
     */
    private fun loadSavedCards() {
        if (preferencesHelper.shouldRefreshSavedCards()) {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    if (!Loader.isShowing()) {
                        Loader.show(activity)
                    }
                    when {
                        preferencesHelper.isRegularUser() -> presenter.fetchSavedCards()
                        preferencesHelper.isCorporateUser() -> presenter.fetchUserProfile(preferencesHelper.getCorporateId())
                    }
                }

                override fun onFailure() {
                    // The retry action calls this method again, which reads the refresh flag
                    // afresh.
                    snackBarUtil.showRetrySnackbar(rootView) { loadSavedCards() }
                }
            })
        } else {
            if (!preferencesHelper.getSavedCardsJson().isNullOrEmpty()) {
                savedCardsResp =
                    Gson().fromJson(preferencesHelper.getSavedCardsJson(), SavedCardsRespData::class.java)
                if (!savedCardsResp?.data.isNullOrEmpty()) {
                    savedCardsResp?.data?.let { populateSavedCards(it, 0, -1) }
                } else {
                    viewDataBinding.savedCardRadio.isChecked = true
                    viewDataBinding.savedCardRadio.isSelected = true
                    viewDataBinding.itemLayoutThree.visibility = View.VISIBLE
                    viewDataBinding.valueTwelveText.text = getString(R.string.saved_cards_empty_label)
                }
            } else if (!preferencesHelper.getCorpUserProfileJson().isNullOrEmpty()) {
                corpUserProfile =
                    Gson().fromJson(
                        preferencesHelper.getCorpUserProfileJson(),
                        CorpUserProfileData::class.java
                    )
                if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                    corpUserProfile?.data?.firstOrNull()?.savecards?.let { populateSavedCards(it, 0, -1) }
                } else {
                    viewDataBinding.savedCardRadio.isChecked = true
                    viewDataBinding.savedCardRadio.isSelected = true
                    viewDataBinding.itemLayoutThree.visibility = View.VISIBLE
                    viewDataBinding.valueTwelveText.text = getString(R.string.saved_cards_empty_label)
                }
            }
        }
    }

    /**
     * Requests the payment types for the current order id. The second argument is true for every
     * order except a direct food order. Answers come back through paymentTypesLiveData and the
     * PaymentView callbacks, such as setPaymentTypes and renderPaymentTypes.
     */
    private fun proceedToCheckout() {
        val bookingId = when {
            isBundleOrder -> bundleLockDataResp.id
            else -> seatLockDataResp.data[0].id
        }

       presenter.fetchPaymentTypes(bookingId, !isDirectFnbOrder)
    }

    /**
     * Called from onResume for non-bundle orders, so time spent away from the screen is counted.
     * Past the deadline, the countdown stops, the timer reads 00:00 and the timeout dialog opens.
     * Before it, the countdown restarts with what is left. Example: saved at 1,000,000 ms and now
     * 1,300,000 ms gives a deadline of 1,360,000, so 60,000 ms remain and 60 seconds are logged.
     */
    private fun checkSessionTimeout() {
        val logTag = "TAG"
        val savedTimeStamp = preferencesHelper.getSavedTimeStamp()
        // The session ends 360000 ms after the saved time stamp
        val timeoutAt = savedTimeStamp + 360000L
        run {
            Logger.logVerbose(logTag, "checkTimeOnPause:savedTimeStamp $savedTimeStamp")
            Logger.logVerbose(
                logTag,
                "checkTimeOnPause:CurrentTimeStamp ${Utils.getCurrentTimeMillis()}"
            )
            Logger.logVerbose(
                logTag,
                "checkTimeOnPause:savedTime  ${Utils().toDateString(savedTimeStamp)}"
            )
            Logger.logVerbose(
                logTag,
                "checkTimeOnPause:CurrentTime  ${Utils().toDateString(Utils.getCurrentTimeMillis())}"
            )
            Logger.logVerbose(
                logTag,
                "checkTimeOnPause:TimeOut at  ${Utils().toDateString(timeoutAt)}"
            )
        }

        if (Utils.getCurrentTimeMillis() >= timeoutAt) {
            Logger.logVerbose(logTag, "checkTimeOnPause:session Timeout")

            viewDataBinding.errorOneText.apply {
                text = "00:00"
                clearAnimation()
            }

            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.activeTimer?.cancel()
                SharedCountdownTimer.clearRunning()
            }

            // The alert is skipped while the activity is finishing. Its request code sends OK to
            // onPositiveClick, which cancels the order as a timeout.
            if (!isFinishing) {
                dialogUtils.showDismissableAlert(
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
     * Refills the guest form from values kept in preferences. The stored phone has the form
     * code-number; it is split at the dash, the number goes to nameInput and the code to
     * valueTenText. Example: "+12-345" gives "+12" and "345". The three text fields filled first
     * are the ones validateForm reads as first name, last name and e-mail.
     */
    private fun populateMobileFields() {
        viewDataBinding.cardHolderInput.setText(preferencesHelper.getCardHolderName().toString())
        viewDataBinding.cardCvvInput.setText(preferencesHelper.getCardCvv().toString())
        viewDataBinding.cardExpiryInput.setText(preferencesHelper.getCardExpiry().toString())

        val phoneNumber = preferencesHelper.getMobileNumber().toString()

        if (phoneNumber.isNotEmpty()) {
            val parts = phoneNumber.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            viewDataBinding.nameInput.setText(parts[1])
            viewDataBinding.valueTenText.setText(parts[0])

            // Every country entry is checked, so if two entries share a code the last one's flag
            // stays.
            val countryInfo = Utils().loadCountryCodes(this)
            for (info in countryInfo) {
                if (info.countryCode == parts[0]) {
                    viewDataBinding.shieldImage.setImageDrawable(info.flag)
                }
            }
        }
    }

    /**
     * Guards an action that would clash with discounts already on the order. The first matching
     * case wins, and each one shows a dialog whose confirm removes that discount instead of
     * running onConfirm. onConfirm runs at once only when nothing is in the way. discountType
     * names the calling screen, such as TICKETS, FNB, CREDITS or BANK_OFFER, and is passed on to
     * the removal; offerCode is used only in the pending-offer cases.
     */
    private fun confirmPayment(discountType: String, offerCode: String, onConfirm: () -> Unit) {
        val count = appliedVouchers.size
        preferencesHelper.setVoucherCount(appliedVouchers.size)
        when {
            // Checked before the voucher counts: with food on the order and credits applied, a
            // ticket change asks to remove ticket offers. pendingRemoval is set just before the
            // removal is sent.
            hasFnb && creditsSelected && discountType == "TICKETS" -> dialogUtils.showThreeButtonDialog(REQUEST_CODE_F, this,
                object : ProgressListener {
                    // Every dialog here acts from onPositiveClick for languages other than ar-SA
                    // and from onNegativeClick for ar-SA. Exactly one of the two callbacks runs
                    // the removal for any stored language, and the same rule is repeated in each
                    // listener below.
                    override fun onPositiveClick(position: Int) {
                        if (!tinyDB.getValue("lang").equals("ar-SA")) {
                            pendingRemoval = true
                            submitOrderUpdate(discountType)
                        }
                    }

                    override fun onNegativeClick(position: Int) {
                        if (tinyDB.getValue("lang").equals("ar-SA")) {
                            pendingRemoval = true
                            submitOrderUpdate(discountType)
                        }
                    }
                },
                getString(R.string.remove_ticket_offers_message), getString(R.string.dialog_confirm),
                getString(R.string.dialog_cancel))

            // More than one voucher, whether or not credits are applied, shows the same dialog
            // under REQUEST_LANGUAGE_CHECK. Its answer is handled in onPositiveClick and
            // onNegativeClick, which cancel the whole order rather than remove vouchers.
            count > 1 && creditsSelected -> {
                dialogUtils.showConfigurableDialog(
                    REQUEST_LANGUAGE_CHECK, this, this, getString(
                        R.string.multiple_vouchers_title
                    ), getString(R.string.dialog_confirm), getString(R.string.dialog_cancel),
                    getString(R.string.multiple_vouchers_message), true
                )
            }

            count > 1 -> {
                dialogUtils.showConfigurableDialog(
                    REQUEST_LANGUAGE_CHECK, this, this, getString(
                        R.string.multiple_vouchers_title
                    ), getString(R.string.dialog_confirm), getString(R.string.dialog_cancel),
                    getString(R.string.multiple_vouchers_message), true
                )
            }

            // One voucher together with credits: confirming calls removeVoucher, which removes the
            // first applied voucher and carries discountType to the presenter.
            count == 1 && creditsSelected -> {
                dialogUtils.showThreeButtonDialog(REQUEST_CODE_E, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!tinyDB.getValue("lang").equals("ar-SA")) {
                                removeVoucher(discountType)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (tinyDB.getValue("lang").equals("ar-SA")) {
                                removeVoucher(discountType)
                            }
                        }
                    },
                    getString(R.string.remove_discount_and_credits_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            // One voucher and no credits: confirming sends a remove request for that voucher's
            // code through applyVoucherEntry, with discountType as the value passed on.
            count == 1 -> {
                dialogUtils.showThreeButtonDialog(REQUEST_CODE_H, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!tinyDB.getValue("lang").equals("ar-SA")) {
                                applyVoucherEntry(
                                    appliedVouchers[0].voucherCode,
                                    "remove",
                                    true,
                                    discountType,
                                    false
                                )
                            }
                        }

                        override fun onNegativeClick(position: Int) {

                            if (tinyDB.getValue("lang").equals("ar-SA")) {
                                applyVoucherEntry(
                                    appliedVouchers[0].voucherCode,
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

            // Pending offer with credits applied: confirming calls submitOrderUpdate, which asks
            // the presenter to remove credits using selectedOfferId and offerCode.
            creditsPending && creditsSelected -> {
                dialogUtils.showThreeButtonDialog(REQUEST_CODE_D, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!tinyDB.getValue("lang").equals("ar-SA")) {
                                submitOrderUpdate(offerCode)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (tinyDB.getValue("lang").equals("ar-SA")) {
                                submitOrderUpdate(offerCode)
                            }
                        }
                    },
                    getString(R.string.remove_discount_and_credits_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            // Pending offer without credits: confirming calls submitOrderLock, which asks the
            // presenter to remove the offer.
            creditsPending -> {
                dialogUtils.showThreeButtonDialog(REQUEST_CODE_C, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {

                            if (!tinyDB.getValue("lang").equals("ar-SA")) {
                                submitOrderLock(offerCode)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (tinyDB.getValue("lang").equals("ar-SA")) {
                                submitOrderLock(offerCode)
                            }
                        }
                    },
                    getString(R.string.remove_offer_message), getString(R.string.dialog_confirm),
                    getString(R.string.dialog_cancel))
            }

            // Credits alone: confirming removes credits with replaceExisting true and discountType
            // passed on as the order field.
            creditsSelected -> {
                dialogUtils.showThreeButtonDialog(REQUEST_CODE_B, this,
                    object : ProgressListener {
                        override fun onPositiveClick(position: Int) {
                            if (!tinyDB.getValue("lang").equals("ar-SA")) {
                                applyCreditsOrRemove(false, true, discountType)
                            }
                        }

                        override fun onNegativeClick(position: Int) {
                            if (tinyDB.getValue("lang").equals("ar-SA")) {
                                applyCreditsOrRemove(false, true, discountType)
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

    /**
     * Clears the voucher code field. onSubmitPressed and the voucher apply button read that field
     * (emailInput) as the code.
     */
    private fun clearCardInput() {

        viewDataBinding.emailInput.text?.clear()
    }

    /**
     * Wires the screen's inputs once, from onCreate. The activity itself watches the three card
     * fields and, for guests, four contact fields; its afterTextChanged re-evaluates the pay
     * button. Guests also get filters: cardHolderInput keeps only letters and spaces, and
     * cardCvvInput is limited to four characters.
     */
    private fun setupClickListeners() {
        viewDataBinding.cardNumberInput.addTextChangedListener(this)
        viewDataBinding.cvvInput.addTextChangedListener(this)
        viewDataBinding.expiryInput.addTextChangedListener(this)

        if (isGuest) {
            viewDataBinding.cardHolderInput.addTextChangedListener(this)
            viewDataBinding.cardCvvInput.addTextChangedListener(this)
            viewDataBinding.cardExpiryInput.addTextChangedListener(this)
            viewDataBinding.nameInput.addTextChangedListener(this)
            // The filter returns only the kept characters of each inserted chunk. A paste with
            // digits therefore loses the digits instead of being refused as a whole.
            viewDataBinding.cardHolderInput.filters = arrayOf<InputFilter>(InputFilter { src, _, _, _, _, _ -> src.filter { it.isLetter() || it == ' ' } })
            viewDataBinding.cardCvvInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        }

        viewDataBinding.twelfthSectionLayout.setOnClickListener(this)
        viewDataBinding.applyVoucherButton.setOnClickListener(this)
        viewDataBinding.fourthRowLayout.setOnClickListener { onEmptyClick(it) }
        viewDataBinding.editImage.setOnClickListener { onBackClick(activity, it) }
        viewDataBinding.ninthSectionLayout.setOnClickListener { onSummaryToggleClick(activity, it) }
        viewDataBinding.cancelImage.setOnClickListener { onProceedClick(activity, it) }
        viewDataBinding.itemLayoutSix.setOnClickListener { onProceedClickSimple(activity, it) }
        viewDataBinding.valueEighteenText.setOnClickListener { onEditTicketClick(activity, it) }
        viewDataBinding.valueNineteenText.setOnClickListener { onFnbEditClick(it) }
        viewDataBinding.enableToggle.setOnCheckedChangeListener { button, isChecked ->
            onGlassToggleChanged(button, isChecked)
        }
        viewDataBinding.labelTwoText.setOnClickListener { showGlassEditLayout(it) }
        viewDataBinding.closeButton.setOnClickListener { onIncreaseGlassClick(it) }
        viewDataBinding.helpButton.setOnClickListener { onDecreaseGlassClick(it) }
        viewDataBinding.titleText.setOnClickListener { ignoreClick(it) }
        viewDataBinding.optionRowLayout.setOnClickListener(this)
        viewDataBinding.cvvInput.setOnClickListener { onExpiryDateClick(it) }
        viewDataBinding.savedCardRadio.setOnClickListener { onSavedCardsClick(it) }

        // Ref.BooleanRef gives the click lambda a mutable expanded flag that lasts between clicks.
        val isSellaRioExpanded = Ref.BooleanRef()

        viewDataBinding.optionRowFourLayout.setOnClickListener { toggleSellaRio(isSellaRioExpanded, it) }

        viewDataBinding.secondSectionLayout.setOnClickListener { onRemoveButtonClicked(it) }

        val etCreditCard: BankOfferCardEditText = viewDataBinding.bankOfferInput
        etCreditCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Strip the mask separators before checking for a complete 8-digit card prefix
                val cleanString = editable.toString().replace(" - ", "").replace("X", "")
                // Example: "1234 - 5678 - XXXX - XXXX" cleans to "12345678", eight characters, and
                // enables the apply button. A shorter entry such as "1234 - 56XX" cleans to six
                // characters and keeps it disabled.
                when  {
                    cleanString.length == 8 -> {
                        // The listener is replaced on each edit so it captures the current eight
                        // characters. confirmPayment may first ask to drop other discounts, and
                        // onConfirm then applies the bank offer with that prefix.
                        viewDataBinding.optionRowTwoLayout.setOnClickListener {
                            cardPrefixes = ""
                            etCreditCard.clearFocus()
                            confirmPayment("BANK_OFFER", cleanString) { applyBankOfferEntry(1, cleanString) }
                        }
                        viewDataBinding.optionRowTwoLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_button_enabled)
                        viewDataBinding.optionRowTwoLayout.isEnabled = true
                    }
                    else -> {
                        // An empty listener replaces the eight-digit one, so the old prefix cannot
                        // be applied once the entry changes.
                        viewDataBinding.optionRowTwoLayout.setOnClickListener { }
                        viewDataBinding.optionRowTwoLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_button_disabled)
                        viewDataBinding.optionRowTwoLayout.isEnabled = false
                    }
                }
            }
        })
    }

    /**
     * Shows the bank offers in the first list. Tapping a row calls applyOffer with the offer at
     * that position. onCreate passes only offers of type bank.
     */
    private fun setupSellaRio(offers: List<OffersListOfOrderResp.OffersItemListData>) {
        sellaRioAdapter =
            SellaRioAdapter(activity, offers) { position -> applyOffer(offers[position]) }

        viewDataBinding.firstListRecycler.adapter = sellaRioAdapter

    }

    private lateinit var promoTicketDialog: Dialog

    /**
     * Upper limit for the glass quantity. showOrderDetails sets it to the number of seats, counted
     * as the comma-separated seat labels of TICKET groupings; bindBundleData sets it to the last
     * FNB quantity.
     */
    private var maxCount = 0

    /**
     * Ticket total kept by showOrderDetails: TICKET prices are added and VOUCHER amounts
     * subtracted. bindBundleData adds FNB prices instead. The value goes to analytics slot 5.
     */
    private var fnbTotal = 0.0

    /**
     * Set after a proceed click has tracked the order summary. onSummaryToggleClick then skips its
     * own tracking.
     */
    private var isProcessing2 = false

    /**
     * Set by a TICKET grouping in showOrderDetails or an FNB grouping in bindBundleData. It shows
     * the ticket rows, their title and edit link.
     */
    private var hasFnb2 = false

    private var bookingExtras: ArrayList<Any>? = null

    /**
     * For guests only: reads the contact form into the name, e-mail and phone fields and stores
     * them in the guest preferences. The phone becomes code-number, e.g. "+12" and "345" give
     * "+12-345"; with no number typed it is an empty string. Many exit paths call this before
     * finish so the guest's entries are kept.
     */
    private fun saveBillingInfo() {
        if (isGuest) {
            firstName = viewDataBinding.cardHolderInput.text.toString().trim()
            lastName = viewDataBinding.cardCvvInput.text.toString().trim()
            email = viewDataBinding.cardExpiryInput.text.toString().trim()
            val phone = viewDataBinding.nameInput.text.toString().trim()
            mobileNo = if (phone.isNotEmpty()) viewDataBinding.valueTenText.text.toString().trim() + "-" + phone else ""
            preferencesHelper.guestFirstName = firstName
            preferencesHelper.guestLastName = lastName
            preferencesHelper.guestEmailData = email
            preferencesHelper.guestPhoneNumberData = mobileNo
        }
    }

    private fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * Called after a promo ticket is picked. It highlights the dialog's submit button and only
     * then connects it to onPromoTicketClick; until a selection exists, the button's listener is
     * empty.
     */
    private fun setupPromoDialog() {
        val titleText: AppCompatTextView = promoTicketDialog.findViewById(ResourceIds.tvDonate)
        val submitBtn: RelativeLayout = promoTicketDialog.findViewById(ResourceIds.rlDonate)
        submitBtn.background = ContextCompat.getDrawable(this, DrawableRes.donateSelectedBackground)
        titleText.setTextColor(ContextCompat.getColor(this, ColorRes.donateSelectedText))
        submitBtn.setOnClickListener { onPromoTicketClick(this, it) }
    }

    /**
     * Collapses the order summary with a slide-out animation and swaps the summary's proceed row
     * for the pay button.
     */
    private fun hideSummaryPanel() {
        viewDataBinding.cardIconImage.setImageResource(DrawableRes.summaryCollapsedIcon)
        viewDataBinding.cardIconImage.visibility = View.VISIBLE
        viewDataBinding.itemLayoutSix.visibility = View.GONE
        viewDataBinding.payButton.visibility = View.VISIBLE
        viewDataBinding.fourthRowLayout.startAnimation(
            AnimationUtils.loadAnimation(activity, AnimRes.summarySlideOut)
        )
        viewDataBinding.fourthRowLayout.visibility = View.GONE
        viewDataBinding.bottomBlurView.visibility = View.GONE
    }

    /**
     * Closes the promo dialog, hides the loader overlay and marks checkout as started in Utils.
     * 700 ms later resetGlassEdit reopens the summary with the glass editor closed.
     */
    private fun dismissPromoDialog() {
        promoTicketDialog.dismiss()
        viewDataBinding.loaderView.visibility = View.GONE
        Utils.checkoutStarted = true
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ resetGlassEdit() }, 700)
    }

    /**
     * Draws the summary for a ticket bundle. Each FNB grouping becomes a row in compatContainer,
     * the counters are reset, the bundle value is shown as the total, and updatePaymentState then
     * fetches payment types if something is due.
     */
    private fun bindBundleData(data: OrderedBundleData) {
        // Each en-US or ar-SA entry overwrites currencyCode, so when both exist the one later in
        // the list wins.
        for (i in data.cinema.cinemas_currencies.indices) {
            when (data.cinema.cinemas_currencies[i].version) {
                "en-US" -> currencyCode = data.cinema.cinemas_currencies[i].code
                "ar-SA" -> currencyCode = data.cinema.cinemas_currencies[i].code
            }
        }

        viewDataBinding.compatContainer.removeAllViews()
        viewDataBinding.rootContainer.removeAllViews()
        viewDataBinding.toolbarContainer.removeAllViews()

        viewDataBinding.itemLayoutEleven.visibility = View.GONE
        viewDataBinding.labelTwoText.visibility = View.GONE
        fnbTotal = 0.0
        totalAmount = 0.0
        maxCount = 0
        extraFee = 0
        maxGlassCount = 0
        miscQuantity = 0
        hasPromoTickets = false

        for (item in data.order_grouping) {
            if (item.type == "FNB") {
                hasFnb2 = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemView = inflater.inflate(LayoutIds.itemFnbSummary, viewDataBinding.compatContainer, false)
                val fnbLabel = itemView.findViewById<TextView>(ResourceIds.tvFnbName)
                val fnbPrice = itemView.findViewById<TextView>(ResourceIds.tvFnbPrice)
                val desc = if (item.description.isNullOrEmpty()) "" else item.description.toString()
                fnbLabel.text = getString(StringRes.fnbItemWithQuantity, desc, item.quantity.toString())
                // fnbTotal adds the item's price, while the row shows unitprice × quantity; e.g.
                // unitprice 15.0 and quantity 2 show 30.0 through Utils.decimalFormat.
                fnbTotal += item.price
                fnbPrice.text = Utils().formatSarCurrency(this,
                    currencyCode + " " + Utils.decimalFormat.format(item.unitprice * item.quantity)
                )
                viewDataBinding.compatContainer.addView(itemView)
                // Each FNB item overwrites maxCount, so the last item's quantity becomes the
                // limit.
                maxCount = item.quantity
            }
        }

        viewDataBinding.payButtonText.text = "TICKET BUNDLE"
        viewDataBinding.payButtonText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.valueEighteenText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.compatContainer.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.dividerThreeView.visibility = View.GONE
        viewDataBinding.valueTwentySevenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.valueNineteenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.toolbarContainer.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.valueSixteenText.visibility = View.GONE
        viewDataBinding.valueTwentyFourText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.dividerFourView.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.noteTwoText.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        viewDataBinding.rootContainer.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        viewDataBinding.dividerFiveView.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        viewDataBinding.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        viewDataBinding.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        viewDataBinding.itemLayoutTwentyFive.visibility = View.GONE
        viewDataBinding.priceTwoText.text = Utils().formatSarCurrency(this,
            currencyCode + " " + Utils.decimalFormat.format(data.value)
        )
        viewDataBinding.noteOneText.text = getString(StringRes.bundleSummaryNote)
        // extraFee was reset above and this method does not add to it, so both counters show
        // maxCount.
        viewDataBinding.cancelButtonText.text = (maxCount + extraFee).toString()
        viewDataBinding.helpLinkText.text = (maxCount + extraFee).toString()

        if (extraFee > 0) {
            viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.extraFeeActiveIcon))
        } else {
            viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.extraFeeInactiveIcon))
        }

        viewDataBinding.labelFourText.text = Utils().formatSarCurrency(this,
            currencyCode + " " + Utils.decimalFormat.format(data.value)
        )
        updatePaymentState()
    }

    private var isPaymentProcessing: Boolean = false

    private var countryCode: String = ""

    /**
     * Closes the glass editor, puts the quantity back to the order's own count, and fades the
     * summary panel back in. The pay button hides while the panel shows.
     */
    private fun resetGlassEdit() {
        viewDataBinding.enableToggle.isChecked = false
        viewDataBinding.glassEditLayout.visibility = View.GONE
        miscQuantity = maxGlassCount
        viewDataBinding.supportText.text = miscQuantity.toString()
        updateButtons()
        glassEditVisible = false
        viewDataBinding.cardIconImage.setImageResource(DrawableRes.glass_icon)
        viewDataBinding.cardIconImage.visibility = View.VISIBLE
        viewDataBinding.itemLayoutSix.visibility = View.VISIBLE
        viewDataBinding.payButton.visibility = View.GONE
        val animFadeIn = AnimationUtils.loadAnimation(activity, AnimRes.fade_in)
        viewDataBinding.fourthRowLayout.startAnimation(animFadeIn)
        viewDataBinding.fourthRowLayout.visibility = View.VISIBLE
    }

    // Enables or disables the minus, plus and update controls for the current quantity
    private fun updateButtons() {

        // Minus greys out at 0, plus greys out once the quantity reaches maxCount, and the apply
        // control (titleText) is disabled while the quantity equals maxGlassCount. Example:
        // maxCount 3, maxGlassCount 2 and miscQuantity 2 leave both steppers active but apply
        // disabled; raising to 3 enables apply and greys plus.
        if(miscQuantity < 1)
            viewDataBinding.helpButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.minus_disabled))
        else
            viewDataBinding.helpButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.minus_enabled))

        if(miscQuantity < maxCount)
            viewDataBinding.closeButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.plus_enabled))
        else
            viewDataBinding.closeButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.plus_disabled))

        if(miscQuantity == maxGlassCount){
            viewDataBinding.titleText.isEnabled = false
            viewDataBinding.titleText.setTextColor(ContextCompat.getColor(this,ColorRes.text_disabled))
            viewDataBinding.titleText.background = ContextCompat.getDrawable(this,DrawableRes.button_disabled_bg)
        }else{
            viewDataBinding.titleText.isEnabled = true
            viewDataBinding.titleText.setTextColor(ContextCompat.getColor(this,ColorRes.text_enabled))
            viewDataBinding.titleText.background = ContextCompat.getDrawable(this,DrawableRes.button_enabled_bg)

        }

    }

    /**
     * Leaves for the food screen. After confirmPayment clears any blocking discount, a valid token
     * finishes this activity; a failed token cancels the order. onOrderRefreshed calls this again
     * when the removal came from EDIT_FNB_BTN.
     */
    private fun onFnbEditClick(view: View) {
        confirmPayment("FNB", "EDIT_FNB_BTN") {
            // Ensure token validity before proceeding
            ensureValidToken(object :
                DialogCallback {
                override fun onSuccess() {
                    activity.finish()
                }

                override fun onFailure() {
                    cancelOrder(isBundleOrder)
                }
            })
        }
    }

    /**
     * Replaces the shared countdown with a new one of time milliseconds ticking every 1000 ms,
     * makes this activity its callback and shows the timer row. The old timer is cancelled and
     * cleared first so it stops calling onProgress.
     */
    private fun startTimer(time: Long){

        SharedCountdownTimer.activeTimer?.let { it.cancel(); SharedCountdownTimer.clearRunning() }
        SharedCountdownTimer.clearActiveTimer()

        SharedCountdownTimer.startTimer(time, 1000)
        SharedCountdownTimer.activeTimer?.start()
        SharedCountdownTimer.setCallback(this)
        viewDataBinding.eighthSectionLayout.visibility = View.VISIBLE

    }

    /**
     * Sends the picked promo ticket as one add-on with quantity 1, through the seat lock request
     * marked PROMOTION on this order's id. The dialog closes without waiting for the answer.
     * setupPromoDialog wires this only after a pick; with no selected entry, toString on the null
     * id gives the text "null".
     */
    private fun selectPromotion() {
        ensureValidToken(object :DialogCallback {
            override fun onSuccess() {
                val addonsList = java.util.ArrayList<Addons>()
                addonsList.add(Addons(cardList.firstOrNull{it.isPromoSelected}?.id.toString(),1))
                Utils.seatLockReq.promotionalTicketType = addonsList
                // The update goes to this order's lock.
                Utils.seatLockReq.id = seatLockDataResp.data[0].id
                presenter.lockSeat(Utils.seatLockReq,"PROMOTION","")
                dismissPromoDialog()
            }

            override fun onFailure() {
                cancelOrder(isBundleOrder)
            }

        })
    }

    /**
     * Only presses by the user count: resetGlassEdit and showGlassEditLayout change the toggle
     * from code, and isPressed is false for those changes. Unchecking closes the editor and shows
     * the toggle row if the order has a MISCELLANEOUS grouping, or the add label if it does not.
     * Checking opens the editor at the order's quantity unless it is already open.
     */
    private fun onGlassToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(buttonView.isPressed) {
            if(!isChecked) {
                viewDataBinding.glassEditLayout.isVisible = (false)
                val miscType = seatLockDataResp.data.first().order_grouping.firstOrNull {
                    it.type == "MISCELLANEOUS"
                }
                miscType?.let {
                    viewDataBinding.labelOneText.isVisible = (true)
                    viewDataBinding.labelTwoText.isVisible = (false)
                    viewDataBinding.enableToggle.isVisible = (true)
                } ?: run {
                    viewDataBinding.labelOneText.isVisible = (false)
                    viewDataBinding.labelTwoText.isVisible = (true)
                    viewDataBinding.enableToggle.isVisible = (false)
                }
            } else {
                if(!viewDataBinding.glassEditLayout.isVisible) {
                    miscQuantity = maxGlassCount
                    viewDataBinding.supportText.text = miscQuantity.toString()
                    viewDataBinding.glassEditLayout.isVisible = (true)
                    updateButtons()
                }

            }
        }

    }

    /**
     * Film details gathered by setupPaymentView for the analytics events; each stays null or empty
     * when the order lacks it.
     */
    private var experienceName: String? = null

    private var filmRating: String? = null

    private var filmLanguage: String? = null

    private var castList = ArrayList<String>()

    private var filmRuntime = 0

    private var genreNames: String? = null

    private var isOfferPurchase = false

    /**
     * From the directFnbOrderSessionID extra. The value NO_SESSION_ID makes a direct food order's
     * title show only the venue name.
     */
    private var directFnbOrderSessionId = ""

    /**
     * Builds the screen from the stored order and registers every presenter observer. It chooses
     * the mirrored layouts for ar-SA and loads the bundle or seat order from preferences. It then
     * writes the title line and summary, fills the contact block, and observes the presenter's
     * LiveData. The observers are registered once per activity here, so calls whose answers they
     * handle must come after this.
     */
    private fun setupPaymentView() {
        viewDataBinding.root.applyWindowInsets()
        viewDataBinding.saveCheckBox.isChecked = false
        viewDataBinding.llOptions.visibility = View.GONE
        dialog2 = Dialog(activity)
        calendarYear = Calendar.getInstance().get(Calendar.YEAR)
        calendarMonth = Calendar.getInstance().get(Calendar.MONTH)

        // Arabic uses the right-side variants of the header and bundle rows, other languages the
        // left-side ones. A direct food order switches bundle rows and a seat order switches the
        // plain rows.
        if (tinyDB.getString("lang").equals("ar-SA")) {
            if (isDirectFnbOrder) {
                viewDataBinding.llLeft.visibility = View.GONE
                viewDataBinding.llRight.visibility = View.VISIBLE
                viewDataBinding.rlBundleLeft.visibility = View.GONE
                viewDataBinding.rlBundleRight.visibility = View.VISIBLE
            } else {
                viewDataBinding.llLeft.visibility = View.VISIBLE
                viewDataBinding.llRight.visibility = View.GONE
                viewDataBinding.rlLeft.visibility = View.GONE
                viewDataBinding.rlRight.visibility = View.VISIBLE
            }
        } else {
            if (isDirectFnbOrder) {
                viewDataBinding.llLeft.visibility = View.GONE
                viewDataBinding.llRight.visibility = View.VISIBLE
                viewDataBinding.rlBundleLeft.visibility = View.VISIBLE
                viewDataBinding.rlBundleRight.visibility = View.GONE
            } else {
                viewDataBinding.llLeft.visibility = View.VISIBLE
                viewDataBinding.llRight.visibility = View.GONE
                viewDataBinding.rlLeft.visibility = View.VISIBLE
                viewDataBinding.rlRight.visibility = View.GONE
            }
        }

        if (isOfferPurchase) {
            viewDataBinding.tvConfirmPurchase.visibility = View.VISIBLE
            viewDataBinding.tvConfirmPurchase.text = "Confirm Purchase"
            viewDataBinding.llTimer.visibility = View.INVISIBLE
            viewDataBinding.tvlab.visibility = View.GONE

            val seatLockGSON = preferencesHelper.getSeatLock()
            if (seatLockGSON?.isNotEmpty() == true) {
                val str = preferencesHelper.getSeatLock()
                bundleLockDataResp = Gson().fromJson(str, OrderedBundleData::class.java)
            }
            // SEATCANCELID keeps the order id that cancelOrder and onSessionExpired later read for
            // their logs.
            tinyDB.set("SEATCANCELID", bundleLockDataResp.id)
            populateMobileFields()

        } else {

            if (isDirectFnbOrder) {
                viewDataBinding.tvMoviename.visibility = View.GONE
                viewDataBinding.tvSeats.visibility = View.GONE
                viewDataBinding.tvConfirmPurchase.visibility = View.VISIBLE
                viewDataBinding.tvConfirmPurchase.text = getString(StringRes.confirm_order)
                viewDataBinding.llTimer.visibility = View.VISIBLE
                viewDataBinding.tvlab.visibility = View.VISIBLE

                val seatLockGSON = preferencesHelper.getOrderData()
                if (seatLockGSON?.isNotEmpty() == true) {
                    val str = preferencesHelper.getOrderData()
                    seatLockDataResp = Gson().fromJson(str, OrderData::class.java)

                    tinyDB.set("SEATCANCELID", seatLockDataResp.data[0].id)

                    // A direct food order with no show gets just the venue name, in bold, as its
                    // title.
                    if (directFnbOrderSessionId == "NO_SESSION_ID") {
                        val venue = seatLockDataResp.data[0].cinema.cinemas_attributes.getOrNull(0)?.name.orEmpty()

                        val venueSpannable = SpannableString(venue)
                        val boldTypeface = Typeface.createFromAsset(assets, "gordita_bold.otf")
                        val combine2 = SpannableStringBuilder()
                        if (venue.isNotEmpty()) {
                            venueSpannable.setSpan(
                                CustomTypefaceSpan("", boldTypeface),
                                0,
                                venue.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        combine2.append(venueSpannable)
                        viewDataBinding.tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)

                    } else {
                        val venue = seatLockDataResp.data[0].cinema.cinemas_attributes.getOrNull(0)?.name.orEmpty()

                        val subtitle =
                            seatLockDataResp.data[0].session.sessions_experiences?.getOrNull(0)?.name.orEmpty()

                        if (!seatLockDataResp.data[0].film?.films_attributes.isNullOrEmpty()) {
                            if (!seatLockDataResp.data[0].film?.films_attributes?.get(0)?.language.isNullOrEmpty()) {
                                filmLanguage = seatLockDataResp.data[0].film?.films_attributes?.get(0)?.language
                            }
                        }

                        // Actor and Director values stored by earlier screens are appended to
                        // castList for the analytics events.
                        val cast = ArrayList<String>()
                        if (!tinyDB.getString("Actor").isNullOrEmpty()) {
                            cast.add(tinyDB.getString("Actor"))
                        }
                        if (!tinyDB.getString("Director").isNullOrEmpty()) {
                            cast.add(tinyDB.getString("Director"))
                        }
                        castList.addAll(cast)

                        // Get showtime details
                        val showDate = tinyDB.getString("SHOWDATE")
                        val showTime = tinyDB.getString("SHOWTIME")
                        val screenNumber = tinyDB.getString("SCREEN")

                        experienceName = subtitle
                        filmRating = seatLockDataResp.data[0].film?.rating
                        filmRuntime = seatLockDataResp.data[0].film?.runtime ?: 0

                        if (!seatLockDataResp.data.isNullOrEmpty()) {
                            if (seatLockDataResp.data[0].film != null) {
                                if (!seatLockDataResp.data[0].film?.films_genres.isNullOrEmpty()) {
                                    val genres = seatLockDataResp.data[0].film?.films_genres?.map { it.description }
                                    if (!genres.isNullOrEmpty()) {
                                        genreNames = genres?.joinToString()
                                    }
                                }
                            }
                        }

                        // Film title and 3D flag
                        val filmTitle =
                            seatLockDataResp.data[0].film?.films_attributes?.get(0)?.title?.trim() ?: ""

                        // A non-blank IS3D value is shown as the format entry; blank leaves it
                        // out.
                        val format = if (tinyDB.getString("IS3D").trim().isNotEmpty()) {
                            tinyDB.getString("IS3D")
                        } else {
                            ""
                        }

                        // Prepare movie details list
                        val movieDetails = ArrayList<String>()
                        if (filmTitle.isNotEmpty()) movieDetails.add(filmTitle)
                        if (format.isNotEmpty()) movieDetails.add(format)
                        if (!filmRating.isNullOrEmpty()) movieDetails.add(filmRating.toString())
                        if (!filmLanguage.isNullOrEmpty()) movieDetails.add(filmLanguage.toString())
                        movieDetails.add(venue)
                        movieDetails.add(showDate)
                        // Direction marks keep time and screen in reading order
                        if (tinyDB.getString("lang").equals("ar-SA")) {
                            movieDetails.add("\u200F$showTime")
                            movieDetails.add("$screenNumber\u200F")
                        } else {
                            movieDetails.add("\u200E$showTime")
                            movieDetails.add("$screenNumber\u200E")
                        }
                        movieDetails.add(subtitle)

                        // Join details with delimiter
                        val movieDetailsString = movieDetails.joinToString(" | ")

                        // Apply styling to movie details
                        val movieDetailsSpannable = SpannableString(movieDetailsString)
                        val boldTypeface = Typeface.createFromAsset(assets, "gordita_bold.otf")
                        val regularTypeface = Typeface.createFromAsset(assets, "gordita_regular.otf")

                        val combine2 = SpannableStringBuilder()
                        // Only the film title is bold, since it leads the joined line; e.g. "Film
                        // | 3D | PG" bolds the first 4 characters. With no title, a rating, if
                        // present, is bold instead.
                        if (filmTitle.isNotEmpty()) {
                            movieDetailsSpannable.setSpan(
                                CustomTypefaceSpan("", boldTypeface),
                                0,
                                filmTitle.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            if (!filmRating.isNullOrEmpty()) {
                                movieDetailsSpannable.setSpan(
                                    CustomTypefaceSpan("", boldTypeface),
                                    0,
                                    filmTitle.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } else {
                            if (!filmRating.isNullOrEmpty()) {
                                movieDetailsSpannable.setSpan(
                                    CustomTypefaceSpan("", boldTypeface),
                                    0,
                                    (filmRating ?: "").length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        combine2.append(movieDetailsSpannable)
                        viewDataBinding.tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)
                    }

                    // Direct food orders pass empty date and time, so those analytics slots stay
                    // empty.
                    showOrderDetails("", "", seatLockDataResp.data.first())
                }

            } else {
                viewDataBinding.tvMoviename.visibility = View.VISIBLE
                viewDataBinding.tvSeats.visibility = View.VISIBLE
                viewDataBinding.tvConfirmPurchase.visibility = View.GONE
                viewDataBinding.llTimer.visibility = View.VISIBLE
                viewDataBinding.tvlab.visibility = View.VISIBLE

                // The poster loads only when a URL is stored and it does not contain "no-image".
                val filmImageUrl = tinyDB.getString("film_image_url")
                if (filmImageUrl.isNotEmpty()) {
                    if (!filmImageUrl.contains("no-image")) {
                        Picasso.get().load(filmImageUrl)
                            .into(viewDataBinding.ivPoster)
                    }
                }

                val seatLockGSON = preferencesHelper.getOrderData()
                if (seatLockGSON?.isNotEmpty() == true) {
                    val str = preferencesHelper.getOrderData()
                    seatLockDataResp = Gson().fromJson(str, OrderData::class.java)

                    tinyDB.set("SEATCANCELID", seatLockDataResp.data[0].id)

                    var seat = ""
                    // Joins every grouping's seats with ", "; e.g. groupings with "A1, A2" and
                    // "B3" give "A1, A2, B3".
                    if (!seatLockDataResp.data[0].order_grouping.isNullOrEmpty()) {
                        for (grouping in seatLockDataResp.data[0].order_grouping) {
                            if (seat.equals("")) {
                                seat = grouping.seats
                                continue
                            }
                            seat = seat + ", " + grouping.seats
                        }
                    }

                    viewDataBinding.tvSeats.text = getString(StringRes.seats) + " " + seat
                    val venue = seatLockDataResp.data[0].cinema.cinemas_attributes.getOrNull(0)?.name.orEmpty()

                    val subtitle =
                        seatLockDataResp.data[0].session.sessions_experiences?.getOrNull(0)?.name.orEmpty()

                    if (!seatLockDataResp.data[0].film?.films_attributes.isNullOrEmpty()) {
                        if (!seatLockDataResp.data[0].film?.films_attributes?.get(0)?.language.isNullOrEmpty()) {
                            filmLanguage = seatLockDataResp.data[0].film?.films_attributes?.get(0)?.language
                        }
                    }

                    val cast = ArrayList<String>()
                    if (!tinyDB.getString("Actor").isNullOrEmpty()) {
                        cast.add(tinyDB.getString("Actor"))
                    }
                    if (!tinyDB.getString("Director").isNullOrEmpty()) {
                        cast.add(tinyDB.getString("Director"))
                    }
                    castList.addAll(cast)

                    val showDate = tinyDB.getString("SHOWDATE")
                    val showTime = tinyDB.getString("SHOWTIME")
                    val screenNumber = tinyDB.getString("SCREEN")

                    experienceName = subtitle
                    filmRating = seatLockDataResp.data[0].film?.rating
                    filmRuntime = seatLockDataResp.data[0].film?.runtime ?: 0

                    if (!seatLockDataResp.data.isNullOrEmpty()) {
                        if (seatLockDataResp.data[0].film != null) {
                            if (!seatLockDataResp.data[0].film?.films_genres.isNullOrEmpty()) {
                                val genres = seatLockDataResp.data[0].film?.films_genres?.map { it.description }
                                if (!genres.isNullOrEmpty()) {
                                    genreNames = genres?.joinToString()
                                }
                            }
                        }
                    }

                    // Get film title and display
                    val filmTitle =
                        seatLockDataResp.data[0].film?.films_attributes?.get(0)?.title?.trim() ?: ""
                    viewDataBinding.tvMoviename.text = filmTitle

                    // Check if 3D movie
                    val format = if (tinyDB.getString("IS3D").trim().isNotEmpty()) {
                        tinyDB.getString("IS3D")
                    } else {
                        ""
                    }

                    // Calculate and format total amount
                    val fnb = Utils.decimalFormat.format(getTotalAmount())
                    val grandTotal =
                        "${findCurrencyCode(seatLockDataResp.data[0].cinema.cinemas_currencies)} $fnb"

                    // Prepare and display movie details
                    val movieDetails = ArrayList<String>()
                    if (format.isNotEmpty()) movieDetails.add(format)
                    if (!filmRating.isNullOrEmpty()) movieDetails.add(filmRating.toString())
                    if (!filmLanguage.isNullOrEmpty()) movieDetails.add(filmLanguage.toString())
                    movieDetails.add(venue)
                    movieDetails.add(showDate)
                    // Direction marks keep time and screen in reading order
                    if (tinyDB.getString("lang").equals("ar-SA")) {
                        movieDetails.add("\u200F$showTime")
                        movieDetails.add("$screenNumber\u200F")
                    } else {
                        movieDetails.add("\u200E$showTime")
                        movieDetails.add("$screenNumber\u200E")
                    }
                    movieDetails.add(subtitle)

                    // Join details with delimiter
                    val movieDetailsString = movieDetails.joinToString(" | ")

                    // Apply styling to movie details
                    val movieDetailsSpannable = SpannableString(movieDetailsString)
                    val boldTypeface = Typeface.createFromAsset(assets, "gordita_bold.otf")
                    val regularTypeface = Typeface.createFromAsset(assets, "gordita_regular.otf")

                    val combine2 = SpannableStringBuilder()
                    // The title is not in this line, since it goes to tvMoviename, so the bold
                    // span covers the format. With a rating it stretches to format length + 4 +
                    // rating length; e.g. "3D" and "PG" bold the first 8 characters.
                    if (format.isNotEmpty()) {
                        movieDetailsSpannable.setSpan(
                            CustomTypefaceSpan("", boldTypeface),
                            0,
                            format.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        if (!filmRating.isNullOrEmpty()) {
                            movieDetailsSpannable.setSpan(
                                CustomTypefaceSpan("", boldTypeface),
                                0,
                                format.length + 4 + (filmRating ?: "").length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else {
                        if (!filmRating.isNullOrEmpty()) {
                            movieDetailsSpannable.setSpan(
                                CustomTypefaceSpan("", boldTypeface),
                                0,
                                (filmRating ?: "").length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    // Append spannable details to main title
                    combine2.append(movieDetailsSpannable)
                    viewDataBinding.tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)

                    showOrderDetails(venue, showTime, seatLockDataResp.data.first())

                    // Writes a crash-log breadcrumb with the values shown on this screen, in the
                    // order given.
                    logBookingReview(
                        seatLockDataResp,
                        showDate,
                        showTime,
                        venue,
                        subtitle,
                        screenNumber,
                        seat,
                        grandTotal
                    )
                }
            }
        }

        // Guests see the editable contact form. Registered users see the name, e-mail and phone
        // stored on the order, with the name prefixed by the booking or purchase message.
        if (isGuest) {
            viewDataBinding.rlPromo.visibility = View.GONE
            viewDataBinding.rvPromo.visibility = View.VISIBLE
            viewDataBinding.saveCheckBox.visibility = View.GONE
            populateMobileFields()
        } else {
            val promocode = getString(
                if (isOfferPurchase) {
                    StringRes.your_purchase_made
                } else {
                    StringRes.your_booking_made
                }
            )
            viewDataBinding.rlPromo.visibility = View.VISIBLE
            viewDataBinding.rvPromo.visibility = View.GONE
            viewDataBinding.saveCheckBox.visibility = View.VISIBLE

            val fullname = if (isOfferPurchase) {
                bundleLockDataResp.fullname
            } else {
                seatLockDataResp.data[0].fullname
            }
            val email = if (isOfferPurchase) {
                bundleLockDataResp.email
            } else {
                seatLockDataResp.data[0].email
            }
            val phone = if (isOfferPurchase) {
                bundleLockDataResp.phonenumber
            } else {
                seatLockDataResp.data[0].phonenumber
            }

            viewDataBinding.tvName.text = "$promocode $fullname"
            viewDataBinding.tvEmail.text = email
            viewDataBinding.tvPhone.text = phone
        }

        // A hosted payment URL arrived: PaymentWebview takes over, told whether saved cards need
        // refreshing and whether this is a direct food order, and this screen closes.
        presenter.initiatePaymentLiveData.observe(activity) {
            Loader.hide()
            startActivity(
                Intent(this, PaymentWebview::class.java)
                    .putExtra("url", it.data.url)
                    .putExtra("refreshSavedCard", saveCard)
                    .putExtra("isDirectFnbOrder", isDirectFnbOrder)
            )
            finish()
        }

        // Answer to createSession, for a new card. The session id is kept, saved-card state is
        // cleared, and the cardholder name is reduced to ASCII letters and spaces. The first
        // chosen payment type picks the route: "mpgs" sends the card to the gateway SDK through
        // updateGatewaySession; "hyperpay" hands it to PaymentProcessActivity and closes this
        // screen.
        presenter.createSessionLiveData.observe(activity) {
            sessionId = it.data.id
            cardNumber = ""
            savedCardIds.clear()
            cvvInputValue = ""

            // Guests use the name in the pending request if one exists, else the form; others use
            // the name on the order. Example: "Jo-Ann 2" becomes "JoAnn " after the filter.
            val sName = if (isGuest) {
                if (isDirectFnbOrder && Utils.directFnbLockReq != null) {
                    Utils.directFnbLockReq?.fullname.toString()
                } else if (isDirectFnbOrder && Utils.createConcessionReq != null) {
                    Utils.createConcessionReq?.fullname.toString()
                } else {
                    "$firstName $lastName"
                }
            } else if (isOfferPurchase) {
                bundleLockDataResp.fullname.toString()
            } else {
                seatLockDataResp.data[0].fullname.toString()
            }
            val regex = "[^A-Za-z ]".toRegex()
            val cardHolderName = sName.replace(regex, "")
            if (isGuest) {
                saveCard = false
            } else {
                // A registered user's save choice is taken from saveCheckBox only while
                // cbSavedCard is checked; otherwise the earlier value stays.
                if (viewDataBinding.cbSavedCard.isChecked) {
                    saveCard = viewDataBinding.saveCheckBox.isChecked
                }
            }
            val methodName = selectedVouchers[0].method_name.lowercase()
            if (methodName == "mpgs") {
                // The expiry field is cvvInput, holding MM/YY: text before the slash is the month
                // and after it the year. expiryInput holds the security code.
                updateGatewaySession(
                    cardHolderName,
                    viewDataBinding.cardNumberInput.text.toString().replace(" ", ""),
                    viewDataBinding.cvvInput.text.toString().substringBefore("/"),
                    viewDataBinding.cvvInput.text.toString().substringAfter("/"),
                    viewDataBinding.expiryInput.text.toString(),
                    sessionId
                )
            } else if (selectedVouchers[0].method_name.lowercase() == "hyperpay") {
                Loader.hide()
                Logger.logVerbose("Hyperpay API Request", "Name == $cardHolderName")
                Logger.logVerbose(
                    "Hyperpay API Request",
                    "Card Number == **** " + viewDataBinding.cardNumberInput.text.toString().replace(" ", "").takeLast(4)
                )
                Logger.logVerbose("Hyperpay API Request", "Month == " + viewDataBinding.cvvInput.text.toString().substringBefore("/"))
                // The two-digit year is prefixed with 20 to give a four-digit year; the same
                // prefix is applied to the extra sent below.
                Logger.logVerbose("Hyperpay API Request", "Year == 20" + viewDataBinding.cvvInput.text.toString().substringAfter("/"))

                startActivity(
                    Intent(this, PaymentProcessActivity::class.java)
                        .putExtra("hyperpay_checkout_id", sessionId)
                        .putExtra("hyperpay_card_name", cardHolderName)
                        .putExtra(
                            "hyperpay_card_number",
                            viewDataBinding.cardNumberInput.text.toString().replace(" ", "")
                        )
                        .putExtra("hyperpay_card_month", viewDataBinding.cvvInput.text.toString().substringBefore("/"))
                        .putExtra("hyperpay_card_year", "20" + viewDataBinding.cvvInput.text.toString().substringAfter("/"))
                        .putExtra("hyperpay_card_cvv", viewDataBinding.expiryInput.text.toString())
                        .putExtra("hyperpay_payment_url", it.data.url)
                        .putExtra("hyperpay_save_card", saveCard)
                        .putExtra("isDirectFnbOrder", isDirectFnbOrder)
                )
                finish()
            }
        }

        // Answer to createPaymentSession, which only the hyperpay saved-card path calls. The saved
        // card's token id, brand and the CVV typed into its row go to PaymentProcessActivity, and
        // this screen closes.
        presenter.paymentSessionLiveData.observe(activity) {
            sessionId = it.data.id

            if (selectedVouchers[0].method_name.lowercase() == "hyperpay") {
                Loader.hide()
                startActivity(
                    Intent(this, PaymentProcessActivity::class.java)
                        .putExtra("hyperpay_checkout_id", sessionId)
                        .putExtra("hyperpay_token_id", (savedCardIds.firstOrNull() as? InitiatePaymentRequestData.SavedCardId)?.id)
                        .putExtra("hyperpay_card_brand", cardBrand)
                        .putExtra("hyperpay_card_cvv", cvvInputValue)
                        .putExtra("hyperpay_payment_url", it.data.url)
                        .putExtra("hyperpay_pay_with_card", true)
                        .putExtra("isDirectFnbOrder", isDirectFnbOrder)
                )
                finish()
            }
        }

        // Chooses the card gateway: "mpgs" is preferred and "hyperpay" used only without any mpgs
        // entry; vouchersList then holds that type's id. With neither, vouchersList stays empty
        // and initiatePayment sends no request. An answer with no data changes nothing.
        presenter.paymentTypesLiveData.observe(activity) { data ->
            if (data != null) {
                if (!data.data.isNullOrEmpty()) {
                    vouchersList.clear()
                    selectedVouchers = data.data.filter {
                        it.method_name.lowercase() == "mpgs"
                    }
                    if (!selectedVouchers.isNullOrEmpty()) {
                        vouchersList.add(
                            InitiatePaymentRequestData.Paymentid(
                                selectedVouchers[0].id
                            )
                        )
                    } else {
                        selectedVouchers = data.data.filter {
                            it.method_name.lowercase() == "hyperpay"
                        }
                        if (!selectedVouchers.isNullOrEmpty()) {
                            vouchersList.add(
                                InitiatePaymentRequestData.Paymentid(
                                    selectedVouchers[0].id
                                )
                            )
                        }
                    }
                }
            }
        }

        presenter.zeroOrderLiveData.observe(activity) {
            // A success counts only with both an id and a non-empty paymentid. A failure with an
            // id fetches the order, which opens BookingFailure; any other status is ignored.
            if (it.data.status == "success" && it.data.id != null) {
                if (!it.data.paymentid.isNullOrEmpty()) {
                    // paymentid is non-empty here, so the empty-string fallback does not apply.
                    presenter.fetchBookingInfo(it.data.id.toString(), it.data.paymentid ?: "")
                    return@observe
                }
            }
            if (it.data.status == "failure" && it.data.id != null) {
                // isPaymentFailed routes the fetched order to openBookingFailure when
                // orderInfoLiveData answers.
                it.data.id?.let { id -> isPaymentFailed = true; lockSeatsTimed(id) }
            }
        }

        // Answers that arrive after finish() has been called are ignored here and in the observers
        // below.
        presenter.bookingInfoLiveData.observe(activity) {
            if (!activity.isFinishing) {
                onBookingSuccess(it)
            }
        }
        presenter.orderInfoLiveData.observe(activity) {
            if (!activity.isFinishing) {
                if (isPaymentFailed) openBookingFailure(it) else refreshOrder(it)
            }
        }

        // Guests, auto-apply and offer purchases get no membership panel; others see it only when
        // membership JSON is stored.
        if (isGuest || isAutoApply || isOfferPurchase) {
            viewDataBinding.llMembership.visibility = View.GONE
        } else {
            if (preferencesHelper.getMembership()?.isNotEmpty() == true) {
                showMembershipTier(
                    Gson().fromJson(
                        preferencesHelper.getMembership(), MembershipInfoData::class.java
                    )
                )
                viewDataBinding.llMembership.visibility = View.VISIBLE
            }
        }

        // A fresh order from the presenter redraws the whole summary through refreshOrder.
        presenter.orderLiveData.observe(activity) {
            if (!activity.isFinishing) {
                refreshOrder(it)
            }
        }

        // The order after an offer removal goes to onOrderRefreshed, which also continues the
        // button that asked for the removal.
        presenter.removeOfferLiveData.observe(activity) {
            if (!activity.isFinishing) {
                onOrderRefreshed(it)
            }
        }
    }

    private val requestCode: Int = 101

    // Sends the entered card details to the gateway session for the current order.
    private fun updateGatewaySession(nameOnCard: String, cardNumber: String, expiryMonth: String, expiryYear: String, securityCode: String, sessionId: String) {
        try {
            // Puts the name, number, security code and expiry month and year into the gateway's
            // request map under the SDK's source-of-funds keys.
            val request: GatewayMap = GatewayMap().set("sourceOfFunds.provided.card.nameOnCard", nameOnCard).set("sourceOfFunds.provided.card.number", cardNumber).set("sourceOfFunds.provided.card.securityCode", securityCode).set("sourceOfFunds.provided.card.expiry.month", expiryMonth).set("sourceOfFunds.provided.card.expiry.year", expiryYear)
            val orderId: Long = if (isBundleOrder) {
                bundleLockDataResp.id
            } else {
                seatLockDataResp.data[0].id
            }
            val value: Double = if (isBundleOrder) {
                bundleLockDataResp.value
            } else {
                getTotalAmount()
            }
            // The session carries the payable amount as text and the order id with fixed values.
            // The SDK answers through PaymentGatewayCallback, which continues with
            // initiatePayment. An exception while building is only printed.
            GatewayAPI.updateSession(Session(sessionId, value.toString(), "SAR", "61", orderId.toString()), request, PaymentGatewayCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the glass editor from the add label. The toggle row is shown and checked, and the
     * quantity starts at the order's own count. If the editor is already open, quantity and
     * buttons are left as they are.
     */
    private fun showGlassEditLayout(view: View) {
        viewDataBinding.labelOneText.visibility = View.VISIBLE
        viewDataBinding.labelTwoText.visibility = View.GONE
        viewDataBinding.enableToggle.visibility = View.VISIBLE
        viewDataBinding.enableToggle.isChecked = true
        if (viewDataBinding.glassEditLayout.visibility == View.VISIBLE) {
            return
        }
        miscQuantity = maxGlassCount
        viewDataBinding.supportText.text = miscQuantity.toString()
        viewDataBinding.glassEditLayout.visibility = View.VISIBLE
        updateButtons()
    }

    /**
     * Final step of a paid order: the countdown is cancelled, the promo list cleared and the
     * stored order removed. BookingConfirmation then opens with the first success entry as JSON,
     * and this screen closes.
     */
    private fun onBookingSuccess(bookingSuccessData: PaymentBookingSuccessData) {
        Loader.hide()
        val successJson: String = Gson().toJson(bookingSuccessData.data[0])
        if (SharedCountdownTimer.activeTimer != null) {
            val timer: CountDownTimer? = SharedCountdownTimer.activeTimer
            timer?.cancel()
        }
        Utils.promoList.clear()
        preferencesHelper.storeOrder(null)
        startActivity(Intent(this, BookingConfirmation::class.java).putExtra("success_data", successJson)
            .putExtra("isDirectFnbOrder", isDirectFnbOrder))
        Logger.logInfo("Log offer purchase", preferencesHelper.offerPurchaseDetails().toString())
        finish()
    }

    private var emailValue: String? = null

    private var isScreenLoaded: Boolean = false

    private var isRefreshNeeded: Boolean = false

    private var isDialogShown: Boolean = false

    private var isRetryAllowed: Boolean = false

    // Rebuilds the order summary from orderData. The three item containers are emptied and the
    // running totals are reset first, so a repeated call neither duplicates rows nor double
    // counts. The analytics lists that are appended to below are cleared here as well.
    private fun showOrderDetails(selectedDate: String, selectedTime: String, orderData: OrderedFilmData) {
        val currencyCode = findCurrencyCode(orderData.cinema.cinemas_currencies)
        addOnList.clear()
        bookingItems.clear()
        bankOfferList.clear()
        fnbDescriptions.clear()
        drinkItems.clear()
        viewDataBinding.compatContainer.removeAllViews()
        viewDataBinding.rootContainer.removeAllViews()
        viewDataBinding.toolbarContainer.removeAllViews()
        viewDataBinding.miscSectionLayout.visibility = View.GONE
        viewDataBinding.labelTwoText.visibility = View.GONE
        // hasSeatOptions shows the miscellaneous section with the add label even when no
        // MISCELLANEOUS grouping follows.
        if (hasSeatOptions) {
            viewDataBinding.miscSectionLayout.visibility = View.VISIBLE
            viewDataBinding.itemLayoutTen.visibility = View.GONE
            viewDataBinding.enableToggle.visibility = View.GONE
            viewDataBinding.labelOneText.visibility = View.GONE
            viewDataBinding.labelTwoText.visibility = View.VISIBLE
        }
        // Totals and limits start from zero so the loop below computes them afresh for this order.
        fnbTotal = 0.0
        totalAmount = 0.0
        maxCount = 0
        extraFee = 0
        maxGlassCount = 0
        miscQuantity = 0
        hasPromoTickets = false
        val allOffers = ArrayList<OrderedFilmData.OrderOffers>()
        orderData.offers?.let { allOffers.addAll(it) }
        // Each grouping type fills its own place: TICKET rows go to compatContainer, FNB rows to
        // toolbarContainer and VOUCHER rows to rootContainer. MISCELLANEOUS and PROMOTION fill
        // fixed views instead of adding rows.
        for (item in orderData.order_grouping) {
            var description = ""
            when {
                item.type == "TICKET" -> {
                    hasFnb2 = true
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val itemView = inflater.inflate(
                        LayoutIds.item_order_ticket,
                        viewDataBinding.compatContainer,
                        false
                    )
                    val itemName = itemView.findViewById<TextView>(ResourceIds.tvTicketName)
                    val seats = itemView.findViewById<TextView>(ResourceIds.tvSeats)
                    val priceText = itemView.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    val offerDescription = itemView.findViewById<TextView>(ResourceIds.tvOfferSummary)
                    // The localized text whose version equals the stored language is used. With
                    // attributes present but none matching, the description stays empty rather
                    // than falling back to item.description.
                    if (!item.localeAttributes.isNullOrEmpty()) {
                        for (lang in item.localeAttributes.orEmpty().toList()) {
                            if (lang.version == tinyDB.get("lang")) {
                                description = lang.description
                            }
                        }
                    } else if (!item.description.isNullOrEmpty()) {
                        description = item.description.toString()
                    }
                    itemName.text = getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    seats.text = getString(StringRes.seats_label) + " " + item.seats
                    addOnList.add("${item.description}")
                    bookingItems.add(item.seats)
                    selectedVoucherIndex += item.quantity
                    fnbTotal += item.price
                    priceText.text = Utils().formatSarCurrency(
                        activity,
                        "$currencyCode ${Utils.decimalFormat.format(item.unitprice * item.quantity)}"
                    )
                    // The offer summary comes from the order's offer with the item's offerId.
                    // Without an offerId the summary view keeps its layout default.
                    if (item.additionalInfo.offerId != null) {
                        var offerdesc: String = ""
                        val offerList = allOffers.filter { it.id == item.additionalInfo.offerId }
                        if (offerList.isNotEmpty()) {
                            offerdesc =
                                offerList.first().offers_attributes.first().offerSummary
                            if (offerdesc.isNotEmpty() && offerdesc.count() > 0) {
                                offerDescription.visibility = View.VISIBLE
                                offerDescription.text = offerList.first().offers_attributes.first().offerSummary
                            } else offerDescription.visibility = View.GONE
                        } else offerDescription.visibility = View.GONE
                    }
                    viewDataBinding.compatContainer.addView(itemView)
                    when (item.type.uppercase()) {
                        "TICKET" -> {
                            // Seat count for the plus limit; e.g. "A1, A2, A3" splits into three.
                            val count = item.seats.split(", ")
                            maxCount += count.size
                        }
                    }
                }
                item.type == "FNB" -> {
                    hasFnb = true
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val itemView = inflater.inflate(
                        LayoutIds.item_order_fnb,
                        viewDataBinding.toolbarContainer,
                        false
                    )
                    val itemName = itemView.findViewById<TextView>(ResourceIds.tvItemName)
                    val modifiers = itemView.findViewById<TextView>(ResourceIds.tvItemModifiers)
                    val discount = itemView.findViewById<TextView>(ResourceIds.tvItemDiscPrice)
                    val price = itemView.findViewById<TextView>(ResourceIds.tvItemPrice)
                    if (!item.localeAttributes.isNullOrEmpty()) {
                        for (lang in item.localeAttributes.orEmpty().toList()) {
                            if (lang.version == tinyDB.get("lang")) {
                                description = lang.description
                            }
                        }
                    } else if (!item.description.isNullOrEmpty()) {
                        description = item.description.toString()
                    } else {
                        description = ""
                    }
                    itemName.text = getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    item.modifiersprice
                    // Calculate discount
                    val FNBdiscount =
                        if (item.price < item.additionalInfo.originalPrice) {
                            // Difference between the original and the charged price
                            val discountAmount = item.additionalInfo.originalPrice - item.price
                            discountAmount
                        } else {
                            0.0
                        }

                    // Format modifiers information
                    val modifierInfo =
                        item.additionalInfo.modifiers.takeIf { it.isNotEmpty() }?.let { mods ->
                            val modTexts = mods.mapNotNull { mod ->
                                mod.let { mod2 ->
                                    val modDescription = if (!mod2.localeAttributes.isNullOrEmpty()) {
                                        var modDesc = ""
                                        for (lang in mod2.localeAttributes.orEmpty().toList()) {
                                            if (lang.version == tinyDB.get("lang")) {
                                                modDesc = lang.description
                                            }
                                        }
                                        modDesc
                                    } else {
                                        mod2.description
                                    }
                                    val modText = getString(
                                        StringRes.item_with_quantity,
                                        modDescription,
                                        mod2.quantity.toString()
                                    )

                                    // Modifier prices are read here but not shown
                                    if (FNBdiscount > 0) {
                                        val modPrice = mod2.price
                                        val modOriginalPrice = mod2.originalPrice
                                        mod2.quantity
                                        if (modPrice < modOriginalPrice) {
                                            mod2.originalPrice
                                        }
                                        mod2.price
                                    }

                                    return@mapNotNull modText
                                }
                            }
                            if (modTexts.isNotEmpty()) modTexts.joinToString(", ") else null
                        }

                    // Show the modifiers line when there are any
                    modifierInfo?.let {
                        // The modifiers line appears only when at least one modifier text was
                        // built.
                        modifiers.visibility = View.VISIBLE
                        modifiers.text = it
                    }
                    // Add the item to bank offer list with the original description
                    bankOfferList.add(item.description + " x " + item.quantity)

                    fnbDescriptions.add("${item.description}")

                    drinkItems.add(item.quantity)
                    // Set discount text only if there's an actual discount
                    if (FNBdiscount > 0) {
                        // Example: originalPrice 30.0 and price 24.0 give a discount of 6.0, shown
                        // in parentheses with the discount label.
                        discount.visibility = View.VISIBLE
                        discount.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "($currencyCode ${Utils.decimalFormat.format(FNBdiscount)} - ${getString(StringRes.discount_label)})")
                    } else {
                        discount.visibility = View.GONE
                    }
                    // totalAmount sums FNB prices only, for analytics slot 6.
                    totalAmount += item.price
                    val formattedPrice = Utils.decimalFormat.format(item.price)
                    price.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "$currencyCode $formattedPrice")
                    viewDataBinding.toolbarContainer.addView(itemView)
                    when (item.type.uppercase()) {
                        "FNB" -> {
                            // Each FNB quantity is added to extraFee; e.g. quantities 2 and 1 with
                            // three seats make the counters show 6.
                            extraFee += item.quantity
                        }
                    }
                }
                item.type == "MISCELLANEOUS" -> {
                    // A MISCELLANEOUS grouping brings back the toggle row that the hasSeatOptions
                    // branch hid.
                    viewDataBinding.miscSectionLayout.visibility = View.VISIBLE
                    viewDataBinding.itemLayoutTen.visibility = View.VISIBLE
                    viewDataBinding.enableToggle.visibility = View.VISIBLE
                    viewDataBinding.labelOneText.visibility = View.VISIBLE
                    viewDataBinding.labelTwoText.visibility = View.GONE

                    description = when {
                        !item.localeAttributes.isNullOrEmpty() -> {
                            var desc = ""
                            for (lang in item.localeAttributes.orEmpty().toList()) {
                                if (lang.version == tinyDB.get("lang")) {
                                    desc = lang.description
                                }
                            }
                            desc
                        }
                        else -> "${item.description}"
                    }
                    miscDescription = description
                    unitPriceText = "${item.unitprice}"
                    viewDataBinding.noteOneText.text = getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    viewDataBinding.priceFourText.text = Utils().formatSarCurrency(
                        this@PaymentTypeActivity,
                        getString(
                            StringRes.per_glass,
                            currencyCode,
                            Utils.decimalFormat.format(item.unitprice)
                        )
                    )
                    viewDataBinding.valueTwentyNineText.text = Utils().formatSarCurrency(
                        this@PaymentTypeActivity,
                        "$currencyCode ${Utils.decimalFormat.format(item.unitprice * item.quantity)}"
                    )
                    viewDataBinding.supportText.text = item.quantity.toString()
                    // The order's glass quantity becomes both the editor's value and its reset
                    // point, and the item code is stored under miscFNBId.
                    miscQuantity = item.quantity
                    maxGlassCount = miscQuantity
                    tinyDB.put("miscFNBId", item.code)
                }
                item.type == "VOUCHER" -> {
                    hasPromoTickets = true
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val itemView = inflater.inflate(LayoutIds.item_order_ticket, viewDataBinding.rootContainer, false)
                    val voucherName = itemView.findViewById<TextView>(ResourceIds.tvTicketName)
                    val seats = itemView.findViewById<TextView>(ResourceIds.tvSeats)
                    val price = itemView.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    voucherName.text = item.voucher
                    seats.visibility = View.GONE
                    val formatedPrice = Utils.decimalFormat.format(item.unitprice * item.quantity)
                    // The voucher amount is formatted, parsed back and subtracted from fnbTotal;
                    // e.g. unitprice 40.0 × quantity 1 lowers it by 40.
                    fnbTotal = fnbTotal - formatedPrice.toDouble()
                    price.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "- $currencyCode ${formatedPrice}")
                    viewDataBinding.rootContainer.addView(itemView)
                }
                item.type == "PROMOTION" -> {
                    // hasPromotion is set here and shows the promotion row and its divider further
                    // down.
                    hasPromotion = true
                    description = if (!item.localeAttributes.isNullOrEmpty()) {
                        var desc = ""
                        for (lang in item.localeAttributes.orEmpty().toList()) {
                            if (lang.version == tinyDB.get("lang")) {
                                desc = lang.description
                            }
                        }
                        desc
                    } else {
                        "${item.description}"
                    }
                    viewDataBinding.priceSevenText.text = description
                    val formatedPrice = Utils.decimalFormat.format(item.unitprice * item.quantity)
                    viewDataBinding.priceSixText.text = Utils().formatSarCurrency(this, "$currencyCode ${formatedPrice}")
                }
            }
        }

        hasPaymentTypes = !orderData.orders_paymenttypes.isNullOrEmpty()

        updateButtons()

        // With food on the order, valueSixteenText gets either the delivery-time-selected label or
        // the no-delivery-time label, depending on whether a delivery time is set.
        if (hasFnb) {
            if (!orderData.additionalinfo.deliverytime.isNullOrEmpty()) {
                val inputDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                val timePattern = "hh:mm"
                orderData.additionalinfo.deliverytime.get(0).let {
                    Utils().reformatDate(
                        inputDateFormat,
                        timePattern,
                        it.value
                    )
                }
                val amPmInfo =
                    orderData.additionalinfo.deliverytime.get(0).value.let { Utils().reformatDate(inputDateFormat, "a", it) }

                // The language check does not change the shown text
                if (amPmInfo.equals("AM")) {
                    tinyDB.get("lang") == "ar-SA"
                } else if (amPmInfo.equals("PM")) {
                    tinyDB.get("lang") == "ar-SA"
                }

                val text = getString(StringRes.delivery_time_selected)
                val spannable = SpannableStringBuilder().append(text)
                viewDataBinding.valueSixteenText.text = spannable
            } else {
                val text = getString(StringRes.no_delivery_time)
                viewDataBinding.valueSixteenText.text = text
            }

        }

        // Section visibility follows the flags set in the loop above.
        viewDataBinding.payButtonText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.valueEighteenText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.compatContainer.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        viewDataBinding.dividerThreeView.visibility = if (hasFnb2) View.VISIBLE else View.GONE

        viewDataBinding.valueTwentySevenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.valueNineteenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.toolbarContainer.visibility = if (hasFnb) View.VISIBLE else View.GONE

        viewDataBinding.valueSixteenText.visibility = View.GONE

        viewDataBinding.valueTwentyFourText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        viewDataBinding.dividerFourView.visibility = if (hasFnb) View.VISIBLE else View.GONE

        viewDataBinding.noteTwoText.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        viewDataBinding.rootContainer.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        viewDataBinding.dividerFiveView.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE


        viewDataBinding.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        viewDataBinding.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE

        val creditsPaymentType =
            orderData.orders_paymenttypes?.filter { it.type == "credits" }?.let { ArrayList(it) }

        // The credits line shows the first payment type's amount with a minus sign, and only when
        // a credits entry exists.
        if (hasPaymentTypes && !creditsPaymentType.isNullOrEmpty()) {
            viewDataBinding.dividerElevenView.visibility = View.VISIBLE
            viewDataBinding.itemLayoutTwentyFour.visibility = View.VISIBLE
            viewDataBinding.labelThreeText.text =
                "- ${Utils.decimalFormat.format(orderData.orders_paymenttypes?.first()?.amount ?: 0.0)}"
        } else {
            viewDataBinding.dividerElevenView.visibility = View.GONE
            viewDataBinding.itemLayoutTwentyFour.visibility = View.GONE
        }

        val currencyCount = orderData.cinema.cinemas_currencies.count()

        // This loop writes the class field currencyCode, not the local one above. The last en-US
        // or ar-SA entry wins here, whereas findCurrencyCode returns the first match.
        for (i in 0 until currencyCount) {
            if (orderData.cinema.cinemas_currencies.toList()
                    .get(i).version == "en-US"
            ) {
                this.currencyCode =
                    orderData.cinema.cinemas_currencies.toList().get(i).code
            } else if (orderData.cinema.cinemas_currencies.toList()
                    .get(i).version == "ar-SA"
            ) {
                this.currencyCode =
                    orderData.cinema.cinemas_currencies.toList().get(i).code
            }
        }

        if (orderData.bookingfee.isNullOrEmpty() == false) {

            if (orderData.bookingfee.toDouble() == 0.0) {

                viewDataBinding.itemLayoutTwentyFive.visibility = View.GONE
                viewDataBinding.dividerSixView.visibility = View.GONE
            } else {

                viewDataBinding.itemLayoutTwentyFive.visibility = View.VISIBLE
                viewDataBinding.dividerSixView.visibility = View.VISIBLE

                val formattedBookingFee = Utils.decimalFormat.format(
                    orderData.bookingfee.toDouble()
                )
                viewDataBinding.valueThreeText.text = Utils().formatSarCurrency(
                    this@PaymentTypeActivity,
                    "$currencyCode $formattedBookingFee"
                )
            }
        } else {
            viewDataBinding.itemLayoutTwentyFive.visibility = View.GONE
            viewDataBinding.dividerSixView.visibility = View.GONE
        }


        val formattedTotalAmount = Utils.decimalFormat.format(getTotalAmount())
        viewDataBinding.priceTwoText.text = Utils().formatSarCurrency(
            this@PaymentTypeActivity,
            "$currencyCode $formattedTotalAmount"
        )
        viewDataBinding.summaryTitleText.text = getString(StringRes.order_summary_title)
        // Direct food orders use their own counter views, and the star icon applies to seat orders
        // only.
        if (isDirectFnbOrder) {
            viewDataBinding.valueTwentyFiveText.text = (maxCount + extraFee).toString()
            viewDataBinding.valueTwentySixText.text = (maxCount + extraFee).toString()
        } else {
            viewDataBinding.cancelButtonText.text = (maxCount + extraFee).toString()
            viewDataBinding.helpLinkText.text = (maxCount + extraFee).toString()
            if (extraFee > 0) {
                viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.ic_items_added))
            } else {
                viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.ic_items_none))
            }
        }
        val formattedPrice = Utils.decimalFormat.format(getTotalAmount())
        viewDataBinding.labelFourText.text = Utils().formatSarCurrency(this, "${this.currencyCode} $formattedPrice")
        // updatePaymentState requests payment types again each time the summary is redrawn and
        // something is left to pay.
        updatePaymentState()
        // The total changed: the pay button needs card details only while something is left to pay.
        refreshContinueState()
        // Analytics slots; slot 7 copies the total text just shown.
        cardList2[0] = seatLockDataResp.data.first().film?.films_attributes?.first()?.title ?: ""
        cardList2[1] = selectedDate
        cardList2[2] = tinyDB.get("MOENGAGE_SHOWDATE")
        cardList2[3] = selectedTime
        cardList2[4] = maxCount.toString()
        cardList2[5] = "$currencyCode ${Utils.decimalFormat.format(fnbTotal)}"
        cardList2[6] = "$currencyCode ${Utils.decimalFormat.format(totalAmount)}"
        cardList2[7] = viewDataBinding.labelFourText.text.toString()

        // The voucher list is rebuilt after the summary so its rows match this order.
        updateVoucherList(orderData)

        // A direct food order hides the bank offer row; a seat order re-evaluates it from the
        // guest form and vouchers.
        if (isDirectFnbOrder) {
            hideProgress()
        } else {
            validateGuestCardForm()
        }
    }

    private var isOfferApplied: Boolean = false

    /**
     * Adds one glass while the quantity is below maxCount; e.g. with 2 seats, 1 becomes 2 and
     * further presses do nothing.
     */
    private fun onIncreaseGlassClick(view: View) {
        val count = miscQuantity
        if (count < maxCount) {
            miscQuantity = count + 1
            viewDataBinding.glassCountText.text = miscQuantity.toString()
            updateButtons()
        }
    }

    /**
     * Opens BookingFailure with the fetched order as JSON and closes this screen.
     */
    private fun openBookingFailure(data: OrderData) {
        val json = Gson().toJson(data)
        startActivity(
            Intent(this, BookingFailure::class.java).putExtra("success_data", json)
                .putExtra("isDirectFnbOrder", isDirectFnbOrder)
        )
        finish()
    }

    // Validates the entered card (if a new card is used) and starts the payment once online.
    override fun proceedToPayment() {
        val amount: Double = if (isBundleOrder) {
            bundleLockDataResp.value
        } else {
            getTotalAmount()
        }
        // A payable above zero needs a card. Zero or less cancels the countdown and goes to
        // createPaymentSession, whose answer zeroOrderLiveData handles.
        if (amount > 0.0) {
            // New card: the field checks run in order, and the first failing one shows its alert
            // and stops. The card number is checked by Utils.isValidCardNumber after spaces are
            // removed.
            if (viewDataBinding.newCardRadio.isChecked) {
                if (viewDataBinding.cardNumberInput.text.toString().isEmpty()) {
                    dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.enterCardNumber), getString(StringRes.errorTitle))
                } else if (viewDataBinding.expiryInput.text.toString().isEmpty()) {
                    dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.enterExpiryDate), getString(StringRes.errorTitle))
                } else if (viewDataBinding.cvvInput.text.toString().isEmpty()) {
                    dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.enterCvv), getString(StringRes.errorTitle))
                } else if (viewDataBinding.cvvInput.text.toString().length < 3) {
                    dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.invalidCvv), getString(StringRes.errorTitle))
                } else if (!Utils().isValidCardNumber(viewDataBinding.cardNumberInput.text.toString().replace(" ", ""))) {
                    dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.invalidCardNumber), getString(StringRes.errorTitle))
                } else {
                    ensureValidToken(object : DialogCallback {
                        override fun onSuccess() {
                            if (!Loader.isShowing()) {
                                Loader.show(activity)
                            }
                            AnalyticsEvents.trackProceedToPayment(
                                activity, moEHelper, cardList2, addOnList.joinToString(), bookingItems.joinToString(),
                                JSONArray(bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue, maxGlassCount, hasSeatOptions,
                                amount, experienceName, filmRating, filmRuntime, filmLanguage, genreNames, JSONArray(castList),
                                genreNames, currencyCode
                            )
                            if (!isPaymentProcessing) {
                                selectPaymentType("Credit/Debit")
                            }
                            if (!isBundleOrder) {
                                selectPaymentType("Credit/Debit")
                            }
                            // The gateway session answer arrives in createSessionLiveData, which
                            // continues with the card details.
                            createSession()
                        }

                        override fun onFailure() {
                            showNoInternetDialog(activity)
                        }
                    })
                }
            } else {
                // Saved card: a "hyperpay" gateway first creates a payment session, whose answer
                // opens PaymentProcessActivity. Any other gateway goes to initiatePayment with the
                // saved card id. The countdown is cancelled before either request.
                ensureValidToken(object : DialogCallback {
                    override fun onSuccess() {
                        if (!Loader.isShowing()) {
                            Loader.show(activity)
                        }
                        AnalyticsEvents.trackProceedToPayment(
                                activity, moEHelper, cardList2, addOnList.joinToString(), bookingItems.joinToString(),
                                JSONArray(bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue, maxGlassCount, hasSeatOptions,
                                amount, experienceName, filmRating, filmRuntime, filmLanguage, genreNames, JSONArray(castList),
                                genreNames, currencyCode
                            )
                        if (!isBundleOrder) {
                            selectPaymentType("Saved")
                        }
                        val methodName = selectedVouchers[0].method_name.lowercase()
                        if (methodName == "hyperpay") {
                            if (SharedCountdownTimer.activeTimer != null) {
                                SharedCountdownTimer.cancelTimer()
                            }
                            startSessionCreation()
                        } else {
                            if (SharedCountdownTimer.activeTimer != null) {
                                SharedCountdownTimer.cancelTimer()
                            }
                            initiatePayment()
                        }
                    }

                    override fun onFailure() {
                        showNoInternetDialog(activity)
                    }
                })
            }
        } else {
            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.cancelTimer()
            }
            createPaymentSession()
        }
    }

    /**
     * Removes one glass, down to zero, and reveals btnApplyGlass on the first change.
     */
    private fun onDecreaseGlassClick(view: View) {
        if (miscQuantity > 0) {
            val btnApplyGlass = viewDataBinding.btnApplyGlass
            if (btnApplyGlass.visibility != View.VISIBLE) {
                viewDataBinding.btnApplyGlass.visibility = View.VISIBLE
            }
            miscQuantity--
            viewDataBinding.glassCountText.text = miscQuantity.toString()
            updateButtons()
        }
    }

    /**
     * Handles the order returned after a voucher or offer was applied. If the summary was
     * collapsed it slides back in, the order is redrawn, and the applied offer's name and image
     * replace the offers list. An answer with no data only dismisses the loader.
     */
    override fun onVoucherApplied(data: OrderData) {
        viewDataBinding.emailInput.text?.clear()
        if (data != null && !data.data.isNullOrEmpty()) {
            isOfferApplied = true
            if (glassEditVisible) {
                viewDataBinding.fourthRowLayout.visibility = View.VISIBLE
                glassEditVisible = false
                viewDataBinding.cardIconImage.setImageResource(DrawableRes.editIcon)
                viewDataBinding.cardIconImage.visibility = View.VISIBLE
                viewDataBinding.bottomBlurView.visibility = View.VISIBLE
                viewDataBinding.payButton.visibility = View.GONE
                val anim = AnimationUtils.loadAnimation(activity, AnimRes.slideDown)
                viewDataBinding.fourthRowLayout.startAnimation(anim)
                viewDataBinding.fourthRowLayout.visibility = View.VISIBLE
                viewDataBinding.itemLayoutSix.visibility = View.VISIBLE
            }
            refreshOrder(data)
            // Without an applied offer object, the name and image views keep their previous
            // content.
            if (appliedOffer != null) {
                viewDataBinding.hintOneText.text =
                    appliedOffer?.offers_attributes?.firstOrNull()?.name ?: ""
                Glide.with(activity).load(appliedOffer?.offers_images?.firstOrNull()?.imageurl ?: "")
                    .into(viewDataBinding.chipImage)
            }
            viewDataBinding.offerAppliedLayout.visibility = View.VISIBLE
            viewDataBinding.emailInputLayout.visibility = View.GONE
            viewDataBinding.removeOfferText.visibility = View.VISIBLE
            viewDataBinding.applyVoucherButton.visibility = View.GONE
            viewDataBinding.offersRecycler.visibility = View.GONE
            viewDataBinding.offerDetailsLayout.visibility = View.VISIBLE
            viewDataBinding.offerDivider.visibility = View.VISIBLE
            return
        }
        Loader.dismiss()
    }

    private fun onCheckConnectionClick(view: View) {
        onReloadRequested()
    }

    // Handles the refreshed order after the applied offer was removed, then continues with the pressed button's action.
    private fun onOrderRefreshed(result: app.model.CinemaOption) {
        val order = result.orderData
        if (order != null && !order.data.isNullOrEmpty()) {
            // Bank offer state is cleared before the redraw, and hideSellaRio then shows the
            // offers list again.
            isOfferApplied = false
            isBankOfferApplied = false
            cardPrefixes = ""
            refreshOrder(order)
            hideSellaRio()
            // isFrom names the button that asked for the removal, so its action continues: edit
            // food, go back or edit tickets. Any other value, such as REMOVE_BTN from
            // removeSeatOffer, stops after the redraw.
            when (result.isFrom) {
                "EDIT_FNB_BTN" -> onFnbEditClick(viewDataBinding.valueNineteenText)
                "BACK_BTN" -> returnToBackPage()
                "EDIT_TICKET_BTN" -> onEditTicketClick(this, viewDataBinding.valueEighteenText)
            }
            return
        }
        Loader.dismiss()
    }

    // The expiry date picker needs western digits, so the default locale is switched to US first.
    private fun onExpiryDateClick(view: View) {
        hideKeyboard()
        val locale = Locale.US
        Locale.setDefault(locale)
        val configuration = activity.resources?.configuration
        configuration?.setLocale(locale)
        // Layout direction still follows the app language, so Arabic keeps a right-to-left picker.
        if (preferencesHelper.getString("lang") == "ar-SA") {
            configuration?.setLayoutDirection(Locale("ar"))
        } else {
            configuration?.setLayoutDirection(Locale("en"))
        }
        if (configuration != null) {
            activity.createConfigurationContext(configuration)
        }
        // The picker is created on first use if the saved-cards option has not created it yet.
        if (datePickerDialog == null) showExpiryPicker() else datePickerDialog!!.show()
        // Opening the picker selects the new-card option.
        viewDataBinding.newCardRadio.isChecked = true
        viewDataBinding.newCardRadio.isSelected = true
    }

    /**
     * Wires the credits header to expand and collapse its layout. One button clears both card
     * radios and the other checks the new-card radio.
     */
    private fun initCreditsClickListeners() {
        val creditsLayoutExpanded = Ref.BooleanRef()
        val activity = this
        viewDataBinding.itemLayoutEight.setOnClickListener { view -> toggleCreditsLayout(creditsLayoutExpanded, view) }
        viewDataBinding.closeSavedCardsButton.setOnClickListener { view -> deselectPaymentOption(view) }
        viewDataBinding.expandCreditsButton.setOnClickListener { view -> selectPaymentOption(view) }
    }

    /**
     * Shows the saved cards with none selected, opens the expiry picker and hides the keyboard.
     * After 200 ms the view scrolls to the bottom, so the scroll uses the height after the list is
     * laid out.
     */
    private fun onSavedCardsClick(view: View) {
        if (preferencesHelper.isNormalUser()) {
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                savedCardsResp?.data?.let { populateSavedCards(it, 0, -1) }
            }
        } else if (preferencesHelper.isCorporateUser()) {
            if (!corpUserProfile?.data?.first()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.first()?.savecards?.let { populateSavedCards(it, 0, -1) }
            }
        }
        viewDataBinding.cardNumberInput.clearFocus()
        viewDataBinding.cvvInput.clearFocus()
        viewDataBinding.savedCardsLayout.visibility = View.VISIBLE
        showExpiryPicker()
        viewDataBinding.scrollView.postDelayed({ scrollToBottom() }, 200L)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private var isStartReq = false

    private val SECOND_REQUEST_CODE: Int = 102

    private var date: String = ""

    private var time: String = ""

    private var voucherId: String? = ""

    /**
     * Flips the shared flag and rotates the arrow, to 360° when expanded and 180° when collapsed,
     * showing or hiding the credits layout to match.
     */
    private fun toggleCreditsLayout(mCreditsLayoutExpanded: Ref.BooleanRef, view: View) {
        mCreditsLayoutExpanded.element = !mCreditsLayoutExpanded.element
        if (mCreditsLayoutExpanded.element) {
            viewDataBinding.creditsArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.creditsArrowImage.animate().rotation(360f).start()
            viewDataBinding.creditsLayout.visibility = View.VISIBLE
        } else {
            viewDataBinding.creditsArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.creditsArrowImage.animate().rotation(180f).start()
            viewDataBinding.creditsLayout.visibility = View.GONE
        }
    }

    private fun scrollToBottom() {
        viewDataBinding.scrollView.smoothScrollTo(0, viewDataBinding.scrollView.getChildAt(0).height)
    }

    /**
     * Sets both card radios and records the type only when one is given.
     */
    private fun updatePaymentSelection(isNewCard: Boolean, isSavedCard: Boolean, type: String) {
        viewDataBinding.newCardRadio.isChecked = isNewCard
        viewDataBinding.savedCardRadio.isChecked = isSavedCard
        if (type.isNotEmpty()) selectPaymentType(type)
    }

    private fun deselectPaymentOption(view: View) {
        updatePaymentSelection(false, false, "")
    }

    /**
     * Flips the offers panel. When expanded it shows the list if preferences report offers
     * available, and the empty layout otherwise.
     */
    private fun toggleSellaRio(isSellaRioExpanded: Ref.BooleanRef, view: View) {
        isSellaRioExpanded.element = !isSellaRioExpanded.element
        if (isSellaRioExpanded.element) {
            viewDataBinding.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.sellaRioArrowImage.animate().rotation(360f).start()
            if (preferencesHelper.isSellaRioAvailable()) {
                viewDataBinding.sellaRioListLayout.visibility = View.VISIBLE
                viewDataBinding.sellaRioEmptyLayout.visibility = View.GONE
            } else {
                viewDataBinding.sellaRioEmptyLayout.visibility = View.VISIBLE
                viewDataBinding.sellaRioListLayout.visibility = View.GONE
            }
        } else {
            viewDataBinding.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.sellaRioArrowImage.animate().rotation(180f).start()
            viewDataBinding.sellaRioEmptyLayout.visibility = View.GONE
            viewDataBinding.sellaRioListLayout.visibility = View.GONE
        }
    }

    private fun selectPaymentOption(view: View) {
        updatePaymentSelection(true, false, "")
    }

    /**
     * Removes the applied bank offer; the answer comes back through onOrderRefreshed with
     * REMOVE_BTN.
     */
    private fun onRemoveButtonClicked(view: View) {
        removeSeatOffer()
    }

    /**
     * Logs the offered methods, reporting mpgs as a card payment, and then starts the payment. A
     * selected saved card sends its id and typed CVV; otherwise a new-card request is sent with
     * the gateway session id. With no gateway id in vouchersList nothing is sent. The answer
     * arrives in initiatePaymentLiveData.
     */
    private fun initiatePayment() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                val trackedMethodNames = mutableListOf<String?>()

                for (s in paymentMethodNames) {
                    // The MPGS gateway is reported as a card payment
                    if (!s.isNullOrEmpty() && s.lowercase(Locale.ROOT) == "mpgs") {
                        trackedMethodNames.add("Credit/Debit Card")
                    } else {
                        trackedMethodNames.add(s)
                    }
                }

                AnalyticsEvents.trackAvailablePaymentMethods(
                    activity,
                    moEHelper,
                    JSONArray(trackedMethodNames)
                )

                // Guests never save cards. A registered user's choice is read from saveCheckBox
                // only while savedCardRadio is checked; otherwise the earlier value stays.
                if (isGuest) {
                    saveCard = false
                } else if (viewDataBinding.savedCardRadio.isChecked) {
                    saveCard = viewDataBinding.saveCheckBox.isChecked
                }
                if (savedCardIds.isNotEmpty()) {
                    if (!vouchersList.isEmpty()) {
                        val objectId: Long = if (isBundleOrder) {
                            bundleLockDataResp.id
                        } else {
                            seatLockDataResp.data[0].id
                        }
                        presenter.initiatePaymentWithSavedCard(InitiatePaymentRequestData(objectId, vouchersList, sessionId, saveCard, savedCardIds.filterIsInstance<InitiatePaymentRequestData.SavedCardId>(), cvvInputValue))
                    }
                } else {
                    if (!vouchersList.isEmpty()) {
                        val objectId: Long = if (isBundleOrder) {
                            bundleLockDataResp.id
                        } else {
                            seatLockDataResp.data[0].id
                        }
                        presenter.initiatePayment(InitiatePaymentRequestData(objectId, vouchersList, sessionId, saveCard, ArrayList(), cvvInputValue))
                    }
                }
            }

            override fun onFailure() {
                showNoInternetDialog(activity)
            }
        })
    }

    /**
     * Zero-value order: asks the presenter to pay the order with no payment ids, and
     * zeroOrderLiveData handles the result.
     */
    private fun createPaymentSession() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                val objectId: Long = if (isBundleOrder) {
                    bundleLockDataResp.id
                } else {
                    seatLockDataResp.data[0].id
                }
                presenter.payZeroValueOrder(CreateSessionReq(objectId, null))
            }

            override fun onFailure() {
                showNoInternetDialog(activity)
            }
        })
    }

    /**
     * Wires the voucher section: the header expands or collapses the code entry, and two rows
     * switch between the entry form and the add-another link. Each call sets new listeners in
     * place of the earlier ones.
     */
    private fun setupVoucherListeners() {

        // A captured local, so each call starts collapsed regardless of the view's current state.
        var mVoucherLayoutExpanded = false
        viewDataBinding.itemLayoutTwenty.setOnClickListener {
            mVoucherLayoutExpanded = !mVoucherLayoutExpanded

            if (mVoucherLayoutExpanded) {
                viewDataBinding.copyImage.setImageResource(DrawableRes.ic_expand_arrow)
                viewDataBinding.copyImage.animate().rotation(360f).start()

                viewDataBinding.itemLayoutTwentyOne.visibility = View.VISIBLE

                // With vouchers applied, the add-another row shows only while something is left to
                // pay and credits are off. With none applied, the code form shows directly.
                if (appliedVouchers.isNotEmpty()) {
                    viewDataBinding.fifthSectionLayout.visibility = View.GONE
                    Logger.logVerbose("TAG", "Ticket price === $fnbTotal")
                    if (creditsSelected) {
                        viewDataBinding.firstSectionLayout.visibility = View.GONE
                    } else {
                        if (getTotalAmount() > 0) {
                            viewDataBinding.firstSectionLayout.visibility = View.VISIBLE
                        } else {
                            viewDataBinding.firstSectionLayout.visibility = View.GONE
                        }
                    }

                } else {
                    viewDataBinding.fifthSectionLayout.visibility = View.VISIBLE
                    viewDataBinding.firstRowLayout.visibility = View.GONE
                    viewDataBinding.firstSectionLayout.visibility = View.GONE
                }
                // Strips any whitespace typed or pasted into the field
                viewDataBinding.emailInput.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    source.toString().replace("\\s+".toRegex(), "")
                })

                viewDataBinding.emailInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                })

            } else {
                viewDataBinding.copyImage.setImageResource(DrawableRes.ic_expand_arrow)
                viewDataBinding.copyImage.animate().rotation(180f).start()
                viewDataBinding.itemLayoutTwentyOne.visibility = View.GONE
                viewDataBinding.fifthSectionLayout.visibility = View.GONE
                viewDataBinding.emailInput.text?.clear()

            }
        }

        // Switches from the add-another link to an empty code form.
        viewDataBinding.firstSectionLayout.setOnClickListener {

            viewDataBinding.emailInput.text?.clear()
            viewDataBinding.fifthSectionLayout.visibility = View.VISIBLE
            viewDataBinding.firstRowLayout.visibility = View.VISIBLE
            viewDataBinding.firstSectionLayout.visibility = View.GONE
        }

        // Switches back from the code form to the add-another link.
        viewDataBinding.firstRowLayout.setOnClickListener {
            viewDataBinding.emailInput.text?.clear()
            viewDataBinding.fifthSectionLayout.visibility = View.GONE
            viewDataBinding.firstSectionLayout.visibility = View.VISIBLE
        }
    }

    // Intentionally does nothing; only consumes the click
    private fun consumeClick(view: View) {}

    // Intentionally does nothing; only consumes the click
    private fun swallowClick(view: View) {}

    private fun toggleSellaRioSection(isSellaRioExpanded: Ref.BooleanRef, view: View) {
        isSellaRioExpanded.element = !isSellaRioExpanded.element
        if (isSellaRioExpanded.element) {
            viewDataBinding.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.sellaRioArrowImage.animate().rotation(360f).start()
            if (preferencesHelper.isSellaRioAvailable()) {
                viewDataBinding.sellaRioListLayout.visibility = View.VISIBLE
                viewDataBinding.sellaRioEmptyLayout.visibility = View.GONE
            } else {
                viewDataBinding.sellaRioEmptyLayout.visibility = View.VISIBLE
                viewDataBinding.sellaRioListLayout.visibility = View.GONE
            }
        } else {
            viewDataBinding.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            viewDataBinding.sellaRioArrowImage.animate().rotation(180f).start()
            viewDataBinding.sellaRioEmptyLayout.visibility = View.GONE
            viewDataBinding.sellaRioListLayout.visibility = View.GONE
        }
    }

    /**
     * Replaces the promo list and clears every selection before the adapter shows it.
     */
    private fun setPromoTypes(list: List<PromotionalTicketTypes>) {
        cardList.clear()
        cardList.addAll(list)
        cardList.map {
            it.isPromoSelected = false
        }
        promoAdapter?.updateList(cardList)
    }

    /**
     * Requires a non-empty string that matches the platform's e-mail pattern.
     */
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Picks a tier from the balance: below 1500 bronze, 1500 to 4999 silver, 5000 to 11999 gold,
     * 12000 and up diamond; a negative balance gets no tier. Example: 4999 gives silver and 5000
     * gives gold. It then greets the user with the tier in bold.
     */
    private fun showMembershipTier(membershipData: MembershipInfoData?) {
        membershipData?.data?.let {

            val tier = if (it.balance in 0..<1500) {
                getString(StringRes.label_bronze_tier).uppercase(Locale.ROOT)
            } else if (it.balance in 1500..<5000) {
                getString(StringRes.label_silver_tier).uppercase(Locale.ROOT)
            } else if (it.balance in 5000..<12000) {
                getString(StringRes.label_gold_tier).uppercase(Locale.ROOT)
            } else if (it.balance >= 12000) {
                getString(StringRes.label_diamond_tier).uppercase(Locale.ROOT)
            } else {
                ""
            }

            viewDataBinding.noteFiveText.text = it.balance.toString()

            var userName = it.membername
            // The member name is capitalized, and a first name in the stored profile replaces it.
            userName = userName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

            if (preferencesHelper.getProfileJson() != null) {
                val authObj = Gson().fromJson(preferencesHelper.getProfileJson(), ProfileData::class.java)
                authObj?.data?.firstname?.let { firstName ->
                    userName = firstName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                }
            }

            // The greeting is HTML: the tier introduction is small and the tier name bold.
            val tierText = getString(StringRes.label_greeting_prefix) +
                " " + userName + getString(StringRes.label_greeting_suffix) + " <small>" + getString(StringRes.label_tier_intro) + "</small> <b>$tier.</b>"
            viewDataBinding.errorThreeText.text = Html.fromHtml(tierText, Html.FROM_HTML_MODE_COMPACT)


        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this runs after the
     * fields declared above it and before those below.
     */
    init {
        paymentMethodNames = ArrayList()
        cardPrefixes = ""
    }

    /**
     * Shows a two-option dialog whose answer can recreate the activity, which rebuilds the whole
     * screen.
     */
    private fun showLanguageChoice() {
        dialogUtils.showThreeButtonDialog(-1, this, object : ProgressListener {
            override fun onNegativeClick(iconResId: Int) {
                // This callback refreshes the layout only when the stored language is not "ar-SA".
                // `onPositiveClick` refreshes only when it is.
                if (!tinyDB.getString("lang").equals("ar-SA")) {
                    recreate()
                }
            }

            override fun onPositiveClick(iconResId: Int) {
                if (tinyDB.getString("lang").equals("ar-SA")) {
                    recreate()
                }
            }
        }, getString(StringRes.choice_dialog_message), getString(StringRes.choice_dialog_first_option),
            getString(StringRes.choice_dialog_second_option))
    }

    /**
     * Writes one crash-log breadcrumb joining the film title and the seven given values with " -
     * ", in the order received.
     */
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
        val movieTitle = if (!paymentOrder.data.first().film?.films_attributes.isNullOrEmpty()
        ) paymentOrder.data.first().film?.films_attributes?.get(0)?.title else ""
        logCrashlytics(
            "User was displayed Booking review details of " + movieTitle + " - " +
                    totalAmount + " - " + lockedSeats + " - " + creditAmount + " - " +
                    hasSeats + " - " + hasCreditPended + " - " +
                    promoType + " - " + paymentMethod
        )
    }

    /**
     * Builds a one-voucher add or remove request for this order and sends it to the presenter with
     * addReq and vouchersValue. With selectedPM true it sends at once; otherwise it waits for a
     * valid token. A token failure there only shows the loader.
     */
    private fun applyVoucherEntry(
        voucherCode: String,
        paymentMethod: String,
        addReq: Boolean,
        vouchersValue: String,
        selectedPM: Boolean
    ) {
        if (selectedPM) {
            val vouchersReq = ArrayList<AddRemoveVoucherReq.VouchersData>()
            val voucher = AddRemoveVoucherReq.VouchersData(voucherCode, paymentMethod)
            vouchersReq.add(voucher)

            val voucherIds = AddRemoveVoucherReq(
                seatLockDataResp.data[0].id,
                vouchersReq
            )
            presenter.applyVoucher(voucherIds, addReq, vouchersValue)
        } else {
            ensureValidToken(object : DialogCallback {
                override fun onFailure() {
                    Loader.show(activity)
                }

                override fun onSuccess() {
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

    /**
     * Rebuilds the saved cards list from scratch. With an offer pending, cards are first limited
     * by prefix. Then only cards whose payment type matches the chosen gateway remain, a missing
     * type counting as mpgs. All rows are unchecked with CVV reset; a selectedPosition other than
     * -1 checks that row with enteredCvv.
     */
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
                val cardNumber = card.maskcardno?.take(6) ?: ""
                // Keeps a card when cardPrefixes starts with the card's first digits, taken to the
                // prefix's length. Example: prefix "412345" keeps "412345" and drops "512345"; an
                // empty prefix keeps every card.
                if (listOf(cardPrefixes).any { it.startsWith(cardNumber.take(it.length)) }) {
                    filteredCards.add(card)
                }
            }
            cardsToShow = filteredCards
        }

        // A new adapter with an empty list is attached each time, and updateList below fills it.
        paymentAdapter = SavedCardsAdapter(
            this,
            activity,
            ArrayList<SavedCardsData>(),
            this,
            tinyDB.getString("lang")
        )
        viewDataBinding.secondListRecycler.adapter = paymentAdapter

        val displayedCards = ArrayList<SavedCardsData>()
        displayedCards.clear()
        for (cardItem in cardsToShow) {
            if (cardItem.paymentType.isNullOrEmpty()) {
                cardItem.paymentType = "mpgs"
            }
            // Only cards whose type matches the chosen card gateway, ignoring case, are shown. If
            // `selectedVouchers` is empty, no card is shown.
            if (selectedVouchers.isNotEmpty() &&
                (cardItem.paymentType?.lowercase() == selectedVouchers[0].method_name.lowercase())
            ) {
                displayedCards.add(cardItem)
            }
        }

        for (card in displayedCards) {
            card.isChecked = false
            card.enteredCVV = 0
            card.selectedPosition = selectedPosition
        }
        if (selectedPosition != -1) {
            displayedCards[selectedPosition].isChecked = true
            displayedCards[selectedPosition].enteredCVV = enteredCvv
        }

        if (displayedCards.isNotEmpty()) {
            viewDataBinding.valueTwelveText.text = getString(StringRes.saved_cards_title)
            viewDataBinding.secondListRecycler.visibility = View.VISIBLE
            paymentAdapter?.updateList(displayedCards)
        } else {
            viewDataBinding.itemLayoutThree.visibility = View.VISIBLE
            viewDataBinding.secondListRecycler.visibility = View.GONE
        }
    }

    /**
     * Logs the first payment option whose label contains paymentMethod, together with the order
     * id.
     */
    private fun logPaymentProceed(paymentMethod: String) {
        val paymentOptionsFiltered = ArrayList<CinemaOption>()
        for (paymentOption in buildPaymentOptions()) {
            if (paymentOption.label.contains(paymentMethod)) {
                paymentOptionsFiltered.add(paymentOption)
            }
        }
        logCrashlytics(
            "User proceeds to pay with " + paymentOptionsFiltered[0].label + " for order with ID - " +
                    seatLockDataResp.data[0].id
        )
    }

    /**
     * applyCredits true applies credits to the order. False removes them, passing replaceExisting
     * and orderId through; callers pass a discount type such as CREDITS as orderId. A token
     * failure offers a retry with the same arguments.
     */
    private fun applyCreditsOrRemove(
        applyCredits: Boolean,
        replaceExisting: Boolean,
        orderId: String
    ) {
        ensureValidToken(object : DialogCallback {
            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) { applyCreditsOrRemove(applyCredits, replaceExisting, orderId) }
            }

            override fun onSuccess() {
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

    /**
     * Records that the card form was shown and logs the first option whose label contains
     * paymentMethod, with its value.
     */
    private fun logPaymentSelected(paymentMethod: String) {
        isCardFormShown = true
        val paymentOptionsFiltered = ArrayList<CinemaOption>()
        for (paymentOption in buildPaymentOptions()) {
            if (paymentOption.label.contains(paymentMethod)) {
                paymentOptionsFiltered.add(paymentOption)
            }
        }
        logCrashlytics(
            "User selected payment option - " + paymentOptionsFiltered[0].label + " - " +
                    paymentOptionsFiltered[0].value
        )
    }

    /**
     * Blinks the timer text: 450 ms fades that reverse forever. The flag keeps later calls from
     * restarting it.
     */
    private fun startContinueAnimation() {
        if (!isAnimationStarted) {
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 450
            fadeIn.startOffset = 20
            fadeIn.repeatMode = Animation.REVERSE
            fadeIn.repeatCount = Animation.INFINITE
            viewDataBinding.errorOneText.startAnimation(fadeIn)
            isAnimationStarted = true
        }
    }

    /**
     * Enables pay only when enabled is true and, if something is left to pay, the card number,
     * expiry and code fields are all filled. A zero total needs no card. A disabled button also
     * gets a listener that ignores clicks.
     */
    private fun updateContinueButton(enabled: Boolean) {
        val checkCard = if (isBundleOrder)
            bundleLockDataResp.value > 0
        else getTotalAmount() > 0

        val validCardFields = if (checkCard) {
            viewDataBinding.cardNumberInput.text.toString().isNotEmpty() and viewDataBinding.cvvInput.text.toString().isNotEmpty() and
                    (viewDataBinding.expiryInput.text.toString().isNotEmpty())
        } else true

        val valid = enabled && validCardFields
        viewDataBinding.payButton.setOnClickListener(if (valid) this else View.OnClickListener { ignoreClickTwo(it) })
        viewDataBinding.payButton.background = if (valid) ContextCompat.getDrawable(activity, DrawableRes.app_btn_background) else ContextCompat.getDrawable(activity, DrawableRes.app_background)
        viewDataBinding.payButton.isEnabled = valid
    }

    /**
     * Records the offer code as the selected payment type and asks the presenter to apply the bank
     * offer to this order. The offer id comes from applyOffer and is empty when none was picked. A
     * token failure offers a retry.
     */
    private fun applyBankOfferEntry(batchNumber: Int, offerId: String) {
        val reqBody = ApplyBankOfferReq(batchNumber, offerId)
        ensureValidToken(object : DialogCallback {
            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) { applyBankOfferEntry(batchNumber, offerId) }
            }

            override fun onSuccess() {
                selectPaymentType(offerId)
                presenter.applyBankOffer(
                    seatLockDataResp.data[0].id.toString(),
                    appliedOfferId?.toString().orEmpty(),
                    reqBody
                )
            }
        })
    }

    /**
     * Requests a payment session for the saved-card hyperpay route; createPaymentSession's answer
     * arrives in paymentSessionLiveData.
     */
    private fun startSessionCreation() {
        val orderId = if (isBundleOrder)
            bundleLockDataResp.id
        else seatLockDataResp.data[0].id

        val sessionReq = CreateSessionReq(orderId, vouchersList)
        presenter.createPaymentSession(sessionReq)
    }

    /**
     * Guests need the contact form complete before paying. Registered users only need the card
     * fields, and their voucher section is refreshed as well.
     */
    private fun refreshContinueState() {
        if (isGuest) {
            updateContinueButton(validateCardForm())
        } else {
            updateContinueButton(true)
            refreshVoucherSection()
        }
    }

    private fun removeSeatOffer() {
        ensureValidToken(object : DialogCallback {
            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) { removeSeatOffer() }
            }

            override fun onSuccess() {
                presenter.removeOffer(seatLockDataResp.data[0].id.toString(), appliedOfferId.toString(), "REMOVE_BTN")
            }
        })
    }

    /**
     * Checks only that the four guest contact fields are non-empty, with no format check, and the
     * result feeds updateContinueButton. When vouchers are allowed and something is due, complete
     * details unlock the voucher entry and missing ones collapse and lock it. The bank offer row
     * is then re-evaluated.
     */
    private fun validateCardForm(): Boolean {
        val numberValid = viewDataBinding.cardHolderInput.text.toString()
            .isNotEmpty() and viewDataBinding.cardCvvInput.text.toString().isNotEmpty() and viewDataBinding.cardExpiryInput.text.toString()
            .isNotEmpty() and viewDataBinding.nameInput.text.toString()
            .isNotEmpty()
        if (!isVoucherDisabled && paymentMethodNames.contains("voucher")) {
            if (numberValid) {
                viewDataBinding.noteThreeText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorRes.voucher_enabled_text
                    )
                )
                viewDataBinding.copyImage.visibility = View.VISIBLE
                setupVoucherListeners()
            } else {
                viewDataBinding.copyImage.setImageResource(DrawableRes.voucher_arrow)
                viewDataBinding.copyImage.animate().rotation(180.0f).start()
                viewDataBinding.itemLayoutTwentyOne.visibility = View.GONE
                viewDataBinding.fifthSectionLayout.visibility = View.GONE
                viewDataBinding.emailInput.text?.clear()
                viewDataBinding.noteThreeText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorRes.voucher_disabled_text
                    )
                )
                viewDataBinding.copyImage.visibility = View.GONE
                // With details missing, tapping the voucher header acts like the back button.
                viewDataBinding.itemLayoutTwenty.setOnClickListener { onBackClick(this, it) }
            }
        }
        if (isDirectFnbOrder) {
            hideProgress()
        } else {
            validateGuestCardForm()
        }
        return numberValid
    }

    private var sessionTime: String? = null

    private var strFilmTitle: String? = null

    private var ticketQuantity: Int = 0

    private var selectedChairs: ArrayList<Any>? = null

    private var isFnbFlow: Boolean = false

    private var isCorpFlow: Boolean = false

    // Reloads the locked order with the given code after hiding the summary panel
    private fun refreshOrder(code: String) {
        // Marks the summary hidden so a later toggle reopens it. The refetched order arrives
        // through orderInfoLiveData.
        glassEditVisible = true
        viewDataBinding.fourthRowLayout.visibility = View.GONE
        hideSummaryPanel()
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.fetchOrderInfo(seatLockDataResp.data[0].id)
            }

            override fun onFailure() {
                onSessionExpired(getString(StringRes.session_timeout_message), false)
            }
        })
    }

    /**
     * Marks the booking completed, resets the payment flow and keeps guest details before closing.
     */
    private fun finishAfterBooking() {
        preferencesHelper.setBookingCompleted(true)
        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()
        finish()
    }

    /**
     * Deletes the order's lock and, when the answer arrives, logs the reason, stops the countdown,
     * clears shared food items and closes with RESULT_OK. isBundle also sets canSubmit, which
     * onSessionExpired reads; a token failure shows the no-internet dialog.
     */
    private fun cancelOrder(isBundle: Boolean) {
        canSubmit = isBundle
        try {
            ensureValidToken(object: DialogCallback {
                override fun onSuccess() {
                    val orderId: Long
                    // The order id comes from isBundleOrder, not from isBundle; isBundle only
                    // picks which log message is written once the cancel response arrives.
                    if (isBundleOrder) {
                        orderId = bundleLockDataResp.id
                    } else {
                        orderId = seatLockDataResp.data[0].id
                    }
                    presenter.deleteSeatLock2(orderId)
                }
                override fun onFailure() {
                    showNoInternetDialog(activity)
                }
            })
            // This observer is bound to the activity lifecycle and is attached right after the
            // request starts. The response is handled here, not in the token callback. Any
            // earlier observer is removed first so the response is handled once.
            presenter.cancelOrderLiveData.removeObservers(this)
            presenter.cancelOrderLiveData.observe(this) { cancelOrder ->
                Loader.hide()

                tinyDB.getLong("SEATCANCELID", -1L)
                // SEATCANCELID is the id stored when the order was loaded, or -1 if none was
                // stored.
                val cancelOrderId = tinyDB.getLong("SEATCANCELID", -1L)

                var film = ""
                if (isBundle) {
                    film = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim() ?: ""
                    logCrashlytics("User session timed out for the movie $film and order with ID - $cancelOrderId")
                } else  {
                    film = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim() ?: ""
                    logCrashlytics("User cancelled the order with ID - $cancelOrderId for the movie $film")
                }

                if (SharedCountdownTimer.activeTimer != null) {
                    SharedCountdownTimer.activeTimer?.cancel()
                }
                Utils.fnbItems.clear()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the picked offer's short description and the card prefix entry. Only an offer with
     * bank rules is recorded: its bin starts, id and object become the applied offer, and
     * isBankOfferApplied makes the pay button check the card prefix.
     */
    private fun applyOffer(offer: OffersListOfOrderResp.OffersItemListData) {
        hideKeyboard()
        viewDataBinding.bankOfferInput.clearFocus()
        viewDataBinding.bankOfferInput.text?.clear()

        viewDataBinding.counterText.text =  Utils().formatSarCurrency(activity, offer.offers_attributes.firstOrNull()?.shortDescription ?: "")

        viewDataBinding.counterText.visibility = View.VISIBLE

        viewDataBinding.footerLeftLayout.visibility = View.VISIBLE
        viewDataBinding.optionRowTwoLayout.visibility = View.VISIBLE
        viewDataBinding.secondSectionLayout.visibility = View.GONE
        viewDataBinding.thirdSectionLayout.visibility = View.GONE
        if (!offer.offers_rules.isNullOrEmpty() && offer.offers_rules.firstOrNull() != null) {
            if (offer.offers_rules.firstOrNull()?.rules != null) {
                if (!offer.offers_rules.firstOrNull()?.rules?.bank.isNullOrEmpty()) {
                    offerBinStarts = offer.offers_rules.firstOrNull()?.rules?.bank?.map { it.binStart } ?: emptyList()
                    isBankOfferApplied = true
                    appliedOfferId = offer.id
                    appliedOffer = offer
                }
            }
        }
    }

    /**
     * Bin prefixes of the applied bank offer. The pay button needs the card number to start with
     * one of them.
     */
    private var offerBinStarts: List<String> = emptyList()

    /**
     * Reads the guest form into firstName, lastName, email and mobileNo (code-number). It then
     * checks first name, last name, e-mail present, e-mail format and phone present, in that
     * order; the first failure shows its alert and returns false. The fields are assigned even
     * when the check fails.
     */
    private fun validateForm(): Boolean {
        firstName = viewDataBinding.cardHolderInput.text.toString().trim()
        lastName = viewDataBinding.cardCvvInput.text.toString().trim()
        email = viewDataBinding.cardExpiryInput.text.toString().trim()
        val number = viewDataBinding.nameInput.text.toString().trim()
        mobileNo = "${viewDataBinding.countryCodeText.text.toString().trim()}-$number"

        return when {
            firstName.isEmpty() -> {
                dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.errorFirstName), getString(StringRes.validationTitle))
                false
            }
            lastName.isEmpty() -> {
                dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.errorLastName), getString(StringRes.validationTitle))
                false
            }
            email.isEmpty() -> {
                dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.errorEmail), getString(StringRes.validationTitle))
                false
            }
            !isValidEmail(email) -> {
                dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.errorInvalidEmail), getString(StringRes.validationTitle))
                false
            }
            number.isEmpty() -> {
                dialogUtils.showDismissableAlert(-1, activity, activity, getString(StringRes.errorMobile), getString(StringRes.validationTitle))
                false
            }
            else -> true
        }
    }

    /**
     * Switches the pay button between active, with this activity as listener, and inert, with an
     * empty listener and a disabled look.
     */
    private fun setContinueEnabled(enabled: Boolean) {
        if (enabled) {
            viewDataBinding.payButton.setOnClickListener(this@PaymentTypeActivity)
            viewDataBinding.payButton.background = ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.buttonEnabledBackground )
            viewDataBinding.payButton.isEnabled = true
        } else {
            viewDataBinding.payButton.setOnClickListener { }
            viewDataBinding.payButton.background = ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.buttonDisabledBackground)
            viewDataBinding.payButton.isEnabled = false
        }
    }

    /**
     * Hides the credits row for exactly 0.0, shows it for a positive amount and leaves it
     * unchanged for a negative one. The voucher section is refreshed either way.
     */
    private fun updateCreditsVisibility(payableAmount: Double) {
        if (payableAmount == 0.0) {
            viewDataBinding.itemLayoutFourteen.visibility = View.GONE
        } else if (payableAmount > 0.0) {
            viewDataBinding.itemLayoutFourteen.visibility = View.VISIBLE
        }
        refreshVoucherSection()
    }

    /**
     * Closes the picker and shows the flag and code of the country at the tapped position.
     */
    private fun onCountryCodeSelected(dialog: Dialog, position: Int) {
        dialog.dismiss()
        viewDataBinding.countryFlagImage.setImageDrawable(Utils().loadCountryCodes(this)[position].flag)
        viewDataBinding.countryCodeText.setText(Utils().loadCountryCodes(this)[position].countryCode)
    }

    /**
     * Applies the credits state to the offer and voucher sections. Credits without a pending offer
     * lock the bank offer row; credits without vouchers lock the voucher entry. Otherwise voucher
     * rows follow the total, redeem shows when something is due and a balance exists, and each
     * voucher's remove control follows !creditsSelected.
     */
    private fun refreshVoucherSection() {
        if (creditsSelected && !creditsPending) {
            viewDataBinding.flagImage.setImageResource(DrawableRes.arrowIcon)
            viewDataBinding.flagImage.animate().rotation(180f).start()
            viewDataBinding.itemListLayout.visibility = View.GONE
            viewDataBinding.optionListLayout.visibility = View.GONE
            hideKeyboard()
            viewDataBinding.bankOfferInput.clearFocus()
            viewDataBinding.bankOfferInput.text?.clear()
            viewDataBinding.valueTwoText.setTextColor(ContextCompat.getColor(this,
                ColorRes.disabledText))
            viewDataBinding.logoImage.setImageResource(DrawableRes.uncheckedIcon)
            viewDataBinding.flagImage.visibility = View.GONE
            viewDataBinding.optionRowFourLayout.setOnClickListener { }
            viewDataBinding.optionRowThreeLayout.visibility = View.GONE
        }

        if (creditsSelected && appliedVouchers.isEmpty()) {
            viewDataBinding.arrowIconImage.setImageResource(DrawableRes.arrowIcon)
            viewDataBinding.arrowIconImage.animate().rotation(180f).start()
            viewDataBinding.itemLayoutTwentyOne.visibility = View.GONE
            viewDataBinding.firstSectionLayout.visibility = View.GONE
            viewDataBinding.emailInput.text?.clear()
            viewDataBinding.noteThreeText.setTextColor(ContextCompat.getColor(this, ColorRes.disabledText))
            viewDataBinding.itemLayoutThree.visibility = View.GONE
            viewDataBinding.itemLayoutTwenty.setOnClickListener { }
            viewDataBinding.itemLayoutTwentyTwo.visibility = View.GONE
        } else {
            if (getTotalAmount() > 0.0 && !creditsSelected) viewDataBinding.itemLayoutEighteen.visibility = View.VISIBLE else viewDataBinding.itemLayoutEighteen.visibility = View.GONE
            if (creditsSelected && appliedVouchers.isNotEmpty()) {
                viewDataBinding.firstSectionLayout.visibility = View.GONE
                viewDataBinding.emailInput.text?.clear()
            }
            if (!creditsSelected) {
                viewDataBinding.rlRedeemCredits.visibility = if (getTotalAmount() > 0.0 && availableCredits > 0.0) View.VISIBLE else View.GONE
            }

            appliedVouchers.forEach {
                it.canRemoveShown = !creditsSelected
            }
            voucherAdapter?.updateList(appliedVouchers)
        }
    }

    /**
     * Applies a bank offer with buffer as both the offer key and the prefix in the request.
     */
    private fun verifyOffer(offerId: Long, buffer: String) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.applyBankOffer(offerId.toString(), buffer, ApplyBankOfferReq(1, buffer))
            }

            override fun onFailure() {
                showNoInternetDialog(activity)
            }
        })
    }

    /**
     * Ends the FNB result path: resets the payment flow, keeps guest details and closes.
     */
    private fun sendOrderEvent() {
        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()
        finish()
    }

    /**
     * Ends the TICKETS result path. Corporate and ordinary flows close this screen and, if open,
     * the food and offers screens. The FNB flow instead collapses the summary and reloads payment
     * data 300 ms later.
     */
    private fun onPaymentSuccess() {
        preferencesHelper.setBookingCompleted(true)

        preferencesHelper.setPaymentFlow(0)
        saveBillingInfo()

        if (isCorpFlow) {
            isCorpFlow = false
            finish()
            if ((FoodAndDrinksActivity.getActivity() != null)) {
                val activityToFinish = FoodAndDrinksActivity.getActivity()
                activityToFinish?.finish()
            }
            if (OffersBenefitsActivity.hasActivity()) {
                val activityToFinish = OffersBenefitsActivity.get()
                activityToFinish?.finish()
            }
        } else if (isFnbFlow) {
            glassEditVisible = true
            viewDataBinding.fourthRowLayout.visibility = View.GONE
            hideSummaryPanel()
            Handler(Looper.getMainLooper()).postDelayed({
                loadPaymentData()
            }, 300)
        } else {
            finish()

            if ((FoodAndDrinksActivity.getActivity() != null)) {
                val activityToFinish = FoodAndDrinksActivity.getActivity()
                activityToFinish?.finish()
            }
            if (OffersBenefitsActivity.hasActivity()) {
                val activityToFinish = OffersBenefitsActivity.get()
                activityToFinish?.finish()
            }
        }
    }

    private var phoneValue: String? = null

    /**
     * Asks for the credit balance only for a logged-in user; the answer arrives in
     * onCreditBalanceLoaded.
     */
    private fun fetchCreditBalance() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                if (preferencesHelper.isLoggedIn()) {
                    presenter.fetchCreditBalance()
                }
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) { fetchCreditBalance() }
            }
        })
    }

    // True when the contact request used by the given call has no name, e-mail and phone number.
    private fun isContactInfoEmpty(apiName: String): Boolean {
        // A null direct food or concession request counts as empty, since each ?. call yields
        // null.
        if (apiName == "callPutDirectFnbLock") {
            if (Utils.directFnbLockReq?.fullname.isNullOrEmpty() &&
                Utils.directFnbLockReq?.email.isNullOrEmpty() &&
                Utils.directFnbLockReq?.phonenumber.isNullOrEmpty()
            ) {
                return true
            }
        } else if (apiName == "callUpdateConcession") {
            if (Utils.createConcessionReq?.fullname.isNullOrEmpty() &&
                Utils.createConcessionReq?.email.isNullOrEmpty() &&
                Utils.createConcessionReq?.phonenumber.isNullOrEmpty()
            ) {
                return true
            }
        } else {
            if (Utils.seatLockReq.fullname.isEmpty() && Utils.seatLockReq.email.isEmpty() &&
                Utils.seatLockReq.phonenumber.isEmpty()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the code of the first entry whose version is en-US or ar-SA, whichever comes first
     * in the list, or an empty string when neither exists.
     */
    private fun findCurrencyCode(currencies: List<OrderedFilmData.Cinema.CinemasCurrency>): String {
        for (currency in currencies) {
            if (currency.version.equals("en-US")) {
                return currency.code
            }
            if (currency.version.equals("ar-SA")) {
                return currency.code
            }
        }
        return ""
    }

    // --- Builders ---
    private fun buildPaymentOptions(): ArrayList<CinemaOption> =
        ArrayList<CinemaOption>().apply {
            // Each method becomes a label/value pair, and mpgs and hyperpay are labelled as a new
            // card. One Saved Card entry is added with the first saved card's type, regular cards
            // ahead of corporate ones. Example: ["mpgs", "credits"] gives "New Credit/Debit Card"
            // and "credits".
            paymentMethodNames.forEach { name ->
                if (!name.isNullOrEmpty() && name.lowercase(Locale.ROOT) in listOf(
                        "mpgs",
                        "hyperpay"
                    )
                )
                    add(CinemaOption("New Credit/Debit Card", name))
                else
                    add(CinemaOption(name, name))
            }
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                add(CinemaOption("Saved Card", savedCardsResp?.data?.firstOrNull()?.cardtype.toString()))
            } else if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                add(CinemaOption("Saved Card", corpUserProfile?.data?.firstOrNull()?.savecards?.firstOrNull()?.cardtype.toString()))
            }
        }

    /**
     * Offers the promotional ticket types found in Utils.snackList in a full-width dialog that
     * cannot be cancelled by touch or back. When promoDialogShown is set or there are no such
     * types, only the loader overlay is hidden after 700 ms.
     */
    private fun showPromoTicketDialog() {
        viewDataBinding.loaderView.visibility = View.VISIBLE
        if (!promoDialogShown && Utils.snackList.any { it is PromotionalTicketTypes }) {
            promoTicketDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            promoTicketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            promoTicketDialog.setContentView(R.layout.dialog_promo_ticket)
            promoTicketDialog.window!!.setGravity(Gravity.CENTER)
            promoTicketDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            promoTicketDialog.window!!.navigationBarColor = ContextCompat.getColor(activity, R.color.navigation_bar)
            promoTicketDialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            promoTicketDialog.window!!.setBackgroundDrawableResource(R.color.dialog_background)
            promoTicketDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            promoTicketDialog.setCanceledOnTouchOutside(false)
            promoTicketDialog.setCancelable(false)
            promoTicketDialog.show()
            val rvList: RecyclerView = promoTicketDialog.findViewById(R.id.rvList)
            val tvSkip: AppCompatTextView = promoTicketDialog.findViewById(R.id.tvSkip)
            val ivItemBanner: AppCompatImageView = promoTicketDialog.findViewById(R.id.ivItemBanner)
            val rlDonate: RelativeLayout = promoTicketDialog.findViewById(R.id.rlDonate)
            if (tinyDB.getString("lang") == "ar-SA") {
                Picasso.get().load(R.drawable.promo_banner_ar).into(ivItemBanner)
            } else {
                Picasso.get().load(R.drawable.promo_banner_en).into(ivItemBanner)
            }
            // Skip clears every selection before closing, so nothing is sent.
            tvSkip.setOnClickListener {
                clearPromoSelections()
                dismissPromoDialog()
            }
            // The submit button does nothing until setupPromoDialog rewires it after a pick.
            rlDonate.setOnClickListener { }
            promoAdapter = PromoTicketAdapter(this, activity, ArrayList(), this)
            val layoutManager = FlexboxLayoutManager(activity)
            layoutManager.flexWrap = 1
            layoutManager.flexDirection = 0
            rvList.layoutManager = layoutManager
            rvList.adapter = promoAdapter
            setPromoTypes(Utils.snackList.filterIsInstance<PromotionalTicketTypes>())
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                viewDataBinding.loaderView.visibility = View.GONE
            }, 700L)
        }
    }

    /**
     * Removes the first applied voucher from this order. The parameter named currencyCode carries
     * the caller's discount type to the presenter.
     */
    private fun removeVoucher(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                val vouchers = ArrayList<AddRemoveVoucherReq.VouchersData>().apply {
                    add(AddRemoveVoucherReq.VouchersData((appliedVouchers[0] as VouchersListData).voucherCode,"remove"
                    ))
                }
                val removeVoucher= AddRemoveVoucherReq((seatLockDataResp.data[0] as OrderedFilmData).id,
                    vouchers)
                presenter.removeVoucher(removeVoucher, (seatLockDataResp.data[0] as OrderedFilmData).id,
                    currencyCode.orEmpty())
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) {
                    removeVoucher(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    /**
     * Asks the presenter to remove credits, passing selectedOfferId and the given code; a token
     * failure offers a retry.
     */
    private fun submitOrderUpdate(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.removeCredits(
                    (seatLockDataResp.data[0] as OrderedFilmData).id,
                    selectedOfferId.orEmpty(),
                    currencyCode.orEmpty()
                )
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) {
                    submitOrderUpdate(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    /**
     * Asks the presenter to remove the offer from this order, passing selectedOfferId and the
     * given code; a token failure offers a retry.
     */
    private fun submitOrderLock(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.removeOffer(
                    (seatLockDataResp.data[0] as OrderedFilmData).id.toString(),
                    selectedOfferId.orEmpty(),
                    currencyCode.orEmpty()
                )
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) {
                    submitOrderLock(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    private var bundleLockData: OrderedBundleData? = null

    /**
     * onPositiveClick cancels the order for this code and for REQUEST_ERROR_DIALOG, which
     * showErrorDialog uses.
     */
    private val REQUEST_PAYMENT_CANCEL = 504

    private val REQUEST_FULL_PAYMENT: Int = 501

    private val REQUEST_PAYMENT_STATUS: Int = 502

    private val REQUEST_SEAT_LOCK_STATUS: Int = 506

    private val REQUEST_CORP_PROFILE: Int = 507

    private val REQUEST_FNB_BOOKING: Int = 508

    private val REQUEST_ERROR_DIALOG: Int = 509

    private val REQUEST_FNB_PAYMENT: Int = 510

    var enteredCardNumber: String = ""

    /**
     * Number of the chosen saved card, set by onCardSelected and cleared when a new session
     * starts.
     */
    var cardNumber: String = ""

    private var cardBrand: String? = null

    /**
     * CVV typed into a saved card row. It is sent with initiatePayment and to
     * PaymentProcessActivity, and cleared when cards re-render or a new session starts.
     */
    var cvvInputValue: String = ""

    private val selectedSeatsList: ArrayList<Any> = ArrayList()

    @Suppress("DEPRECATION")
    private fun validateGuestCardForm() {
        val allFieldsNotEmpty = with(viewDataBinding) {
            (cardHolderInput.text.toString().isNotEmpty()) and
                    (cardCvvInput.text.toString().isNotEmpty()) and
                    (cardExpiryInput.text.toString().isNotEmpty()) and
                    (nameInput.text.toString().isNotEmpty())
        }

        if (isGuest && !allFieldsNotEmpty) {
            if (appliedVouchers.size < 1 && !isProcessing) {
                with(viewDataBinding) {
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
                    optionRowFourLayout.setOnClickListener { }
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
                viewDataBinding.optionRowThreeLayout.visibility = View.GONE
            }
        } else {
            if (appliedVouchers.size < 1 && !isProcessing) {
                // Expand this one
                with(viewDataBinding) {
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
                        // A captured local, so the tap toggle starts from whether the list was
                        // opened just above.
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
                viewDataBinding.optionRowThreeLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the voucher section when vouchers are allowed and credits are off; a fresh
     * VoucherAdapter is attached only when no voucher is applied. Guests lose the saved-card
     * radio. With credits on and no voucher, the section is locked. The eligible options are then
     * logged.
     */
    override fun renderPaymentTypes(paymentTypes: List<PaymentTypeData>) {
        if (!creditsSelected) {
            if (paymentMethodNames.contains("voucher")) {
                if (appliedVouchers.isEmpty()) {
                    viewDataBinding.itemLayoutTwentyTwo.visibility = View.VISIBLE
                    setupVoucherListeners()
                    voucherAdapter = VoucherAdapter(this, activity, ArrayList(), this)
                    viewDataBinding.offersRecycler.adapter = voucherAdapter
                }
                viewDataBinding.noteThreeText.setTextColor(ContextCompat.getColor(activity, ColorRes.activeText))
                viewDataBinding.copyImage.visibility = View.VISIBLE
            } else {
                viewDataBinding.itemLayoutTwentyTwo.visibility = View.GONE
            }
            if (isGuest) {
                viewDataBinding.savedCardRadio.visibility = View.GONE
            }
        } else if (appliedVouchers.isEmpty()) {
            viewDataBinding.copyImage.setImageResource(DrawableRes.expandArrow)
            viewDataBinding.copyImage.animate().rotation(180f).start()
            viewDataBinding.itemLayoutTwentyOne.visibility = View.GONE
            viewDataBinding.fifthSectionLayout.visibility = View.GONE
            viewDataBinding.emailInput.text?.clear()
            viewDataBinding.noteThreeText.setTextColor(ContextCompat.getColor(activity, ColorRes.inactiveText))
            viewDataBinding.copyImage.visibility = View.GONE
            viewDataBinding.itemLayoutTwenty.setOnClickListener { }
            viewDataBinding.itemLayoutTwentyTwo.visibility = View.GONE
        }
        logCrashlytics(
            "User is eligible to pay via following payment options - " +
                    buildPaymentOptions().map { it.label }.joinToString(", ")
        )
    }

    /**
     * Called by the saved cards adapter as a CVV is typed. A valid CVV is stored on that card and
     * in cvvInputValue and enables pay; an invalid one disables it.
     */
    override fun onCardInputChanged(isValid: Boolean, cvv: String, position: Int) {
        if (isValid) {
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                savedCardsResp?.data?.get(position)?.enteredCVV = cvv.toInt()
                cvvInputValue = cvv
            } else if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.firstOrNull()?.savecards?.get(position)?.enteredCVV = cvv.toInt()
                cvvInputValue = cvv
            }
            viewDataBinding.payButton.setOnClickListener(activity)
            viewDataBinding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonEnabledBg)
            viewDataBinding.payButton.isEnabled = true
        } else {
            viewDataBinding.payButton.setOnClickListener { }
            viewDataBinding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonDisabledBg)
            viewDataBinding.payButton.isEnabled = false
        }
    }

    override fun getView(): PaymentView = this

    // data binding variable id
    override val bindingVariable: Int
        get() = 19

    /**
     * OK on this dialog cancels the order through onPositiveClick.
     */
    override fun showErrorDialog(error: String) {
        dialogUtils.showDismissableAlert(REQUEST_ERROR_DIALOG, this, this, error, getString(StringRes.ok))
    }

    /** A refused request (an unknown voucher code...): its message, and OK only closes it. */
    override fun showErrorMessage(message: String) = super<BaseActivity>.showErrorDialog(message)

    /**
     * Answers by request code: the timeout dialog cancels with isBundle true, so the log says
     * timed out. Cancel and error dialogs cancel with false. The multiple-voucher dialog cancels
     * here for languages other than ar-SA, and onNegativeClick covers ar-SA.
     */
    override fun onPositiveClick(i1: Int) {
        super.onPositiveClick(i1)

        if (i1 == REQUEST_PAYMENT_AUTH) {
            cancelOrder(true)
        } else if (i1 == REQUEST_PAYMENT_CANCEL || i1 == REQUEST_ERROR_DIALOG) {
            cancelOrder(false)
        } else if (i1 == REQUEST_LANGUAGE_CHECK) {
            if (!tinyDB.getString("lang").equals("ar-SA")) cancelOrder(false)
        }
    }

    /**
     * Caches the response as JSON and keeps a parsed copy, so CVVs later stored on its entries do
     * not change the response object. An empty list checks savedCardRadio and shows the new-card
     * label.
     */
    override fun onSavedCardsLoaded(response: SavedCardsRespData) {
        preferencesHelper.setSavedCardsData(Gson().toJson(response))
        savedCardsResp = Gson().fromJson(Gson().toJson(response), SavedCardsRespData::class.java)
        val data = response.data
        if (!data.isNullOrEmpty()) {
            populateSavedCards(data, 0, -1)
        } else {
            with(viewDataBinding) {
                savedCardRadio.isChecked = true
                savedCardRadio.isSelected = true
                itemLayoutThree.visibility = View.VISIBLE
                valueTwelveText.text = getString(StringRes.newCardLabel)
            }
        }
    }

    /**
     * Re-applies the bank offer with the current card prefix. A token failure offers a retry that
     * closes the screen.
     */
    override fun onCreditsRemoved(offerId: String, position: Int, isSelected: Boolean, isFrom: String) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.applyBankOffer(seatLockDataResp.data[0].id.toString(), offerId, ApplyBankOfferReq(1, cardPrefixes))
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView) { finish() }
            }
        })
    }

    /**
     * Stores the returned order, clears the pending flag and closes this screen together with the
     * food and offers screens if they are open.
     */
    override fun onOrderDataReceived(orderData: OrderData, position: Int, isAdded: Boolean) {
        Utils.paymentPending = false
        preferencesHelper.setOrderData(Gson().toJson(orderData))
        isProcessing = false
        finish()
        // close the screens that led to the payment
        if ((FoodAndDrinksActivity.getActivity() != null)) {
            FoodAndDrinksActivity.getActivity()?.finish()
        }
        if (OffersBenefitsActivity.hasActivity()) {
            OffersBenefitsActivity.get()?.finish()
        }
    }

    override fun getLayoutId(): Int = LayoutIds.activityPaymentType

    /**
     * A saved card row was picked. The list is rebuilt with that row checked, index being passed
     * as its CVV value. The new-card fields are cleared, and the card's id becomes the only entry
     * of savedCardIds, so initiatePayment uses the saved-card request.
     */
    override fun onCardSelected(
        position: Int,
        savedCardId: String,
        cardNumber: String,
        cardBrand: String,
        index: Int
    ) {
        if (preferencesHelper.isNormalUser()) {
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                savedCardsResp?.data?.let { populateSavedCards(it, index, position) }
            }
        } else if (preferencesHelper.isCorpUser()) {
            if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.firstOrNull()?.savecards?.let { populateSavedCards(it, index, position) }
            }
        }
        with(viewDataBinding) {
            savedCardRadio.isChecked = false
            savedCardRadio.isSelected = false
            itemLayoutThree.visibility = View.GONE
        }
        enteredCardNumber = ""
        isCardValid = false
        this.cardNumber = cardNumber
        savedCardIds.clear()
        savedCardIds.add(InitiatePaymentRequestData.SavedCardId(savedCardId))
        this.cardBrand = cardBrand
        with(viewDataBinding) {
            cardNumberInput.text?.clear()
            cardCvvInput.text?.clear()
            cvvInput.text?.clear()
            cardNumberInput.clearFocus()
            cvvInput.clearFocus()
        }
        selectPaymentType("Saved")
        val manager = getSystemService("input_method") as InputMethodManager
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override val mainViewModel: CheckoutPresenter
        get() = presenter

    /** One presenter kept for this activity; CheckoutPresenter needs the activity, hence the factory. */
    private val presenter: CheckoutPresenter by lazy {
        // The factory hands the activity to CheckoutPresenter's constructor; ViewModelProvider
        // keeps one instance per activity.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CheckoutPresenter(this@PaymentTypeActivity) as T
        }).get(CheckoutPresenter::class.java)
    }

    /**
     * After the adapter redraws, typed CVVs are reset, and pay is disabled unless savedCardRadio
     * is checked.
     */
    override fun onCardsRendered() {
        if (!savedCardsResp?.data.isNullOrEmpty()) {
            val list = savedCardsResp?.data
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
        if (!viewDataBinding.savedCardRadio.isChecked) {
            viewDataBinding.payButton.setOnClickListener { }
            viewDataBinding.payButton.background = ContextCompat.getDrawable(activity, DrawableRes.buttonDisabledBg)
            viewDataBinding.payButton.isEnabled = false
        }
    }

    /**
     * Replaces a shown error snackbar with a network-restored notice.
     */
    override fun onNetworkRestored() {
        if (snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.networkRestored))
        }
    }

    private var orderValue = 0.0

    private var isDataRefreshing = false

    /**
     * Takes a refreshed order, stores it and rebuilds its item list before redrawing. With an
     * order_summary present, its TICKET, VOUCHER and FNB entries replace those in order_grouping.
     * Otherwise TICKET and FNB entries move to the end and VOUCHER entries drop; e.g. [TICKET,
     * MISC, VOUCHER, FNB] becomes [MISC, TICKET, FNB].
     */
    override fun refreshOrder(response: OrderData) {
        seatLockDataResp = response
        preferencesHelper.setOrderData(Gson().toJson(response))
        val cinemaName = when {
            seatLockDataResp.data[0].cinema.cinemas_attributes.size > 0 -> {
                seatLockDataResp.data[0].cinema.cinemas_attributes[0].name

            }
            else -> ""
        }

        val time = tinyDB.getString("SHOWTIME")
        val filteredOrderGrouping = ArrayList<OrderGrouping>()
        filteredOrderGrouping.clear()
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

        // The cinema name and stored show time go in as the date and time slots for analytics.
        showOrderDetails(cinemaName, time, seatLockDataResp.data.last())
        updateCreditsVisibility(getTotalAmount())

        if (isGuest) {

            // Guests without vouchers or a pending offer keep the editable form; otherwise the
            // details stored on the order are shown.
            if (appliedVouchers.isEmpty() && !creditsPending) {
                viewDataBinding.itemLayoutFour.visibility = View.GONE
                viewDataBinding.itemLayoutFive.visibility = View.VISIBLE
                viewDataBinding.saveCheckBox.visibility = View.GONE
                populateMobileFields()

            } else {
                viewDataBinding.itemLayoutFour.visibility = View.VISIBLE
                viewDataBinding.itemLayoutFive.visibility = View.GONE
                viewDataBinding.saveCheckBox.visibility = View.GONE
                Log.e("updateViewValues", "fulname ${seatLockDataResp.data[0].fullname}")
                viewDataBinding.valueFourText.text = getString(StringRes.name_label) + " " + seatLockDataResp.data[0].fullname
                viewDataBinding.valueTwentyText.text = seatLockDataResp.data[0].email
                viewDataBinding.priceFiveText.text = seatLockDataResp.data[0].phonenumber
            }
        }

        if (
            seatLockDataResp.data[0].order_grouping != null
            && seatLockDataResp.data[0].order_grouping!!.isNotEmpty()
        ) {
            // The summary icon shows only when the order has groupings.
            viewDataBinding.cardIconImage.visibility = View.VISIBLE
        } else {
            viewDataBinding.cardIconImage.visibility = View.GONE
        }
        Loader.instance.hide()
    }

    /**
     * remaining is in seconds when delivered by tickTimer. At zero the countdown stops and the
     * timeout dialog appears; at exactly 90 the phone vibrates for 500 ms; below 90 the timer text
     * blinks. Example: 91 does nothing, 90 vibrates, 89 blinks.
     */
    override fun onProgress(remaining: Long) {
        viewDataBinding.errorOneText.text = "" + SharedCountdownTimer.formattedTime
        if (remaining < 1) {
            viewDataBinding.errorOneText.text = "00:00"
            viewDataBinding.errorOneText.clearAnimation()
            if (SharedCountdownTimer.activeTimer != null){
                SharedCountdownTimer.activeTimer?.cancel()
            }
            if (!isFinishing) {
                dialogUtils.showDismissableAlert(
                    REQUEST_PAYMENT_AUTH,
                    this,
                    this,
                    getString(StringRes.session_timeout_title),
                    getString(StringRes.session_timeout_message),
                )
            }


        } else if (remaining.toInt() == 90){
            val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, -1))
            } else {
                @Suppress("DEPRECATION")
                v.vibrate(500)
            }
        } else if (remaining < WARNING_THRESHOLD_SECONDS) {
            showTimerWarning()
        }
    }

    /**
     * Called by the presenter when credits are applied or removed.
     */
    override fun setCreditsApplied(enabled: Boolean) {
        creditsSelected = enabled
    }

    /**
     * Keeps a single selection, then enables the dialog's submit button.
     */
    override fun onPromoTicketSelected(position: Int, id: String) {
        cardList.forEach {
            it.isPromoSelected = false
        }
        cardList[position].isPromoSelected = true
        this.promoAdapter?.updateList(cardList)
        setupPromoDialog()
    }

    /**
     * Card and guest field edits re-evaluate pay only while savedCardRadio is checked.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (viewDataBinding.savedCardRadio.isChecked) {
            refreshContinueState()
        }
    }

    /**
     * Before a credit balance has loaded, credits buttons are wired if credits are an allowed
     * method, otherwise the credits row is hidden. A pending offer hides the row and remembers
     * whether it was visible. With no offer pending, a row that was visible comes back.
     */
    override fun showFullPaymentList() {
        if (!creditsHidden) {
            if (paymentMethodNames.contains("credits")) {
                bindPaymentCallbacks()
                // Set up UI click listeners
                initCreditsClickListeners()
            } else {
                // Make credits UI invisible if credits not allowed
                viewDataBinding.rlCredits.visibility = View.GONE
            }
        }

        if (creditsPending) {
            creditsWereVisible = viewDataBinding.rlCredits.visibility == View.VISIBLE
            viewDataBinding.rlCredits.visibility = View.GONE
        } else if (creditsWereVisible) {
            viewDataBinding.rlCredits.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the bank offer row.
     */
    private fun hideProgress() {
        viewDataBinding.optionRowThreeLayout.visibility = View.GONE

    }

    /**
     * The ar-SA half of the multiple-voucher dialog rule: cancel the order.
     */
    override fun onNegativeClick(id: Int) {
        super.onNegativeClick(id)
        if (id == REQUEST_LANGUAGE_CHECK) {
            if (tinyDB.getString("lang").equals("ar-SA")) {
                cancelOrder(false)
            }
        }
    }

    /**
     * Keeps guest details, then adds the typed voucher code immediately, without waiting for a
     * token check.
     */
    private fun onSubmitPressed() {
        saveBillingInfo()
        applyVoucherEntry(viewDataBinding.emailInput.text.toString(), "add", false, "", true)

    }

    /**
     * Shows the custom month/year picker dialog.
     */
    fun showExpiryPicker() {
        // A new picker is built on every call, so handlers from an earlier picker are not reused.
        datePickerDialog = SavedCardsListener(this)

        Calendar.getInstance(Locale.US).get(Calendar.YEAR)
        Calendar.getInstance(Locale.US).get(Calendar.MONTH)

        // With text in the field, the picker opens at that MM/YY; e.g. "07/31" opens at 7 and 31.
        // Text without a slash throws IndexOutOfBoundsException at dateParts[1], which falls back
        // to calendarMonth + 1 and the two-digit calendarYear.
        if (viewDataBinding.cvvInput.text!!.length > 0) {
            // A date is already selected, show that
            try {
                // Split "MM/YY"
                val dateParts = viewDataBinding.cvvInput.text!!.toString().split("/")
                val dateMonth = dateParts[0]
                val dateYear = dateParts[1]

                Logger.logDebug("Selected ED", "$dateMonth, $dateYear")

                datePickerDialog!!.show(
                    dateMonth.toInt(),
                    dateYear.toInt(),
                    viewDataBinding.cvvInput.text!!.length == 0,
                    { dialog, which -> onMonthPicked(this, Ref.ObjectRef<String>().apply { element = dateMonth }, dialog, which) },
                    null
                )
            } catch (e: IndexOutOfBoundsException) {
                Logger.logInfo("PaymentTypeActivity","=else")
                // Parsing failed, show the stored month and year
                datePickerDialog!!.show(
                    calendarMonth + 1,
                    calendarYear.toString().takeLast(2).toInt(),
                    viewDataBinding.cvvInput.text!!.length == 0,
                    { dialog, which -> onDateConfirmed(this, dialog, which) },
                    null
                )
            }
        } else {
            Logger.logInfo("PaymentTypeActivity","=else")
            // No date entered yet, show the stored month and year
            datePickerDialog!!.show(
                calendarMonth + 1,
                calendarYear.toString().takeLast(2).toInt(),
                viewDataBinding.cvvInput.text!!.length == 0,
                { dialog, which -> onDateReset(this, dialog, which) },
                null
            )
        }
    }

    /**
     * Keeps the shown balance in step: applying subtracts the order value and removing adds it
     * back, and the display stops at 0.00. Example: balance 100.0 and value 30.0 show 70.00 after
     * applying and 100.00 after removing. isCancel true shows the redeemed label and remove
     * button.
     */
    override fun updateCreditsView(isCancel: Boolean) {
        // When credits are redeemed
        if (creditsSelected) {
            // Update available credits (if needed)
            availableCredits = availableCredits - seatLockDataResp.data[0].value
            viewDataBinding.rlRedeemCredits.visibility = if (isCancel) View.GONE else View.VISIBLE
        } else {
            availableCredits += seatLockDataResp.data[0].value
            viewDataBinding.rlRedeemCredits.visibility = if (availableCredits > 0) View.VISIBLE else View.GONE

        }

        viewDataBinding.valueThirteenText.text = Utils.decimalFormat.format(
            if (availableCredits < 0 )
                0.00 else availableCredits
        )
        viewDataBinding.tvCreditsRedeemed.visibility = if (isCancel) View.VISIBLE else View.GONE
        viewDataBinding.tvRemoveCredits.visibility = if (isCancel) View.VISIBLE else View.GONE
    }

    private var isBankOfferApplied = false

    private var promoDialogShown = false

    /**
     * Keeps guest details and closes; onOrderRefreshed and onBackPressed use it.
     */
    private fun returnToBackPage() {
        saveBillingInfo()
        finish()
    }

    /** Fetches what the payment screen shows besides the order: payment methods, credits and saved cards. */
    private fun loadPaymentData() {
        // Needs the order loaded, since updatePaymentState reads it for the amount.
        updatePaymentState()
        if (!isGuest) {
            fetchCreditBalance()
            loadSavedCards()
        }
    }

    /** Redeem applies the credits after any other discount is removed; remove takes them off again. */
    private fun bindPaymentCallbacks() {
        viewDataBinding.rlRedeemCredits.setOnClickListener {
            confirmPayment("CREDITS", "") { applyCreditsOrRemove(true, false, "CREDITS") }
        }
        viewDataBinding.tvRemoveCredits.setOnClickListener { applyCreditsOrRemove(false, false, "CREDITS") }
    }

    /**
     * Starts the blink only when no animation is attached, so ticks below 90 do not restart it.
     */
    private fun showTimerWarning() {
        if (viewDataBinding.errorOneText.animation == null) {
            viewDataBinding.errorOneText.startAnimation(AlphaAnimation(0.2f, 1.0f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        }
    }

    private var pendingRemoval = false

    /**
     * Set when a zero-value order fails. orderInfoLiveData then opens BookingFailure instead of
     * refreshing.
     */
    private var isPaymentFailed = false

    /**
     * Last label passed to selectPaymentType, such as Credit/Debit, Saved or an offer code.
     */
    private var selectedPaymentType = ""

    private fun selectPaymentType(type: String) {
        selectedPaymentType = type
    }

    private var order3dGlass = false

    private var isCorpUser: Boolean = false

    /**
     * From the mSelectedOfferId extra; removeCredits and removeOffer send it.
     */
    private var selectedOfferId: String? = null

    private val savedCardList = ArrayList<SavedCardsData>()

    private var quantity: String? = null

    /**
     * Order matters: instance and presenter come first. Extras and the bundle flag are read before
     * setupPaymentView needs them, and the stored seat lock is copied into order data so
     * setupPaymentView finds it. Offers, listeners, data loading and the promo dialog follow the
     * first render.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        presenter.attachView(activity)
        connectionListener = this
        Utils.paymentPending = false
        order3dGlass = tinyDB.getBoolean("ORDER3DGLASS")
        preferencesHelper.setPaymentScreenActive(true)
        val extras = intent.extras
        if (extras != null) {
            selectedOfferId = extras.getString("mSelectedOfferId").orEmpty()
            isProcessing = extras.getBoolean("mAtleastOneOfferApplied", false)
            isGuest = extras.getBoolean("log_in_as_guest", false)
            isCorpUser = extras.getBoolean("log_in_as_corp_user", false)
            isDirectFnbOrder = extras.getBoolean("isDirectFnbOrder", false)
            directFnbOrderSessionId = extras.getString("directFnbOrderSessionID").orEmpty()
        }
        isBundleOrder = preferencesHelper.isBundleOrder()
        isOfferPurchase = isBundleOrder // one stored flag: a bundle order is the offer purchase
        // The booking steps before this screen keep the order's lock under the seat-lock key.
        preferencesHelper.sessionByShowSeatLock?.takeIf { it.isNotEmpty() }?.let { preferencesHelper.setOrderData(it) }
        setupPaymentView()
        // Only bank offers reach the offers list; with none, the list keeps no adapter.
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
        // A seat order's promotional tickets (from its seat plan) are offered once the screen opens.
        if (!isDirectFnbOrder) showPromoTicketDialog()
    }

    /**
     * Clears the companion's instance so it no longer points at this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    /**
     * Bundle orders run no countdown here. Others re-register for ticks and check whether the
     * session ran out while away.
     */
    override fun onResume() {
        if (!isBundleOrder) {
            SharedCountdownTimer.setCallback(this)
            checkSessionTimeout()
        }
        super.onResume()
    }

    /**
     * An order with no groupings left is fetched again, and orderInfoLiveData handles the answer.
     * Otherwise, once cancelOrder has set canSubmit, the screen logs a timeout and closes with
     * RESULT_OK; without it the base class handles expiry. The voucher code field is cleared in
     * both of those cases.
     */
    override fun onSessionExpired(message: String, skipRestart: Boolean) {
        val lockData = if (isBundleOrder) bundleLockDataResp.order_grouping else seatLockDataResp.data[0].order_grouping
        if (lockData.isNullOrEmpty()) {
            lockSeatsTimed(if (isBundleOrder) bundleLockDataResp.id else seatLockDataResp.data[0].id)
        } else {
            if (canSubmit) {
                tinyDB.getLong("SEATCANCELID", -1L)
                val orderId = tinyDB.getLong("SEATCANCELID", -1L)
                val movieName = seatLockDataResp.data.first().film?.films_attributes?.first()?.title?.trim().orEmpty()
                logCrashlytics("User session timed out for the movie $movieName and order with ID - $orderId")
                if (SharedCountdownTimer.activeTimer != null) {
                    SharedCountdownTimer.activeTimer?.cancel()
                }
                Utils.nationalityList.clear()
                setResult(RESULT_OK, intent)
                finish()
            } else {
                super<BaseActivity>.onSessionExpired(message, skipRestart)
            }
            clearCardInput()
        }
    }

    /**
     * Caches the corporate profile and keeps a parsed copy. Its cards are listed, or
     * savedCardRadio is checked with the no-cards label.
     */
    override fun onUserProfileLoaded(response: CorpUserProfileData) {
        preferencesHelper.setCorpUserProfileDataEncrypted(Gson().toJson(response))
        corpUserProfile = Gson().fromJson(Gson().toJson(response), CorpUserProfileData::class.java)
        if (response.data.first().savecards.isNullOrEmpty().not()) {
            populateSavedCards(response.data.first().savecards, 0, -1)
        } else {
            viewDataBinding.savedCardRadio.isChecked = true
            viewDataBinding.savedCardRadio.isSelected = true
            viewDataBinding.itemLayoutThree.visibility = View.VISIBLE
            viewDataBinding.valueTwelveText.text = getString(R.string.no_saved_cards)
        }
    }

    /**
     * Uses the first balance entry, 0.0 when its balance is null. Redeem shows only for a positive
     * balance, and the credits row shows unless a bank offer is applied. creditsHidden stops
     * showFullPaymentList from wiring credits again.
     */
    override fun onCreditBalanceLoaded(data: List<UserCreditBalanceResp.CreditBalanceData>) {
        availableCredits = data.first().balance?.toDouble() ?: 0.0
        viewDataBinding.valueThirteenText.text = Utils.decimalFormat.format(availableCredits)
        creditsHidden = true
        viewDataBinding.rlRedeemCredits.isVisible = availableCredits > 0.0
        if (viewDataBinding.rlCredits.isVisible.not()) viewDataBinding.rlCredits.isVisible = true
        if (isBankOfferApplied) viewDataBinding.rlCredits.isVisible = false
    }

    override fun showCorporatePaymentOptions() {
        viewDataBinding.savedCardRadio.visibility = View.VISIBLE
    }

    /**
     * Corporate users never see voucher as a method; the comparison ignores case.
     */
    override fun filterCorporatePaymentTypes(paymentTypes: List<PaymentTypeData>) {
        paymentMethodNames = paymentTypes.map { it.method_name }.filter { it.lowercase() != "voucher" }
    }

    override fun showShortPaymentList() {
        viewDataBinding.rlCredits.visibility = View.GONE
    }

    override fun proceedToVoucher() = onSubmitPressed()

    override fun proceedWithBankOffer(removedOfferKey: String) = applyBankOfferEntry(1, removedOfferKey)

    override fun setPaymentTypes(data: List<PaymentTypeData>) {
        paymentMethodNames = data.map { it.method_name }
    }

    /**
     * Tapping an applied voucher removes it after a token check.
     */
    override fun onVoucherSelected(position: Int, voucherCode: String) {
        applyVoucherEntry(voucherCode, "remove", false, "", false)
    }

    private fun onReloadRequested() {
        loadSavedCards()
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Saved-card option: lists cards with none selected, checks savedCardRadio,
            // re-evaluates pay, and scrolls to the bottom after 200 ms.
            R.id.layout_radio_button -> {
                if (preferencesHelper.isUserLogin()) {
                    if (savedCardsResp?.data.isNullOrEmpty().not()) savedCardsResp?.data?.let { populateSavedCards(it, 0, -1) }
                } else if (preferencesHelper.isCorpUserLogin()) {
                    if (corpUserProfile?.data?.first()?.savecards.isNullOrEmpty().not()) corpUserProfile?.data?.first()?.savecards?.let { populateSavedCards(it, 0, -1) }
                }
                viewDataBinding.savedCardRadio.isChecked = true
                viewDataBinding.savedCardRadio.isSelected = true
                viewDataBinding.itemLayoutThree.visibility = View.VISIBLE
                viewDataBinding.cardNumberInput.clearFocus()
                viewDataBinding.expiryInput.clearFocus()
                refreshContinueState()
                selectPaymentType("Credit/Debit")
                viewDataBinding.scrollView.postDelayed({ scrollToBottom() }, 200)
                val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
            // Opens a full-screen country code picker; a tapped row sets the flag and code and
            // closes it.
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
                rvCountryCode.addOnItemTouchListener(RecyclerItemClickListener(activity) { itemView, position ->
                    onCountryCodeSelected(dialog, position)
                })
            }
            // Applies the typed voucher code, after locking a guest's contact details onto the
            // order when they are missing.
            R.id.idTvOrderNow -> {
                applyVoucher("VOUCHER", "") {
                    applyVoucherEntry(viewDataBinding.emailInput.text.toString(), "add", false, "", false)
                }
            }
            R.id.idTvTermsConditionsText -> {
                // With a bank offer applied and savedCardRadio checked, the card number must start
                // with one of the offer's bin prefixes. Example: prefix "4123" accepts
                // "4123456..." and rejects "5123...", which shows the invalid card notice.
                if (isBankOfferApplied && viewDataBinding.savedCardRadio.isChecked) {
                    val cardNumber = viewDataBinding.cardNumberInput.text.toString().replace(" ", "")
                    val prefix = offerBinStarts.firstOrNull { it.isNotEmpty() && cardNumber.startsWith(it) }
                    // the entered card has to start with the prefix required by the applied offer
                    if (!prefix.isNullOrEmpty() && cardNumber.isNotEmpty()) {
                        if (prefix == cardNumber.take(prefix.length)) {
                            if (isGuest) {
                                saveBillingInfo()
                                logCrashlytics("User updated guest details - $firstName $lastName - $email - $mobileNo")
                            }
                            if (isDirectFnbOrder) {
                                // Names the discounts in use for the payment analytics event; any
                                // analytics error is caught so payment continues.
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
                                    AnalyticsEvents.trackPaymentMethodSelect(activity, moEHelper, value)
                                } catch (e: Exception) {
                                    // analytics failures must not block the payment
                                }
                            } else {
                                AnalyticsEvents.trackPaymentMethodSelect(activity, moEHelper, "Credit/Debit Card")
                            }
                            // Locks a guest's details if missing, and otherwise goes straight to
                            // proceedToPayment.
                            applyVoucher("PAYMENT", "") { proceedToPayment() }
                            return
                        }
                    }
                    dialogUtils.showOptionalCancelNotice(-1, activity, activity, getString(R.string.invalid_card_title), getString(R.string.invalid_card_message), getString(R.string.ok_button), true)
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
                            AnalyticsEvents.trackPaymentMethodSelect(activity, moEHelper, value)
                        } catch (e: Exception) {
                            // analytics failures must not block the payment
                        }
                    } else {
                        AnalyticsEvents.trackPaymentMethodSelect(activity, moEHelper, "Credit/Debit Card")
                    }
                    applyVoucher("PAYMENT", "") { proceedToPayment() }
                }
            }
        }
    }

    /**
     * Continues the flow that asked for the order update: TICKETS and FNB close in their own ways.
     */
    override fun onOrderUpdated(isFrom: String) {
        when(isFrom) {
            "TICKETS" -> onPaymentSuccess()
            "FNB" -> sendOrderEvent()
        }
    }

    /**
     * With the food screen still open, or for a seat order, back first clears blocking discounts
     * through confirmPayment with BACK_BTN. A bundle order leaves directly.
     */
    override fun onBackPressed() {
        if ((FoodAndDrinksActivity.getActivity() != null)) confirmPayment("FNB", "BACK_BTN") { returnToBackPage() }
        else if (isBundleOrder) {
            saveBillingInfo()
            finish()
        } else confirmPayment("TICKETS", "BACK_BTN") {
            logCrashlytics("User navigated back to Seat Layout Screen")
            returnToBackPage()
        }
    }

    /**
     * An empty source closes this screen and, if open, the food and offers screens.
     */
    override fun onVoucherUpdated(from: String) {
        when(from) {
            "TICKETS" -> onPaymentSuccess()
            "FNB" -> sendOrderEvent()
            "" -> {
                isProcessing = false
                finish()
                if ((FoodAndDrinksActivity.getActivity() != null)) FoodAndDrinksActivity.getActivity()?.finish()
                if (OffersBenefitsActivity.hasActivity()) OffersBenefitsActivity.get()?.finish()
            }
        }
    }

    /**
     * Applies a freshly locked order. It is stored as JSON and its cancel id saved, then the fixed
     * summary rows are rebuilt: glass add-on, promotion, credits, booking fee, contact block and
     * totals. Finally an open promo dialog is closed and the page view tracked.
     */
    private fun onSeatLockLoaded(response: OrderData) {
        viewDataBinding.enableToggle.isChecked = false

        viewDataBinding.detailZoomLayout.visibility = View.GONE
        Utils.paymentPending = true
        seatLockDataResp = response
        preferencesHelper.saveSeatLockJson(Gson().toJson(response))
        tinyDB.putLong("SEATCANCELID", seatLockDataResp.data[0].id)
        val currency = findCurrencyCode(seatLockDataResp.data[0].cinema.cinemas_currencies)
        val groupingList = seatLockDataResp.data[0].order_grouping
        if (!groupingList.isNullOrEmpty()) {
            val milestone = groupingList.find { it.type == "MISCELLANEOUS" }
            // No miscellaneous item in the order: hide the add-on row
            if (milestone == null) {

                viewDataBinding.itemLayoutTen.visibility = View.GONE
                viewDataBinding.enableToggle.visibility = View.GONE
                viewDataBinding.labelOneText.visibility = View.GONE
                viewDataBinding.labelTwoText.visibility = View.VISIBLE

                miscQuantity = 0
                maxGlassCount = 0
            }

        }

        maxCount = 0
        Utils.selectedIndex = 0

        // Seat counts add up across TICKET groupings; e.g. "A1, A2" adds 2.
        for (group in seatLockDataResp.data[0].order_grouping!!) {
            if (group.type == "TICKET") {
                val totalSize = 0
                val size = group.seats.split(", ").size
                val totalSize2 = totalSize + size

                maxCount += totalSize2

            } else if (group.type == "MISCELLANEOUS") {
                viewDataBinding.itemLayoutEight.visibility = View.VISIBLE
                viewDataBinding.itemLayoutTen.visibility = View.VISIBLE
                viewDataBinding.enableToggle.visibility = View.VISIBLE
                viewDataBinding.labelOneText.visibility = View.VISIBLE
                viewDataBinding.labelTwoText.visibility = View.GONE
                // Left-to-right marks keep the quantity text ordered in right-to-left layouts
                viewDataBinding.valueThirtyText.text = "\u200e" + group.quantity + " x\u200e " + group.description + "\u200e"
                val decimalFormat2 = Utils.decimalFormat
                val format2 = getString(R.string.per_glass, currency, decimalFormat2.format(group.unitprice))
                viewDataBinding.priceFourText.text = Utils().formatSarCurrency(activity, format2)
                val decimalFormat = Utils.decimalFormat
                val format = currency + " " + decimalFormat.format(group.unitprice * group.quantity)
                viewDataBinding.valueTwentyNineText.text = Utils().formatSarCurrency(activity, format)
                val quantity = group.quantity.toString()
                viewDataBinding.supportText.text = quantity
                // The order's glass quantity becomes the editor value, its reset point and
                // Utils.selectedIndex.
                Utils.selectedIndex = group.quantity
                miscQuantity = group.quantity
                maxGlassCount = miscQuantity

            } else if (group.type == "PROMOTION") {
                hasPromotion = true
                val localeAttributes = group.localeAttributes


                val description = if (!localeAttributes.isNullOrEmpty()) {
                    var language1 = ""
                    val iterator = localeAttributes.orEmpty().toMutableList().iterator()
                    while (iterator.hasNext()) {
                        val attrs = iterator.next()
                        if (attrs.version == tinyDB.getString("lang")) {
                            language1 = attrs.description
                        }
                    }
                    language1
                } else {
                    "${group.description}"
                }
                viewDataBinding.priceSevenText.text = description
                val decimalFormat3 = Utils.decimalFormat
                val format3 = currency + " " + decimalFormat3.format(group.unitprice * group.quantity)
                viewDataBinding.priceSixText.text = Utils().formatSarCurrency(activity, format3)

            }
        }
        hasPaymentTypes = !seatLockDataResp.data[0].orders_paymenttypes.isNullOrEmpty()
        updateButtons()
        val cinemaCurrencies = seatLockDataResp.data[0].cinema.cinemas_currencies

        // Each matching entry overwrites currencyCode, so the last en-US or ar-SA entry wins.
        for (i in 0 until cinemaCurrencies.size) {
            if (cinemaCurrencies[i].version == "en-US") {
                currencyCode = cinemaCurrencies[i].code
            } else if (cinemaCurrencies[i].version == "ar-SA") {
                currencyCode = cinemaCurrencies[i].code
            }
        }

        viewDataBinding.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        viewDataBinding.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE


        val filteredPaymentTypes = seatLockDataResp.data[0].orders_paymenttypes?.filter { it.type == "credits" }
        if (hasPaymentTypes && !filteredPaymentTypes.isNullOrEmpty()) {
            viewDataBinding.dividerElevenView.visibility = View.VISIBLE
            viewDataBinding.itemLayoutTwentyFour.visibility = View.VISIBLE
            viewDataBinding.labelThreeText.text = "- " + Utils.decimalFormat.format(
                seatLockDataResp.data[0].orders_paymenttypes?.firstOrNull()?.amount ?: 0.0
            )

        } else {
            viewDataBinding.dividerElevenView.visibility = View.GONE
            viewDataBinding.itemLayoutTwentyFour.visibility = View.GONE
        }
        val bookingFee = seatLockDataResp.data[0].bookingfee
        if (!bookingFee.isNullOrEmpty()) {
            val bookingFeeValue = bookingFee.toDouble()
            if (bookingFeeValue == 0.0) {
                viewDataBinding.itemLayoutTwentyFive.visibility = View.GONE
                viewDataBinding.dividerSixView.visibility = View.GONE
            } else {
                viewDataBinding.itemLayoutTwentyFive.visibility = View.VISIBLE
                viewDataBinding.dividerSixView.visibility = View.VISIBLE
                val decimalFormat4 = Utils.decimalFormat
                val format4 = decimalFormat4.format(seatLockDataResp.data[0].bookingfee.toDouble())
                val format5 = currency + " " + format4
                viewDataBinding.valueThreeText.text = Utils().formatSarCurrency(activity, format5)
            }

        } else {
            viewDataBinding.itemLayoutTwentyFive.visibility = View.GONE
            viewDataBinding.dividerSixView.visibility = View.GONE
        }

        if (isGuest) {
            viewDataBinding.itemLayoutFour.visibility = View.GONE
            viewDataBinding.itemLayoutFive.visibility = View.VISIBLE
        } else {
            viewDataBinding.itemLayoutFour.visibility = View.VISIBLE
            viewDataBinding.itemLayoutFive.visibility = View.GONE
            Log.e("updateView", "fulname " + seatLockDataResp.data[0].fullname)
            viewDataBinding.valueFourText.text = getString(R.string.name_label) + " " + seatLockDataResp.data[0].fullname
            viewDataBinding.valueTwentyText.text = seatLockDataResp.data[0].email
            val phoneNumber = seatLockDataResp.data[0].phonenumber
            viewDataBinding.priceFiveText.text = phoneNumber

        }
        val decimalFormat5 = Utils.decimalFormat
        val format6 = currency + " " + decimalFormat5.format(getTotalAmount())
        viewDataBinding.priceTwoText.text = Utils().formatSarCurrency(activity, format6)
        viewDataBinding.noteOneText.text = getString(R.string.payment_note)
        if (isDirectFnbOrder) {
            viewDataBinding.valueTwentyFiveText.text = (maxCount + extraFee).toString()
            viewDataBinding.valueTwentySixText.text = (maxCount + extraFee).toString()

        } else {
            viewDataBinding.cancelButtonText.text = (maxCount + extraFee).toString()
            viewDataBinding.helpLinkText.text = (maxCount + extraFee).toString()
            if (extraFee <= 0) {
                viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_outline))
            } else {
                viewDataBinding.starImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_filled))
            }

        }
        val decimalFormat6 = Utils.decimalFormat
        viewDataBinding.labelFourText.text = Utils().formatSarCurrency(activity, currencyCode + " " + decimalFormat6.format(getTotalAmount()))
        updatePaymentState()


        // The lateinit check matters because the dialog exists only if showPromoTicketDialog
        // created it.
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
        val amount = getTotalAmount()
        val customerName = customerName
        val cinemaId = cinemaId
        val bookingStep = bookingStep
        val customerPhone = customerPhone
        val bookingRef = bookingCode
        val extras = JSONArray(bookingExtras)
        val cinemaName = cinemaName
        val currencyCode = currencyCode
        AnalyticsEvents.trackOrderSummary(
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

    private fun onPromoCodeChanged(cleanString: String) {
        saveBillingInfo()
        applyBankOfferEntry(1, cleanString)
    }

    /**
     * New-card path: cancels the countdown and asks for a gateway session for the order with the
     * chosen gateway id; createSessionLiveData receives it.
     */
    private fun createSession() {
        val requestBody = CreateSessionReq(
            if (isBundleOrder) bundleLockDataResp.id else seatLockDataResp.data[0].id,
            vouchersList
        )

        if (SharedCountdownTimer.activeTimer != null) {
            SharedCountdownTimer.cancelTimer()
        }
        presenter.createSession(requestBody)
    }

    fun getCurrencySymbol(): String? {
        return sessionId
    }

    fun getMiscQuantity(): Int {
        return miscQuantity
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Answers from the gateway SDK once the card is attached to the session. Success continues
     * with initiatePayment after a token check. An error hides the loader, logs it and shows the
     * gateway error dialog under the timeout code, so OK there cancels the order.
     */
    inner class PaymentGatewayCallback : GatewayCallback {
        override fun onSuccess(response: GatewayMap) {

            ensureValidToken(object : DialogCallback {
                override fun onSuccess() = initiatePayment()

                override fun onFailure() = showNoInternetDialog(activity)
            })
        }

        override fun onError(throwable: Throwable) {
            Loader.hide()
            Logger.logInfo("Payment Gateway Error: Message = ", throwable.message.toString())
            Logger.logInfo("Payment Gateway Error: StackTrace = ", Log.getStackTraceString(throwable))

            dialogUtils.showDismissableAlert(
                getSessionTimeoutCode(activity), activity,
                this@PaymentTypeActivity, getString(R.string.payment_gateway_error_title), getString(R.string.payment_gateway_error_message)
            )
        }

    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy.
         */
        private var instance: PaymentTypeActivity? = null
    

        /**
         * The accessors below hand out the activity's own lists and fields; nothing is copied.
         */
        @JvmStatic
        fun getSelectedItems(activity: PaymentTypeActivity): ArrayList<Any> = activity.savedCardIds

        @JvmStatic
        fun getCardItems(activity: PaymentTypeActivity): ArrayList<PromotionalTicketTypes> = activity.cardList

        @JvmStatic
        fun getMobileList(activity: PaymentTypeActivity): List<String> = activity.paymentMethodNames

        @JvmStatic
        fun getAppliedOfferId(activity: PaymentTypeActivity): Int? = activity.appliedOfferId

        /**
         * Null until setupPaymentView or refreshOrder has loaded the seat order.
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

        /**
         * Integer division gives whole seconds; e.g. 90999 ms becomes 90.
         */
        @JvmStatic
        fun tickTimer(activity: PaymentTypeActivity, millisUntilFinished: Long){
            activity.onProgress(millisUntilFinished / 1000)
        }

        @JvmStatic
        fun getSessionTimeoutCode(activity: PaymentTypeActivity): Int {
            return activity.REQUEST_PAYMENT_AUTH
        }
    
        private fun onBackClick(activity: PaymentTypeActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Collapses the summary, tracks it, marks isProcessing2 and, for a seat order without a
         * MISCELLANEOUS grouping, hides the glass row and zeroes its counts.
         */
        private fun onProceedClick(activity: PaymentTypeActivity, view: View) {
            if (activity.isBundleOrder) activity.bundleLockDataResp.order_grouping
            else activity.seatLockDataResp.data[0].order_grouping
            activity.glassEditVisible = true
            activity.viewDataBinding.fourthRowLayout.visibility = View.GONE
            activity.hideSummaryPanel()
            if (!activity.isBundleOrder) {
                AnalyticsEvents.trackOrderSummary(
                    activity.activity, activity.moEHelper, activity.cardList2,
                    activity.addOnList.joinToString(), activity.bookingItems.joinToString(),
                    JSONArray(activity.bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue,
                    activity.maxGlassCount, activity.hasSeatOptions, activity.getTotalAmount(),
                    activity.customerName, activity.cinemaId, activity.bookingStep,
                    activity.customerPhone, activity.bookingCode,
                    JSONArray(activity.bookingExtras), activity.cinemaName, activity.currencyCode
                )
                activity.isProcessing2 = true
            }
            if (!activity.isBundleOrder) {
                val miscGroups = activity.seatLockDataResp.data[0].order_grouping
                if (!miscGroups.isNullOrEmpty()) {
                    // Without miscellaneous items there is nothing to edit, so the glass options are hidden
                    val hasMisc = miscGroups.any {
                        it.type == "MISCELLANEOUS"
                    }
                    if (!hasMisc) {
                        activity.viewDataBinding.itemLayoutTen.visibility = View.GONE
                        activity.viewDataBinding.enableToggle.visibility = View.GONE
                        activity.viewDataBinding.labelOneText.visibility = View.GONE
                        activity.viewDataBinding.labelTwoText.visibility = View.VISIBLE
                        activity.miscQuantity = 0
                        activity.maxGlassCount = 0
                    }
                }
            }
        }

        /**
         * Does nothing for an order with no groupings. A collapsed panel reopens with the glass
         * editor reset to the order's quantity. An open panel collapses, is tracked unless a
         * proceed click already tracked it, and hides the glass row when there is no MISCELLANEOUS
         * grouping.
         */
        private fun onSummaryToggleClick(activity: PaymentTypeActivity, view: View) {
            val groups = if (activity.isBundleOrder) activity.bundleLockDataResp.order_grouping
            else activity.seatLockDataResp.data[0].order_grouping
            if (groups.isNullOrEmpty()) return

            if (activity.glassEditVisible) {
                activity.viewDataBinding.enableToggle.isChecked = false
                activity.viewDataBinding.detailsLayout.visibility = View.GONE
                activity.miscQuantity = activity.maxGlassCount
                activity.viewDataBinding.supportText.text = activity.miscQuantity.toString()
                activity.updateButtons()
                activity.viewDataBinding.fourthRowLayout.visibility = View.VISIBLE
                activity.glassEditVisible = false
                activity.viewDataBinding.cardIconImage.setImageResource(DrawableRes.summaryExpandedIcon)
                activity.viewDataBinding.cardIconImage.visibility = View.VISIBLE
                activity.viewDataBinding.itemLayoutSix.visibility = View.VISIBLE
                activity.viewDataBinding.payButton.visibility = View.GONE
                activity.viewDataBinding.fourthRowLayout.startAnimation(
                    AnimationUtils.loadAnimation(activity.activity, AnimRes.summarySlideIn)
                )
                activity.viewDataBinding.fourthRowLayout.visibility = View.VISIBLE
                activity.viewDataBinding.bottomBlurView.visibility = View.VISIBLE
            } else {
                activity.glassEditVisible = true
                activity.viewDataBinding.fourthRowLayout.visibility = View.GONE
                activity.hideSummaryPanel()
                if (!activity.isBundleOrder && !activity.isProcessing2) {
                    AnalyticsEvents.trackOrderSummary(
                        activity.activity, activity.moEHelper, activity.cardList2,
                        activity.addOnList.joinToString(), activity.bookingItems.joinToString(),
                        JSONArray(activity.bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue,
                        activity.maxGlassCount, activity.hasSeatOptions, activity.getTotalAmount(),
                        activity.customerName, activity.cinemaId, activity.bookingStep,
                        activity.customerPhone, activity.bookingCode,
                        JSONArray(activity.bookingExtras), activity.cinemaName, activity.currencyCode
                    )
                }
                if (!activity.isBundleOrder) {
                    val miscGroups = activity.seatLockDataResp.data[0].order_grouping
                    if (!miscGroups.isNullOrEmpty()) {
                        val hasMisc = miscGroups.any {
                            it.type == "MISCELLANEOUS"
                        }
                        if (!hasMisc) {
                            activity.viewDataBinding.itemLayoutTen.visibility = View.GONE
                            activity.viewDataBinding.enableToggle.visibility = View.GONE
                            activity.viewDataBinding.labelOneText.visibility = View.GONE
                            activity.viewDataBinding.labelTwoText.visibility = View.VISIBLE
                            activity.miscQuantity = 0
                            activity.maxGlassCount = 0
                        }
                    }
                }
            }
        }

        /**
         * A bundle goes back directly. A seat order first clears blocking discounts, then opens
         * SeatActivity in edit mode with the order id, cinema id and the sum of every grouping's
         * quantity, e.g. 2 tickets plus 3 FNB give 5.
         */
        private fun onEditTicketClick(activity: PaymentTypeActivity, view: View) {
            if (activity.isBundleOrder) {
                activity.saveBillingInfo()
                activity.finish()
            } else {
                activity.confirmPayment("TICKETS", "EDIT_TICKET_BTN") {
                    activity.saveBillingInfo()
                    val intent = Intent(activity.activity, SeatActivity::class.java)
                    intent.putExtra("order_id", activity.seatLockDataResp.data[0].id)
                    intent.putExtra("cinema_data", activity.seatLockDataResp.data[0].cinema.id)
                    intent.putExtra("total_seats", activity.seatLockDataResp.data[0].order_grouping.sumOf { it.quantity })
                    intent.putExtra("isEdit", true)
                    activity.startActivityForResult(intent, 101)
                }
            }
        }

        /**
         * Collapses the summary and tracks it once, marking isProcessing2 so the toggle does not
         * track again.
         */
        private fun onProceedClickSimple(activity: PaymentTypeActivity, view: View) {
            activity.glassEditVisible = true
            activity.viewDataBinding.fourthRowLayout.visibility = View.GONE
            activity.hideSummaryPanel()
            if (!activity.isBundleOrder) {
                AnalyticsEvents.trackOrderSummary(
                    activity.activity, activity.moEHelper, activity.cardList2,
                    activity.addOnList.joinToString(), activity.bookingItems.joinToString(),
                    JSONArray(activity.bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue,
                    activity.maxGlassCount, activity.hasSeatOptions, activity.getTotalAmount(),
                    activity.customerName, activity.cinemaId, activity.bookingStep,
                    activity.customerPhone, activity.bookingCode,
                    JSONArray(activity.bookingExtras), activity.cinemaName, activity.currencyCode
                )
                activity.isProcessing2 = true
            }
        }

        private fun onPromoTicketClick(activity: PaymentTypeActivity, view: View) {
            activity.selectPromotion()
        }
    
        fun bookingSuccessCallback(
            activity: PaymentTypeActivity,
            successData: PaymentBookingSuccessData
        ) {
            activity.onBookingSuccess(successData)
        }

        // Expiry picker confirmation: the year is the picker's offset plus the current two-digit year
        private fun onMonthPicked(
            activity: PaymentTypeActivity,
            monthRef: Ref.ObjectRef<String>,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            val datePicker = activity.datePickerDialog
            // The year is the picker's offset added to the current two-digit year; e.g. offset 3
            // in a year ending in 26 gives 29.
            activity.calendarYear = datePicker!!.yearOffset() +
                    Calendar.getInstance().get(Calendar.YEAR).toString().takeLast(2)
                .toInt()
            val monthPicker = activity.datePickerDialog
            val selectedMonth = monthPicker!!.selectedMonth()
            activity.calendarMonth = selectedMonth
            // Months below 10 get a leading zero, e.g. 7 becomes "07", before the field is set to
            // month/year.
            if (activity.calendarMonth < 10) {
                monthRef.element = "0" + selectedMonth
            } else {
                monthRef.element = selectedMonth.toString()
            }
            activity.emailValue = activity.calendarYear.toString()
            val expiryView = activity.viewDataBinding.cvvInput
            val month = monthRef.element
            val year = activity.emailValue
            expiryView.setText("$month/$year")
        }

        /**
         * Same steps as onMonthPicked, keeping the padded month in bundleId instead of a ref.
         */
        private fun onDateConfirmed(activity: PaymentTypeActivity, dialogInterface: DialogInterface, i: Int) {
            val datePicker = activity.datePickerDialog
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
            activity.viewDataBinding.cvvInput.setText(activity.bundleId + "/" + activity.emailValue)
        }

        /**
         * Same steps as onDateConfirmed, used when the field was empty.
         */
        private fun onDateReset(activity: PaymentTypeActivity, dialogInterface: DialogInterface, i: Int) {
            val datePicker = activity.datePickerDialog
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
            activity.viewDataBinding.cvvInput.setText(activity.bundleId + "/" + activity.emailValue)
        }

        private fun ignoreClick(view: View) {}

        private fun ignoreClickTwo(view: View) {}
    
    
    
        /**
         * onProgress blinks the timer below this many seconds and vibrates at exactly this value.
         */
        private const val WARNING_THRESHOLD_SECONDS = 90L
    
	
    }
}
