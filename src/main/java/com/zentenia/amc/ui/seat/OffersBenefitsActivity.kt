/*
 * Drives the offers step of a seat booking: it renders the locked order (tickets,
 * food-and-beverage items and one miscellaneous line) from the seat-lock JSON kept in preferences,
 * lists the order's non-bank offers, and lets the user apply, view or remove them through
 * FoodOrderViewModel. Each request is sent from onSuccess of ensureValidTokenCallback, and results
 * arrive through the OrderFoodView overrides such as showOrder, onOrderResult, setRefreshing and
 * showFoodAndBeverages. A SharedCountdownTimer, restarted from preferencesHelper.seatTimeStamp on
 * every resume, limits the session; on expiry an alert with request code 109 leads to
 * cancelSeatLock and then resetAndExit. Checkout opens FoodAndDrinksActivity (request 103) or
 * PaymentTypeActivity (request 102), and onActivityResult either restores state from the food
 * screen or clears the booking and leaves. State is shared through preferencesHelper, tinyDB keys,
 * Utils statics and the static activityInstance.
 */
package com.zentenia.amc.ui.seat

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.FoodOrderViewModel
import app.booking.OrderFoodView
import app.util.ConnectionListener
import app.util.DialogCallback
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.ApplyOfferReq
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.FNBData
import com.zentenia.amc.network.datamodel.FNBDataList
import com.zentenia.amc.network.datamodel.OfferDetailsTermsListing
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp.OffersItemListData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedFilmData
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import com.zentenia.amc.ui.seat.adapter.OfferDetailsItemType
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.ui.binding.ListLayoutBinding
import app.listeners.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.Loader
import app.offers3.OfferDetailsTermsAdapter
import app.offers3.OffersListAdapter
import app.prefs.AppPreferences
import app.resources.AnimRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.snackbar.ActionCallback
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class OffersBenefitsActivity :
    BaseActivity<ListLayoutBinding, OrderFoodView, FoodOrderViewModel>(),
    OrderFoodView,
    OffersListAdapter.OnItemClickListener,
    SharedCountdownTimer.TickCallback,
    ConnectionListener {

    override fun getLayoutId(): Int = LayoutIds.activity_offers_benefits

    override val bindingVariable: Int
        get() = 22

    override fun getView(): OrderFoodView = this

    private val binding: ListLayoutBinding
        get() = viewDataBinding

    override val mainViewModel: FoodOrderViewModel
        get() = presenter

    /**
     * Each access builds a new provider and factory, but ViewModelProvider hands back the
     * FoodOrderViewModel already held in this activity's ViewModelStore, so the factory only
     * constructs one on first access and every call reaches the same view model.
     */
    private val presenter: FoodOrderViewModel
        get() = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FoodOrderViewModel(this@OffersBenefitsActivity) as T
            }
        }).get(FoodOrderViewModel::class.java)

    /**
     * Sum of item.price over TICKET rows. showOrder zeroes it and rebuilds it on every call, then
     * copies it into ticketAmount.
     */
    private var ticketTotal = 0.0
    /**
     * Sum of FNB row quantities, rebuilt by showOrder. Together with ticketQuantity it sets the
     * badge count and decides whether the order summary can open at all.
     */
    private var fnbQuantity = 0
    private var fnbTotal = 0.0
    /**
     * True while the bottom order summary panel is hidden. The contentLayout click toggles it, and
     * hideOrderSummary sets it back to true.
     */
    private var orderSummaryClosed = true
    /**
     * Guards the checkout button against repeated taps. It is cleared on the first tap and set
     * again in onResume and hideContent.
     */
    private var canClick = true
    /**
     * These amount and count strings come from the launching intent and are forwarded to the food
     * screen. Its result replaces them, and any missing extra turns into the text "null" through
     * toString().
     */
    private var ticketAmount = "0.00"
    private var totalAmount = "0.00"
    private var offerAmount = "0.00"
    private var fnbAmount = "0.00"
    private var ticketCount = "0"
    private var fnbCount = "0"
    private var sessionId = ""
    private var cinemaId = ""
    private var currency = ""
    /**
     * Used as the order id in applyOffer and removeOffer. It stays -1 only when the intent has no
     * extras; a bundle without the key gives 0 from getLong.
     */
    private var seatLockReqId: Long = -1
    private var hasFnb: Boolean = false
    private var hasTickets: Boolean = false
    private var seatList: List<Any> = ArrayList()
    /**
     * Set only in onActivityResult from Utils.bookingList. A non-empty list makes setRefreshing
     * open the food screen directly, with no new food request.
     */
    private var fnbData: FNBDataList? = null
    /**
     * Full offer list including bank-type offers. The adapter always receives filtered copies,
     * while the isOfferApplied flags read by updateOfferButtonText are taken from this list.
     */
    private val offersItems = ArrayList<OffersItemListData>()
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var pendingOffers = ArrayList<Any>()
    private var pendingFnbs = ArrayList<Any>()
    private var animationStarted = false
    /**
     * Decides whether leaving shows the exit dialog. It is set by onOrderResult, cleared by
     * onOfferRemovedAt and restored from the food screen's result.
     */
    private var atLeastOneOfferApplied = false
    private var offersAdapter: OffersListAdapter? = null
    private var loginAsGuest: Boolean = false
    private var loginAsCorpUser: Boolean = false
    /**
     * Together with fnbSettingsChecked, this records the outcome of the first setRefreshing call.
     * Later checkout taps then replay that outcome without sending another settings request.
     */
    private var isBypassed = false
    private var fnbSettingsChecked = false
    private var isFnBModified = false
    private val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    private var priceFormat = DecimalFormat("0.00", decimalFormatSymbols)
    private val activity: OffersBenefitsActivity = this
    private var filmId = ""
    /**
     * A non-empty value makes resetAndExit route to ShowTimeActivity or home instead of only
     * finishing. onPause rewrites any non-empty value to "seatmapSteppedIn".
     */
    private var redirectionFlow = ""
    /**
     * Request code of the session-expired alert. onPositiveClick matches it to cancel the seat
     * lock. The onActivityResult parameter of the same name hides this field inside that method.
     */
    private val requestCode = 109


    companion object {
        /**
         * Static handle to the live instance, set in onCreate and cleared in onDestroy. All three
         * accessors return null once the activity is destroyed.
         */
        private var activityInstance: OffersBenefitsActivity? = null

        fun get(): OffersBenefitsActivity? {
            return activityInstance
        }

        /**
         * Returns the same nullable value as get(), so callers still have to handle null.
         */
        fun requireActivity(): OffersBenefitsActivity? {
            return get()
        }

        fun hasActivity(): Boolean = get() != null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this instance for the companion accessors before any view setup runs.
        activityInstance = this
        // Registers this activity as the base class's connection listener, so its onRetry override
        // reloads food and beverages.
        connectionListener = this
        // These booking flags are reset every time the screen is created, including after a
        // re-creation.
        preferencesHelper.bookingFlow = true
        preferencesHelper.fnbSelectionChanged = false
        val extras: Bundle? = intent.extras
        if (extras != null) {
            // getString returns null for a missing key, and toString() turns that into the literal
            // text "null", not an empty string. Only redirectionflow gets an explicit "" default.
            currency = extras.getString("currency").toString()
            ticketAmount = extras.getString("ticketAmount").toString()
            fnbAmount = extras.getString("fnbAmount").toString()
            ticketCount = extras.getString("ticketCount").toString()
            fnbCount = extras.getString("fnbCount").toString()
            sessionId = extras.getString("sessionId").toString()
            cinemaId = extras.getString("cinemaId").toString()
            filmId = extras.getString("filmID").toString()
            seatLockReqId = extras.getLong("seatLockReqId")
            isFnBModified = extras.getBoolean("isFnBModified")
            loginAsGuest = extras.getBoolean("log_in_as_guest", false)
            loginAsCorpUser = extras.getBoolean("log_in_as_corp_user", false)
            redirectionFlow = extras.getString("redirectionflow", "")
        }
        // initViews must run first: it renders the order and offers that the listeners set up
        // afterwards act on.
        initViews()
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityInstance = null
    }

    override fun onPause() {
        super.onPause()
        // Only a flow that is already set is rewritten. An empty flow stays empty, so resetAndExit
        // keeps taking its plain finish path.
        if (!redirectionFlow.isNullOrEmpty()) {
            redirectionFlow = "seatmapSteppedIn"
        }
    }

    override fun onResume() {
        // The callback is attached before the timeout check, so the restarted timer's ticks reach
        // this instance's onProgress.
        SharedCountdownTimer.setCallback(this)
        // Re-enables checkout after returning from the food or payment screen, which disabled it
        // through the canClick guard.
        canClick = true
        checkSessionTimeout()
        // Shows the countdown section again. openFoodAndDrinks and openPaymentType hide it when
        // they leave this screen.
        binding.sectionFive.visibility = View.VISIBLE
        val appPreferences = AppPreferences(this)
        // Re-renders the stored order every time the screen comes back to the foreground.
        // showOrder writes the same JSON back into preferences.
        if (!appPreferences.sessionByShowSeatLock.isNullOrEmpty()) {
            val seatLockDataResp = Gson().fromJson(
                appPreferences.sessionByShowSeatLock,
                OrderData::class.java
            )
            showOrder(seatLockDataResp)
        }
        super.onResume()
    }

    private fun startBlinkAnimation() {
        // The animationStarted flag makes repeated ticks below 90 seconds start the blink only
        // once. The animation fades titleText in over 450 ms and reverses without end until
        // clearAnimation is called on expiry.
        if (!animationStarted) {
            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 450
            anim.startOffset = 20
            anim.repeatMode = Animation.REVERSE
            anim.repeatCount = Animation.INFINITE
            binding.titleText.startAnimation(anim)
            animationStarted = true
        }
    }

    private fun initViews() {
        StatusBarUtils.applyWindowInsets(binding.rootLayout)
        // Placeholder until the first timer tick writes the formatted time.
        binding.titleText.text = "--:--"
        binding.sectionFive.visibility = View.INVISIBLE

        try {
            // Both labels show the same item count. Only one is visible, chosen by whether the
            // stored language is "ar-SA".
            val isArabic = tinyDB.getString("lang") == "ar-SA"
            if (isArabic) {
                binding.labelOne.visibility = View.GONE
                binding.labelTwo.visibility = View.VISIBLE
            } else {
                binding.labelOne.visibility = View.VISIBLE
                binding.labelTwo.visibility = View.GONE
            }
            // Needs contentLayout to already carry a LayoutTransition. Without one, the call
            // throws and the catch below ends the rest of this setup.
            binding.contentLayout.enableChangingTransition()
            // The offers JSON is parsed into offersListData. setOffersList then copies it into
            // offersItems and gives the adapter the non-bank entries.
            if (preferencesHelper.offersOfOrder.isNullOrEmpty().not()) {
                val offersJson = preferencesHelper.offersOfOrder
                if (offersJson.isNullOrEmpty().not()) {
                    val data = Gson().fromJson(
                        offersJson,
                        OffersListOfOrderResp::class.java
                    )
                    offersListData.clear()
                    offersListData.addAll(data.data)
                    setOffersList(offersListData)
                    // Bank offers are dropped from offersListData only after setOffersList has
                    // copied the full list. This leaves offersListData holding the rows the
                    // adapter shows.
                    offersListData.removeAll { it.type?.contains("bank") == true }
                }
            }

            // Renders the saved seat-lock order. A parse error in the offers block above skips
            // this call, and onResume renders the order again.
            if (preferencesHelper.sessionByShowSeatLock.isNullOrEmpty().not()) {
                val seatLockDataResp = Gson().fromJson(
                    preferencesHelper.sessionByShowSeatLock,
                    OrderData::class.java
                )
                showOrder(seatLockDataResp)
            }

        } catch (e: Exception) {
            // Any failure in this setup is only printed. The screen stays up with whatever views
            // were set before the exception.
            e.printStackTrace()
        }
    }

    /**
     * Enables animation of size changes in the children, used here for contentLayout.
     */
    fun ViewGroup.enableChangingTransition() {
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun setupClickListeners() {
        // An empty listener still consumes the tap, so touches on the open panel do not fall
        // through to views behind it.
        binding.itemPanel.setOnClickListener {
            //DO nothing
        }
        binding.iconTop.setOnClickListener { onBackPressed() }
        // The first tap clears canClick, so later taps do nothing until onResume or hideContent
        // sets it again. When the summary is open, it is closed first and checkout runs 300 ms
        // later.
        binding.sectionSix.setOnClickListener {
            if (canClick) {
                canClick = false
                if (binding.itemPanel.visibility == View.VISIBLE) {
                    runAfterDelay { continueCheckout() }
                } else {
                    continueCheckout()
                }
            }
        }
        binding.contentLayout.setOnClickListener {
            // Comparing the string to "0" is the same as checking that the total is non-zero. For
            // example, 2 tickets and 0 food items give "2", which toggles the panel; an empty
            // order never opens it.
            if ((ticketQuantity + fnbQuantity).toString() != "0") {
                if (orderSummaryClosed) {
                    orderSummaryClosed = false
                    binding.iconLeft.setImageResource(DrawableRes.ic_summary_expanded)
                    binding.blurOverlay.visibility = View.VISIBLE
                    val slideUp: Animation =
                        AnimationUtils.loadAnimation(activity, AnimRes.slide_up)
                    binding.itemPanel.visibility = View.VISIBLE
                    binding.itemPanel.startAnimation(slideUp)
                    logCrashlytics("User viewed the Order Summary popup")

                } else hideOrderSummary()
            }
        }
        binding.iconBottom.setOnClickListener { v: View? -> hideOrderSummary() }

        // Loaded once and reused by the offer-details close button.
        val slideDown: Animation =
            AnimationUtils.loadAnimation(this, AnimRes.slide_down)
        // toolbarInclude serves as the offer-details popup that onOfferViewed fills and slides up.
        // This button slides it down and removes it.
        binding.toolbarInclude.iconImage.setOnClickListener { v: View? ->
            binding.toolbarInclude.root
                .startAnimation(slideDown)
            binding.toolbarInclude.root.visibility = View.GONE
        }

        // Closes the summary first. After 300 ms the exit dialog appears if an offer is applied;
        // otherwise the screen finishes.
        binding.labelFour.setOnClickListener { v: View? ->
            runAfterDelay {
                if (atLeastOneOfferApplied) showExitDialog() else finish()
            }
        }
    }

    /**
     * The button that cancels the applied offer depends on the language. It is onNegativeClick when
     * lang is "ar-SA" and onPositiveClick otherwise; the other button only closes the dialog.
     */
    private fun showExitDialog() {
        dialogUtils.showThreeButtonDialog(-1, this, object :
            ProgressListener {
            override fun onNegativeClick(requestCode: Int) {
                if (tinyDB.getString("lang") == "ar-SA") {
                    proceedWithOffers()
                }
            }

            override fun onPositiveClick(requestCode: Int) {
                if (tinyDB.getString("lang") != "ar-SA") {
                    proceedWithOffers()
                }
            }

        },
            getString(StringRes.exit_offers_message),
            getString(StringRes.exit_offers_confirm),
            getString(StringRes.exit_offers_cancel))
    }

    private fun proceedWithOffers() {
        // Removes the offer recorded by the last successful getOffer call, or the id restored from
        // the food screen's result. With neither, the id is "" and the index is -1.
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                presenter.removeOffer(
                    seatLockReqId.toString(),
                    selectedOfferId,
                    selectedOfferIndex
                )
            }

            override fun onFailure() {
                // A token failure here shows a retry snackbar. Its action only shows the
                // removal-failed toast.
                snackBarUtil.showRetrySnackbar(
                    rootView,
                    object : ActionCallback {
                        override fun onAction() {
                            Toast.makeText(
                                activity,
                                getString(StringRes.remove_offer_failed),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    })
            }
        })
    }

    private fun checkFnbSettings() {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                val sessionID = tinyDB.getString("SESSIONID")
                // The session id is read from tinyDB under "SESSIONID", not from the sessionId
                // extra.
                presenter.checkFnbSettings(CheckFnbSettingsReq(sessionID))
            }

            override fun onFailure() {
                showNoInternetDialog(this@OffersBenefitsActivity)
            }
        })
    }

    /**
     * The first tap asks for the food settings. Later taps replay the stored outcome: after
     * setRefreshing(false), isBypassed is true, so this calls setRefreshing(false) again; after
     * setRefreshing(true), it calls setRefreshing(true).
     */
    private fun continueCheckout() {
        if (!fnbSettingsChecked) {
            checkFnbSettings()
        } else {
            setRefreshing(!isBypassed)
        }
    }

    /**
     * The session lasts a fixed 360000 ms from preferencesHelper.seatTimeStamp. This check either
     * expires the session now or restarts the shared timer for the time left.
     */
    private fun checkSessionTimeout() {
        val savedTimeStamp: Long = preferencesHelper.seatTimeStamp
        Logger.logVerbose(
            "TAG",
            "checkTimeOnPause:savedTimeStamp $savedTimeStamp"
        )
        Logger.logVerbose(
            "TAG",
            "checkTimeOnPause:CurrentTimeStamp " + Utils.getCurrentTimeMillis()
        )
        Logger.logVerbose(
            "TAG",
            "checkTimeOnPause:savedTime  " + Utils().toDateString(
                savedTimeStamp
            )
        )
        Logger.logVerbose(
            "TAG",
            "checkTimeOnPause:CurrentTime  " + Utils().toDateString(
                Utils.getCurrentTimeMillis()
            )
        )

        // Example: saved at T and resumed at T + 300000 leaves 60000 ms, so the countdown restarts
        // at 60 seconds. Resuming at T + 360000 or later takes the expiry branch.
        val timeoutAt = savedTimeStamp + 360000L
        Logger.logVerbose(
            "TAG",
            "checkTimeOnPause:TimeOut at  " + Utils().toDateString(
                timeoutAt
            )
        )

        // The expiry branch stops the blink, cancels and clears the running timer, and shows the
        // dismissable alert. Confirming it reaches onPositiveClick with 109.
        if (Utils.getCurrentTimeMillis() >= timeoutAt) {
            Logger.logVerbose("TAG", "checkTimeOnPause:session Timeout")
            binding.titleText.text = "00:00"
            binding.titleText.clearAnimation()
            // Immediately stop the timer if it is running
            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.activeTimer?.cancel()
                SharedCountdownTimer.clearRunning()
            }
            // No alert is shown while the activity is finishing, since the dialog needs a live
            // window.
            if (!isFinishing) {
                dialogUtils.showDismissableAlert(
                    requestCode,
                    this,
                    this,
                    getString(StringRes.session_expired_title) + "\n\n" + getString(StringRes.session_expired_message),
                    getString(StringRes.ok)
                )
            }
        } else {
            // Always positive here, because the current time is still below timeoutAt.
            val remainingTime: Long = timeoutAt - Utils.getCurrentTimeMillis()
            Logger.logVerbose(
                "TAG",
                "checkTimeOnPause:Time remaining in seconds " + remainingTime / 1000
            )

            // Restart the timer with the remaining time
            startCountdown(remainingTime)
        }
    }

    /**
     * Tick callback from SharedCountdownTimer. The displayed text is the timer's own
     * formattedTime, while secondsLeft picks the warnings.
     */
    override fun onProgress(secondsLeft: Long) {
        binding.titleText.text = "" + SharedCountdownTimer.formattedTime
        // Below one second, this expires the session the same way checkSessionTimeout does, with
        // the 109 alert leading to seat-lock cancellation.
        if (secondsLeft < 1) {
            binding.titleText.text = "00:00"
            binding.titleText.clearAnimation()

            if (SharedCountdownTimer.activeTimer != null) {
                SharedCountdownTimer.activeTimer?.cancel()
            }


            if (!isFinishing) {
                dialogUtils.showDismissableAlert(
                    requestCode,
                    this,
                    this,
                    getString(StringRes.session_expired_title) + "\n\n" + getString(StringRes.session_expired_message),
                    getString(StringRes.ok)
                )
            }
        } else if (secondsLeft.toInt() == 90) {
            // Exactly at 90 seconds the phone vibrates for 500 ms, using VibrationEffect from API
            // 26 and the older call below that. The blink starts on the next tick, at 89.
            val vib = getSystemService(VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(
                    VibrationEffect.createOneShot(
                        500,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vib.vibrate(500)
            }
        } else {
            // Every tick under 90 seconds calls startBlinkAnimation, which only starts the
            // animation once.
            if (secondsLeft < 90) {
                startBlinkAnimation()
            }
        }
    }

    /**
     * Replaces any running shared timer, so only one countdown ticks. After this, this activity is
     * its callback.
     */
    private fun startCountdown(millisInFuture: Long) {
        // Cancel and clear old timer if it exists
        if (SharedCountdownTimer.activeTimer != null) {
            SharedCountdownTimer.activeTimer?.cancel()
            SharedCountdownTimer.clearRunning()
        }

        SharedCountdownTimer.clearActiveTimer()

        // Create new timer
        SharedCountdownTimer.startTimer(millisInFuture, 1000)
        // startTimer is given a 1000 ms interval, and the resulting activeTimer is started here.
        // The safe call skips the start when no timer was set.
        SharedCountdownTimer.activeTimer?.start()

        SharedCountdownTimer.setCallback(this)

        // The countdown section is made visible once a timer runs.
        binding.sectionFive.visibility = View.VISIBLE
    }
    /**
     * Mirrors the rows the adapter currently shows, in display order. onOfferViewed indexes it by
     * adapter position.
     */
    private var offersListData = ArrayList<OffersItemListData>()
    /**
     * Despite its name, this requests food and beverages for the cinema id stored in tinyDB under
     * "cinemaid". The response arrives in showFoodAndBeverages.
     */
    private fun loadCinemaOffers() {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                val cinemaID = tinyDB.getString("cinemaid")
                presenter.loadFoodAndBeverages(cinemaID)
            }

            override fun onFailure() {
                showNoInternetDialog(this@OffersBenefitsActivity)
            }
        })
    }

    /**
     * Requests food rewards for the tinyDB session id. Each call also attaches an observer that
     * hides the loader and stores the rewards response as JSON in preferences.
     */
    private fun loadFnbRewards() {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                val sessionID = tinyDB.getString("SESSIONID")
                presenter.loadRewardsFnbs(RewardsSeatsReq(null, sessionID, null))
            }

            override fun onFailure() {
                showNoInternetDialog(this@OffersBenefitsActivity)
            }
        })
        presenter.rewardsFnbData.observe(this) { response: FnBRewardsResp? ->
            Loader.hide()
            preferencesHelper.foodBeveragesRewardsData = Gson().toJson(response)
        }
    }

    /**
     * A connection retry repeats the food-and-beverages load.
     */
    override fun onRetry() {
        loadCinemaOffers()
    }

    private fun openFoodAndDrinks() {
        val intent = Intent(activity, FoodAndDrinksActivity::class.java)
        // The seat-lock id sent on comes from tinyDB "SEATCANCELID" (default -1), not from the
        // seatLockReqId extra this screen received.
        val seatCode = tinyDB.getLong("SEATCANCELID", -1L)
        intent.putExtra("currency", currency)
        intent.putExtra("ticketAmount", ticketAmount)
        intent.putExtra("fnbAmount", fnbAmount)
        intent.putExtra("ticketCount", ticketCount)
        intent.putExtra("fnbCount", fnbCount)
        intent.putExtra("sessionId", sessionId)
        intent.putExtra("cinemaId", cinemaId)
        intent.putExtra("filmID", filmId)
        intent.putExtra("seatLockReqId", seatCode)
        intent.putExtra("isDirectFnbOrder", false)
        intent.putExtra("isFnBModified", isFnBModified)
        // The selected offer and applied flag go to the food screen. They come back in its
        // request-103 result and overwrite the local values.
        intent.putExtra("mSelectedOfferId", selectedOfferId)
        intent.putExtra("mAtleastOneOfferApplied", atLeastOneOfferApplied)
        intent.putExtra("log_in_as_guest", loginAsGuest)
        intent.putExtra("log_in_as_corp_user", loginAsCorpUser)
        intent.putExtra("redirectionflow", redirectionFlow)
        // Request code 103 is matched in onActivityResult to restore state from this screen.
        startActivityForResult(intent, 103)
        // Hides the countdown section while away. onResume shows it again.
        binding.sectionFive.visibility = View.INVISIBLE
    }

    private fun openPaymentType() {
        // Clears offerPurchase before payment. A RESULT_OK for request 102 makes onActivityResult
        // call resetAndExit.
        preferencesHelper.offerPurchase = false
        val intent = Intent(
            activity,
            PaymentTypeActivity::class.java
        )
        intent.putExtra("mSelectedOfferId", selectedOfferId)
        intent.putExtra("mAtleastOneOfferApplied", atLeastOneOfferApplied)
        intent.putExtra("log_in_as_guest", loginAsGuest)
        intent.putExtra("log_in_as_corp_user", loginAsCorpUser)
        startActivityForResult(intent, 102)
        binding.sectionFive.visibility = View.INVISIBLE
    }


    /**
     * Ends the booking. It stops the shared timer, clears the stored booking, food and guest data
     * and Utils state, then leaves together with SeatActivity.
     */
    private fun resetAndExit() {

        if (SharedCountdownTimer.activeTimer != null) {
            SharedCountdownTimer.activeTimer?.cancel()
            SharedCountdownTimer.clearRunning()
        }
        SharedCountdownTimer.clearActiveTimer()
        preferencesHelper.fnbDeliveryTimeSlots = ""
        preferencesHelper.sessionByShowSeat = ""
        preferencesHelper.sessionByShowSeatLock = ""
        preferencesHelper.foodBeveragesData = ""
        if (!Utils.bookingList.isNullOrEmpty()) Utils.bookingList?.clear()
        preferencesHelper.foodBeveragesRewardsData = ""
        preferencesHelper.guestFirstName = ""
        preferencesHelper.guestEmailData = ""
        preferencesHelper.guestLastName = ""
        preferencesHelper.guestPhoneNumberData = ""
        Utils.privacyAccepted = false
       // With a redirection flow, the film is looked up in the local database on the IO
       // dispatcher. If the film is found, ShowTimeActivity opens with the flow; if not, the
       // booking maps are cleared and the home screen opens on a cleared task.
       if (!redirectionFlow.isNullOrEmpty()){
           coroutineScope.launch {
               withContext(Dispatchers.IO) {

                   val posterData = amcContentDao.getFilmById(filmId)
                   if (posterData.isNullOrEmpty().not()){
                       //show showtime activity
                       withContext(Dispatchers.Main) {
                           val intent = Intent(activity, ShowTimeActivity::class.java)
                           intent.putExtra("redirectionflow", redirectionFlow)
                           intent.putExtra("extraFilmID", filmId)
                           startActivity(intent)
                           // Both this screen and the seat screen finish, so back navigation does
                           // not return into the ended booking.
                           finish()
                           SeatActivity.getActivity()?.finish()
                       }
                   }else{
                       Utils.ticketSelected = false
                       Utils.movieMap.clear()
                       Utils.seatMap.clear()
                       Utils.offerList.clear()
                       Utils.reviewList.clear()

                       val intent = Intent(this@OffersBenefitsActivity, HomeActivityNew::class.java)
                       // NEW_TASK with CLEAR_TASK removes every activity in the task before home
                       // is shown.
                       intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                       startActivity(intent)
                       finish()
                       SeatActivity.getActivity()?.finish()
                   }


               }
           }



        }else{
           // Without a redirection flow, both screens simply close.
           finish()
           SeatActivity.getActivity()?.finish()
       }

        // This log runs right away, before the coroutine branch above has finished.
        logCrashlytics("User navigated back to Movie Details Screen")
    }

    /**
     * Back is handled in priority order: close the summary, then the offer popup, then ask before
     * leaving when an offer is applied, otherwise finish. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        when {
            binding.itemPanel.visibility == View.VISIBLE -> {
                hideOrderSummary()
            }
            binding.toolbarInclude.root.visibility == View.VISIBLE -> {
                val slideDown = AnimationUtils.loadAnimation(this, AnimRes.slide_down)
                binding.toolbarInclude.root.startAnimation(slideDown)
                binding.toolbarInclude.root.visibility = View.GONE
            }
            atLeastOneOfferApplied -> {
                showExitDialog()
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Resets the toggle state and icon and removes the overlay. The panel is set to GONE as the
     * slide-down starts.
     */
    private fun hideOrderSummary() {
        orderSummaryClosed = true
        binding.iconLeft.setImageResource(DrawableRes.ic_summary_collapsed)
        binding.blurOverlay.visibility = View.GONE
        val slideDown = AnimationUtils.loadAnimation(activity, AnimRes.slide_down)
        binding.itemPanel.startAnimation(slideDown)
        binding.itemPanel.visibility = View.GONE
        logCrashlytics("User closed the Order summary popup")
    }

    /**
     * Counts seats rather than ticket rows. It is rebuilt by showOrder.
     */
    private var ticketQuantity = 0
    /**
     * Renders only the first order in response.data and writes the response back as the stored
     * seat-lock JSON. A null or empty list leaves the views and counters as they were.
     */
    override fun showOrder(response: OrderData) {
        preferencesHelper.sessionByShowSeatLock =
            Gson().toJson(response)
        val orders = response.data
        if (!orders.isNullOrEmpty()) {
            val data = orders.first()
            // Views and totals are cleared first because this runs on create and on every resume;
            // without it rows and totals would build up.
            binding.itemLayoutTwo.removeAllViews()
            binding.itemLayoutOne.removeAllViews()
            binding.sectionOne.visibility = View.GONE
            hasFnb = false
            hasTickets = false
            ticketTotal = 0.0
            fnbTotal = 0.0
            ticketQuantity = 0
            fnbQuantity = 0
            val listDiscOffers = ArrayList<OrderedFilmData.OrderOffers>()
            data.offers?.let { listDiscOffers.addAll(it) }

            // Only the TICKET, FNB and MISCELLANEOUS types are drawn. Rows of any other type are
            // skipped.
            data.order_grouping.forEach { item ->
                if (item.type == "TICKET") {
                    hasTickets = true
                    val inflater =
                        getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(LayoutIds.item_order_ticket, binding.itemLayoutTwo, false)
                    val content = view.findViewById<TextView>(ResourceIds.tvTicketContent)
                    val seatNumbers = view.findViewById<TextView>(ResourceIds.tvSeatNumbers)
                    val ticketPrice = view.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    val offerSummaryTextView = view.findViewById<TextView>(ResourceIds.tvOfferSummary)

                    // The last locale entry whose version equals the stored language wins.
                    // item.description is the fallback only when there are no locale entries; if
                    // entries exist but none match, the text stays "".
                    var description = ""
                    item.localeAttributes?.forEach { attrs ->
                        if (attrs.version == tinyDB.getString("lang")) {
                            description = attrs.description
                        }
                    }
                    if (item.localeAttributes.isNullOrEmpty()) {
                        if (item.description.isNullOrEmpty().not()) description =
                            item.description.toString()
                    }
                    content.text = this.getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    seatNumbers.text =
                        getString(StringRes.seats_label) + " " + item.seats
                    // The total adds item.price, while the row displays quantity times unitprice,
                    // so the two can differ.
                    ticketTotal += item.price
                    // Example: quantity 3 at unitprice 45.0 displays "45.0 × 3" as 135.00 after
                    // the currency.
                    val priceStr = Utils.decimalFormat.format((item.quantity * item.unitprice))

                    ticketPrice.text = Utils().formatSarCurrency(
                        activity, "$currency $priceStr"
                    )
                    // The summary comes from the first order offer whose id equals this row's
                    // offerId, using its first attribute. An empty summary or no match hides the
                    // view; a null offerId leaves it as inflated.
                    if (item.additionalInfo.offerId != null) {
                        val offers = listDiscOffers.filter { offer ->
                            item.additionalInfo.offerId?.let { offerId ->
                                offer.id == offerId
                            } ?: false
                        }
                        if (offers.isNotEmpty()) {
                            val summary = offers.first().offers_attributes.first().offerSummary
                            if (summary.length > 0) {
                                offerSummaryTextView.visibility = View.VISIBLE
                                offerSummaryTextView.text = summary
                            } else offerSummaryTextView.visibility = View.GONE
                        } else offerSummaryTextView.visibility = View.GONE
                    }

                    binding.itemLayoutTwo.addView(view)
                    if (item.type.uppercase() == "TICKET") {
                        // Seats are counted by splitting on ", ". For example, "A1, A2, A3" adds
                        // 3; a blank string still counts as 1.
                        ticketQuantity += item.seats.split(", ").size
                    }
                } else if (item.type == "FNB") {
                    hasFnb = true
                    val inflater =
                        getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(LayoutIds.item_order_fnb, binding.itemLayoutOne, false)
                    val fnbTitle = view.findViewById<TextView>(ResourceIds.tvFnbTitle)
                    val fnbMods = view.findViewById<TextView>(ResourceIds.tvFnbModifiers)
                    val modPrice = view.findViewById<TextView>(ResourceIds.tvItemDiscPrice)
                    val fnbPrice = view.findViewById<TextView>(ResourceIds.tvFnbPrice)
                    var desc = ""
                    // Name selection follows the same locale rule as ticket rows.
                    item.localeAttributes?.forEach { attrs ->
                        if (attrs.version == tinyDB.getString("lang")) {
                            desc = attrs.description
                        }
                    }
                    if (item.localeAttributes.isNullOrEmpty()) {
                        if (item.description.isNullOrEmpty().not()) desc =
                            item.description.toString()
                    }
                    fnbTitle.text = this.getString(
                        StringRes.item_with_quantity,
                        desc,
                        item.quantity.toString()
                    )
                    item.modifiersprice
                    // The discount is originalPrice minus price when the price is lower, otherwise
                    // 0.0. For example, originalPrice 30.0 and price 25.0 give 5.0, shown as
                    // "(currency 5.00 - discount)".
                    val addOnsPrice: Double =
                        if (item.price < item.additionalInfo.originalPrice) {
                            (item.additionalInfo.originalPrice).minus(item.price)
                        } else {
                            0.0
                        }

                    // Modifier names are shown as "name × quantity" joined by ", ". A row with no
                    // modifiers leaves fnbMods as inflated.
                    if (item.additionalInfo.modifiers.isNotEmpty()) {
                        val addOnsNames = item.additionalInfo.modifiers.map { addOns ->
                            val addonName = this.getString(
                                StringRes.item_with_quantity,
                                addOns.description,
                                addOns.quantity.toString()
                            )
                            if (addOnsPrice > 0.0) {
                                val modifierPrice =
                                    if (addOns.price < addOns.originalPrice) {
                                        addOns.originalPrice - addOns.price * addOns.quantity
                                    } else {
                                        addOns.price
                                    }
                            }
                            addonName
                        }

                        if (addOnsNames.isNotEmpty()) {
                            val addOnsStr = addOnsNames.joinToString(", ")
                            fnbMods.visibility = View.VISIBLE
                            fnbMods.text = addOnsStr
                        }
                    }
                    if (addOnsPrice > 0.0) {
                        modPrice.visibility = View.VISIBLE
                        val modifierPriceStr = Utils.decimalFormat.format(addOnsPrice)
                        modPrice.text = Utils().formatSarCurrency(
                            activity,
                            "($currency $modifierPriceStr - " + getString(StringRes.discount_label) + ")"
                        )
                    } else {
                        modPrice.visibility = View.GONE
                    }
                    // The FNB row shows item.price itself, which is also the amount added to
                    // fnbTotal.
                    fnbTotal += item.price
                    val priceStr = Utils.decimalFormat.format(item.price)
                    fnbPrice.text = Utils().formatSarCurrency(
                        activity, "$currency $priceStr"
                    )


                    binding.itemLayoutOne.addView(view)
                    if (item.type.uppercase() == "FNB") {
                        fnbQuantity += item.quantity
                    }
                } else if (item.type == "MISCELLANEOUS") {
                    // The miscellaneous section shows one row. With several such items, the last
                    // one overwrites the labels and the stored "miscFNBId".
                    binding.sectionOne.visibility = View.VISIBLE
                    var description = ""
                    item.localeAttributes?.forEach { attrs ->
                        if (attrs.version == tinyDB.getString("lang")) {
                            description = attrs.description
                        }
                    }
                    if (item.localeAttributes.isNullOrEmpty()) {
                        // Here item.description is used without a non-empty check when there are
                        // no locale entries, so a null description shows as "null".
                        description = item.description.toString()
                    }
                    binding.labelSix.text = this.getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    // labelEight shows the unit price through the per_glass string, and labelSeven
                    // shows unitprice times quantity.
                    val itemPriceStr: String = Utils.decimalFormat.format(item.unitprice)
                    binding.labelEight.text = Utils().formatSarCurrency(
                        activity, getString(StringRes.per_glass, currency, itemPriceStr)
                    )
                    val miscPrice = Utils.decimalFormat.format((item.unitprice * item.quantity))
                    binding.labelSeven.text = Utils().formatSarCurrency(
                        activity, "$currency $miscPrice"
                    )
                    tinyDB.putString("miscFNBId", item.code)
                }
            }

            if (hasFnb) {
                val deliveryTimes = data.additionalinfo.deliverytime
                if (!deliveryTimes.isNullOrEmpty()) {
                    Utils().reformatDate(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "hh:mm",
                        deliveryTimes[0].value
                    )
                    val amPM: String? = Utils().getAmPm(
                        activity,
                        deliveryTimes[0].value
                    )
                    if (amPM == "AM") {
                        tinyDB.getString("lang") == "ar-SA"
                    } else if (amPM == "PM") {
                        tinyDB.getString("lang") == "ar-SA"
                    }
                    val deliveryTimeString: SpannableStringBuilder = SpannableStringBuilder()
                        .append(
                            getString(StringRes.delivery_time_label)
                        )
                    binding.labelThree.text = deliveryTimeString
                } else {
                    binding.labelThree.text = getString(StringRes.delivery_time_unavailable)
                }
            }

            // Each section shows only when its type appeared in this order.
            binding.labelEleven.visibility = if (hasTickets) View.VISIBLE else View.GONE
            binding.labelFour.visibility = if (hasTickets) View.VISIBLE else View.GONE
            binding.itemLayoutTwo.visibility = if (hasTickets) View.VISIBLE else View.GONE
            binding.dividerTwo.visibility = if (hasTickets) View.VISIBLE else View.GONE
            binding.labelFive.visibility = if (hasFnb) View.VISIBLE else View.GONE
            binding.itemLayoutOne.visibility = if (hasFnb) View.VISIBLE else View.GONE
            binding.labelThree.visibility = View.GONE
            binding.emptyStateLayout.visibility = if (hasFnb) View.VISIBLE else View.GONE
            binding.dividerOne.visibility = if (hasFnb) View.VISIBLE else View.GONE



            // A missing, empty or unparsable booking fee counts as 0.0. It is subtracted from the
            // order value before display.
            val bookingFeeText = data.bookingfee
            val bookingFee: Double = if (!bookingFeeText.isNullOrEmpty()) {
                try {
                    bookingFeeText.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
            } else {
                0.0
            }
            // Example: value 115.0 and fee "5.00" show the currency followed by 110.00, both here
            // and in labelTen.
            binding.subtitleText.text = Utils().formatSarCurrency(
                activity,
                "$currency ${Utils.decimalFormat.format(data.value - bookingFee)}"
            )

            // Double.toString gives "90.0", not "90.00". This value is what openFoodAndDrinks
            // forwards.
            ticketAmount = ticketTotal.toString()


            binding.labelOne.text = (ticketQuantity + fnbQuantity).toString()
            binding.labelTwo.text = (ticketQuantity + fnbQuantity).toString()
            // The cart icon shows the food variant when any FNB quantity is present.
            if (fnbQuantity > 0) {
                binding.iconRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        DrawableRes.ic_cart_fnb
                    )
                )
            } else {
                binding.iconRight.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        DrawableRes.ic_cart_ticket
                    )
                )
            }

            val amt = Utils.decimalFormat.format(data.value - bookingFee)
            binding.labelTen.text = Utils().formatSarCurrency(
                activity,
                "$currency $amt"
            )
        }
    }

    /**
     * Only one network snackbar is shown at a time; a call while one is visible is ignored.
     */
    override fun showTimeout() {
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.network_status_message))
        }
    }

    override fun hideContent() {
        // Re-enables the checkout button that the first tap disabled.
        canClick = true
    }

    /**
     * An adapter click on an offer removes that offer by its adapter position.
     */
    override fun onOfferClick(position: Int, offerId: String) {
        removeOffer(offerId, position)
    }


    /**
     * Appends to offersItems rather than replacing it. The adapter gets a fresh list without
     * bank-type offers and is rebuilt each time.
     */
    private fun setOffersList(offers: ArrayList<OffersItemListData>) {
        offersItems.addAll(offers)
        val filteredItems: MutableList<OffersItemListData> = offersItems.filter { item ->
            item.type?.contains("bank") != true
        }.toMutableList()
        offersAdapter =
            OffersListAdapter(this, filteredItems, this)
        binding.recyclerList.adapter = offersAdapter
        binding.recyclerList.adapter?.notifyDataSetChanged()
    }

    /**
     * Result of applying or removing an offer. enableButton becomes the applied flag and is copied
     * onto each offer's isMinOfferApplied.
     */
    override fun onOrderResult(
        enableButton: Boolean,
        showMessage: Boolean?,
        message: String
    ) {
        Loader.hide()
        atLeastOneOfferApplied = enableButton
        offersItems.forEach { it.isMinOfferApplied = enableButton }
        // The alert appears only when the offer is applied and the caller asked for a message.
        if (enableButton && showMessage == true) dialogUtils.showDismissableAlert(-1, this, this, message, getString(StringRes.ok))
        // With an offer applied, applied rows sort first and the rest keep their order (for
        // example A, B*, C becomes B*, A, C). With none applied, rows sort by id.
        val sortedOffers: List<OffersItemListData> = if (enableButton) {
            offersItems
                .filter { item ->
                    item.type?.contains("bank") != true
                }
                .sortedWith(compareBy { !it.isOfferApplied }) // Sort by isOfferApplied first
        } else offersItems
            .filter { item ->
                item.type?.contains("bank") != true
            }
            .sortedBy { it.id } // Sort by offer id when no offer is applied
        // The adapter list and offersListData get the same sorted rows, so onOfferViewed indexes
        // match what is on screen.
        offersAdapter?.updateList(sortedOffers as MutableList<OffersItemListData>)
        offersListData.clear()
        offersListData.addAll(sortedOffers as MutableList<OffersItemListData>)
        updateOfferButtonText() // Update button text
    }

    /**
     * Stores the updated order and clears every applied flag. After 300 ms it runs onBackPressed,
     * which, with no offer applied and no panel open, finishes the screen.
     */
    fun onOfferRemovedAt(orderData: OrderData, loc: Int, isPayment: Boolean) {
        Loader.hide()
        preferencesHelper.sessionByShowSeatLock = Gson().toJson(orderData)
        atLeastOneOfferApplied = false

        // loc indexes offersItems, the unfiltered list, and must be a valid index.
        offersItems[loc].currentQty = 1 // Update quantity to 1
        offersItems.forEach { it.isOfferApplied = false }
        offersItems.forEach { it.isMinOfferApplied = false }
        binding.recyclerList.adapter?.notifyDataSetChanged()
        Handler(Looper.getMainLooper()).postDelayed({
            this.onBackPressed()
        }, 300)


    }

    /**
     * Fills and slides up the details popup for the shown row at index. Only the first
     * offers_attributes entry is used.
     */
    override fun onOfferViewed(index: Int) {
        val data = offersListData[index]
        val offerAttrs = data.offers_attributes
        binding.toolbarInclude.titleText.text = Utils().formatSarCurrency(
            activity,
            offerAttrs.first().name
        )
        binding.toolbarInclude.subtitleText.text = Utils().formatSarCurrency(
            activity,
            offerAttrs.first().shortDescription
        )
        val descItems: ArrayList<OfferDetailsTermsListing> = ArrayList()
        // Example: description ["a", "b"] and terms ["t"] give five rows: a details header, a
        // (flagged true as first), b, a terms header, then t. An empty section adds no header.
        if (offerAttrs.first().description.isNotEmpty()) {
            var listItems: OfferDetailsTermsListing.ListItems =
                OfferDetailsTermsListing.ListItems("", false)
            var headerItems: OfferDetailsTermsListing.HeaderItems =
                OfferDetailsTermsListing.HeaderItems(
                    getString(StringRes.label_bundle_details),
                    ContextCompat.getDrawable(activity, DrawableRes.ic_bundle_details)
                )
            var offersTermsListing: OfferDetailsTermsListing =
                OfferDetailsTermsListing(
                    listItems,
                    headerItems,
                    OfferDetailsItemType.HEADER.ordinal
                )
            descItems.add(offersTermsListing)
            var i: Int = 0
            for (str: String in offerAttrs.first().description) {
                listItems =
                    OfferDetailsTermsListing.ListItems(str, i == 0)
                headerItems =
                    OfferDetailsTermsListing.HeaderItems("", null)
                offersTermsListing =
                    OfferDetailsTermsListing(
                        listItems,
                        headerItems,
                        OfferDetailsItemType.LISTING.ordinal
                    )
                descItems.add(offersTermsListing)
                i++
            }
        }
        if (offerAttrs.first().terms.isNotEmpty()) {
            var listItems: OfferDetailsTermsListing.ListItems =
                OfferDetailsTermsListing.ListItems("", false)
            var headerItems: OfferDetailsTermsListing.HeaderItems =
                OfferDetailsTermsListing.HeaderItems(
                    getString(StringRes.terms),
                    ContextCompat.getDrawable(activity, DrawableRes.ic_terms)
                )
            var offersTermsListing: OfferDetailsTermsListing =
                OfferDetailsTermsListing(
                    listItems,
                    headerItems,
                    OfferDetailsItemType.HEADER.ordinal
                )
            descItems.add(offersTermsListing)
            for (str: String in offerAttrs.first().terms) {
                listItems =
                    OfferDetailsTermsListing.ListItems(str, false)
                headerItems =
                    OfferDetailsTermsListing.HeaderItems("", null)
                offersTermsListing =
                    OfferDetailsTermsListing(
                        listItems,
                        headerItems,
                        OfferDetailsItemType.LISTING.ordinal
                    )
                descItems.add(offersTermsListing)
            }
        }
        val adapter: OfferDetailsTermsAdapter =
            OfferDetailsTermsAdapter(this, descItems)
        binding.toolbarInclude.recyclerView.adapter = adapter
        binding.toolbarInclude.recyclerView.adapter?.notifyDataSetChanged()
        // Swallows clicks on the popup content
        binding.toolbarInclude.rootLayout.setOnClickListener { v: View? -> }
        val slideUp: Animation =
            AnimationUtils.loadAnimation(this, AnimRes.slide_up)
        binding.toolbarInclude.root.visibility = View.VISIBLE
        binding.toolbarInclude.root.startAnimation(slideUp)
    }

    /**
     * The Boolean named selectedOfferId is passed on as getOffer's showMessage. It decides whether
     * onOrderResult shows the alert.
     */
    override fun onOfferSelected(
        position: Int,
        selectedOfferId: Boolean,
        title: String,
        offerId: String,
        commerZ: Int
    ) {
        getOffer(offerId, commerZ, selectedOfferId, title, position)
    }
    /**
     * Set only when an apply request is sent, or from the food screen's result. proceedWithOffers
     * removes this offer.
     */
    private var selectedOfferId = ""
    private var selectedOfferIndex = -1
    /**
     * Both callbacks only redraw the affected row.
     */
    override fun onOfferDetailsClick(index: Int) {
        binding.recyclerList.adapter?.notifyItemChanged(index)
    }

    override fun onOfferRemoved(position: Int) {
        binding.recyclerList.adapter?.notifyItemChanged(position)
    }

    /**
     * Only the session-expired alert (request 109) cancels the seat lock. Other codes are left to
     * the base class.
     */
    override fun onPositiveClick(pos: Int) {
        super.onPositiveClick(pos)
        if (pos == requestCode) {
            cancelSeatLock()
        }
    }
    /**
     * Deletes the seat lock stored under "SEATCANCELID". When cancelOrderData emits, the order is
     * logged and the booking is reset and left through resetAndExit.
     */
    private fun cancelSeatLock() {
        try {
            ensureValidTokenCallback(object : DialogCallback {
                override fun onSuccess() {
                    presenter.deleteSeatLock3(tinyDB.getLong("SEATCANCELID", -1L))
                }

                override fun onFailure() {
                    showNoInternetDialog(this@OffersBenefitsActivity)
                }
            })
            presenter.cancelOrderData.observe(this) { response: CancelOrderResp? ->
                Loader.hide()
                tinyDB.getLong("SEATCANCELID", -1L)
                val seatCode = tinyDB.getLong("SEATCANCELID", -1L)
                val movieName = tinyDB.getString("MOVIENAME")
                logCrashlytics("User cancelled the order with ID - $seatCode for the movie $movieName")
                resetAndExit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Always closes the summary panel first, then runs the action 300 ms later on the main thread.
     */
    private fun runAfterDelay(function: () -> Unit) {
        hideOrderSummary()
        Handler(Looper.getMainLooper()).postDelayed({
            function()
        }, 300)
    }

    /**
     * Removes by offer id and adapter position for the current seat lock.
     */
    private fun removeOffer(offerId: String, position: Int) {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                presenter.removeOffer(seatLockReqId.toString(), offerId, position)
            }

            override fun onFailure() {
                showNoInternetDialog(this@OffersBenefitsActivity)
            }
        })
    }

    /**
     * commerZ is sent as the request body. The id and position are recorded only once the token
     * check succeeds, just before the apply call.
     */
    private fun getOffer(
        offerId: String,
        commerZ: Int,
        showMessage: Boolean?,
        title: String,
        position: Int
    ) {
        val applyOfferReq = ApplyOfferReq(commerZ)
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                selectedOfferId = offerId
                selectedOfferIndex = position
                presenter.applyOffer(
                    seatLockReqId.toString(),
                    offerId,
                    applyOfferReq,
                    showMessage,
                    title,
                    position
                )
            }

            override fun onFailure() {
                showNoInternetDialog(this@OffersBenefitsActivity)
            }
        })
    }


    /**
     * false means checkout goes through food first: open the food screen when items are cached,
     * otherwise load rewards or food by the "isFnbRewards" flag. true goes straight to payment.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        // Stored so continueCheckout can replay this outcome. fnbSettingsChecked stops another
        // settings request.
        isBypassed = isRefreshing.not()
        fnbSettingsChecked = true
        if (isRefreshing.not()) {
            val hasFnbItems = fnbData?.list?.isNotEmpty() == true
            if (hasFnbItems) {
                Loader.hide()
                openFoodAndDrinks()
            } else {
                // Loading food and beverages ends in showFoodAndBeverages, which opens the food
                // screen or payment.
                if (tinyDB.getBoolean("isFnbRewards")) loadFnbRewards() else loadCinemaOffers()
            }
        } else {
            Loader.hide()
            openPaymentType()
        }
    }


    /**
     * Request 102 with RESULT_OK ends the booking. Request 103 with RESULT_OK restores state from
     * the food screen. Any other result resets only when Utils.appVersion was set to "back".
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            resetAndExit()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            // Missing extras become the text "null" through toString().
            ticketAmount = data?.getStringExtra("ticketAmount").toString()
            fnbAmount = data?.getStringExtra("fnbAmount").toString()
            ticketCount = data?.getStringExtra("ticketCount").toString()
            fnbCount = data?.getStringExtra("fnbCount").toString()
            selectedOfferId = data?.getStringExtra("mSelectedOfferId").toString()
            atLeastOneOfferApplied = data?.getBooleanExtra(
                "mAtleastOneOfferApplied",
                false
            )!!
            isFnBModified = data!!.getBooleanExtra("isFnBModified", false)
            // Rebuilds the cached food list from the shared booking list, keeping only FNBData
            // entries. A null booking list leaves fnbData null, so the next checkout loads food
            // again.
            fnbData = Utils.bookingList?.let { FNBDataList(ArrayList(it.filterIsInstance<FNBData>())) }
            // The food screen can ask this screen to close as well.
            if (data.getBooleanExtra("finishOffersActivity", false)) {
                finish()
            }
        } else {
            // The marker is cleared before resetting, so a later result does not reset again.
            if (Utils.appVersion == "back") {
                Utils.appVersion = ""
                resetAndExit()
            }
        }
    }

    /**
     * Non-empty food data is stored as JSON and opens the food screen; empty data goes straight to
     * payment.
     */
    override fun showFoodAndBeverages(foodAndBeveragesResp: FoodAndBeveragesResp) {
        Loader.hide()
        if (foodAndBeveragesResp.data.isNotEmpty()) {
            preferencesHelper.foodBeveragesData = Gson().toJson(foodAndBeveragesResp)
            openFoodAndDrinks()
        } else openPaymentType()
    }

    /**
     * Checks every offer in offersItems, bank-type ones included, for the applied flag.
     */
    private fun updateOfferButtonText() {
        val hasOffers = offersItems.any { it.isOfferApplied }
        binding.labelNine.text = if (hasOffers) {
            resources.getString(StringRes.offers_applied_label)
        } else {
            resources.getString(StringRes.offers_not_applied_label)
        }
    }
}
