/*
 * Shows the screen that follows a payment. It parses the PaymentSuccessData JSON passed as the
 * "success_data" extra and builds one of three layouts: an offer purchase that lists only FNB
 * lines, a direct food-and-drinks order, or a ticket booking with ticket, FNB, 3D-glasses, voucher
 * and promotion rows. onCreate reads the isDirectFnbOrder extra and the offer-purchase preference
 * before setupScreen, because both decide which show method runs. The show methods fill the
 * class's flags, running totals and moeTicket, then report the result through AnalyticsEvents;
 * show date, time, screen and seat values come from tinyDB keys that earlier screens wrote,
 * DirectFnbOrderActivity among them. Closing or going back clears the checkout preferences and
 * restarts the home screen, and a MedalliaDigital form is requested five seconds after setup.
 */
package com.zentenia.amc.ui.bookingconfirm

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MoeTicketSuccess
import com.zentenia.amc.network.datamodel.OrderGrouping
import com.zentenia.amc.network.datamodel.OrderOffers
import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.network.datamodel.ShareSeatLockReq
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDFormListener
import com.medallia.digital.mobilesdk.MDFormTriggerType
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import com.squareup.picasso.Picasso
import app.util.CustomTypefaceSpan
import app.util.DialogCallback
import app.ui.binding.ScreenBindingBase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.LayoutIds
import kotlinx.coroutines.runBlocking
import loader.Loader
import app.membership.BookingConfirmationView
import app.membership.MembershipPresenter
import org.json.JSONArray
import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.medallia.digital.mobilesdk.MDFormListenerData
import kotlinx.coroutines.CoroutineScope

/**
 * Type of a suspending block that receives the running CoroutineScope and returns nothing; in this
 * file only noOpTask uses it.
 */
typealias SuspendNoOp = suspend (scope: CoroutineScope)->Unit

/**
 * The activity is its own BookingConfirmationView, and ConfirmationViewModelFactory hands this
 * same instance to the MembershipPresenter it builds.
 */
