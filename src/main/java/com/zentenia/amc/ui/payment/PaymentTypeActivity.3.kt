package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.CardPaymentBinding
import app.util.ConnectionListener
import app.util.SavedCardsListener
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import org.json.JSONArray

/**
 * Checkout screen for a ticket order or a ticket bundle. It binds order totals, guest billing
 * details and the summary panel, and it routes clicks through the companion handlers.
 */
class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    private lateinit var paymentAdapter: SavedCardsAdapter
    private lateinit var promoTicketDialog: Dialog
    private lateinit var promoAdapter: PromoTicketAdapter
    private lateinit var datePickerDialog: SavedCardsListener
    private var currencyCode: String? = null
    private var maxCount = 0
    private var miscQuantity = 0
    private var maxGlassCount = 0
    private var fnbTotal = 0.0
    private var extraFee = 0
    private var promoCode: String? = null
    private var isAutoApply = false
    private var isProcessing2 = false
    private var sessionToken: String? = null
    private var bookingStep = 0

    private var hasFnb = false
    private var hasFnb2 = false
    private var hasSeatOptions = false
    private var hasPromotion = false
    private var hasPromoTickets = false
    private var isProcessing = false
    private var canSubmit = false
    private var isCardValid = false
    private var glassEditVisible = false
    private var creditsWereVisible = false
    private var isGuest = false
    private var isBundleOrder = false

    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var email: String
    private lateinit var mobileNo: String

    private lateinit var seatLockDataResp: OrderData
    private lateinit var bundleLockDataResp: OrderedBundleData
    private lateinit var corpUserProfile: CorpUserProfileData
    private lateinit var selectedSeats: ArrayList<Any>
    private var bookingExtras: ArrayList<Any>? = null

    private var totalAmount = 0.0

    /**
     * Kept as a field so the companion handlers and posted lambdas can reach the activity itself
     * rather than an inner receiver.
     */
    private val activity = this
    private val appliedVouchers = ArrayList<Any>()
    private val cardList2 = ArrayList<Any>()
    private val bankOfferList = ArrayList<Any>()
    private val bookingItems = ArrayList<Any>()
    private val addOnList = ArrayList<Any>()

    private var customerName: String? = null
    private var cinemaName: String? = null
    private var cinemaId: String? = null
    private var bookingCode: String? = null
    private var customerPhone: String? = null

    private fun saveBillingInfo() {
        // Only guest details are read and persisted. For a signed-in user the lateinit name fields
        // stay untouched here.
        if (isGuest) {
            firstName = binding2.cardHolderInput.text.toString().trim()
            lastName = binding2.cardCvvInput.text.toString().trim()
            email = binding2.cardExpiryInput.text.toString().trim()
            val phone = binding2.nameInput.text.toString().trim()
            // An empty phone stores an empty string, not a bare prefix. Otherwise the text of
            // valueTenText is joined with a dash, so "44" and "12345" give "44-12345".
            mobileNo = if (phone.isNotEmpty()) binding2.valueTenText.text.toString().trim() + "-" + phone else ""
            // Written to preferences so the guest's entries survive this activity finishing or
            // being left for seat editing.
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

    private fun setupPromoDialog() {
        val titleText: AppCompatTextView = promoTicketDialog.findViewById(ResourceIds.tvDonate)
        val submitBtn: RelativeLayout = promoTicketDialog.findViewById(ResourceIds.rlDonate)
        submitBtn.background = ContextCompat.getDrawable(this, DrawableRes.donateSelectedBackground)
        titleText.setTextColor(ContextCompat.getColor(this, ColorRes.donateSelectedText))
        // In this scope `this` is the activity, so the dialog button goes through the same handler
        // as the other promo-ticket clicks.
        submitBtn.setOnClickListener { onPromoTicketClick(this, it) }
    }

    private fun hideSummaryPanel() {
        binding2.cardIconImage.setImageResource(DrawableRes.summaryCollapsedIcon)
        binding2.cardIconImage.visibility = View.VISIBLE
        binding2.itemLayoutSix.visibility = View.GONE
        binding2.itemLayoutSeventeen.visibility = View.VISIBLE
        binding2.fourthRowLayout.startAnimation(
            AnimationUtils.loadAnimation(activity, AnimRes.summarySlideOut)
        )
        binding2.fourthRowLayout.visibility = View.GONE
        binding2.bottomBlurView.visibility = View.GONE
    }

    private fun dismissPromoDialog() {
        promoTicketDialog.dismiss()
        Utils.checkoutStarted = true
        val act = activity
        // Runs resetGlassEdit 700 ms later on the main thread, after the dismiss request. The
        // posted task keeps the activity referenced until it runs.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ resetGlassEdit(act) }, 700)
    }

    private fun bindBundleData(data: OrderedBundleData) {
        // Both locales write the same field, so whichever of them comes last in the list wins.
        // With no match, currencyCode keeps its previous value.
        for (i in data.cinema.cinemas_currencies.indices) {
            when (data.cinema.cinemas_currencies[i].version) {
                "en-US" -> currencyCode = data.cinema.cinemas_currencies[i].code
                "ar-SA" -> currencyCode = data.cinema.cinemas_currencies[i].code
            }
        }

        // The containers are cleared and the totals reset so that binding again rebuilds the
        // summary instead of appending duplicate rows or adding to old sums.
        binding2.compatContainer.removeAllViews()
        binding2.rootContainer.removeAllViews()
        binding2.toolbarContainer.removeAllViews()

        binding2.itemLayoutEleven.visibility = View.GONE
        binding2.labelTwoText.visibility = View.GONE
        fnbTotal = 0.0
        totalAmount = 0.0
        maxCount = 0
        extraFee = 0
        maxGlassCount = 0
        miscQuantity = 0
        // Cleared and never set in this method, so the promo-ticket rows below are always hidden
        // for a bundle.
        hasPromoTickets = false

        for (item in data.order_grouping) {
            if (item.type == "FNB") {
                hasFnb2 = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemView = inflater.inflate(LayoutIds.itemFnbSummary, binding2.compatContainer, false)
                val fnbLabel = itemView.findViewById<TextView>(ResourceIds.tvFnbName)
                val fnbPrice = itemView.findViewById<TextView>(ResourceIds.tvFnbPrice)
                val desc = if (item.description.isNullOrEmpty()) "" else item.description.toString()
                fnbLabel.text = getString(StringRes.fnbItemWithQuantity, desc, item.quantity.toString())
                // The total adds item.price, while the row shows unitprice × quantity. For
                // example, 12.5 × 2 shows 25.
                fnbTotal += item.price
                fnbPrice.text = Utils().formatSarCurrency(this,
                    currencyCode + " " + Utils.decimalFormat.format(item.unitprice * item.quantity)
                )
                binding2.compatContainer.addView(itemView)
                // Overwritten on each FNB group, so it ends as the quantity of the last one, not a
                // sum. Groups of 2 and 3 leave 3.
                maxCount = item.quantity
            }
        }

        binding2.payButtonText.text = "TICKET BUNDLE"
        binding2.payButtonText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding2.valueEighteenText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding2.compatContainer.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding2.dividerThreeView.visibility = View.GONE
        // These rows follow hasFnb, which this method does not set, unlike the rows above that
        // follow hasFnb2.
        binding2.valueTwentySevenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding2.valueNineteenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding2.toolbarContainer.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding2.valueSixteenText.visibility = View.GONE
        binding2.valueTwentyFourText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding2.dividerFourView.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding2.noteTwoText.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        binding2.rootContainer.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        binding2.dividerFiveView.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        binding2.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        binding2.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        binding2.itemLayoutTwentyFive.visibility = View.GONE
        binding2.priceTwoText.text = Utils().formatSarCurrency(this,
            currencyCode + " " + Utils.decimalFormat.format(data.value)
        )
        binding2.noteOneText.text = getString(StringRes.bundleSummaryNote)
        // extraFee was zeroed above, so both counters show maxCount and the check below takes the
        // inactive icon.
        binding2.cancelButtonText.text = (maxCount + extraFee).toString()
        binding2.helpLinkText.text = (maxCount + extraFee).toString()

        if (extraFee > 0) {
            binding2.starImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.extraFeeActiveIcon))
        } else {
            binding2.starImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.extraFeeInactiveIcon))
        }

        binding2.labelFourText.text = Utils().formatSarCurrency(this,
            currencyCode + " " + Utils.decimalFormat.format(data.value)
        )
        // Called last so the payment state sees the totals and visibility set above.
        updatePaymentState()
    }
    /**
     * The handlers receive the activity explicitly because companion functions have no instance of
     * their own.
     */
    companion object {
        private fun onBackClick(activity: PaymentTypeActivity, view: View) {
            activity.onBackPressed()
        }

        private fun onProceedClick(activity: PaymentTypeActivity, view: View) {
            if (activity.isBundleOrder) activity.bundleLockDataResp.order_grouping
            else activity.seatLockDataResp.data[0].order_grouping
            activity.glassEditVisible = true
            activity.binding2.fourthRowLayout.visibility = View.GONE
            activity.hideSummaryPanel()
            if (!activity.isBundleOrder) {
                AnalyticsEvents.logPaymentPageView(
                    activity.activity, activity.moEHelper, activity.cardList2,
                    activity.addOnList.joinToString(), activity.bookingItems.joinToString(),
                    JSONArray(activity.bankOfferList), MoEngagePage.PAYMENT_PAGE.pageValue,
                    activity.maxGlassCount, activity.hasSeatOptions, activity.getTotalAmount(),
                    activity.customerName, activity.cinemaId, activity.bookingStep,
                    activity.customerPhone, activity.bookingCode,
                    JSONArray(activity.bookingExtras), activity.cinemaName, activity.currencyCode
                )
                // Marks the payment page view as logged. The summary toggle checks this flag so
                // collapsing the panel does not log it a second time.
                activity.isProcessing2 = true
            }
            if (!activity.isBundleOrder) {
                val miscGroups = activity.seatLockDataResp.data[0].order_grouping
                // With no groups, the misc rows and counts are left as they were.
                if (!miscGroups.isNullOrEmpty()) {
                    // Without miscellaneous items there is nothing to edit, so the glass options are hidden
                    val hasMisc = miscGroups.any {
                        it.type == "MISCELLANEOUS"
                    }
                    if (!hasMisc) {
                        activity.binding2.itemLayoutTen.visibility = View.GONE
                        activity.binding2.enableToggle.visibility = View.GONE
                        activity.binding2.labelOneText.visibility = View.GONE
                        activity.binding2.labelTwoText.visibility = View.VISIBLE
                        activity.miscQuantity = 0
                        activity.maxGlassCount = 0
                    }
                }
            }
        }

        private fun onSummaryToggleClick(activity: PaymentTypeActivity, view: View) {
            val groups = if (activity.isBundleOrder) activity.bundleLockDataResp.order_grouping
            else activity.seatLockDataResp.data[0].order_grouping
            // Null or empty groups make the toggle a no-op.
            if (groups.isNullOrEmpty()) return

            // glassEditVisible is true while the summary is collapsed, because every path that
            // sets it true also calls hideSummaryPanel. This branch expands the panel.
            if (activity.glassEditVisible) {
                activity.binding2.enableToggle.isChecked = false
                activity.binding2.detailsLayout.visibility = View.GONE
                // Expanding discards edits: the quantity returns to maxGlassCount and the switch
                // is turned off.
                activity.miscQuantity = activity.maxGlassCount
                activity.binding2.supportText.text = activity.miscQuantity.toString()
                activity.updateButtons()
                activity.binding2.fourthRowLayout.visibility = View.VISIBLE
                activity.glassEditVisible = false
                activity.binding2.cardIconImage.setImageResource(DrawableRes.summaryExpandedIcon)
                activity.binding2.cardIconImage.visibility = View.VISIBLE
                activity.binding2.itemLayoutSix.visibility = View.VISIBLE
                activity.binding2.itemLayoutSeventeen.visibility = View.GONE
                activity.binding2.fourthRowLayout.startAnimation(
                    AnimationUtils.loadAnimation(activity.activity, AnimRes.summarySlideIn)
                )
                activity.binding2.fourthRowLayout.visibility = View.VISIBLE
                activity.binding2.bottomBlurView.visibility = View.VISIBLE
            } else {
                activity.glassEditVisible = true
                activity.binding2.fourthRowLayout.visibility = View.GONE
                activity.hideSummaryPanel()
                if (!activity.isBundleOrder && !activity.isProcessing2) {
                    AnalyticsEvents.logPaymentPageView(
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
                            activity.binding2.itemLayoutTen.visibility = View.GONE
                            activity.binding2.enableToggle.visibility = View.GONE
                            activity.binding2.labelOneText.visibility = View.GONE
                            activity.binding2.labelTwoText.visibility = View.VISIBLE
                            activity.miscQuantity = 0
                            activity.maxGlassCount = 0
                        }
                    }
                }
            }
        }

        private fun onEditTicketClick(activity: PaymentTypeActivity, view: View) {
            // A bundle is left without confirmation. Tickets are edited only after confirmPayment
            // reports success.
            if (activity.isBundleOrder) {
                activity.saveBillingInfo()
                activity.finish()
            } else {
                activity.confirmPayment("TICKETS", "EDIT_TICKET_BTN", object : EditTicketCallback {
                    override fun onSuccess() {
                        activity.saveBillingInfo()
                        var targetSeat: SelectSeat? = null
                        // Seat mode data is taken only from the first selected seat, and only when
                        // its mode is non-null. Otherwise the three seat extras are sent as null.
                        targetSeat = if (activity.selectedSeats.isNotEmpty()) {
                            // The cast throws if the first element is not a SelectSeat.
                            val seat = activity.selectedSeats[0] as SelectSeat
                            if (seat.mode != null) seat else null
                        } else null
                        val intent = Intent(activity.activity, SelectSeatActivity::class.java)
                        intent.putExtra("order_id", activity.seatLockDataResp.id)
                        intent.putExtra("cinema_data", activity.seatLockDataResp.cinema)
                        intent.putExtra("seat_selected", activity.selectedSeats)
                        intent.putExtra("total_seats", activity.seatLockDataResp.data[0].total_seats)
                        intent.putExtra("MOVIE_MODE", targetSeat?.mode)
                        intent.putExtra("ATTRIBUTE_ID", targetSeat?.id)
                        intent.putExtra("SEAT_SHARE", targetSeat?.experience_share)
                        intent.putExtra("isEdit", true)
                        // The result for this edit launch arrives under request code 101.
                        activity.startActivityForResult(intent, 101)
                    }
                })
            }
        }

        /**
         * Same as onProceedClick but without the miscellaneous-item check, so the glass rows keep
         * their current visibility.
         */
        private fun onProceedClickSimple(activity: PaymentTypeActivity, view: View) {
            activity.glassEditVisible = true
            activity.binding2.fourthRowLayout.visibility = View.GONE
            activity.hideSummaryPanel()
            if (!activity.isBundleOrder) {
                AnalyticsEvents.logPaymentPageView(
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
    }
}
