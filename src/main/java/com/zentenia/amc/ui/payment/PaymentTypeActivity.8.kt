package com.zentenia.amc.ui.payment

import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.ui.bookingconfirm.BookingFailure
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import common.KeyedValue
import app.ui.binding.CardPaymentBinding
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import loader.Loader
import app.resources.AnimRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.util.ConnectionListener
import util.InternetCheckCallback
import app.util.SavedCardsListener
import java.util.Locale

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(), SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener {

    private var savedCardsResp: SavedCardsRespData? = null
    private var corpUserProfile: CorpUserProfileData? = null
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var isOfferApplied: Boolean = false
    private var datePickerDialog: SavedCardsListener? = null
    private var glassEditVisible = false
    private var maxCount: Int = 1
    private var miscQuantity = 1
    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null
    private var isDirectFnbOrder = false
    private var isBundleOrder = false
    private val activity: PaymentTypeActivity = this
    private var cardPrefixes: String = ""

    companion object

    /**
     * Increases the glass quantity by one, never beyond maxCount; at the limit the click does
     * nothing.
     */
    private fun onIncreaseGlassClick(view: View) {
        val count = miscQuantity
        if (count < maxCount) {
            miscQuantity = count + 1
            getBinding().glassCountText.text = miscQuantity.toString()
            updateButtons()
            AnalyticsEvents.logCartUpdated(activity, getSessionManager(), true)
        }
    }

    private fun openBookingFailure(data: OrderData) {
        val json = Gson().toJson(data)
        Utils.getCartItems().clear()
        // Applied offers are reset so they are not carried into the next order.
        getPresenter().setOrderOffers(null)
        startActivity(
            Intent(this, BookingFailure::class.java).putExtra("success_data", json)
                .putExtra("isDirectFnbOrder", isDirectFnbOrder)
        )
        Logger.logValue("Log offer purchase", getPresenter().getOrderOffers().toString())
        finish()
    }

    // Validates the entered card (if a new card is used) and starts the payment once online.
    private fun proceedToPayment() {
        // Bundle orders charge the locked bundle value instead of the cart total.
        val amount: Double = if (isBundleOrder) {
            bundleLockDataResp.value
        } else {
            getTotalAmount()
        }
        // A zero or negative amount skips every card check and creates the payment session
        // straight away, after stopping the countdown timer.
        if (amount > 0.0) {
            if (getBinding().newCardRadio.isChecked) {
                if (getBinding().cardNumberInput.text.toString().isEmpty()) {
                    getDialogManager().showAlert(-1, activity, activity, getString(StringRes.enterCardNumber), getString(StringRes.errorTitle))
                } else if (getBinding().expiryInput.text.toString().isEmpty()) {
                    getDialogManager().showAlert(-1, activity, activity, getString(StringRes.enterExpiryDate), getString(StringRes.errorTitle))
                } else if (getBinding().cvvInput.text.toString().isEmpty()) {
                    getDialogManager().showAlert(-1, activity, activity, getString(StringRes.enterCvv), getString(StringRes.errorTitle))
                } else if (getBinding().cvvInput.text.toString().length < 3) {
                    getDialogManager().showAlert(-1, activity, activity, getString(StringRes.invalidCvv), getString(StringRes.errorTitle))
                } else if (!Utils().isValidCardNumber(getBinding().cardNumberInput.text.toString().replace(" ", ""))) {
                    getDialogManager().showAlert(-1, activity, activity, getString(StringRes.invalidCardNumber), getString(StringRes.errorTitle))
                } else {
                    checkInternet(object : InternetCheckCallback {
                        override fun onConnected() {
                            if (!Loader.isShowing()) {
                                Loader.show(activity)
                            }
                            AnalyticsEvents.logPaymentInitiated(
                                activity, getSessionManager(), cardList,
                                addOnList.joinToString(), voucherList2.joinToString(), JSONArray(seatList),
                                MoEngagePage.PAYMENT_PAGE.pageValue, getSelectedCardPosition(), hasSelection, amount,
                                orderNote, cardNumber, ticketCount, cardHolderName, promoMessage,
                                JSONArray(selectedVouchers), voucherCode, getCurrencyCode()
                            )
                            // The card type is applied only when no payment is already in
                            // progress.
                            if (!isPaymentInProgress) {
                                applyCardType("Credit/Debit")
                            }
                            // Bundle orders never record a payment method.
                            if (!isBundleOrder) {
                                applyPaymentMethod("Credit/Debit")
                            }
                            createSession()
                        }

                        override fun onDisconnected() {
                            getDialogManager().showNoInternet(activity)
                        }
                    })
                }
            } else {
                checkInternet(object : InternetCheckCallback {
                    override fun onConnected() {
                        if (!Loader.isShowing()) {
                            Loader.show(activity)
                        }
                        AnalyticsEvents.logPaymentInitiated(
                            activity, getSessionManager(), cardList,
                            addOnList.joinToString(), voucherList2.joinToString(), JSONArray(seatList),
                            MoEngagePage.PAYMENT_PAGE.pageValue, getSelectedCardPosition(), hasSelection, amount,
                            orderNote, cardNumber, ticketCount, cardHolderName, promoMessage,
                            JSONArray(selectedVouchers), voucherCode, getCurrencyCode()
                        )
                        if (!isBundleOrder) {
                            applyPaymentMethod("Saved")
                        }
                        // Only the first configured type decides the gateway; lowercasing makes
                        // "HyperPay" and "hyperpay" both match.
                        val methodName = types[0].method_name.lowercase()
                        if (methodName == "hyperpay") {
                            // The countdown timer is stopped before handing off to either gateway,
                            // so it cannot tick while the external payment runs.
                            if (SharedCountdownTimer.activeTimer != null) {
                                SharedCountdownTimer.stop()
                            }
                            startHyperPayPayment()
                        } else {
                            if (SharedCountdownTimer.activeTimer != null) {
                                SharedCountdownTimer.stop()
                            }
                            startGatewayPayment()
                        }
                    }

                    override fun onDisconnected() {
                        getDialogManager().showNoInternet(activity)
                    }
                })
            }
        } else {
            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.stop()
            }
            createPaymentSession()
        }
    }

    /**
     * Decreases the glass quantity, stopping at zero, and shows the apply button so the change can
     * be confirmed.
     */
    private fun onDecreaseGlassClick(view: View) {
        if (miscQuantity > 0) {
            val btnApplyGlass = getBinding().btnApplyGlass
            if (btnApplyGlass.visibility != View.VISIBLE) {
                getBinding().btnApplyGlass.visibility = View.VISIBLE
            }
            miscQuantity--
            getBinding().glassCountText.text = miscQuantity.toString()
            updateButtons()
            AnalyticsEvents.logCartUpdated(activity, getSessionManager(), true)
        }
    }

    private fun onVoucherApplied(data: OrderData?) {
        // The typed code is cleared whether or not the voucher was accepted.
        getBinding().voucherCodeInput.text?.clear()
        // Success requires both a response and a non-empty data list; any other result only
        // dismisses the loader.
        if (data != null && !data.data.isNullOrEmpty()) {
            isOfferApplied = true
            // If the glass editor is open, it is collapsed and the regular order rows are shown
            // again.
            if (glassEditVisible) {
                getBinding().fourthRowLayout.visibility = View.VISIBLE
                glassEditVisible = false
                getBinding().cardIconImage.setImageResource(DrawableRes.editIcon)
                getBinding().cardIconImage.visibility = View.VISIBLE
                getBinding().bottomBlurView.visibility = View.VISIBLE
                getBinding().itemLayoutSeventeen.visibility = View.GONE
                val anim = AnimationUtils.loadAnimation(activity, AnimRes.slideDown)
                getBinding().fourthRowLayout.startAnimation(anim)
                getBinding().fourthRowLayout.visibility = View.VISIBLE
                getBinding().itemLayoutSix.visibility = View.VISIBLE
            }
            onOrderDataReceived(data)
            // With no applied offer the hint text and chip image keep their previous content; a
            // missing name gives an empty hint.
            if (appliedOffer != null) {
                getBinding().hintOneText.text =
                    appliedOffer?.offers_attributes?.firstOrNull()?.name ?: ""
                Glide.with(activity).load(appliedOffer?.offers_images?.firstOrNull()?.imageurl ?: "")
                    .into(getBinding().chipImage)
            }
            getBinding().offerAppliedLayout.visibility = View.VISIBLE
            getBinding().voucherInputLayout.visibility = View.GONE
            getBinding().removeOfferText.visibility = View.VISIBLE
            getBinding().applyVoucherButton.visibility = View.GONE
            getBinding().offersRecycler.visibility = View.GONE
            getBinding().offerDetailsLayout.visibility = View.VISIBLE
            getBinding().offerDivider.visibility = View.VISIBLE
            return
        }
        Loader.dismiss()
    }

    private fun onCheckConnectionClick(view: View) {
        checkInternet(ConnectionCheckCallback(this))
    }

    // Handles the refreshed order after the applied offer was removed, then continues with the pressed button's action.
    private fun onOrderRefreshed(result: KeyedValue<String, OrderData?>) {
        val order = result.value
        if (order != null && !order.data.isNullOrEmpty()) {
            isOfferApplied = false
            // Card prefixes belong to the removed bank offer, so they are cleared along with the
            // applied flag.
            cardPrefixes = ""
            onOrderDataReceived(order)
            hideSellaRio()
            // Any other key just refreshes the screen without a follow-up action.
            when (result.key) {
                "EDIT_FNB_BTN" -> openFnbEdit()
                "BACK_BTN" -> closeAndReset()
                "EDIT_TICKET_BTN" -> openTicketEdit()
            }
            return
        }
        Loader.dismiss()
    }

    // The expiry date picker needs western digits, so the default locale is switched to US first.
    private fun onExpiryDateClick(view: View) {
        resetInputState()
        val locale = Locale.US
        // Locale.setDefault changes the default for the whole process, and it stays in effect
        // after the picker closes.
        Locale.setDefault(locale)
        val configuration = activity.resources?.configuration
        configuration?.setLocale(locale)
        // Only the saved "lang" value "ar-SA" keeps a right-to-left layout; any other value, or
        // none, gives left-to-right.
        if (getPreferencesHelper().getString("lang") == "ar-SA") {
            configuration?.setLayoutDirection(Locale("ar"))
        } else {
            configuration?.setLayoutDirection(Locale("en"))
        }
        if (configuration != null) {
            activity.createConfigurationContext(configuration)
        }
        // datePickerDialog must be assigned before this click handler runs, or the !! throws.
        datePickerDialog!!.show()
        // Choosing an expiry date implies paying with a new card, so that option is selected.
        getBinding().newCardRadio.isChecked = true
        getBinding().newCardRadio.isSelected = true
    }

    private fun initCreditsClickListeners() {
        // The flag lives in a shared Ref so the expanded state persists across clicks of the same
        // listener.
        val creditsLayoutExpanded = Ref.BooleanRef()
        val activity = this
        getBinding().itemLayoutEight.setOnClickListener { view -> toggleCreditsLayout(creditsLayoutExpanded, activity, view) }
        getBinding().closeSavedCardsButton.setOnClickListener { view -> onVoucherCancelClick(activity, view) }
        getBinding().expandCreditsButton.setOnClickListener { view -> onVoucherExpandClick(activity, view) }
    }

    private fun onSavedCardsClick(view: View) {
        if (getPresenter().isLoggedInUser()) {
            // Logged-in users get their saved cards; corporate users get the cards from their
            // profile.
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                savedCardsResp?.data?.let { showSavedCards(it, 0, -1) }
            }
        } else if (getPresenter().isCorporateUser()) {
            // first() requires the corporate profile data list to be non-empty, otherwise it
            // throws before the null check applies.
            if (!corpUserProfile?.data?.first()?.savecards.isNullOrEmpty()) {
                corpUserProfile?.data?.first()?.savecards?.let { showSavedCards(it, 0, -1) }
            }
        }
        getBinding().cardNumberInput.clearFocus()
        getBinding().cvvInput.clearFocus()
        getBinding().savedCardsLayout.visibility = View.VISIBLE
        showExpiryPicker()
        // Scrolling runs 200 ms later, after the saved-cards layout has been made visible.
        getBinding().scrollView.postDelayed({ scrollToBottom(activity) }, 200L)
        // Hides the keyboard that may still be open from the card inputs.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}