class BookingConfirmation : BaseActivity<ScreenBindingBase, BookingConfirmationView, MembershipPresenter>(),
    BookingConfirmationView {
    /**
     * Sum of item.quantity over TICKET groups, added only in showTicketConfirmation; in the other
     * two flows it stays 0, so no ticket-count entry is reported.
     */
    private var ticketCount = 0
    private val activity: BookingConfirmation = this
    /**
     * Set by the group loops and never cleared, except hasTicketItems, which
     * showDirectFnbConfirmation resets; each flag decides whether its block of views is VISIBLE or
     * GONE after the loop.
     */
    private var hasFnbItems = false
    private var hasTicketItems = false
    private var hasVoucherItems = false
    private var hasPromotionItems=false
    /**
     * Copied from isOfferPurchase() in onCreate; true selects the bottom-panel layout and
     * showFnbConfirmation, and also skips the membership fetch.
     */
    private var isMembershipFlow = false
    /**
     * Comes from the isDirectFnbOrder extra and defaults to false; true selects
     * showDirectFnbConfirmation and hides the share tag.
     */
    private var isDirectFnbOrder = false
    /**
     * Running ticket amount: TICKET prices are added and VOUCHER amounts subtracted; it is
     * reported as moeTicket.ticketCost.
     */
    private var ticketTotal = 0.0
    /**
     * Sum of FNB item prices, reported as moeTicket.fnbCost; the grand totals shown on screen come
     * from successData instead.
     */
    private var fnbTotal = 0.0
    /**
     * Ordered lines for the booking analytics event, appended at the end of a show method and sent
     * as a JSONArray; nothing clears it, so it is filled once per activity instance.
     */
    private var ticketInfoList: ArrayList<String> = arrayListOf()
    /**
     * One "description seats" string per TICKET group, later joined with ", " into a single
     * ticketInfoList entry.
     */
    private val ticketDescriptions = ArrayList<String>()
    /**
     * Analytics payload that the show methods fill field by field and pass whole to
     * trackSuccessfulTicketBooking.
     */
    private var moeTicket: MoeTicketSuccess = MoeTicketSuccess()

    /**
     * Sends one summary line to logCrashlytics. The movie name is the first film attribute's
     * title; it is empty when the list is null or empty, and becomes the text "null" when that
     * title is null.
     */
    private fun logBookingDisplayed(data: PaymentSuccessData, date: String, time: String, cinema: String, experience: String, screen: String, seats: String, totalPrice: String) {
        var movieName = ""
        val filmAttr = data.film.films_attributes

        if (!filmAttr.isNullOrEmpty()) {
            movieName = filmAttr[0]?.title.toString()
        }
        logCrashlytics("User was displayed Booking confirmation with ${data.bookingid} for $movieName - $date - $time - $cinema - $experience - $screen - $seats - $totalPrice")
    }

    override val bindingVariable: Int
        get() = 4

    override fun getLayoutId() = LayoutIds.activity_booking_confirmation

    override fun getView(): BookingConfirmationView = this

    override val mainViewModel: MembershipPresenter
        get() = getPresenter()

    /**
     * The lazy delegate is a local variable, so every call performs a new ViewModelProvider
     * lookup. The provider keeps one MembershipPresenter per activity and calls
     * ConfirmationViewModelFactory only when none is stored yet, so callers share one instance.
     */
    fun getPresenter(): MembershipPresenter {
        val presenter: MembershipPresenter by lazy { ViewModelProvider(this, ConfirmationViewModelFactory(this))[MembershipPresenter::class.java] }
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper.setBookingCompleted(true)
        startCoroutineWork()
        // Missing extras leave isDirectFnbOrder false, which means the ticket layout unless the
        // offer-purchase flag is set.
        intent.extras?.let {
            isDirectFnbOrder = it.getBoolean("isDirectFnbOrder", false)
        }
        isMembershipFlow = preferencesHelper.isOfferPurchase()
        // Must run after the two reads above, because setupScreen branches on isMembershipFlow and
        // isDirectFnbOrder.
        setupScreen()
        registerBackHandler()
        // Membership info is fetched only for logged-in users outside the offer-purchase flow.
        if (preferencesHelper.isLoggedIn() && !isMembershipFlow) {
            setupDialogCallbacks()
        }
    }

    private fun registerBackHandler() {
        // An enabled callback owned by this lifecycle replaces the default back action, so back
        // always goes through navigateToHome instead of returning to the previous screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                navigateToHome()
            }
        })
    }

    /**
     * Asks MedalliaDigital to show a fixed form and installs a form listener. Every callback here
     * is empty, so success, errors and form events are ignored.
     */
    private fun showFeedbackForm() {
        MedalliaDigital.showForm("1149", object : MDResultCallback {
            override fun onSuccess() {
            }

            override fun onError(error: MDExternalError?) {
            }
        })
        MedalliaDigital.setFormListener(object : MDFormListener {
            override fun onFormSubmitted(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?) {
            }

            override fun onFormDismissed(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?) {
            }

            override fun onFormClosed(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?) {
            }

            override fun onFormDisplayed(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?) {
            }

            override fun onFormLinkSelected(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?, url: String?, isBlocked: Boolean) {
            }

            override fun onFormThankYouPrompt(timestamp: Long, formId: String?, formTriggerType: MDFormTriggerType?) {
            }
        })
    }

    private fun setupScreen() {
        // Applies window insets to the top panel before any content is filled in.
        StatusBarUtils.applyWindowInsets(viewDataBinding.topPanel)

        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        if(isMembershipFlow) {
            viewDataBinding.middlePanel.visibility = View.GONE
            viewDataBinding.bottomPanel.visibility = View.VISIBLE

            // Grows the icon to 1.5x over 1000 ms; the end action vibrates once and shrinks it
            // back, which gives a single pulse.
            viewDataBinding.menuIcon.animate().scaleX(1.5f).scaleY(1.5f)
                .setDuration(1000).withEndAction {
                    vibrateAndPulseLoyalty(vibrator)
                }

            // Membership flow: the link text is the close control, and closing needs a network
            // connection.
            viewDataBinding.linkText.setOnClickListener{onCloseButtonClick(this)}
        }
        else{
            viewDataBinding.middlePanel.visibility = View.VISIBLE
            viewDataBinding.bottomPanel.visibility = View.GONE

            viewDataBinding.avatarImage.animate().scaleX(1.5f).scaleY(1.5f)
                .setDuration(1000).withEndAction {
                    vibrateAndPulse(vibrator)
                }

            viewDataBinding.buttonText.setOnClickListener{onCloseButtonClick(this)}

            viewDataBinding.headingText.text = getString(R.string.amc_movie_booked_success)
            viewDataBinding.descriptionText.text = if (isDirectFnbOrder) getString(R.string.amc_order_placed_text) else getString(R.string.amc_booking_confirm_text)
            // Both branches pick the same string resource, so the label does not depend on the
            // order type.
            viewDataBinding.labelText.text = if (isDirectFnbOrder) getString(R.string.booking_id_) else getString(R.string.booking_id_)
            // The share tag is offered only for ticket bookings; direct FnB orders hide it
            // together with its spacer.
            if (isDirectFnbOrder) {
                viewDataBinding.tagText.visibility = View.GONE
                viewDataBinding.spacerOne.visibility = View.GONE
            } else {
                viewDataBinding.tagText.visibility = View.VISIBLE
                viewDataBinding.spacerOne.visibility = View.VISIBLE
                viewDataBinding.tagText.setOnClickListener{onShareClick(this)}
            }
        }

        // Precondition: the "success_data" extra must be present, otherwise the cast of a null
        // value to String throws before any content is shown.
        val successData = intent.extras?.getString("success_data") as String

        // isMembershipFlow is tested first, so it wins when both flags are true; the ticket layout
        // is the default.
        when {
            isMembershipFlow -> showFnbConfirmation(successData)
            isDirectFnbOrder -> showDirectFnbConfirmation(successData)
            else -> showTicketConfirmation(successData)
        }

        // Show the feedback survey five seconds after the confirmation is displayed
        lifecycleScope.launch {
            // The delay is cancelled with lifecycleScope if the activity is destroyed first, so
            // the form is not requested after the screen is gone.
            delay(5000)
            showFeedbackForm()
        }
    }

    /**
     * One 100 ms vibration, through VibrationEffect on API 26 and newer and through the
     * millisecond overload below that, then avatarImage scales back to 1.0 over 1000 ms.
     */
    private fun vibrateAndPulse(vibrator: Vibrator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100L)
        }

        viewDataBinding.avatarImage.animate().scaleX(1.0f).scaleY(1.0f)
            .setDuration(1000)
    }

    /**
     * Same pulse as vibrateAndPulse, applied to menuIcon in the membership layout.
     */
    private fun vibrateAndPulseLoyalty(vibrator: Vibrator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100L)
        }

        viewDataBinding.menuIcon.animate().scaleX(1.0f).scaleY(1.0f)
            .setDuration(1000)
    }

    private fun onCloseButtonClick(bookingConfirmation: BookingConfirmation) {
        // Goes home only when Utils.isNetworkConnected reports a connection; otherwise the
        // no-internet dialog is shown and the screen stays.
        if (Utils.isNetworkConnected(this)) {
            navigateToHome()
        } else {
            showNoInternetDialog(this)
        }
    }

    private fun startCoroutineWork() {
        runBlocking { }
    }

    /*** FNB - BOOKING CONFIRMATION ***/

    private fun showFnbConfirmation(order: String) {
        // Gson returns null for empty JSON, and in that case the method returns before touching
        // any view.
        val successData = Gson().fromJson(order, PaymentSuccessData::class.java) ?: return
        viewDataBinding.footnoteText.text = getString(R.string.amc_booking_summary)

        // Currency
        val currencyCode = findCurrencyCode(successData.cinema.cinemas_currencies)
        // Order grouping

        var orderGroupings: List<OrderGrouping> = arrayListOf()

        // order_summary is preferred when it is non-empty and order_grouping is the fallback; when
        // both are empty no rows are added and only the total and email are set.
        if (!successData.order_summary.isNullOrEmpty()) {
            orderGroupings = successData.order_summary
        } else if (!successData.order_grouping.isNullOrEmpty()) {
            orderGroupings = successData.order_grouping
        }
        val list = ArrayList<String>()

        for (item in orderGroupings) {
            // Only FNB groups become rows in this flow; every other type is skipped.
            if (item.type == "FNB") {
                hasFnbItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with attachToRoot false and then added to optionsLayout explicitly at
                // the end of the iteration.
                val itemBinding = inflater.inflate(R.layout.booking_confirm_listitem, viewDataBinding.detailsLayout, false)

                val textName = itemBinding.findViewById<TextView>(R.id.text_name)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_amount)

                var name = ""

                val localeAttributes = item.localeAttributes

                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        // The last locale entry whose version equals the stored "lang" wins. When
                        // entries exist but none match, name stays empty and does not fall back to
                        // item.description.
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                } else if (!item.description.isNullOrEmpty()) {
                    name = item.description
                }

                textName.text = getString(R.string.amc_n_quantity, name, item.quantity.toString())
                // list is not used later in this method.
                list.add(name+" x "+item.quantity)
                fnbTotal += item.price

                val total = Utils.decimalFormat.format(item.price)
                textAmount.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)

                viewDataBinding.optionsLayout.addView(itemBinding)
            }
        }

        // The grand total comes from successData.value, not from fnbTotal or from the rows.
        val total = currencyCode+" "+Utils.decimalFormat.format(successData.value)
        // Without any FNB row the hint, the options list and the spacer are hidden, leaving only
        // the total and the email.
        viewDataBinding.hintText.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.optionsLayout.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.spacerTwo.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.counterText.text = Utils().formatSarCurrency(this,total)
        val additionalinfo = successData.additionalinfo
        // A null additionalinfo produces the text "null" through the safe call and toString().
        viewDataBinding.emailText.text = additionalinfo?.emailTo.toString()
    }

    private fun showDirectFnbConfirmation(order: String) {
        // Direct FnB layout: it handles FNB, VOUCHER and PROMOTION groups and reports either the
        // direct-order event or the ticket event.
        val successData = Gson().fromJson(order, PaymentSuccessData::class.java) ?: return
        viewDataBinding.countText.visibility = View.GONE
        viewDataBinding.sectionText.text = getString(R.string.amc_booking_summary)

        var cinema = ""
        var experience = ""
        var sequence = ""
        var showDate = ""
        var showTime = ""

        // Film properties
        val filmAttr = successData.film.films_attributes
        // Without film attributes the header falls back to the cinema name and the subtitle stays
        // hidden. With attributes, the film, session and tinyDB show details fill the subtitle and
        // moeTicket.
        if (filmAttr.isNullOrEmpty()) {
            viewDataBinding.subtitleText.visibility = View.GONE
            // Only the first cinema attribute is used; an empty list leaves cinema empty.
            if (successData.cinema.cinemas_attributes.size > 0) {
                cinema = successData.cinema.cinemas_attributes[0].name
                moeTicket.cinemaLocation = successData.cinema.cinemas_attributes[0].name
            }
            viewDataBinding.titleText.text = cinema
        } else {
            viewDataBinding.subtitleText.visibility = View.VISIBLE
            // The payment method is a fixed label, and fnbCost is a placeholder that is
            // overwritten after the group loop.
            moeTicket.paymentMethod = "Credit / Debit Card"
            val currencyCode = findCurrencyCode(successData.cinema.cinemas_currencies)
            moeTicket.fnbCost = "$currencyCode 0.00"

            // Cinema properties
            if (successData.cinema.cinemas_attributes.size > 0) {
                cinema = successData.cinema.cinemas_attributes[0].name
                moeTicket.cinemaLocation = successData.cinema.cinemas_attributes[0].name
            }

            // Session properties
            if (successData.session != null && !successData.session.sessions_experiences.isNullOrEmpty()) {
                experience = successData.session.sessions_experiences[0].name
                moeTicket.cinemaExperience = experience
            }

            val filmGenre = successData.film.films_genres

            if (successData.film != null && !filmGenre.isNullOrEmpty()) {
                // Genre descriptions are joined with ", "; movieGenres is left unset when there
                // are no genres.
                val list = filmGenre.map { it.description }
                if (list.isNotEmpty()) {
                    moeTicket.movieGenres = list.joinToString(", ")
                }
            }

            // sequence holds the first attribute's language and stays empty when that language is
            // null or "".
            if (filmAttr.size > 0) {
                if (filmAttr[0]?.language != null && filmAttr[0]?.language != "") {
                    sequence = filmAttr[0]?.language.toString()
                }
            }
            val rating = successData.film.rating
            moeTicket.movieRating = successData.film.rating
            moeTicket.movieRuntime = successData.film.runtime
            // A null language is stored as the text "null".
            moeTicket.movieLanguage = filmAttr[0]?.language.toString()
            moeTicket.movieSubtitle = ""

            val actorList: ArrayList<String> = arrayListOf()
            // The cast list has at most two entries, the tinyDB "Actor" and "Director" values,
            // each added only when non-empty.
            if (!tinyDB.getString("Actor").isNullOrEmpty())
                actorList.add(tinyDB.getString("Actor"))
            if (!tinyDB.getString("Director").isNullOrEmpty())
                actorList.add(tinyDB.getString("Director"))
            moeTicket.movieCastCrew = JSONArray(actorList)

            // A blank IS3D value becomes "", which keeps the dimension segment and its bold span
            // out of the subtitle.
            var dimension = tinyDB.getString("IS3D")
            dimension = if (dimension.trim().isNotEmpty())
                tinyDB.getString("IS3D")
            else ""

            // SHOWDATE, SHOWTIME and SCREEN are written by
            // DirectFnbOrderActivity.showBookingDetails before this screen opens.
            showDate = tinyDB.getString("SHOWDATE")
            showTime = tinyDB.getString("SHOWTIME")
            val screen = tinyDB.getString("SCREEN")
            viewDataBinding.titleText.text = filmAttr[0]?.title.toString().trim()

            // Segments in order: dimension (optional), rating, language (optional), cinema, date,
            // time, experience, screen, joined with " | ". A null rating appears as the text
            // "null".
            val list = ArrayList<String>()

            if (dimension.isNotEmpty()) {
                list.add(dimension)
            }

            list.add(rating.toString())

            if (sequence.isNotEmpty()) {
                list.add(sequence)
            }

            list.add(cinema)
            list.add(showDate)
            // Direction marks keep the show time readable in both layouts
            if (tinyDB.getString("lang") == "ar-SA") {
                list.add("\u200F$showTime")
                list.add("$experience\u200F")
            }
            else {
                list.add("\u200E$showTime")
                list.add("$experience\u200E")
            }
            list.add(screen)

            val text = list.joinToString(" | ")
            // Bold spans are placed by character offset from 0, so they depend on the segment
            // order above.
            val spannableString = SpannableString(text)

            val bold = Typeface.createFromAsset(assets, "gordita_bold.otf")
            val regular = Typeface.createFromAsset(assets, "gordita_regular.otf")

            val builder = SpannableStringBuilder()

            if (dimension.isNotEmpty()) {
                spannableString.setSpan(CustomTypefaceSpan("", bold), 0, dimension.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (rating != null && rating.isNotEmpty()) {
                    // This span replaces the range of the previous one with a wider one. For
                    // example, with dimension "3D" and rating "PG" the end is 2 + 4 + 2 = 8, so
                    // "3D | PG " is bold.
                    spannableString.setSpan(CustomTypefaceSpan("", bold), 0, dimension.length + 4 + rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else if (rating != null && rating.isNotEmpty()) {
                // Without a dimension the rating is the first segment, and only its characters
                // become bold.
                spannableString.setSpan(CustomTypefaceSpan("", bold), 0, rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            builder.append(spannableString)
            viewDataBinding.subtitleText.setText(builder, TextView.BufferType.SPANNABLE)
        }

        // Layout visibility
        if (preferencesHelper.isLoggedIn() && !preferencesHelper.isGuestLogin()) {
            viewDataBinding.infoRow.visibility = View.VISIBLE
            if (tinyDB.getString("lang") == "ar-SA") {
                // For ar-SA the pieces are concatenated in reverse: end text, then suffix, points,
                // prefix, then start text; the bold tag always wraps the prefix or suffix around
                // the points.
                viewDataBinding.scoreText.text = Html.fromHtml(getString(R.string.points_text_end) + " <b>" + getString(R.string.points_suffix) + " " + successData.loyaltypoints + " " + getString(R.string.points_prefix) + "</b> " + getString(R.string.points_text_start), Html.FROM_HTML_MODE_COMPACT)
            } else {
                viewDataBinding.scoreText.text = Html.fromHtml(getString(R.string.points_text_start) + " <b>" + getString(R.string.points_prefix) + " " + successData.loyaltypoints + " " + getString(R.string.points_suffix) + "</b> " + getString(R.string.points_text_end), Html.FROM_HTML_MODE_COMPACT)
            }
        } else {
            viewDataBinding.infoRow.visibility = View.GONE
        }

        // Currency
        val currencyCode = findCurrencyCode(successData.cinema.cinemas_currencies)

        // Order grouping
        val list = ArrayList<String>()
        list.clear()
        val fnbList = ArrayList<String>()
        fnbList.clear()
        var orderGroupings: List<OrderGrouping> = arrayListOf()

        if (!successData.order_summary.isNullOrEmpty()) {
            orderGroupings = successData.order_summary
        } else if (!successData.order_grouping.isNullOrEmpty()) {
            orderGroupings = successData.order_grouping
        }

        val offersList = ArrayList<OrderOffers>()

        successData.offers?.let { offersList.addAll(it) }

        // The loop has no TICKET branch, so after this reset the ticket header, card and overlay
        // are always hidden in this flow.
        hasTicketItems=false

        for (item in orderGroupings) {
            if (item.type == "FNB") {
                hasFnbItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemBinding = inflater.inflate(R.layout.booking_confirm_listitem, viewDataBinding.detailsLayout, false)

                val textName = itemBinding.findViewById<TextView>(R.id.text_name)
                val textDescription = itemBinding.findViewById<TextView>(R.id.text_description)
                val textDiscount = itemBinding.findViewById<TextView>(R.id.text_discount)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_amount)

                var name = ""
                val localeAttributes = item.localeAttributes

                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                } else if (!item.description.isNullOrEmpty()) {
                    name = item.description
                }

                textName.text = getString(R.string.amc_n_quantity, name, item.quantity.toString())
                // Two formats of one line: "name x qty" for moeTicket.fnbOrder and "qty X name"
                // for the direct-order analytics event.
                list.add(name+" x "+item.quantity)
                fnbList.add(item.quantity.toString()+" X "+name)
                fnbTotal += item.price

                var description = ""
                val discount: Double

                // The discount is originalPrice minus price when the price is lower. For example,
                // an original price of 30 and a price of 25 give 5.00; any other case gives 0 and
                // hides the discount row.
                val discountPrice = item.additionalInfo.originalPrice

                discount = if (item.price < discountPrice) {
                    discountPrice - item.price
                } else {
                    0.0
                }

                val additionalinfo = item.additionalInfo

                // Modifiers are joined with ", " into the description line; without modifiers the
                // description view keeps its inflated visibility.
                if (additionalinfo.modifiers.isNotEmpty()) {
                    val mList = ArrayList<String>()
                    for (modifier in additionalinfo.modifiers) {
                        var name = ""
                        val modifierLocaleAttributes = modifier.localeAttributes
                        if (!modifierLocaleAttributes.isNullOrEmpty()) {
                            // Same locale rule as the item name, except that a modifier without
                            // locale entries falls back to its description.
                            for (localeAttribute in ArrayList(modifierLocaleAttributes)) {
                                if (localeAttribute.version == tinyDB.getString("lang")) {
                                    name = localeAttribute.description
                                }
                            }
                        } else {
                            name = modifier.description
                        }
                        mList.add(getString(R.string.amc_n_quantity, name, (modifier.quantity.toString())))
                    }
                    if (mList.isNotEmpty()) {
                        description = mList.joinToString(", ")
                        textDescription.visibility = View.VISIBLE
                        textDescription.text = description
                    }
                }

                if (discount > 0) {
                    textDiscount.visibility = View.VISIBLE
                    val discountText = Utils.decimalFormat.format(discount)
                    textDiscount.text = Utils().formatSarCurrency(this,"("+currencyCode+" "+ discountText + " - " +getString(R.string.discount_text)+")")
                } else {
                    textDiscount.visibility = View.GONE
                }

                val total = Utils.decimalFormat.format(item.price)
                textAmount.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)

                viewDataBinding.detailsLayout.addView(itemBinding)
            }
            else if (item.type == "VOUCHER") {
                hasVoucherItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Voucher rows go to summaryLayout with the seat line hidden, and they are shown
                // as negative amounts.
                val itemBinding = inflater.inflate(R.layout.booking_confirm_ticketitem, viewDataBinding.summaryLayout, false)

                val textTicketName = itemBinding.findViewById<TextView>(R.id.text_ticket_name)
                val textSeatNumbers = itemBinding.findViewById<TextView>(R.id.text_seat_numbers)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_price)

                textTicketName.text = item.voucher
                textSeatNumbers.visibility = View.GONE
                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                // Subtracts the amount after it has been formatted with Utils.decimalFormat and
                // parsed back, so ticketTotal loses the rounded-off part.
                ticketTotal-=total.toDouble()
                textAmount.text = Utils().formatSarCurrency(this,"- "+currencyCode+" "+ total)
                viewDataBinding.summaryLayout.addView(itemBinding)
            }
            else if (item.type == "PROMOTION") {
                hasPromotionItems = true
                // The layout has a single promotion row, so a later PROMOTION group overwrites the
                // name and amount of an earlier one.
                var name = ""
                val localeAttributes = item.localeAttributes
                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                } else {
                    name = item.description
                }
                viewDataBinding.reminderText.text = name

                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                viewDataBinding.dueText.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)
            }
        }
        moeTicket.fnbOrder = JSONArray(list)
        viewDataBinding.noteText.text = getString(R.string.amc_ticket_cost_text)

        viewDataBinding.typeText.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.cardLayout.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.overlayView.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.captionText.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.detailsLayout.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.noteText.visibility = View.GONE
        viewDataBinding.dividerRight.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.dividerLeft.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.badgeText.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.summaryLayout.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.indicatorView.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.promoPanel.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE
        viewDataBinding.shadowView.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE

        // Payment types of type "credits" show a discount row with the first such entry's amount
        // (0.0 when that is null); their presence also switches getPaymentTotal to
        // remainingOrderValue.
        val sociowalletDiscount = successData.bookings_paymenttypes?.filter { it.type == "credits" }

        if (!sociowalletDiscount.isNullOrEmpty()) {
            viewDataBinding.extraRow.visibility = View.VISIBLE
            viewDataBinding.dividerBottom.visibility = View.VISIBLE

            val payTypeCredits = sociowalletDiscount.firstOrNull()
            val discountValue = payTypeCredits?.amount ?: 0.0
            viewDataBinding.discountText.text = "- "+Utils.decimalFormat.format(discountValue)
        } else {
            viewDataBinding.extraRow.visibility = View.GONE
            viewDataBinding.dividerBottom.visibility = View.GONE
        }

        // The displayed total is getPaymentTotal, while the analytics totalPrice below always uses
        // successData.value.
        viewDataBinding.totalText.text = Utils().formatSarCurrency(this,currencyCode+" "+ Utils.decimalFormat.format(getPaymentTotal(successData)))

        moeTicket.ticketCost= "$currencyCode ${Utils.decimalFormat.format(ticketTotal)}"
        moeTicket.fnbCost="$currencyCode ${Utils.decimalFormat.format(fnbTotal)}"
        moeTicket.totalPrice= "$currencyCode ${Utils.decimalFormat.format(successData.value)}"
        moeTicket.totalPriceInSAR= successData.value

        if (successData.bookingfee.toString().isNotEmpty()) {
            // A zero booking fee hides the fee row and its divider; any other value is shown with
            // the currency code.
            if (successData.bookingfee == 0.0) {
                viewDataBinding.priceRow.visibility = View.GONE
                viewDataBinding.dividerTop.visibility = View.GONE
            } else {
                viewDataBinding.priceRow.visibility = View.VISIBLE
                viewDataBinding.dividerTop.visibility = View.VISIBLE
                val bookingfee = Utils.decimalFormat.format(successData.bookingfee)
                viewDataBinding.taxText.text = Utils().formatSarCurrency(this,currencyCode+" "+ bookingfee)
            }
        } else {
            viewDataBinding.priceRow.visibility = View.GONE
            viewDataBinding.dividerTop.visibility = View.GONE
        }

        viewDataBinding.idText.text = successData.bookingid
        moeTicket.bookingID = successData.bookingid
        viewDataBinding.codeText.text = getString(R.string.amc_text_order_qr)

        loadQrImage(viewDataBinding.logoImage, successData.qrcodeurl)
        // Tapping the status row opens the full-screen QR dialog for the same booking.
        viewDataBinding.statusRow.setOnClickListener{onFnbQrClick(this, successData)}

        // Empty entries stand where the ticket flow puts the movie title and the ticket
        // descriptions.
        ticketInfoList.add("")
        moeTicket.movieName=""

        if (sequence.isNotEmpty()) {
            ticketInfoList.add(sequence)
        }

        // ticketCount is still 0 in this flow, so neither ticket-count entry is added and
        // ticketQuantity is 0.
        if (ticketCount > 1) ticketInfoList.add("$ticketCount tickets")
        else if (ticketCount == 1) ticketInfoList.add("$ticketCount ticket")
        moeTicket.ticketQuantity = ticketCount

        ticketInfoList.add("")
        ticketInfoList.add(showDate)
        moeTicket.showDate = showDate
        ticketInfoList.add(showTime)
        moeTicket.showTime = showTime
        ticketInfoList.add(cinema)
        if (experience.isNotEmpty()) {
            ticketInfoList.add(experience)
        }

        ticketInfoList.add("Booking ID - "+successData.bookingid)
        ticketInfoList.add("Status - Complete")
        // With the ORDER3DGLASS flag set, a zero glasses count is reported, because this flow has
        // no MISCELLANEOUS group.
        if (tinyDB.getBoolean("ORDER3DGLASS")) {
            ticketInfoList.add("3D glasses - 0")
        }
        moeTicket.glassesQuantity=0

        // The direct-order event reads the DIRECT_FNB_* keys that DirectFnbOrderActivity writes;
        // any exception from it is caught and dropped, so it cannot escape into onCreate.
        if (isDirectFnbOrder) {
            try {
                AnalyticsEvents.trackIndiFnbOrderSuccess(activity, moEHelper, tinyDB.getString("DIRECT_FNB_CINEMA_NAME"), tinyDB.getString("DIRECT_FNB_SHOWDATE"), tinyDB.getString("DIRECT_FNB_MOVIENAME"), tinyDB.getString("SHOWTIME"), tinyDB.getString("DIRECT_FNB_SEAT_NUMBERS"), fnbList.joinToString(","), Utils.decimalFormat.format(successData.value))
            } catch (e: Exception) { }
        }
        else {
            AnalyticsEvents.trackSuccessfulTicketBooking(activity,moEHelper,"Yes",JSONArray(ticketInfoList),moeTicket)
        }
    }

    private fun showTicketConfirmation(order: String) {
        // Ticket booking layout: TICKET, FNB, MISCELLANEOUS, VOUCHER and PROMOTION groups each
        // fill their own section.
        val successData = Gson().fromJson(order, PaymentSuccessData::class.java) ?: return
        var seats = ""
        val orderGrouping = successData.order_grouping
        // Seats are read from order_grouping even when order_summary is used for the rows below.
        // For example, "A1, A2" and "B3" become "A1, A2,B3".
        if (!orderGrouping.isNullOrEmpty()) {
            for (item in orderGrouping) {
                if (seats == "")
                    seats = item.seats
                else
                    seats = seats + "," + item.seats
            }
        }
        viewDataBinding.countText.text = getString(R.string.amc_text_seat_numbers) + " " + seats
        viewDataBinding.sectionText.text = getString(R.string.amc_booking_summary)

        val filmImages = successData.film.films_images

        if (!filmImages.isNullOrEmpty()) {
            var landScapeUrl: String? = ""
            for (imageInfo in filmImages) {
                // The last image with code "x400y600" wins; if none matches, the URL stays "".
                if (imageInfo.code == "x400y600") {
                    landScapeUrl = imageInfo.imageurl
                }
            }
            // A URL containing "no-image" sends the banner to the placeholder drawable and leaves
            // profileImage unchanged; only a usable URL loads both views.
            if (landScapeUrl != null && !landScapeUrl.contains("no-image")) {
                Picasso.get().load(landScapeUrl).placeholder(R.drawable.icons8_rotten_tomatoes_placeholder).into(viewDataBinding.bannerImage)
                Picasso.get().load(landScapeUrl).placeholder(R.drawable.audio).into(viewDataBinding.profileImage)
            } else {
                Picasso.get().load(R.drawable.icons8_rotten_tomatoes_placeholder).into(viewDataBinding.bannerImage)
            }
        }
        else {
            Picasso.get().load(R.drawable.icons8_rotten_tomatoes_placeholder).into(viewDataBinding.bannerImage)
        }

        var cinema = ""
        var experience = ""
        var sequence = ""

        // Film properties
        moeTicket.paymentMethod="Credit / Debit Card"
        val currency = findCurrencyCode(successData.cinema.cinemas_currencies)
        moeTicket.fnbCost= "$currency 0.00"
        if (successData.cinema.cinemas_attributes.size > 0) {
            cinema = successData.cinema.cinemas_attributes[0].name
            moeTicket.cinemaLocation = successData.cinema.cinemas_attributes[0].name
        }

        // Session properties
        if (successData.session != null && !successData.session.sessions_experiences.isNullOrEmpty()) {
            experience = successData.session.sessions_experiences[0].name
            moeTicket.cinemaExperience = experience
        }

        // Film properties
        val filmGenre = successData.film.films_genres

        if (successData.film != null && !filmGenre.isNullOrEmpty()) {
            val list = filmGenre.map { it.description }
            if (list.isNotEmpty()) {
                moeTicket.movieGenres = list.joinToString(", ")
            }
        }

        val filmAttr = successData.film.films_attributes

        // Safe calls here allow a null films_attributes, unlike the direct FnB path.
        if ((filmAttr?.size ?: 0) > 0) {
            if (filmAttr?.get(0)?.language != null && filmAttr[0]?.language != "") {
                sequence = filmAttr[0]?.language.toString()
            }
        }
        val rating = successData.film.rating
        moeTicket.movieRating = successData.film.rating
        moeTicket.movieRuntime = successData.film.runtime
        // A null language is reported as the text "null".
        moeTicket.movieLanguage = filmAttr?.getOrNull(0)?.language.toString()
        moeTicket.movieSubtitle = ""

        val actorList: ArrayList<String> = arrayListOf()
        if (!tinyDB.getString("Actor").isNullOrEmpty())
            actorList.add(tinyDB.getString("Actor"))
        if (!tinyDB.getString("Director").isNullOrEmpty())
            actorList.add(tinyDB.getString("Director"))
        moeTicket.movieCastCrew=JSONArray(actorList)

        var dimension = tinyDB.getString("IS3D")
        dimension = if (dimension.trim().isNotEmpty())
            tinyDB.getString("IS3D")
        else ""

        val showDate = tinyDB.getString("SHOWDATE")
        val showTime = tinyDB.getString("SHOWTIME")
        val screen = tinyDB.getString("SCREEN")
        // With no first attribute, the title shows the text "null".
        viewDataBinding.titleText.text = filmAttr?.getOrNull(0)?.title.toString().trim()

        // Same loyalty row rule and Arabic ordering as in showDirectFnbConfirmation.
        if (preferencesHelper.isLoggedIn() && !preferencesHelper.isGuestLogin()) {
            viewDataBinding.infoRow.visibility = View.VISIBLE
            if (tinyDB.getString("lang") == "ar-SA") {
                viewDataBinding.scoreText.text = Html.fromHtml(getString(R.string.points_text_end) + " <b>" + getString(R.string.points_suffix) + " " + successData.loyaltypoints + " " + getString(R.string.points_prefix) + "</b> " + getString(R.string.points_text_start), Html.FROM_HTML_MODE_COMPACT)
            } else {
                viewDataBinding.scoreText.text = Html.fromHtml(getString(R.string.points_text_start) + " <b>" + getString(R.string.points_prefix) + " " + successData.loyaltypoints + " " + getString(R.string.points_suffix) + "</b> " + getString(R.string.points_text_end), Html.FROM_HTML_MODE_COMPACT)
            }
        } else {
            viewDataBinding.infoRow.visibility = View.GONE
        }

        // Same segment order and bold-span offsets as the direct FnB subtitle.
        val list = ArrayList<String>()

        if(dimension.isNotEmpty()){
            list.add(dimension)
        }

        list.add(rating.toString())

        if (sequence.isNotEmpty()) {
            list.add(sequence)
        }

        list.add(cinema)
        list.add(showDate)
        // Direction marks keep the show time readable in both layouts
        if (tinyDB.getString("lang") == "ar-SA") {
            list.add("\u200F$showTime")
            list.add("$experience\u200F")
        }
        else {
            list.add("\u200E$showTime")
            list.add("$experience\u200E")
        }
        list.add(screen)


        val text = list.joinToString(" | ")
        val spannableString = SpannableString(text)

        val bold = Typeface.createFromAsset(assets, "gordita_bold.otf")
        val regular = Typeface.createFromAsset(assets, "gordita_regular.otf")

        val builder = SpannableStringBuilder()

        if (dimension.isNotEmpty()) {
            spannableString.setSpan(CustomTypefaceSpan("", bold), 0, dimension.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (rating != null && rating.isNotEmpty()) {
                spannableString.setSpan(CustomTypefaceSpan("", bold), 0, dimension.length + 4 + rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else if (rating != null && rating.isNotEmpty()) {
            spannableString.setSpan(CustomTypefaceSpan("", bold), 0, rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        builder.append(spannableString)
        viewDataBinding.subtitleText.setText(builder, TextView.BufferType.SPANNABLE)

        // Currency
        val currencyCode = findCurrencyCode(successData.cinema.cinemas_currencies)

        // Order grouping
        val list2 = ArrayList<String>()
        list2.clear()

        val list3 = ArrayList<String>()
        list3.clear()

        val fnbOrderList = ArrayList<String>()
        fnbOrderList.clear()

        val fnbList = ArrayList<String>()
        fnbList.clear()

        var orderGroupings: List<OrderGrouping> = arrayListOf()

        // Rows come from order_summary when it is non-empty, otherwise from order_grouping.
        if (!successData.order_summary.isNullOrEmpty()) {
            orderGroupings = successData.order_summary
        } else if (!successData.order_grouping.isNullOrEmpty()) {
            orderGroupings = successData.order_grouping
        }

        val offersList = ArrayList<OrderOffers>()

        successData.offers?.let { offersList.addAll(it) }

        // Quantity of the last MISCELLANEOUS group, later reported as the 3D glasses count.
        var miscellaneousQuantity = 0

        for (item in orderGroupings) {
            if (item.type == "TICKET") {
                hasTicketItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemBinding = inflater.inflate(R.layout.booking_confirm_ticketitem, viewDataBinding.cardLayout, false)

                val textTicketName = itemBinding.findViewById<TextView>(R.id.text_ticket_name)
                val textSeatNumbers = itemBinding.findViewById<TextView>(R.id.text_seat_numbers)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_price)
                val textOffers = itemBinding.findViewById<TextView>(R.id.text_offers)

                var name = ""

                val localeAttributes = item.localeAttributes

                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                }
                else {
                    name = item.description
                }

                // The row shows the localized name and quantity, but the analytics lists below use
                // the unlocalized item.description.
                textTicketName.text = getString(R.string.amc_n_quantity, name, item.quantity.toString())
                textSeatNumbers.text = getString(R.string.amc_text_seat_numbers) + " " + item.seats

                ticketDescriptions.add(item.description + " " + item.seats)
                list2.add(item.description)
                list3.add(item.seats)
                // ticketTotal adds item.price, while the row displays unitprice × quantity.
                ticketTotal+=item.price

                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                textAmount.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)
                ticketCount += item.quantity

                // Only groups with an offerId look up an offer. The summary comes from the first
                // matching offer's first attribute, and first() throws if that offer has no
                // attributes. With a null offerId, textOffers keeps its inflated visibility.
                if (item.additionalInfo.offerId != null) {
                    val matchingOffers = offersList.filter { it.id == item.additionalInfo.offerId }

                    if (matchingOffers.isNotEmpty()) {
                        val name = matchingOffers.first().offers_attributes.first().offerSummary
                        if (name.isNotEmpty()) {
                            textOffers.visibility = View.VISIBLE
                            textOffers.text = name
                        }
                        else{
                            textOffers.visibility = View.GONE
                        }
                    }
                    else{
                        textOffers.visibility = View.GONE
                    }
                }

                viewDataBinding.cardLayout.addView(itemBinding)
            }
            else if (item.type == "FNB") {
                hasFnbItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemBinding = inflater.inflate(R.layout.booking_confirm_listitem, viewDataBinding.detailsLayout, false)

                val textName = itemBinding.findViewById<TextView>(R.id.text_name)
                val textQuantity = itemBinding.findViewById<TextView>(R.id.text_description)
                val textDiscount = itemBinding.findViewById<TextView>(R.id.text_discount)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_amount)

                var name = ""
                val localeAttributes = item.localeAttributes

                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                }
                else if (!item.description.isNullOrEmpty()) {
                    name = item.description
                }

                textName.text = getString(R.string.amc_n_quantity, name, item.quantity.toString())
                // Same row building as the FNB rows in showDirectFnbConfirmation, feeding
                // fnbOrderList for moeTicket and fnbList for the direct-order event.
                fnbOrderList.add(name+" x "+item.quantity)
                fnbList.add(item.quantity.toString()+" X "+name)
                fnbTotal+=item.price

                var description = ""

                val discountPrice = item.additionalInfo.originalPrice

                val discount: Double = if (item.price < discountPrice) {
                    discountPrice - item.price
                } else {
                    0.0
                }

                val additionalinfo = item.additionalInfo

                if (additionalinfo.modifiers.isNotEmpty()) {
                    val mList = ArrayList<String>()
                    for (modifier in additionalinfo.modifiers) {
                        var name = ""
                        val modifierLocaleAttributes = modifier.localeAttributes
                        if (!modifierLocaleAttributes.isNullOrEmpty()) {
                            for (localeAttribute in ArrayList(modifierLocaleAttributes)) {
                                if (localeAttribute.version == tinyDB.getString("lang")) {
                                    name = localeAttribute.description
                                }
                            }
                        } else {
                            name = modifier.description
                        }
                        mList.add(getString(R.string.amc_n_quantity, name, (modifier.quantity.toString())))
                    }
                    if (mList.isNotEmpty()) {
                        description = mList.joinToString(", ")
                        textQuantity.visibility = View.VISIBLE
                        textQuantity.text = description
                    }
                }

                if (discount > 0) {
                    textDiscount.visibility = View.VISIBLE
                    val discount = Utils.decimalFormat.format(discount)
                    textDiscount.text = Utils().formatSarCurrency(this,"("+currencyCode+" "+ discount + " - " +getString(R.string.discount_text)+")")
                } else {
                    textDiscount.visibility = View.GONE
                }

                val total = Utils.decimalFormat.format(item.price)
                textAmount.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)

                viewDataBinding.detailsLayout.addView(itemBinding)
            }
            else if (item.type == "MISCELLANEOUS") {
                // Fills the single side-panel row with a per-unit line and a line total. A later
                // MISCELLANEOUS group overwrites the earlier one, and its quantity becomes the
                // glasses count.
                miscellaneousQuantity=item.quantity
                viewDataBinding.sidePanel.visibility = View.VISIBLE
                var name = ""
                val localeAttributes = item.localeAttributes
                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                } else {
                    name = item.description
                }

                viewDataBinding.unitText.text = getString(R.string.amc_n_quantity, name, item.quantity.toString())

                val total3= Utils.decimalFormat.format(item.unitprice)
                viewDataBinding.rankText.text = Utils().formatSarCurrency(this,getString(R.string.per_glass, currencyCode, total3))

                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                viewDataBinding.valueText.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)
            }
            else if (item.type == "VOUCHER") {
                hasVoucherItems = true
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemBinding = inflater.inflate(R.layout.booking_confirm_ticketitem, viewDataBinding.summaryLayout, false)

                val textTicketName = itemBinding.findViewById<TextView>(R.id.text_ticket_name)
                val textSeatNumbers = itemBinding.findViewById<TextView>(R.id.text_seat_numbers)
                val textAmount = itemBinding.findViewById<TextView>(R.id.text_price)

                // The voucher row shows the voucher text as its name and hides the seat line.
                textTicketName.text = item.voucher
                textSeatNumbers.visibility = View.GONE
                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                ticketTotal-=total.toDouble()
                // The label here is a fixed "- SAR " prefix instead of currencyCode.
                textAmount.text = Utils().formatSarCurrency(this,"- SAR "+ total)
                viewDataBinding.summaryLayout.addView(itemBinding)
            }
            else if (item.type == "PROMOTION") {
                // Same single-row overwrite rule as the PROMOTION branch in
                // showDirectFnbConfirmation.
                hasPromotionItems=true
                var name = ""
                val localeAttributes = item.localeAttributes
                if (!localeAttributes.isNullOrEmpty()) {
                    for (localeAttribute in ArrayList(localeAttributes)) {
                        if (localeAttribute.version == tinyDB.getString("lang")) {
                            name = localeAttribute.description
                        }
                    }
                } else {
                    name = item.description
                }
                viewDataBinding.reminderText.text = name

                val total = Utils.decimalFormat.format(item.unitprice * item.quantity)
                viewDataBinding.dueText.text = Utils().formatSarCurrency(this,currencyCode+" "+ total)
            }
        }
        if (list2.isNotEmpty()){
            moeTicket.seatType=list2.joinToString(", ")
        }
        // Only the first seat of the first TICKET group, split on ", ", is saved as SHARE_SEATS;
        // onShareClick reads it back.
        if (list3.isNotEmpty()) {
            moeTicket.seatNumbers=list3.joinToString(", ")
            val seats = list3[0].split(", ")
            if (seats.isNotEmpty()) {
                tinyDB.putString("SHARE_SEATS", seats[0])
            }
        }

        moeTicket.fnbOrder=JSONArray(fnbOrderList)
        viewDataBinding.noteText.text = getString(R.string.amc_ticket_cost_text)

        // Used only by logBookingDisplayed at the end.
        val totalPrice = currencyCode+" "+ Utils.decimalFormat.format(getPaymentTotal(successData))

        viewDataBinding.typeText.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.cardLayout.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.overlayView.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.captionText.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.detailsLayout.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.noteText.visibility = View.GONE
        viewDataBinding.dividerRight.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.dividerLeft.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.badgeText.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.summaryLayout.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.indicatorView.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.promoPanel.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE
        viewDataBinding.shadowView.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE

        val sociowalletDiscount = successData.bookings_paymenttypes?.filter { it.type == "credits" }

        if (!sociowalletDiscount.isNullOrEmpty()) {
            viewDataBinding.extraRow.visibility = View.VISIBLE
            viewDataBinding.dividerBottom.visibility = View.VISIBLE

            val payTypeCredits = sociowalletDiscount.firstOrNull()
            val discountValue = payTypeCredits?.amount ?: 0.0
            viewDataBinding.discountText.text = "- "+Utils.decimalFormat.format(discountValue)
        } else {
            viewDataBinding.extraRow.visibility = View.GONE
            viewDataBinding.dividerBottom.visibility = View.GONE
        }

        viewDataBinding.totalText.text = Utils().formatSarCurrency(this,currencyCode+" "+ Utils.decimalFormat.format(getPaymentTotal(successData)))

        moeTicket.ticketCost = "$currencyCode ${Utils.decimalFormat.format(ticketTotal)}"
        moeTicket.fnbCost="$currencyCode ${Utils.decimalFormat.format(fnbTotal)}"
        moeTicket.totalPrice= "$currencyCode ${Utils.decimalFormat.format(successData.value)}"
        moeTicket.totalPriceInSAR= successData.value

        if (successData.bookingfee.toString().isNotEmpty()) {
            if (successData.bookingfee == 0.0) {
                viewDataBinding.priceRow.visibility = View.GONE
                viewDataBinding.dividerTop.visibility = View.GONE
            } else {
                viewDataBinding.priceRow.visibility = View.VISIBLE
                viewDataBinding.dividerTop.visibility = View.VISIBLE
                val bookingfee = Utils.decimalFormat.format(successData.bookingfee)
                viewDataBinding.taxText.text = Utils().formatSarCurrency(this,currencyCode+" "+ bookingfee)
            }
        } else {
            viewDataBinding.priceRow.visibility = View.GONE
            viewDataBinding.dividerTop.visibility = View.GONE
        }
        viewDataBinding.idText.text = successData.bookingid
        moeTicket.bookingID=successData.bookingid
        loadQrImage(viewDataBinding.logoImage, successData.qrcodeurl)
        viewDataBinding.statusRow.setOnClickListener{onFnbQrClick(this, successData)}

        // The title entry is added only when a first film attribute exists, so later entries shift
        // forward by one when it is missing.
        if (successData.film.films_attributes?.getOrNull(0) != null) {
            ticketInfoList.add(successData.film.films_attributes?.getOrNull(0)!!.title)
        }
        moeTicket.movieName=successData.film.films_attributes?.getOrNull(0)?.title.toString()
        ticketInfoList.add(rating.toString())

        if (sequence.isNotEmpty()) {
            ticketInfoList.add(sequence)
        }

        if (ticketCount > 1) ticketInfoList.add("$ticketCount tickets")
        else if (ticketCount == 1) ticketInfoList.add("$ticketCount ticket")
        moeTicket.ticketQuantity=ticketCount

        // All ticket descriptions go into one ", "-joined entry, which is "" when there are no
        // TICKET groups.
        ticketInfoList.add(ticketDescriptions.joinToString(", "))
        ticketInfoList.add(showDate)
        moeTicket.showDate=showDate
        ticketInfoList.add(showTime)
        moeTicket.showTime=showTime
        ticketInfoList.add(cinema)
        if (experience.isNotEmpty()) {
            ticketInfoList.add(experience)
        }

        ticketInfoList.add("Booking ID - "+successData.bookingid)
        ticketInfoList.add("Status - Complete")

        if (tinyDB.getBoolean("ORDER3DGLASS")) {
            // Reports the last MISCELLANEOUS quantity, or 0 when there was none.
            ticketInfoList.add("3D glasses - ${miscellaneousQuantity}")
        }
        moeTicket.glassesQuantity=miscellaneousQuantity

        if (isDirectFnbOrder) {
            try {
                AnalyticsEvents.trackIndiFnbOrderSuccess(activity,moEHelper,tinyDB.getString("DIRECT_FNB_CINEMA_NAME"),tinyDB.getString("DIRECT_FNB_SHOWDATE"), tinyDB.getString("DIRECT_FNB_MOVIENAME"),tinyDB.getString("SHOWTIME"), tinyDB.getString("DIRECT_FNB_SEAT_NUMBERS"),fnbList.joinToString(","),Utils.decimalFormat.format(successData.value))
            } catch (e: Exception) { }
        }
        else {
            AnalyticsEvents.trackSuccessfulTicketBooking(activity,moEHelper,"Yes",JSONArray(ticketInfoList),moeTicket)
        }
        logBookingDisplayed(successData, showDate, showTime, cinema, experience, screen, seats, totalPrice)
    }

    fun loadQrImage(imageView: AppCompatImageView, qrImageUrl: String) {
        // An empty URL loads the drawable fallback, so the view never stays blank because of a
        // missing QR URL.
        if (qrImageUrl.isNotEmpty()) {
            Picasso.get().load(qrImageUrl).into(imageView)
        } else {
            Picasso.get().load(R.drawable.audio).into(imageView)
        }
    }

    private fun navigateToHome() {
        // Clears every checkout preference and the shared Utils.bookingList, so the next booking
        // starts from empty state.
        preferencesHelper.setCheckoutSessionId("")
        preferencesHelper.saveSeatLockJson("")
        preferencesHelper.setCheckoutCinemaId("")
        preferencesHelper.setCheckoutBooking("")
        preferencesHelper.setFoodBeveragesData("")
        preferencesHelper.setNoOfVoucherApplied(0)
        preferencesHelper.setOffersOfOrder("")
        preferencesHelper.setCheckoutPayment("")
        if (!Utils.bookingList.isNullOrEmpty()) {
            Utils.bookingList?.clear()
        }
        preferencesHelper.setCheckoutOrder("")
        Log.e("BookingConfirmation", "open HomeActivityNew")
        logCrashlytics("User navigated back to Home Screen after Booking confirmation")
        val homeIntent = Intent(this, HomeActivityNew::class.java)
        // The extra tells HomeActivityNew that it was opened from this screen.
        homeIntent.putExtra("from_booking_confirm", true)
        startActivity(homeIntent)
        // Finishes this activity and the ones below it in the task that share its affinity, so the
        // payment screens cannot be reached with back.
        finishAffinity()
    }

    private fun onFnbQrClick(bookingConfirmation: BookingConfirmation, data: PaymentSuccessData) {
        val qrImageUrl = data.qrcodeurl
        val bookingid = data.bookingid
        showQrDialog(qrImageUrl, bookingid)
    }

    /**
     * Full-screen, transparent-background dialog with a black navigation bar, showing the large QR
     * code and the booking id.
     */
    private fun showQrDialog(qrImageUrl: String, bookingid: String) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.f_qrcode_big)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)

        val qrCodeBig: AppCompatImageView = dialog.findViewById(R.id.iv_qr_image)
        val buttonClose: ImageView = dialog.findViewById(R.id.ivClose)
        val textBookingId: TextView = dialog.findViewById(R.id.tv_bookingid)

        val text = if (isDirectFnbOrder) getString(R.string.booking_id_) else getString(R.string.booking_id_)

        // Both spans cover the appended " " plus the booking id, because start and end are taken
        // from the same length. For example, a 10-character label and id "ABC123" give bold red
        // over indices 10 to 17.
        if (bookingid.isNotBlank()) {
            val builder = SpannableStringBuilder().append(text)
            val bookingIdStrSpan = StyleSpan(Typeface.BOLD)
            val bookingIdStart = builder.length
            val spanColor = ForegroundColorSpan(resources.getColor(R.color.red))
            val bookingIdEnd = builder.length
            builder.append(" "+bookingid)
            builder.setSpan(spanColor, bookingIdEnd, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(bookingIdStrSpan, bookingIdStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textBookingId.text = builder
        } else {
            // A blank booking id clears the label entirely, including the "booking id" text.
            textBookingId.setText("")
        }

        // Unlike loadQrImage, an empty URL leaves the image view empty here.
        if (qrImageUrl.isNotEmpty()) {
            Picasso.get().load(qrImageUrl).into(qrCodeBig)
        }

        buttonClose.setOnClickListener{dismissDialog(dialog)}
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onShareClick(bookingConfirmation: BookingConfirmation) {
        var screen = tinyDB.getString("SCREEN")
        // For ar-SA, "screen" is replaced case-insensitively inside the screen name, and the
        // Arabic show time is used.
        if (tinyDB.getString("lang") == "ar-SA")
            screen = screen.replace("screen", "صالة", true)
        val time = if (tinyDB.getString("lang") == "ar-SA")
            tinyDB.getString("AR_SHOWTIME")
        else tinyDB.getString("SHOWTIME")
        val jsonString2 = preferencesHelper.getSeatLockJson()
        // The seat list comes from the seat-lock JSON saved in preferences earlier in checkout.
        val shareSeatLocks = Gson().fromJson(jsonString2, ShareSeatLockReq::class.java)
        // Seats are joined with "~~", then "|" becomes "S", "#" becomes "H" and each "~" is
        // percent-encoded. For example, ["A|1","B#2"] gives "AS1%7E%7EBH2".
        val shareText =
            shareSeatLocks.seats.joinToString("~~").replace("|", "S").replace("#", "H")
                .replace("~", "%7E")
        Logger.logInfo("SeatLocks", shareText)
        // The seat segment is appended to the stored share URL, and the longer URL is written back
        // under the same key.
        val shareNewPremium= tinyDB.getString("SHARE_URL_VIA_SEAT_MAP") + "%26bookedSeats%3D" + shareText
        tinyDB.putString("SHARE_URL_VIA_SEAT_MAP", shareNewPremium)
        // The details line joins time, date, screen, the SHARE_SEATS seat from
        // showTicketConfirmation and one more tinyDB value with " | ".
        dialogUtils.showShareDialog(-1, bookingConfirmation,
            bookingConfirmation, tinyDB.getString("film_poster_image_url"),
            tinyDB.getString("MOVIENAME"), listOf(time, tinyDB.getString("SHARE_SHOWDATE"),
                screen,
                tinyDB.getString("SHARE_SEATS"),
            tinyDB.getString("AMC")).joinToString(" | ")
        )
    }

    override fun showMembershipInfo(memberShipInfoData: MembershipInfoData) {
        // Saves the membership JSON, then sets user attributes for the balance, the reward names
        // and the points still missing for each tier.
        preferencesHelper.setMembershipInfo(Gson().toJson(memberShipInfoData))
        val currentPoints = memberShipInfoData.data.balance
        // Thresholds are 1500, 5000 and 12000, and a negative gap is clamped to 0. For example, a
        // balance of 2000 gives 0, 3000 and 10000.
        val nextTierPointsSilver = 1500 - currentPoints
        val nextTierPointsGold = 5000 - currentPoints
        val nextTierPointsDiamond = 12000 - currentPoints
        val pointsToNextTierSilver =
            if (nextTierPointsSilver > 0) nextTierPointsSilver else 0
        val pointsToNextTierGold =
            if (nextTierPointsGold > 0) nextTierPointsGold else 0
        val pointsToNextTierDiamond =
            if (nextTierPointsDiamond > 0) nextTierPointsDiamond else 0
        moEHelper.setUserAttribute(
            activity,
            "My reward points",
            "" + currentPoints + " points"
        )
        var rewardTypes: String
        // Reward names are joined with ", "; null or empty rewards give "".
        if (!memberShipInfoData.data.rewards.isNullOrEmpty()) {
            val rewardTypesList = memberShipInfoData.data.rewards
                .map { reward -> reward.type }
            val rewardName = memberShipInfoData.data.rewards
                .map { reward -> reward.name }
            rewardTypes =
                if (rewardTypesList.isNotEmpty()) rewardName.joinToString(", ") else ""
        } else {
            rewardTypes = ""
        }
        moEHelper.setUserAttribute(activity, "My rewards", "" + rewardTypes)
        moEHelper.setUserAttribute(
            activity,
            "Points to 1500 (Silver)",
            "" + pointsToNextTierSilver
        )
        moEHelper.setUserAttribute(
            activity,
            "Points to 5000 (Gold)",
            "" + pointsToNextTierGold
        )
        moEHelper.setUserAttribute(
            activity,
            "Points to 12000 (Diamond)",
            "" + pointsToNextTierDiamond
        )
        // Hides the loader once all attributes are set.
        Loader.hide()
    }

    /**
     * Returns the code of the first entry whose version is "en-US" or "ar-SA", whichever comes
     * first; other versions are skipped, and "" is returned when nothing matches. For example,
     * [fr, ar-SA "SAR", en-US "USD"] gives "SAR".
     */
    private fun findCurrencyCode(cinemasCurrencies: ArrayList<CinemasCurrency>): String {
        cinemasCurrencies.forEach { currency ->
            if (currency.version == "en-US")
                return currency.code
            if (currency.version == "ar-SA")
                return currency.code
        }

        return ""
    }

    private fun setupDialogCallbacks() {
        // Fetches membership info only after ensureValidToken succeeds; when it fails, the
        // no-internet dialog is shown.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                getPresenter().fetchMembershipInfo()
            }

            override fun onFailure() {
                showNoInternetDialog(this@BookingConfirmation)
            }
        })
    }

    /**
     * When any payment type is "credits", the amount still due is remainingOrderValue; otherwise
     * it is the full value.
     */
    private fun getPaymentTotal(successData: PaymentSuccessData): Double {
        val sociowalletDiscount = successData.bookings_paymenttypes?.filter { it.type == "credits" }
        return if (!sociowalletDiscount.isNullOrEmpty()) {
            successData.remainingOrderValue
        } else {
            successData.value
        }
    }


    // Coroutine block that does no work
    private val noOpTask: SuspendNoOp = {}

    /**
     * Returns a MembershipPresenter built with this activity for any requested class; the
     * unchecked cast holds only when MembershipPresenter is what is asked for.
     */
    class ConfirmationViewModelFactory(private val confirmation: BookingConfirmation) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MembershipPresenter(confirmation) as T
        }
    }

    /**
     * Function object that resolves the activity-scoped MembershipPresenter through
     * ViewModelProviders with ConfirmationViewModelFactory.
     */
    class ConfirmationViewModelInit(private val fragmentActivity: FragmentActivity, private val confirmation: BookingConfirmation) : () -> ViewModel {
        override fun invoke(): ViewModel {
            return ViewModelProviders.of(fragmentActivity, ConfirmationViewModelFactory(confirmation)).get(MembershipPresenter::class.java)
        }
    }

    /**
     * MedalliaDigital result callback whose success and error handlers do nothing.
     */
    class ErrorIgnoringCallback() : MDResultCallback {
        override fun onError(@NonNull error: MDExternalError) {
        }
        override fun onSuccess() {
        }
    }

    /**
     * Form listener that keeps each default behaviour through super and logs the closed,
     * dismissed, displayed, submitted and thank-you events under one tag; link selection is not
     * logged.
     */
    class FormLogListener : MDFormListener {
        override fun onFormClosed(@NonNull data: MDFormListenerData) {
            super.onFormClosed(data)
            Log.e("BookConfirmFormLis", "onFormClosed")
        }
        override fun onFormDismissed(@NonNull data: MDFormListenerData) {
            super.onFormDismissed(data)
            Log.e("BookConfirmFormLis", "onFormDismissed")
        }
        override fun onFormDisplayed(@NonNull data: MDFormListenerData) {
            super.onFormDisplayed(data)
            Log.e("BookConfirmFormLis", "onFormDisplayed")
        }
        override fun onFormLinkSelected(@NonNull data: MDFormListenerData) {
            super.onFormLinkSelected(data)
        }
        override fun onFormSubmitted(@NonNull data: MDFormListenerData) {
            super.onFormSubmitted(data)
            Log.e("BookConfirmFormLis", "onFormSubmitted")
        }
        override fun onFormThankYouPrompt(@NonNull data: MDFormListenerData) {
            super.onFormThankYouPrompt(data)
            Log.e("BookConfirmFormLis", "onFormThankYouPrompt")
        }
    }
}
