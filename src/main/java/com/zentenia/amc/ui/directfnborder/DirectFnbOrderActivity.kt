/*
 * Lets a user order food and drinks apart from a ticket purchase. Logged-in or corporate users see
 * their bookings from Utils.countryList at cinemas listed under the tinyDB "directFNBCinemaList";
 * guests look up one booking by email and booking code, and the secondary button can instead open
 * a searchable cinema dialog filled by LoadOrderItems. A chosen booking or cinema starts a token
 * check and a presenter request, and the view callbacks below chain membership info, membership
 * rewards and reward or plain menus; the menu callbacks then open FoodAndDrinksActivity or report
 * an empty menu. Shared state is selectedCinemaId, currencyCode and deliverySeatValue, plus tinyDB
 * keys such as SHOWDATE, SHOWTIME, SCREEN and DIRECT_FNB_*, which BookingConfirmation reads later.
 */
package com.zentenia.amc.ui.directfnborder

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.bellevik.cinemas.ksa.R
import app.resources.LayoutIds
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CheckFnbSettingsReq
import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.FnbRewardList
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.network.datamodel.RewardsData
import com.zentenia.amc.network.datamodel.RewardsSeatsReq
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBRewardsResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesRespItem
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SearchableListAdapter
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import bookings.BookingsAdapter
import app.ui.binding.BaseOrderNowBinding
import app.fnb.BookingPresenter
import app.fnb.DirectFnbOrderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import loader.Loader
import app.util.ConnectionListener
import app.util.CustomTypefaceSpan
import app.util.DialogCallback
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import app.resources.StringRes
import app.snackbar.ActionCallback

/**
 * The activity is its own view, the text watcher for both lookup fields, the click listener for
 * the cinema selector row, the booking list listener and the selection callback of the cinema
 * dialog.
 */
