/*
 * Lets the user choose counter pickup or a delivery time slot for a food order, then either locks
 * the seats with that choice or goes straight to payment, while showing the shared booking
 * countdown. onCreate reads the session, cinema and seat-lock ids from the intent extras. It then
 * loads the slots from cached JSON in preferences, or fetches them through FnbOrderViewModel,
 * whose deliveryTimingsLiveData caches and renders them. The chosen slot is kept twice: as
 * isDeliveryTimeSelected flags on deliveryTimings.data, and in selectedItemId and
 * deliveryTimeLabel. renderDeliveryTimes rebuilds every slot view from those flags. Timer ticks
 * drive a vibration, a blinking label and a timeout dialog whose positive button cancels the seat
 * lock and closes the booking screens.
 */
package com.zentenia.amc.ui.foodanddrinks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.ShareSeatLockReq
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBDeliveryRespItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBDeliveryTimingsResp
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.BaseFilterBinding
import app.events.FnbOrderViewModel
import app.events.Reloadable
import app.util.ConnectionListener
import app.util.DialogCallback
import loader.Loader
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FnbDeliveryTimeActivity : BaseActivity<BaseFilterBinding, Reloadable, FnbOrderViewModel>(),
    Reloadable, SharedCountdownTimer.TickCallback, ConnectionListener,
    View.OnClickListener {
    /**
     * Alias for the activity, used inside anonymous DialogCallback objects where `this` would mean
     * the callback.
     */
    private val self = this
    private var sessionId = ""
    private var cinemaId = ""
    private var seatLockReqId = -1L
    /**
     * Id of the chosen slot, sent as the seat lock's deliverytime; it is emptied when counter
     * pickup is chosen.
     */
    private var selectedItemId = ""
    /**
     * Label sent to analytics: "Counter" for pickup, otherwise the slot's time and AM/PM marker
     * joined by a space.
     */
    private var deliveryTimeLabel: String = "Counter"
    /**
     * Decides what a tap on panelOne does: true locks seats first, false goes straight to payment.
     * It is set by any slot or radio choice and by freshly fetched timings, and cleared by
     * proceedToPayment.
     */
    private var hasDeliveryTimeSelected: Boolean = false
    /**
     * Keeps startBlinkAnimation from restarting the animation on every tick below 90.
     */
    private var animationStarted = false
    /**
     * Request code given to the timeout dialog and matched again in onPositiveClick.
     */
    private val dialogRequestCode = 109
    /**
     * Assigned either in onCreate from the cache or later by deliveryTimingsLiveData, so
     * setupPickupOptions must check isInitialized before touching it.
     */
    private lateinit var deliveryTimings: FnBDeliveryTimingsResp

    companion object {
        /**
         * Points at the most recently created activity; assigned in onCreate.
         */
        lateinit var instance: FnbDeliveryTimeActivity
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activityFnbDeliveryTime
    }

    override val bindingVariable: Int
        get() = 8

    private val binding: BaseFilterBinding
        get() = viewDataBinding

    override fun onClick(v: View?) {
        when (v) {
            binding.panelOne -> {
                if (hasDeliveryTimeSelected) {
                    // With no slot id, a checked firstRadio means the delivery option is on but no
                    // slot was picked, so the user is asked to pick one. Otherwise the seats are
                    // locked with an empty deliverytime.
                    if (selectedItemId.isEmpty()) {
                        if (binding.firstRadio.isChecked)
                            dialogUtils.showInfo(
                                self,
                                getString(StringRes.selectDeliveryTime)
                            )
                        else
                            confirmSeatLock()
                    } else
                        confirmSeatLock()
                } else {
                    proceedToPayment()
                }
            }
            binding.iconView -> {
                closeScreen()
            }
        }
    }

    override val mainViewModel: FnbOrderViewModel
        get() = presenter

    /**
     * The factory passes the application context into FnbOrderViewModel. ViewModelProviders keeps
     * one instance per activity, so every call to this getter returns the same view model.
     */
    private val presenter: FnbOrderViewModel
        get() {
            val viewModel: FnbOrderViewModel by lazy {
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return FnbOrderViewModel(this@FnbDeliveryTimeActivity.applicationContext) as T
                    }
                }).get(FnbOrderViewModel::class.java)
            }
            return viewModel
        }

    override fun getView(): Reloadable {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        preferencesHelper.setBookingFlow(true)
        // The navigator is attached before the observers are registered and before any fetch can
        // post a result.
        presenter.attachNavigator(this)
        connectionListener = this
        val extras = intent.extras
        if (extras != null) {
            sessionId = extras.getString("sessionId").toString()
            cinemaId = extras.getString("cinemaId").toString()
            // getLong returns 0 when the key is missing, which replaces the -1 default.
            seatLockReqId = extras.getLong("seatLockReqId")
        }
        if (!preferencesHelper.getFnbDeliveryTimeSlots().isNullOrEmpty()) {
            val timeSlotData =
                Gson().fromJson<FnBDeliveryTimingsResp>(
                    preferencesHelper.getFnbDeliveryTimeSlots(),
                    FnBDeliveryTimingsResp::class.java
                )
            deliveryTimings = timeSlotData
            if (deliveryTimings.data.isNotEmpty()) {
                // Passing true auto-selects the first slot with isshowtimeenabled, replacing
                // whatever selection flags were cached.
                renderDeliveryTimes(true)
            }
        } else {
            // On this path deliveryTimings is still uninitialised, so setupPickupOptions below
            // registers nothing and the radio listener is added later by the timings observer.
            fetchDeliveryTimings()
        }
        setupClickListeners()
        observeViewModel()
        registerBackHandler()
    }

    override fun onResume() {
        // Registered on every resume so the shared timer reports to this screen again after
        // returning from payment.
        SharedCountdownTimer.setCallback(this)
        super.onResume()
    }

    private fun setupClickListeners() {
        binding.panelOne.setOnClickListener(this)
        binding.iconView.setOnClickListener(this)
        setupPickupOptions()
    }

    private fun fetchDeliveryTimings() {
        // The request is sent only after the token check succeeds; a failure shows the
        // tap-to-close dialog instead.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.fetchDeliveryTimings(sessionId, cinemaId)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(self)
            }
        })
    }

    /**
     * Clears the tag layout and inflates one view per slot. With hasFoundRadio true, the first
     * slot with isshowtimeenabled becomes selected: for [disabled, enabled, enabled], index 1 is
     * chosen and all other flags are cleared. With false, existing flags only decide the
     * backgrounds.
     */
    private fun renderDeliveryTimes(hasFoundRadio: Boolean) {
        var flag = hasFoundRadio
        if (!deliveryTimings.data.isNullOrEmpty()) {
            binding.tagLayout.removeAllViews()
            // The tag layout is right-to-left only when the stored language is "ar-SA".
            binding.tagLayout.setRtl(tinyDB.getString("lang") == "ar-SA")
            val dataLength = deliveryTimings.data.size
            for (index in 0 until dataLength) {
                // The pair is (clock time, AM/PM marker), so `date` here holds the clock time and
                // `time` the marker.
                val (date, time) = formatTimeSlot(index)

                val inflater =
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemView = inflater.inflate(
                    LayoutIds.itemDeliveryTime,
                    binding.tagLayout,
                    false
                )

                val menuName = itemView.findViewById<TextView>(ResourceIds.tvDescription)
                val dateTime = itemView.findViewById<TextView>(ResourceIds.tvDeliveryTime)
                val itemViewOfDelivery = itemView.findViewById<RelativeLayout>(ResourceIds.rlDeliveryTime)
                // A tap clears every flag, marks this slot and re-renders with false. The new
                // views therefore reflect the flags, and this view is replaced.
                itemViewOfDelivery.setOnClickListener {
                    hasDeliveryTimeSelected = true
                    binding.firstRadio.isChecked = true
                    flag = false
                    for (data in deliveryTimings.data)
                        data.isDeliveryTimeSelected = false
                    deliveryTimings.data[index].isDeliveryTimeSelected = true
                    updateItemBackground(deliveryTimings.data[index], itemViewOfDelivery)
                    renderDeliveryTimes(false)
                    // Stored after the re-render; rendering with false does not read
                    // selectedItemId.
                    selectedItemId = deliveryTimings.data[index].id
                    deliveryTimeLabel = formatTimeSlot(index).let {
                        "${it.first} ${it.second}"
                    }
                }

                dateTime.text = "$date $time"
                // isshowtimeenabled only controls whether the description shows and whether the
                // slot can be auto-selected; slots without it can still be chosen by tap.
                if (deliveryTimings.data[index].isshowtimeenabled) {
                    menuName.visibility = View.VISIBLE
                    if (tinyDB.getString("lang") == "ar-SA")
                        // Requires descriptionAlt to be non-empty, because first() throws on an
                        // empty list.
                        menuName.text =
                            deliveryTimings.data[index].descriptionAlt.first().text
                    else
                        menuName.text = deliveryTimings.data[index].description
                    // flag drops to false after the first match, so at most one slot is
                    // auto-selected per render.
                    if (flag) {
                        hasDeliveryTimeSelected = true
                        binding.firstRadio.isChecked = true
                        flag = false
                        for (data in deliveryTimings.data)
                            data.isDeliveryTimeSelected = false
                        deliveryTimings.data[index].isDeliveryTimeSelected = true
                        updateItemBackground(deliveryTimings.data[index], itemViewOfDelivery)
                        selectedItemId = deliveryTimings.data[index].id
                        deliveryTimeLabel = formatTimeSlot(index).let {
                            "${it.first} ${it.second}"
                        }
                    }
                } else {
                    menuName.visibility = View.INVISIBLE
                }

                binding.tagLayout.addView(itemView)
                // Applied after adding the view, so the background matches the slot's flag as it
                // stands after any auto-selection above.
                updateItemBackground(deliveryTimings.data[index], itemViewOfDelivery)
            }
        } else {
            binding.tagLayout.visibility = View.GONE
        }
    }

    private fun proceedToPayment() {
        // Stores the timings, including isPickupCounter and the selection flags, as the JSON that
        // onCreate reads back.
        preferencesHelper.setFnbDeliveryTimeSlots(Gson().toJson(deliveryTimings))
        // Cleared so that, after returning from payment, panelOne goes straight to payment unless
        // the user picks again.
        hasDeliveryTimeSelected = false
        startActivityForResult(
            Intent(self, PaymentTypeActivity::class.java),
            102
        )
        // Cleared here; the next timer tick writes the countdown again.
        binding.textThree.text = ""
    }

    private fun registerBackHandler() {
        // Register back pressed callback
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                closeScreen()
            }
        })
    }

    private fun setupPickupOptions() {
        // Without timings the radio group gets no listener; the timings observer calls this again
        // once they arrive.
        if (::deliveryTimings.isInitialized) {
            binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                hasDeliveryTimeSelected = true
                // Pickup clears the slot id and every flag, then re-renders with false, so no slot
                // is highlighted and the lock is sent with an empty deliverytime.
                if (checkedId == ResourceIds.rbPickupCounter) {
                    selectedItemId = ""
                    deliveryTimeLabel = "Counter"
                    deliveryTimings.isPickupCounter = true
                    for (data in deliveryTimings.data)
                        data.isDeliveryTimeSelected = false
                    renderDeliveryTimes(false)
                } else if (checkedId == ResourceIds.rbDeliveryTime) {
                    deliveryTimings.isPickupCounter = false
                    for (data in deliveryTimings.data)
                        data.isDeliveryTimeSelected = false
                    // Switching back to delivery re-renders with true, which auto-selects the
                    // first enabled slot again.
                    renderDeliveryTimes(true)

                }
            }
        }
    }

    // Function to update item's background based on its state
    private fun updateItemBackground(
        data: FnBDeliveryRespItem,
        itemView: RelativeLayout
    ) {
        if (data.isDeliveryTimeSelected) {
            itemView.setBackgroundResource(
                DrawableRes.bgDeliveryTimeSelected
            )
        } else {
            itemView.setBackgroundResource(
                DrawableRes.bgDeliveryTimeUnselected
            )
        }
    }

    private fun observeViewModel() {
        try {
            // Any exception thrown while registering the observers is printed and not rethrown.
            presenter.ordersLiveData.observe(this) {
                Loader.hide()
                if (it.data.isNotEmpty()) {
                    // A non-empty result is serialised off the main thread with anko's doAsync;
                    // only then does payment open on the UI thread.
                    doAsync {
                        preferencesHelper.setSessionByShowSeatLock(
                            Gson().toJson(it)
                        )
                        uiThread {
                            proceedToPayment()
                        }
                    }
                } else
                    dialogUtils.showInfo(
                        self,
                        getString(StringRes.noOrderData)
                    )
            }

            presenter.deliveryTimingsLiveData.observe(this) {
                Loader.hide()
                // Fresh timings default to delivery rather than counter, and count as a choice
                // already made.
                it.isPickupCounter = false
                hasDeliveryTimeSelected = true
                preferencesHelper.setFnbDeliveryTimeSlots(Gson().toJson(it))
                deliveryTimings = it
                if (it.data.isNotEmpty()) {
                    renderDeliveryTimes(true)
                }
                // Registers the pickup/delivery radio listener now that deliveryTimings is set.
                setupPickupOptions()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(progress: Long) {
        binding.textThree.text = "${SharedCountdownTimer.formattedTime}"
        if (progress < 1) { // time is Finished
            binding.textThree.text = "00:00"
            binding.textThree.clearAnimation()
            // Cancelling the timer stops further ticks, so the dialog opens once; it is skipped
            // when the activity is already finishing.
            SharedCountdownTimer.activeTimer?.cancel()
            if (!isFinishing) {
                dialogUtils.showTwoButtonDialog(
                    dialogRequestCode,
                    this,
                    this,
                    getString(StringRes.sessionTimeoutTitle),
                    getString(StringRes.sessionTimeoutMessage)
                )
            }
        } else if (progress.toInt() == 90) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect needs API 26; older devices use the deprecated duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        500,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(500)
            }
        } else if (progress < 90) {
            startBlinkAnimation()
        }
    }

    override fun reload() {

    }

    /**
     * Fades the countdown from invisible to visible over 450 ms, reversing forever; onProgress
     * clears it at zero.
     */
    private fun startBlinkAnimation() {
        if (!animationStarted) {
            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
            anim.duration = 450 //You can manage the blinking time with this parameter
            anim.startOffset = 20
            anim.repeatMode = Animation.REVERSE
            anim.repeatCount = Animation.INFINITE
            binding.textThree.startAnimation(anim)
            animationStarted = true
        }
    }

    override fun showTimeout() {
        // Shows the error snackbar only when none is already on screen.
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.snackbarMessage))
        }
    }

    @Suppress("RedundantNullableReturnType")
    private fun formatTimeSlot(index: Int): Pair<String, String?> {
        val time = Utils().reformatDate(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "hh:mm",
            deliveryTimings.data[index].value
        )

        var date =
            Utils().getAmPm(
                self,
                deliveryTimings.data[index].value
            )
        // Only under "ar-SA" are "AM" and "PM" replaced by fixed Arabic labels; any other marker
        // is returned unchanged.
        when (date) {
            "AM" -> {
                if (tinyDB.getString("lang") == "ar-SA")
                    date = "صباحًا"
            }
            "PM" -> {
                if (tinyDB.getString("lang") == "ar-SA")
                    date = "مساءً"
            }
        }
        return Pair(time, date)
    }

    private fun closeScreen() {
        finish()
    }

    override fun onPositiveClick(reqCode: Int) {
        super.onPositiveClick(reqCode)
        when (reqCode) {
            // Only the timeout dialog's positive button leads to cancelling the order.
            dialogRequestCode -> {
                cancelOrderRequest()
            }
        }
    }

    private fun confirmSeatLock() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                // Utils.seatLockReq (the seat lock sent last) is shared state, so id and
                // deliverytime are written into it before it is sent.
                val reqParams = Utils.seatLockReq
                reqParams.id = seatLockReqId
                reqParams.deliverytime = selectedItemId
                val shareSelectedSeats = ArrayList<String>()
                // Seat entries may hold comma-space lists, so they are flattened: ["A1, A2", "B3"]
                // becomes ["A1", "A2", "B3"] before being stored as ShareSeatLockReq JSON.
                for (seatLabel in reqParams.seats) {
                    val seatPairs = seatLabel.split(", ")
                    shareSelectedSeats.addAll(seatPairs)
                }
                preferencesHelper.setSessionsSelectedSeat(Gson().toJson(ShareSeatLockReq(shareSelectedSeats)))
                // The lock request is sent before the analytics event is logged with
                // deliveryTimeLabel.
                presenter.lockSeat(reqParams)
                AnalyticsEvents.trackFnbDeliveryTimeSelect(
                    self,
                    moEHelper,
                    deliveryTimeLabel
                )
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(self)
            }
        })
    }

    private fun cancelOrderRequest() {
        try {
            // The cancel request waits for the token check, while the observer below is registered
            // straight away so it catches the result.
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    presenter.cancelSeatLock(seatLockReqId)
                }

                override fun onFailure() {
                    dialogUtils.showTapToClose(self)
                }
            })

            // When the cancellation result arrives, the timer is stopped, the booking list is
            // emptied and this screen, the food screen and the seat screen are all closed.
            presenter.cancelOrderLiveData.observe(this) {
                Loader.hide()
                SharedCountdownTimer.activeTimer?.cancel()
                Utils.bookingList.clear()
                finish()
                FoodAndDrinksActivity.getActivity()?.finish()
                SeatActivity.getActivity()?.finish()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful payment (request 102, RESULT_OK) closes this screen, the food screen and
        // the seat screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            finish()
            FoodAndDrinksActivity.getActivity()?.finish()
            SeatActivity.getActivity()?.finish()
        } else {
            // Otherwise, Utils.appVersion holding "back" also closes those screens, and the value
            // is reset to an empty string first so it is acted on once.
            if (Utils.appVersion == "back") {
                Utils.appVersion = ""
                finish()
                FoodAndDrinksActivity.getActivity()?.finish()
                SeatActivity.getActivity()?.finish()
            }
        }
    }
}