class DirectFnbOrderActivity : BaseActivity<BaseOrderNowBinding, DirectFnbOrderView, BookingPresenter>(),
    DirectFnbOrderView, TextWatcher, View.OnClickListener, BookingsAdapter.OnBookingClickListener,
    SearchableListAdapter.ItemSelectionCallback, ConnectionListener {

    /**
     * Comes from the isDirectFnbOrderFromCinema extra; when true, the secondary button skips the
     * selector and orders for directOrderCinemaId.
     */
    private var isFromCinema = false
    /**
     * True while the order-now overlay is on screen; onBackPressed closes the overlay instead of
     * finishing.
     */
    private var isOrderNowVisible: Boolean = false
    private var orderAdapter: BookingsAdapter? = null
    /**
     * Non-null only while the cinema dialog is open; onClick does not build a second one, and the
     * dismiss listener resets it to null.
     */
    private var cinemaDialog: Dialog? = null
    /**
     * Comes from the cinemaIdFromDirectOrder extra; when the extra is missing, toString() turns it
     * into the text "null".
     */
    private var directOrderCinemaId = ""
    private val context = this
    /**
     * Main-thread scope owned by this activity and cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Filled by LoadOrderItems after fetchAllCinemas returns; until then it is empty, and the
     * cinema dialog lists nothing.
     */
    var cinemaList: ArrayList<Cinemas> = ArrayList()
    /**
     * Empty means no cinema is chosen, and the order-now button then does nothing except send
     * analytics; it is set by onItemSelected or by the isFromCinema path.
     */
    var selectedCinemaId = ""
        private set
    /**
     * Taken from the first cinema in cinemaList when the dialog opens or on the isFromCinema path,
     * not from the chosen cinema.
     */
    private var currencyCode: String = ""
    /**
     * First seat of the selected booking, set in showBookingDetails and passed to
     * FoodAndDrinksActivity as mDeliverySeatValue.
     */
    private var deliverySeatValue = ""
    /**
     * Read in onCreate and again by loadUpcomingBookings; only bookings and cinemas whose ids
     * appear here qualify for direct ordering.
     */
    private var directFnbCinemaIds: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return LayoutIds.activity_order_fnb
    }

    // Data-binding variable id
    override val bindingVariable: Int
        get() = 18

    override fun getView(): DirectFnbOrderView {
        return this
    }

    override val mainViewModel: BookingPresenter
        get() = presenter

    /** One instance kept for this activity, built by DirectFnbViewModelFactory (it needs the activity). */
    val presenter: BookingPresenter by lazy { DirectFnbViewModelInit(this, this).invoke() as BookingPresenter }

    private val binding: BaseOrderNowBinding
        get() = viewDataBinding

    /**
     * Empties both guest lookup fields; setupListeners passes noteInput as the email and
     * amountInput as the booking code.
     */
    private fun clearSearchFields() {
        binding.noteInput.text?.clear()
        binding.amountInput.text?.clear()
    }

    private fun showOrderNowLayout() {
        isOrderNowVisible = true
        // The selection is reset each time the panel opens, and the primary button starts in its
        // greyed style until onItemSelected restyles it.
        selectedCinemaId = ""
        val startRightToLeft = AnimationUtils.loadAnimation(context, R.anim.slide_right_enter)
        binding.layoutOrderNow.root.startAnimation(startRightToLeft)

        binding.layoutOrderNow.root.visibility = View.VISIBLE
        binding.blurView.visibility = View.VISIBLE
        binding.layoutOrderNow.captionText.visibility = View.GONE
        binding.layoutOrderNow.bottomPanel.visibility = View.VISIBLE
        binding.layoutOrderNow.secondaryButton.visibility = View.GONE
        binding.layoutOrderNow.hintText.visibility = View.VISIBLE
        binding.layoutOrderNow.titleText.text = getString(R.string.order_food_drinks)
        binding.layoutOrderNow.subtitleText.text = getString(R.string.which_cinema)
        binding.layoutOrderNow.footerText.visibility = View.GONE
        binding.layoutOrderNow.valueText.text = getString(R.string.select_a_store)
        binding.layoutOrderNow.topPanel.visibility = View.VISIBLE
        // The selector row opens the cinema dialog through onClick.
        binding.layoutOrderNow.topPanel.setOnClickListener(this@DirectFnbOrderActivity)
        binding.layoutOrderNow.iconImage.setOnClickListener {
            hideOrderNowLayout()
            selectedCinemaId = ""
        }
        binding.layoutOrderNow.primaryButton.background =
            ContextCompat.getDrawable(this, R.drawable.select_cinema_border_bg)
        binding.layoutOrderNow.primaryButton.setTextColor(ContextCompat.getColor(this, R.color.white_9f9f9f))
        // A tap with no cinema chosen only sends the analytics event; the panel stays open.
        binding.layoutOrderNow.primaryButton.setOnClickListener {

            try {
                var cinemaName = tinyDB.getString("DIRECT_FNB_CINEMA_NAME")
                AnalyticsEvents.trackIndiOrderRightAwayClick(this@DirectFnbOrderActivity, moEHelper, cinemaName)
            } catch (e: Exception) {

            }

            // Start animation to hide the order screen
            if (selectedCinemaId.isNotEmpty()) {
                hideOrderNowLayout()
                proceedToFnbOrder()
            }
        }
    }

    private fun hideOrderNowLayout() {
        val startRightToLeft = AnimationUtils.loadAnimation(context, R.anim.slide_right_leave)
        binding.layoutOrderNow.root.startAnimation(startRightToLeft)
        binding.layoutOrderNow.root.visibility = View.GONE
        binding.blurView.visibility = View.GONE
        isOrderNowVisible = false
    }

    /**
     * Shows the booking list when any booking in Utils.countryList is at a cinema in
     * directFnbCinemaIds; otherwise it falls back to the guest lookup panel.
     */
    private fun loadUpcomingBookings() {
        emptyList<PaymentSuccessData>()
        directFnbCinemaIds = tinyDB.getListString("directFNBCinemaList")
        Log.e("directFnBCine", "directFnBCinemaList" + directFnbCinemaIds.size)
        // filterIsInstance keeps only PaymentSuccessData items and drops anything else in the
        // shared list.
        val bookingsList = Utils.countryList.filterIsInstance<PaymentSuccessData>()
        Log.e("directFnBCine", "bookingsList" + bookingsList.size)
        if (directFnbCinemaIds.isNotEmpty() && bookingsList.isNotEmpty()) {
            val upcomingDirectFnBBookings = ArrayList<PaymentSuccessData>()

            for (data in bookingsList) {
                Log.e("directFnBCine", "directFnBCinemaList" + data)
                if (directFnbCinemaIds.contains(data.cinema.id)) {
                    upcomingDirectFnBBookings.add(data)
                }
            }
            Log.e("directFnBCine", "upcomingDirectFnBBookings" + upcomingDirectFnBBookings.size)
            (orderAdapter)?.updateBookings(ArrayList(upcomingDirectFnBBookings))

            // An empty match still switches to the guest panel, even though the adapter was
            // already updated with the empty list.
            if (upcomingDirectFnBBookings.isEmpty()) {
                setGuestBookingVisible(true)
            } else {
                binding.titleText.visibility = View.VISIBLE
                setGuestBookingVisible(false)
            }
        } else {
            orderAdapter?.updateBookings(ArrayList())
            setGuestBookingVisible(true)
        }
        Log.e("directFnBCine", "si" + directFnbCinemaIds.size)
    }

    private fun showBookingDetails(data: PaymentSuccessData) {
        // Opens the order-now overlay in booking mode: caption, secondary button and OK footer are
        // shown, and the cinema selector row is hidden.
        isOrderNowVisible = true
        val ticketGroups = data.order_grouping.filter { it.type == "TICKET" }
        // Only the first TICKET group counts. For example, seats "F5, F6" make deliverySeatValue
        // "F5"; with no TICKET group it is "".
        val seats = ticketGroups.firstOrNull()?.seats?.split(", ") ?: emptyList()
        deliverySeatValue = if (seats.isNotEmpty()) seats.first() else ""
        val startRightToLeft = AnimationUtils.loadAnimation(context, R.anim.slide_right_enter)
        binding.layoutOrderNow.root.startAnimation(startRightToLeft)

        binding.layoutOrderNow.root.visibility = View.VISIBLE
        binding.blurView.visibility = View.VISIBLE
        binding.layoutOrderNow.captionText.visibility = View.VISIBLE
        binding.layoutOrderNow.bottomPanel.visibility = View.VISIBLE
        binding.layoutOrderNow.secondaryButton.visibility = View.VISIBLE
        binding.layoutOrderNow.hintText.visibility = View.GONE
        binding.layoutOrderNow.titleText.text = getString(R.string.order_menu_items)
        binding.layoutOrderNow.subtitleText.text = getString(R.string.order_menu_items_message)
        binding.layoutOrderNow.footerText.text = getString(R.string.ok_cap)
        binding.layoutOrderNow.footerText.visibility = View.VISIBLE
        binding.layoutOrderNow.topPanel.visibility = View.GONE
        binding.layoutOrderNow.primaryButton.text = getString(R.string.ordernow)
        binding.layoutOrderNow.primaryButton.background =
            ContextCompat.getDrawable(this, R.drawable.next_btn_border_bg)
        binding.layoutOrderNow.primaryButton.setTextColor(ContextCompat.getColor(this, R.color.black))
        // An empty cinemas_attributes, sessions_experiences or cinemas_screens list makes first()
        // throw. The catch prints the trace, and the caption and any tinyDB writes after that
        // point are skipped.
        try {
            val movieTitle = data.film.films_attributes?.let { it.first() }?.title
            val cinemaName = data.cinema.cinemas_attributes.first().name
            val sessionExperience = data.session.sessions_experiences.first().name
            val date1: String
            val date2: String
            if (tinyDB.getString("lang") == "ar-SA") {
                // For ar-SA the month comes from reformatArabicDate, and the day and year from a
                // "dd-yyyy" string split on "-". For example, "05-2025" gives day "05" and year
                // "2025", around the R.string.arabicdate text.
                val month = Utils.reformatArabicDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM", data.showtime)
                val month2 = Utils.reformatArabicDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM", data.showtime)
                val convertedDate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-yyyy", data.showtime)

                // Split by "-"
                var arnumeralDay = ""
                var arnumeralYear = ""
                if (!convertedDate.isNullOrEmpty()) {
                    val arparts = convertedDate?.split("-")
                    if (!arparts.isNullOrEmpty()) {
                        arnumeralDay = arparts!![0]
                        arnumeralYear = arparts[1]
                    }
                }

                // Build final date string
                date1 = "${month} ${arnumeralDay}${getString(R.string.arabicdate)} ${arnumeralYear}"
                date2 = "${month2} ${arnumeralDay}${getString(R.string.arabicdate)} ${arnumeralYear}"

                Logger.logInfo("ar Numeral", "= ${date1}")
            } else {
                // The short month form goes to SHOWDATE and the full month form to
                // DIRECT_FNB_SHOWDATE.
                date1 = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy", data.showtime)!!
                date2 = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM dd, yyyy", data.showtime)!!
                Logger.logInfo("en Numeral", "= ${date1}")
            }
            val time = Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm", data.showtime)
            // timeAr is used only in the caption; SHOWTIME always stores the non-Arabic time.
            val timeAr = Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm", data.showtime)

            var amPm = Utils().getAmPm(context, data.showtime)
            // For ar-SA, "AM" and "PM" are replaced with the escaped literals; other values and
            // other languages keep getAmPm's result.
            if (amPm == "AM") {
                if (tinyDB.getString("lang") == "ar-SA") {
                    amPm = "\u0635\u0628\u0627\u062d\u064b\u0627"
                }
            } else if (amPm == "PM") {
                if (tinyDB.getString("lang") == "ar-SA") {
                    amPm = "\u0645\u0633\u0627\u0621\u064b"
                }
            }
            val showTime =
                if (tinyDB.getString("lang") == "ar-SA") timeAr + " " + amPm else time + " " + amPm

            tinyDB.putString("SHOWDATE", date1)
            tinyDB.putString("DIRECT_FNB_SHOWDATE", date2)
            tinyDB.putString("DIRECT_FNB_MOVIENAME", movieTitle)
            tinyDB.putString("DIRECT_FNB_CINEMA_NAME", cinemaName)
            tinyDB.putString("SHOWTIME", time + " " + amPm)
            val screen = data.session.cinemas_screens.first().name
            tinyDB.putString("SCREEN", screen)
            val ratings = data.film.rating
            // Title and rating are included only when non-empty, and direction marks surround the
            // time and experience, as in the BookingConfirmation subtitle.
            val orderDetails = buildList {
                if (!movieTitle.isNullOrEmpty()) add(movieTitle)
                if (!ratings.isNullOrEmpty()) add(ratings)
                add(cinemaName)
                add(date1)
                if (tinyDB.getString("lang") == "ar-SA") {
                    add("\u200F$showTime")
                    add("$sessionExperience\u200F")
                } else {
                    add("\u200E$showTime")
                    add("$sessionExperience\u200E")
                }
                add(screen)
            }
            val separator = " | "
            val detailsText = orderDetails.joinToString(separator)
            var seatNumbers = ""
            // Seat strings of every group are joined with ",", stored for the direct-order
            // analytics event and shown in the caption.
            if (!data.order_grouping.isNullOrEmpty()) {
                for (grouping in data.order_grouping) {
                    if (seatNumbers == "") {
                        seatNumbers = grouping.seats
                        continue
                    }
                    seatNumbers = seatNumbers + "," + grouping.seats
                }
            }
            tinyDB.putString("DIRECT_FNB_SEAT_NUMBERS", seatNumbers)
            val spannableString = SpannableString(detailsText)
            val typefaceBold: Typeface = Typeface.createFromAsset(assets, "gordita_bold.otf")
            val typefaceRegular: Typeface = Typeface.createFromAsset(assets, "gordita_regular.otf")

            // Bold spans follow the segment order. For example, title "Dune" and rating "PG" give
            // bold 0..4 and 7..9, with the 3-character separator between them.
            var start = 0
            val builder = SpannableStringBuilder()
            if (!movieTitle.isNullOrEmpty()) {
                spannableString.setSpan(
                    CustomTypefaceSpan("", typefaceBold),
                    start,
                    start + movieTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (!ratings.isNullOrEmpty()) {
                    spannableString.setSpan(
                        CustomTypefaceSpan("", typefaceBold),
                        start + movieTitle.length + separator.length,
                        start + movieTitle.length + separator.length + ratings.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (!ratings.isNullOrEmpty()) {
                spannableString.setSpan(
                    CustomTypefaceSpan("", typefaceBold),
                    start,
                    start + ratings.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builder.append(spannableString)

            builder.append("\n\n" + getString(R.string.your_seats) + " " + seatNumbers)

            binding.layoutOrderNow.captionText.setText(builder, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These listeners replace the selection-mode ones set in showOrderNowLayout, and they do
        // not reset selectedCinemaId.
        binding.layoutOrderNow.iconImage.setOnClickListener {
            hideOrderNowLayout()
        }

        binding.layoutOrderNow.secondaryButton.setOnClickListener {
            hideOrderNowLayout()
        }

        binding.layoutOrderNow.primaryButton.setOnClickListener {

            try {
                var cinemaName = tinyDB.getString("DIRECT_FNB_CINEMA_NAME")
                AnalyticsEvents.trackIndiOrderRightAwayClick(this@DirectFnbOrderActivity, moEHelper, cinemaName)
            } catch (e: Exception) {

            }

            hideOrderNowLayout()
            // Checks the session's food settings for the booking's session and cinema, with
            // isDirectOrder true; showGuestBookingInfo passes false instead.
            checkFnbSettings(
                data.session.id,
                data.cinema.id,
                data.currency,
                true
            )
        }
    }


    override fun onBookingClicked(position: Int, bookingID: String) {
        // Marks exactly one booking selected by id by clearing every flag first; an unknown id
        // leaves all of them cleared.
        val bookingsList = Utils.countryList.filterIsInstance<PaymentSuccessData>()
        for (bookings in bookingsList) {
            bookings.isSelected = false
        }

        val selectedItem = Utils.countryList.filterIsInstance<PaymentSuccessData>().find { it.bookingid == bookingID }
        selectedItem?.isSelected = true
        val bookingsList1 = Utils.countryList.filterIsInstance<PaymentSuccessData>()

        // The list is refreshed only when the filtered result is non-empty, so selection changes
        // otherwise stay invisible.
        if (directFnbCinemaIds.isNotEmpty() && !bookingsList1.isNullOrEmpty()) {
            val upcomingDirectFnBBookings = ArrayList<PaymentSuccessData>()

            for (data in bookingsList1) {
                if (directFnbCinemaIds.contains(data.cinema.id)) {
                    upcomingDirectFnBBookings.add(data)
                }
            }

            if (upcomingDirectFnBBookings.isNotEmpty()) {
                (orderAdapter)?.updateBookings(ArrayList(upcomingDirectFnBBookings))
            }
        }
    }

    override fun onBookingSelected(position: Int, data: PaymentSuccessData) {
        showBookingDetails(data)
    }


    /**
     * No membership rewards apply: the rewards flag and the JSON are cleared and the plain cinema
     * menu is fetched.
     */
    override fun showMembershipRewards(cinemaId: String, currency: String) {
        tinyDB.putBoolean("isFnbRewards", false)
        preferencesHelper.setFnbRewards("")
        Utils.retryNeeded = false
        fetchFnbForCinema(cinemaId, currency)
    }


    /**
     * Each call adds another observer to the rewards live data; every emission saves the rewards
     * response as JSON in preferences.
     */
    private fun observeFnbRewards() {
        presenter.getRewardsFnbLiveData().observe(this) { rewardsFnbs: FnBRewardsResp ->
            preferencesHelper.setFnbRewardsJson(Gson().toJson(rewardsFnbs))
        }
    }


    override fun showFnbDisabled() {
        // Dismisses the loader started by checkFnbSettings or proceedToFnbOrder before showing the
        // alert.
        Loader.dismiss()
        dialogUtils.showDismissableAlert(
            -1,
            this,
            this,
            getString(R.string.no_food_items_available),
            getString(R.string.alert_dialog_text)
        )
    }

    private fun fetchCinemaOrder(email: String, bookingCode: String) {
        // Guest lookup by email and booking code, run after the token check; a failed check shows
        // the tap-to-close dialog.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.loadGuestBookingInfo(email, bookingCode)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })

    }

    /**
     * Shows either the guest lookup panel (visible = true) or the bookings footer, never both; the
     * other views are always made visible.
     */
    private fun setGuestBookingVisible(visible: Boolean) {
        binding.contentLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.footerLayout.visibility =
            if (!visible) View.VISIBLE else View.GONE
        binding.subtitleText.visibility = View.VISIBLE
        binding.priceText.visibility = View.VISIBLE
        binding.hintText.visibility = View.VISIBLE
        binding.priceText.text = getString(R.string.free_value_orders)
        binding.dividerTop.visibility = View.VISIBLE
        binding.footerText.visibility = View.VISIBLE

        binding.secondaryButton.visibility = View.VISIBLE
    }

    override fun onItemSelected(
        mDialog: Dialog,
        editText: TextInputEditText,
        textView: AppCompatTextView,
        value: Pair<String, String>,
        listType: String
    ) {
        // value.first is the cinema id and value.second its display name; the name is stored for
        // the analytics calls that read DIRECT_FNB_CINEMA_NAME.
        textView.text = value.second
        selectedCinemaId = value.first
        tinyDB.putString("DIRECT_FNB_CINEMA_NAME", value.second)
        // Restyles the order-now button as active once a cinema is chosen; the click handler
        // itself checks selectedCinemaId.
        binding.layoutOrderNow.primaryButton.background =
            ContextCompat.getDrawable(this@DirectFnbOrderActivity, R.drawable.next_btn_border_bg)
        binding.layoutOrderNow.primaryButton.setTextColor(ContextCompat.getColor(this@DirectFnbOrderActivity, R.color.black))

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        mDialog.dismiss()
    }

    override fun onClick(v: View?) {
        // Only the selector row opens the dialog, and only when none is already open.
        if (v!!.id == R.id.rlSelectCinema && cinemaDialog == null) {
            val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
            cinemaDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            cinemaDialog?.setContentView(R.layout.dialog_select_cinema)
            cinemaDialog?.window!!.setGravity(Gravity.CENTER)
            cinemaDialog?.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            cinemaDialog?.window!!.navigationBarColor =
                ContextCompat.getColor(this, R.color.alert_dialog_bg)
            cinemaDialog?.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            cinemaDialog?.window!!.attributes.windowAnimations = R.style.AnimationSlideTopToDown
            cinemaDialog?.setCanceledOnTouchOutside(true)
            cinemaDialog?.setCancelable(true)
            if (cinemaDialog?.isShowing == false) cinemaDialog?.show()

            val recyclerView = cinemaDialog?.findViewById<RecyclerView>(R.id.rvCinemaList)
            val searchEditText = cinemaDialog?.findViewById<TextInputEditText>(R.id.etSearch)
            val txtList = cinemaDialog?.findViewById<AppCompatTextView>(R.id.tvListTitle)
            val phoneClear = cinemaDialog?.findViewById<AppCompatImageView>(R.id.ivClear)
            val phoneClose = cinemaDialog?.findViewById<AppCompatImageView>(R.id.ivClose)
            txtList?.text = getString(R.string.select_a_cinema)
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val items: ArrayList<Pair<String, String>> = ArrayList()
            val directFNBCinemaList = tinyDB.getListString("directFNBCinemaList")

            // Lists cinemas that do not have FnB disabled and whose id is in directFNBCinemaList;
            // an empty list yields no items.
            for (cinemas: Cinemas in cinemaList) {
                if (!cinemas.isFnbDisabled && !directFNBCinemaList.isNullOrEmpty() && directFNBCinemaList.contains(
                        cinemas.cinemaId
                    )
                )
                    items.add(Pair(cinemas.cinemaId, cinemas.cinemaName))
            }
            if (cinemaList.isNotEmpty())
                currencyCode = cinemaList.first().currency

            // The adapter exists only when the search field was found; without it the list stays
            // empty and filtering is skipped.
            val adapter = if (searchEditText != null) {
                SearchableListAdapter(
                    cinemaDialog!!,
                    searchEditText,
                    items,
                    this@DirectFnbOrderActivity,
                    this,
                    binding.layoutOrderNow.valueText,
                    "",
                    false
                )
            } else {
                null
            }
            recyclerView?.adapter = adapter

            phoneClear?.setOnClickListener {
                searchEditText?.text?.clear()
            }
            phoneClose?.setOnClickListener {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(phoneClose.windowToken, 0)
                cinemaDialog?.dismiss()

            }
            searchEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Shows the clear icon while there is text and filters the list by it.
                override fun afterTextChanged(s: Editable?) {
                    phoneClear?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    adapter?.filter?.filter(s)
                }
            })

            // Re-enabled after the dialog closes to avoid opening it twice
            binding.layoutOrderNow.topPanel.setOnClickListener(null)
            // The dismiss listener nulls the dialog reference, so the next tap can build a new
            // dialog, and restores the row's click listener after 1000 ms.
            cinemaDialog?.setOnDismissListener {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.layoutOrderNow.topPanel.setOnClickListener(this@DirectFnbOrderActivity)
                }, 1000L)
                cinemaDialog = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the FnB-flow flag and attaches this activity to the presenter before any request
        // is made.
        preferencesHelper.setFnbFlowActive(false)
        presenter.attachNavigator(this)
        connectionListener = this
        StatusBarUtils.applyWindowInsets(binding.root)

        intent.extras?.let { extras ->
            directOrderCinemaId = extras.getString("cinemaIdFromDirectOrder").toString()
            isFromCinema = extras.getBoolean("isDirectFnbOrderFromCinema")
        }

        directFnbCinemaIds = tinyDB.getListString("directFNBCinemaList")

        // Only when isUserLogin() or isCorpUser() is true is the booking list loaded. Everyone
        // else sees the guest lookup panel.
        if ((preferencesHelper.isUserLogin() || preferencesHelper.isCorpUser())) {
            setupAdapter()
            loadUpcomingBookings()
        } else {
            setGuestBookingVisible(true)
        }
        setupListeners()

        // Registers the menu observer early, so responses from loadFoodAndBeverages are cached as
        // they arrive.
        fetchFoodAndBeverages()

        // Cinemas load on the IO dispatcher inside the activity's main scope, which onDestroy
        // cancels.
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                LoadOrderItems(this@DirectFnbOrderActivity).runSuspend(this)
            }
        }
    }

    private fun setupListeners() {
        binding.iconImage.setOnClickListener { onBackPressed() }
        // The validity check gates only the tracking call; fetchCinemaOrder runs on every tap with
        // the trimmed field values.
        binding.primaryButton.setOnClickListener {
            if (binding.amountInput.text.toString().trim().isNotEmpty()
                && isValidEmail(binding.noteInput.text.toString().trim())
            ) {
                try {
                    AnalyticsEvents.trackIndiFindMyBookingClick(
                        this@DirectFnbOrderActivity, moEHelper,
                        binding.amountInput.text.toString().trim(), binding.noteInput.text.toString().trim()
                    )
                } catch (e: Exception) {

                }
            }
            fetchCinemaOrder(
                binding.noteInput.text.toString().trim(),
                binding.amountInput.text.toString().trim()
            )
        }
        // Both fields share afterTextChanged, which restyles the find button.
        binding.amountInput.addTextChangedListener(this)
        binding.noteInput.addTextChangedListener(this)
        binding.layoutOrderNow.leftContainer.setOnClickListener {
            // This prevents clicks from passing through to parent views
        }
        binding.secondaryButton.setOnClickListener {
            // Coming from a cinema, the order starts at once for directOrderCinemaId; otherwise
            // the cinema selector panel opens.
            if (isFromCinema == true) {

                try {
                    var cinemaName = tinyDB.getString("DIRECT_FNB_CINEMA_NAME")
                    AnalyticsEvents.trackIndiOrderRightAwayClick(this@DirectFnbOrderActivity, moEHelper, cinemaName)
                } catch (e: Exception) {

                }
                selectedCinemaId = directOrderCinemaId
                if (cinemaList.isNotEmpty())
                    currencyCode = cinemaList.first().currency
                proceedToFnbOrder()
            } else {
                try {
                    AnalyticsEvents.trackIndiOrderCollectClick(this@DirectFnbOrderActivity, moEHelper, true)
                } catch (e: Exception) {

                }
                showOrderNowLayout()
            }
        }
    }

    private fun setupAdapter() {
        // The adapter starts empty and gets its data from loadUpcomingBookings or
        // onBookingClicked.
        orderAdapter = BookingsAdapter(
            this,
            context,
            ArrayList(),
            this
        )
        binding.itemList.adapter = orderAdapter
    }

    private fun openFoodAndDrinksForCinema(cinemaId: String, currency: String) {
        // Clears the locally stored tickets and FnB items on the calling thread before the menu
        // opens, so it starts with an empty cart.
        runBlocking {
            amcFnBDao.deleteAllTickets()
            amcFnBDao.deleteAllFnBs()
        }

        // The retry flag is set only when isUserLogin() is false. showMembershipRewards and
        // showMembershipRewardsForSession clear it.
        if (!preferencesHelper.isUserLogin()) {
            Utils.retryNeeded = true
        }
        // A cinema-only order: zero amounts and counts, and the fixed "NO_SESSION_ID" in place of
        // a session.
        var intent = Intent(context, FoodAndDrinksActivity::class.java)
        intent.putExtra("currency", currency)
        intent.putExtra("ticketAmount", "0.00")
        intent.putExtra("fnbAmount", "0.00")
        intent.putExtra("ticketCount", "0")
        intent.putExtra("fnbCount", "0")
        intent.putExtra("sessionId", "NO_SESSION_ID")
        intent.putExtra("cinemaId", cinemaId)
        intent.putExtra("filmID", "")
        intent.putExtra("seatLockReqId", 0)
        intent.putExtra("isDirectFnbOrder", true)
        intent.putExtra("isFnBModified", false)
        // This extra carries the negation of isUserLogin().
        intent.putExtra("log_in_as_guest", !preferencesHelper.isUserLogin())
        intent.putExtra("log_in_as_corp_user", preferencesHelper.isCorpUser())
        intent.putExtra("redirectionflow", "")
        // Clears the static lock and concession requests so the next screen does not reuse earlier
        // ones.
        Utils.directFnbLockReq = null
        Utils.createConcessionReq = null
        startActivity(intent)
    }

    /**
     * Session-based variant: it converts the currency list with findCurrencyCode and passes the
     * booking's delivery seat.
     */
    private fun openFoodAndDrinksWithTickets(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>
    ) {
        runBlocking {
            amcFnBDao.deleteAllTickets()
            amcFnBDao.deleteAllFnBs()
        }

        var intent = Intent(context, FoodAndDrinksActivity::class.java)
        intent.putExtra("currency", findCurrencyCode(currency))
        intent.putExtra("ticketAmount", "0.00")
        intent.putExtra("fnbAmount", "0.00")
        intent.putExtra("ticketCount", "0")
        intent.putExtra("fnbCount", "0")
        intent.putExtra("sessionId", sessionId)
        intent.putExtra("cinemaId", cinemaId)
        intent.putExtra("filmID", "")
        intent.putExtra("seatLockReqId", 0)
        intent.putExtra("mDeliverySeatValue", deliverySeatValue)
        intent.putExtra("isDirectFnbOrder", true)
        intent.putExtra("isFnBModified", false)
        intent.putExtra("log_in_as_guest", !preferencesHelper.isUserLogin())
        intent.putExtra("log_in_as_corp_user", preferencesHelper.isCorpUser())
        intent.putExtra("redirectionflow", "")
        Utils.directFnbLockReq = null
        Utils.createConcessionReq = null
        startActivity(intent)
    }


    /**
     * Loads the session menu after a token check; the response is expected at
     * showFoodAndBeveragesForSession.
     */
    private fun fetchFnbWithRewards(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>
    ) {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                presenter.loadFoodAndBeveragesForSession(sessionId, cinemaId, currency)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })
    }


    private fun fetchFnbForCinema(cinemaId: String, currency: String) {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                presenter.loadFoodAndBeverages(cinemaId, currency)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })
    }

    /**
     * Rewards request for a cinema only; both seat-related arguments of RewardsSeatsReq are null.
     */
    private fun fetchFnbRewardsForCinema(cinemaId: String, currency: String) {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                val req = RewardsSeatsReq(null, null, cinemaId)
                presenter.loadRewardsFnbs(req, cinemaId, currency)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })
    }

    private fun fetchFnbRewardsForSession(
        sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>
    ) {
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                val req = RewardsSeatsReq(null, null, cinemaId)
                presenter.loadRewardsFnbsForSession(req, sessionId, cinemaId, currency)
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })
    }

    private fun checkFnbSettings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>,
        isDirectOrder: Boolean
    ) {
        // The loader is shown once, before the token check, and later callbacks dismiss it.
        if (!Loader.isShowing()) {
            Loader.show(context)
        }
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                presenter.checkFnbSettings(
                    CheckFnbSettingsReq(sessionId),
                    cinemaId,
                    currency,
                    isDirectOrder
                )
            }

            override fun onFailure() {
                // On token failure a retry snackbar appears, and its action only dismisses the
                // loader; it does not repeat the check.
                snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback { override fun onAction() { Loader.dismiss() } })
            }

        })
    }

    override fun showRewardsFnbs(cinemaId: String, currency: String) {
        fetchFnbForCinema(cinemaId, currency)
    }

    override fun showRewardsFnbsForSession(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>
    ) {
        fetchGuestFnbOrder(sessionId, cinemaId, currency)
    }

    private fun fetchGuestFnbOrder(
        sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>
    ) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                presenter.loadMembershipInfoForSession(sessionId, cinemaId, currency)
                // Marks rewards as fetched when none are stored yet, before the rewards response
                // arrives.
                if (preferencesHelper.getFnbRewards().isNullOrEmpty()) {
                    preferencesHelper.setFnbRewardsFetched(true)
                }
            }

            override fun onFailure() {
                dialogUtils.showTapToClose(this@DirectFnbOrderActivity)
            }

        })

    }

    override fun showFoodAndBeveragesForSession(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>,
        foodAndBeveragesRespItems: List<FoodAndBeveragesRespItem>
    ) {
        // Always dismisses the loader; a non-empty menu opens the session order screen, and an
        // empty one shows the no-items alert.
        Loader.dismiss()
        if (foodAndBeveragesRespItems.isNotEmpty()) {
            openFoodAndDrinksWithTickets(sessionId, cinemaId, currency)
        } else {
            dialogUtils.showDismissableAlert(
                -1,
                this,
                this,
                getString(R.string.no_food_items_available),
                getString(R.string.alert_dialog_text)
            )
        }
    }

    private fun fetchFoodAndBeverages() {
        // Every emission dismisses the loader; only a non-empty menu is cached as JSON in
        // preferences.
        presenter.getFnbLiveData().observe(this) { result: FoodAndBeveragesResp ->
            Loader.dismiss()
            if (result.data.isNotEmpty()) {
                preferencesHelper.setFnbResponse(Gson().toJson(result))
            }

        }

    }

    /**
     * When isUserLogin() is true, membership is loaded first and leads into the rewards chain;
     * otherwise the plain cinema menu loads directly.
     */
    private fun proceedToFnbOrder() {
        // Members load membership info first and then go through the rewards chain; everyone else
        // loads the plain cinema menu for selectedCinemaId and currencyCode.
        if (!Loader.isShowing()) {
            Loader.show(context)
        }
        ensureValidTokenCallback(object : DialogCallback {
            override fun onSuccess() {
                if (preferencesHelper.isUserLogin()) {
                    presenter.loadMembershipInfo(selectedCinemaId, currencyCode)
                    if (preferencesHelper.getFnbRewards().isNullOrEmpty()) {
                        preferencesHelper.setFnbRewardsFetched(true)
                    }
                } else {
                    presenter.loadFoodAndBeverages(selectedCinemaId, currencyCode)
                }
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, object : ActionCallback { override fun onAction() { Loader.dismiss() } })
            }

        })
    }

    /**
     * An empty string or one that does not match the platform email pattern is invalid.
     */
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(
            email
        ).matches()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Changes only the find button's look; the button stays clickable either way.
     */
    override fun afterTextChanged(s: Editable?) {
        if (binding.amountInput.text.toString().trim().isNotEmpty() && isValidEmail(binding.noteInput.text.toString().trim())) {
            binding.primaryButton.background =
                ContextCompat.getDrawable(this, R.drawable.next_btn_border_bg)
            binding.primaryButton.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            binding.primaryButton.background =
                ContextCompat.getDrawable(this, R.drawable.select_cinema_border_bg)
            binding.primaryButton.setTextColor(ContextCompat.getColor(this, R.color.white_9f9f9f))
        }
    }

    override fun showGuestBookingInfo(data: List<PaymentSuccessData>) {
        // Not eligible when there are no results, when the first booking is cancelled or expired,
        // when it has no TICKET group or when its cinema is not in directFnbCinemaIds; only the
        // first result is checked.
        if (data.isEmpty()) {
            dialogUtils.showDismissableAlert(
                -1,
                context,
                context,
                getString(R.string.booking_not_eligible),
                getString(R.string.alert_dialog_text)
            )
        } else if (data.first().status == "Ticket Cancelled" || data.first().expired == true) {
            dialogUtils.showDismissableAlert(
                -1,
                context,
                context,
                getString(R.string.booking_not_eligible),
                getString(R.string.alert_dialog_text)
            )
        } else {

            val paymentSuccessData = data.first()
            val cinemaGroups = paymentSuccessData.order_grouping.filter {
                it.type == "TICKET"
            }
            if (cinemaGroups.isNotEmpty()) {
                // Check if it's a direct FnB cinema
                val isDirectFnBCinema =
                    directFnbCinemaIds.isNotEmpty() && directFnbCinemaIds.contains(paymentSuccessData.cinema.id)

                if (isDirectFnBCinema) {
                    // Reuses the booking overlay, then replaces its listeners so that closing also
                    // clears the lookup fields and ordering passes isDirectOrder false.
                    showBookingDetails(data.first())
                    binding.layoutOrderNow.iconImage.setOnClickListener {
                        hideOrderNowLayout()
                        clearSearchFields()
                    }
                    binding.layoutOrderNow.primaryButton.setOnClickListener {

                        try {
                            var cinemaName = tinyDB.getString("DIRECT_FNB_CINEMA_NAME")
                            AnalyticsEvents.trackIndiOrderRightAwayClick(this@DirectFnbOrderActivity, moEHelper, cinemaName)
                        } catch (e: Exception) {

                        }

                        hideOrderNowLayout()
                        clearSearchFields()
                        checkFnbSettings(
                            data.first().session.id,
                            data.first().cinema.id,
                            data.first().currency,
                            false
                        )
                    }
                    binding.layoutOrderNow.secondaryButton.setOnClickListener {
                        hideOrderNowLayout()
                        clearSearchFields()
                    }
                }else{
                    dialogUtils.showDismissableAlert(
                        -1,
                        context,
                        context,
                        getString(R.string.booking_not_eligible),
                        getString(R.string.alert_dialog_text)
                    )
                }
            }else{
                dialogUtils.showDismissableAlert(
                    -1,
                    context,
                    context,
                    getString(R.string.booking_not_eligible),
                    getString(R.string.alert_dialog_text)
                )
            }
        }
    }


    override fun showGuestBookingError(message: String) {
        // Shows a generic error snackbar unless one is already on screen; the message text is not
        // displayed.
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(R.string.snackbar_message))
        }
    }

    /**
     * Returns the first entry whose version is "en-US" or "ar-SA", or "" when none matches; the
     * same rule as in BookingConfirmation.
     */
    private fun findCurrencyCode(currencyList: List<CinemasCurrency>): String {
        for (item in currencyList) {
            if (item.version == "en-US") {
                return item.code
            } else if (item.version == "ar-SA") {
                return item.code
            }
        }
        return ""
    }

    override fun showMembershipInfo(
        memberShipInfoData: MembershipInfoData, cinemaId: String, currency: String
    ) {
        // Saves the membership JSON, then continues the chain with the rewards request for the
        // same cinema.
        preferencesHelper.setMembershipInfo(Gson().toJson(memberShipInfoData))
        presenter.loadMembershipRewards(cinemaId, currency)
    }

    override fun showMembershipInfoForSession(
        memberShipInfoData: MembershipInfoData,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<CinemasCurrency>
    ) {
        preferencesHelper.setMembershipInfo(Gson().toJson(memberShipInfoData))
        presenter.loadMembershipRewardsForSession(sessionId, cinemaId, currency)
    }


    override fun showMembershipRewardsData(
        response: MembershipRewardsResp, cinemaId: String, currency: String
    ) {
        // Uses only the first rewards entry, and first() throws when response.data is empty.
        val rewardsFnbList: ArrayList<RewardsData.RewardsFnbList>? = response.data.first().fnbRewardList
        val isFnbRewards = response.data.first().fnbRewards
        // The flag is written first and then read back below, so the branch follows this response.
        tinyDB.putBoolean("isFnbRewards", isFnbRewards)
        if (rewardsFnbList != null && rewardsFnbList.isNotEmpty()) {
            val fnbRewardList = FnbRewardList(rewardsFnbList)
            // Reward JSON is stored only for a non-empty list; otherwise the previously stored
            // value stays.
            preferencesHelper.setFnbRewards(Gson().toJson(fnbRewardList))
        }
        Utils.retryNeeded = false
        if (tinyDB.getBoolean("isFnbRewards")) {
            // Reward-enabled members get the rewards menu and the observer that caches it;
            // everyone else gets the plain menu.
            fetchFnbRewardsForCinema(cinemaId, currency)
            observeFnbRewards()
        } else {
            fetchFnbForCinema(cinemaId, currency)
        }
    }

    override fun showMembershipRewardsDataForSession(
        response: MembershipRewardsResp,
        sessionId: String,
        cinemaId: String, currency: ArrayList<CinemasCurrency>
    ) {
        // Same steps as showMembershipRewardsData, routed to the session-based requests.
        val rewardsFnbList: ArrayList<RewardsData.RewardsFnbList>? = response.data.first().fnbRewardList
        val isFnbRewards = response.data.first().fnbRewards
        tinyDB.putBoolean("isFnbRewards", isFnbRewards)
        if (rewardsFnbList != null && rewardsFnbList.isNotEmpty()) {
            val fnbRewardList = FnbRewardList(rewardsFnbList)
            preferencesHelper.setFnbRewards(Gson().toJson(fnbRewardList))
        }

        Utils.retryNeeded = false

        if (tinyDB.getBoolean("isFnbRewards")) {
            fetchFnbRewardsForSession(sessionId, cinemaId, currency)
            observeFnbRewards()
        } else {
            fetchFnbWithRewards(sessionId, cinemaId, currency)
        }

    }

    override fun showFoodAndBeverages(
        cinemaId: String, currency: String, foodAndBeveragesRespItems: List<FoodAndBeveragesRespItem>
    ) {
        Loader.dismiss()
        // A non-empty menu opens the cinema-only order screen; an empty one shows the no-items
        // alert.
        if (foodAndBeveragesRespItems.isNotEmpty()) {
            openFoodAndDrinksForCinema(cinemaId, currency)
        } else {
            dialogUtils.showDismissableAlert(
                -1,
                this,
                this,
                getString(R.string.no_food_items_available),
                getString(R.string.alert_dialog_text)
            )
        }
    }

    override fun showFnbForSession(
        sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>
    ) {
        fetchFnbWithRewards(
            sessionId = sessionId, cinemaId = cinemaId, currency = currency
        )
    }

    override fun showMembershipRewardsForSession(
        sessionId: String, cinemaId: String, currency: ArrayList<CinemasCurrency>
    ) {
        // No rewards apply to this session: the rewards state is cleared before the session menu
        // is loaded.
        tinyDB.putBoolean("isFnbRewards", false)
        preferencesHelper.setFnbRewards("")
        Utils.retryNeeded = false

        fetchFnbWithRewards(
            sessionId = sessionId, cinemaId = cinemaId, currency = currency
        )
    }

    override fun onBackPressed() {
        // The order-now overlay closes first and clears the selection; only a second back finishes
        // the activity.
        if (isOrderNowVisible) {
            hideOrderNowLayout()
            selectedCinemaId = ""
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancels the cinema loading before the activity is torn down.
        coroutineScope.cancel()
        super.onDestroy()
    }


    class DirectFnbViewModelFactory(private val activity: DirectFnbOrderActivity): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a BookingPresenter for any requested modelClass.
            return BookingPresenter(activity) as T
        }
    }
    class DirectFnbViewModelInit(private val fragmentActivity: FragmentActivity, private val activity: DirectFnbOrderActivity): () -> ViewModel {
        override fun invoke(): ViewModel {
            // Scoped to the activity, so the factory is used only when no BookingPresenter
            // is stored yet, and the same instance survives configuration changes.
            return ViewModelProviders.of(fragmentActivity, DirectFnbViewModelFactory(activity)).get(BookingPresenter::class.java)
        }
    }

    // Loads the list and hands it back to the activity
    class LoadOrderItems (private val activity: DirectFnbOrderActivity) {
        /**
         * Called from onCreate inside withContext(Dispatchers.IO), so fetchAllCinemas runs off the
         * main thread.
         */
        suspend fun runSuspend(scope: CoroutineScope) {
            // Runs in the caller's coroutine; cinemaList gets the list only after
            // fetchAllCinemas returns.
            activity.cinemaList = activity.presenter.fetchAllCinemas()
        }
    }

    // Shows the icon while there is search text and filters the adapter by it
    class SearchTextWatcher (private val view: AppCompatImageView?, private val adapter: SearchableListAdapter?):
        TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            view?.visibility = if (p0.toString().isNotEmpty()) View.VISIBLE else View.GONE
            adapter?.filter?.filter(p0.toString()) }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}}

    /**
     * Both nested objects contain the same callback, which shows StringRes.toastMessage as a long
     * toast through the activity's context.
     */
    object ToastFromA {
        class ShowToast(private val activity: DirectFnbOrderActivity): ActionCallback {
            override fun onAction() {
                Toast.makeText(activity.context, activity.getString(StringRes.toastMessage), Toast.LENGTH_LONG).show()
            }
        }
    }
    object ToastFromB {
        class ShowToast(private val activity: DirectFnbOrderActivity): ActionCallback {
            override fun onAction() {
                Toast.makeText(activity.context, activity.getString(StringRes.toastMessage), Toast.LENGTH_LONG).show()
            }
        }
    }
}
