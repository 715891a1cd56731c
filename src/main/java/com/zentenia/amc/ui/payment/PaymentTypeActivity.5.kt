package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.sellario.SellaRioAdapter
import checkout.CheckoutPresenter3
import app.sellario.PaymentView
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.utils.ViewUtils
import com.squareup.picasso.Picasso
import databinding.ActivityPaysummaryBinding
import progress.ProgressLoader
import app.resources.StringRes
import app.util.ConnectionListener
import app.util.CustomTypefaceSpan
import java.util.Calendar

class PaymentTypeActivity : BaseActivity<ActivityPaysummaryBinding, PaymentView, CheckoutPresenter3>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    companion object

    private val activity: PaymentTypeActivity = this

    private var sellaRioAdapter: SellaRioAdapter? = null
    private var promoAdapter: PromoTicketAdapter? = null

    private var calendarMonth: Int = 0
    private var calendarYear: Int = 0
    private var dialog2: Dialog? = null

    private var experienceName: String? = null
    private var filmRating: String? = null
    private var filmLanguage: String? = null
    private var castList = ArrayList<String>()
    private var filmRuntime = 0
    private var genreNames: String? = null

    private lateinit var bundleLockDataResp: OrderedBundleData
    private lateinit var seatLockDataResp: OrderData
    private var isAutoApply = false
    private var isOfferPurchase = false
    private var isDirectFnbOrder = false
    private var directFnbOrderSessionId = ""
    private var isGuest = false

    // Offers
    private var appliedOffer: OffersListOfOrderResp.OffersItemListData? = null

    /**
     * Picks one of three flows from the flags: offer purchase from the stored bundle lock, direct
     * F&B order, or seat booking from stored order data. It then fills contact and membership
     * views and registers all view-model observers.
     */
    private fun setupPaymentView() {
        ViewUtils.setupRootView(
            getBinding().rloverall
        )
        // The save-card checkbox starts unchecked each time the view is set up.
        getBinding().chkSave.isChecked = false
        getBinding().llOptions.visibility = View.GONE
        dialog2 = Dialog(activity)
        // Calendar.MONTH is zero-based, so January is 0.
        calendarYear = Calendar.getInstance().get(Calendar.YEAR)
        calendarMonth = Calendar.getInstance().get(Calendar.MONTH)

        // The ar-SA layout mirrors the screen by showing the right-hand containers. Direct F&B
        // orders toggle the rlBundle pair and other orders the rl pair, while llLeft/llRight
        // depend only on the order type.
        if (tinyDB.getString("lang").equals("ar-SA")) {
            if (isDirectFnbOrder) {
                getBinding().llLeft.visibility = View.GONE
                getBinding().llRight.visibility = View.VISIBLE
                getBinding().rlBundleLeft.visibility = View.GONE
                getBinding().rlBundleRight.visibility = View.VISIBLE
            } else {
                getBinding().llLeft.visibility = View.VISIBLE
                getBinding().llRight.visibility = View.GONE
                getBinding().rlLeft.visibility = View.GONE
                getBinding().rlRight.visibility = View.VISIBLE
            }
        } else {
            if (isDirectFnbOrder) {
                getBinding().llLeft.visibility = View.GONE
                getBinding().llRight.visibility = View.VISIBLE
                getBinding().rlBundleLeft.visibility = View.VISIBLE
                getBinding().rlBundleRight.visibility = View.GONE
            } else {
                getBinding().llLeft.visibility = View.VISIBLE
                getBinding().llRight.visibility = View.GONE
                getBinding().rlLeft.visibility = View.VISIBLE
                getBinding().rlRight.visibility = View.GONE
            }
        }

        if (isOfferPurchase) {
            getBinding().tvConfirmPurchase.visibility = View.VISIBLE
            getBinding().tvConfirmPurchase.text = "Confirm Purchase"
            getBinding().llTimer.visibility = View.INVISIBLE
            getBinding().tvlab.visibility = View.GONE

            val seatLockGSON = preferencesHelper.getSeatLock()
            if (seatLockGSON?.isNotEmpty() == true) {
                val str = preferencesHelper.getSeatLock()
                bundleLockDataResp = Gson().fromJson(str, OrderedBundleData::class.java)
            }
            // A non-empty seat lock must already be stored for an offer purchase. If it is not,
            // bundleLockDataResp is still uninitialised here and this access throws.
            tinyDB.set("SEATCANCELID", bundleLockDataResp.id)
            populateMobileFields(bundleLockDataResp)

        } else {

            if (isDirectFnbOrder) {
                getBinding().tvMoviename.visibility = View.GONE
                getBinding().tvSeats.visibility = View.GONE
                getBinding().tvConfirmPurchase.visibility = View.VISIBLE
                getBinding().tvConfirmPurchase.text = getString(StringRes.confirm_order)
                getBinding().llTimer.visibility = View.VISIBLE
                getBinding().tvlab.visibility = View.VISIBLE

                val seatLockGSON = preferencesHelper.getOrderData()
                if (seatLockGSON?.isNotEmpty() == true) {
                    val str = preferencesHelper.getOrderData()
                    seatLockDataResp = Gson().fromJson(str, OrderData::class.java)

                    // The cancel id is always the first order entry's id.
                    tinyDB.set("SEATCANCELID", seatLockDataResp.data[0].id)

                    // "NO_SESSION_ID" marks an F&B order with no screening, so only the bold venue
                    // name is shown.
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
                        getBinding().tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)

                    } else {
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
                        // Appends to castList. Nothing here clears it first.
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
                                    // Genre descriptions are joined with the default ", "
                                    // separator.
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

                        val format = if (tinyDB.getString("IS3D").trim().isNotEmpty()) {
                            tinyDB.getString("IS3D")
                        } else {
                            ""
                        }

                        // Prepare movie details list
                        val movieDetails = ArrayList<String>()
                        // With no movie title view in this flow, the title leads the detail line,
                        // and the bold span below starts from it.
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
                        getBinding().tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)
                    }

                    // Direct F&B orders have no venue or showtime to pass, so empty strings are
                    // given.
                    bindBundleData("", "", seatLockDataResp.data.first())
                }

            } else {
                getBinding().tvMoviename.visibility = View.VISIBLE
                getBinding().tvSeats.visibility = View.VISIBLE
                getBinding().tvConfirmPurchase.visibility = View.GONE
                getBinding().llTimer.visibility = View.VISIBLE
                getBinding().tvlab.visibility = View.VISIBLE

                val filmImageUrl = tinyDB.getString("film_image_url")
                // The poster loads only for a non-empty URL that does not contain "no-image".
                // Otherwise the view keeps its default image.
                if (filmImageUrl.isNotEmpty()) {
                    if (!filmImageUrl.contains("no-image")) {
                        Picasso.get().load(filmImageUrl)
                            .into(getBinding().ivPoster)
                    }
                }

                val seatLockGSON = preferencesHelper.getOrderData()
                if (seatLockGSON?.isNotEmpty() == true) {
                    val str = preferencesHelper.getOrderData()
                    seatLockDataResp = Gson().fromJson(str, OrderData::class.java)

                    tinyDB.set("SEATCANCELID", seatLockDataResp.data[0].id)

                    // Joins the seats of every grouping with ", ". For example, "A1,A2" and "B3"
                    // give "A1,A2, B3". An empty first entry is replaced by the next grouping's
                    // seats rather than leaving a leading comma.
                    var seat = ""
                    if (!seatLockDataResp.data[0].order_grouping.isNullOrEmpty()) {
                        for (grouping in seatLockDataResp.data[0].order_grouping) {
                            if (seat.equals("")) {
                                seat = grouping.seats
                                continue
                            }
                            seat = seat + ", " + grouping.seats
                        }
                    }

                    getBinding().tvSeats.text = getString(StringRes.seats) + " " + seat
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
                    getBinding().tvMoviename.text = filmTitle

                    // Check if 3D movie
                    val format = if (tinyDB.getString("IS3D").trim().isNotEmpty()) {
                        tinyDB.getString("IS3D")
                    } else {
                        ""
                    }

                    // Calculate and format total amount
                    val fnb = Utils.getAmountFormat().format(getTotalAmount())
                    val grandTotal =
                        "${findCurrencyCode(seatLockDataResp.data[0].cinema.cinemas_currencies)} $fnb"

                    // Prepare and display movie details
                    val movieDetails = ArrayList<String>()
                    // Unlike the direct F&B line, the title is left out here because tvMoviename
                    // already shows it, so the line starts with format.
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
                    if (format.isNotEmpty()) {
                        movieDetailsSpannable.setSpan(
                            CustomTypefaceSpan("", boldTypeface),
                            0,
                            format.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        if (!filmRating.isNullOrEmpty()) {
                            // The bold span covers format, the three-character " | " delimiter,
                            // the rating and one more character. For example, "3D" and "PG" give
                            // 0..8, which is "3D | PG" plus the following space.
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
                    getBinding().tvTitle2.setText(combine2, TextView.BufferType.SPANNABLE)

                    // Takes the first order entry, the same one read through data[0] above.
                    bindBundleData(venue, showTime, seatLockDataResp.data.first())

                    bindOrderSummary(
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

        // Guests see the promo list instead of the promo row and cannot choose to remember a card.
        // Their details come from setupGuestDetails rather than the lock data.
        if (isGuest) {
            getBinding().rlPromo.visibility = View.GONE
            getBinding().rvPromo.visibility = View.VISIBLE
            getBinding().cbRememberCard.visibility = View.GONE
            setupGuestDetails()
        } else {
            // The greeting prefix depends on whether an offer is being bought or a booking made,
            // and it is shown before the full name.
            val promocode = getString(
                if (isOfferPurchase) {
                    StringRes.your_purchase_made
                } else {
                    StringRes.your_booking_made
                }
            )
            getBinding().rlPromo.visibility = View.VISIBLE
            getBinding().rvPromo.visibility = View.GONE
            getBinding().cbRememberCard.visibility = View.VISIBLE

            // Outside offer purchases this reads seatLockDataResp, which is only assigned when
            // stored order data was non-empty. A guest-less flow with no stored order data fails
            // here.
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

            getBinding().tvName.text = "$promocode $fullname"
            getBinding().tvEmail.text = email
            getBinding().tvPhone.text = phone
        }

        // Finishing after opening the web view keeps Back from returning to this payment screen.
        getViewModel().initiatePaymentData().observe(activity) {
            ProgressLoader.hide()
            startActivity(
                Intent(this, PaymentWebview::class.java)
                    .putExtra("url", it.data.url)
                    .putExtra("refreshSavedCard", getSaveCard())
                    .putExtra("isDirectFnbOrder", isDirectFnbOrder)
            )
            finish()
        }

        getViewModel().createSessionData().observe(activity) {
            // A new session discards any previously stored card number, card ids and CVV before
            // paying with the fields currently on screen.
            setSessionId(it.data.id)
            setCardNumber("")
            setCardIds(arrayListOf())
            setCvv("")

            // Guest name source order is the direct F&B lock request, then the concession request,
            // then stored user details. Signed-in users take the name from the lock data of the
            // current flow.
            val sName = if (isGuest) {
                if (isDirectFnbOrder && Utils.getDirectFnbLockReq() != null) {
                    Utils.getDirectFnbLockReq()?.fullname.toString()
                } else if (isDirectFnbOrder && Utils.getCreateConcessionReq() != null) {
                    Utils.getCreateConcessionReq()?.fullname.toString()
                } else {
                    Utils.getUserDetails().fullname
                }
            } else if (isOfferPurchase) {
                bundleLockDataResp.fullname.toString()
            } else {
                seatLockDataResp.data[0].fullname.toString()
            }
            // Keeps only ASCII letters and spaces, so "J. Doe-Smith" becomes "J DoeSmith". A name
            // written only in non-Latin script reduces to spaces or an empty string.
            val regex = "[^A-Za-z ]".toRegex()
            val cardHolderName = sName.replace(regex, "")
            // Guests never save cards. For signed-in users the save flag changes only when
            // cbSavedCard is checked, otherwise the earlier value stays.
            if (isGuest) {
                setSaveCard(false)
            } else {
                if (getBinding().cbSavedCard.isChecked) {
                    setSaveCard(getBinding().cbRememberCard.isChecked)
                }
            }
            // Depends on paymentTypesData having put at least one method into selectedVouchers
            // before a session arrives. With an empty list, index 0 throws.
            val methodName = selectedVouchers[0].method_name.lowercase()
            // MPGS pays in place with the entered card fields. Hyperpay instead hands the card
            // data to PaymentProcessActivity and finishes this screen.
            if (methodName == "mpgs") {
                payWithMpgs(
                    cardHolderName,
                    getBinding().etCardNumber.text.toString().replace(" ", ""),
                    getExpiryMonth(),
                    getExpiryYear(),
                    getBinding().etCvv.text.toString(),
                    getSessionId()
                )
            } else if (selectedVouchers[0].method_name.lowercase() == "hyperpay") {
                ProgressLoader.hide()
                Logger.logVerbose("Hyperpay API Request", "Name == $cardHolderName")
                Logger.logVerbose(
                    "Hyperpay API Request",
                    "Card Number == **** " + getBinding().etCardNumber.text.toString().replace(" ", "").takeLast(4)
                )
                Logger.logVerbose("Hyperpay API Request", "Month == " + getExpiryMonth())
                // The expiry year is two digits and gets a "20" prefix, so "27" is logged and sent
                // as "2027".
                Logger.logVerbose("Hyperpay API Request", "Year == 20" + getExpiryYear())

                startActivity(
                    Intent(this, PaymentProcessActivity::class.java)
                        .putExtra("hyperpay_checkout_id", getSessionId())
                        .putExtra("hyperpay_card_name", cardHolderName)
                        .putExtra(
                            "hyperpay_card_number",
                            getBinding().etCardNumber.text.toString().replace(" ", "")
                        )
                        .putExtra("hyperpay_card_month", getExpiryMonth())
                        .putExtra("hyperpay_card_year", "20" + getExpiryYear())
                        .putExtra("hyperpay_card_cvv", getBinding().etCvv.text.toString())
                        .putExtra("hyperpay_payment_url", it.data.url)
                        .putExtra("hyperpay_save_card", getSaveCard())
                        .putExtra("isDirectFnbOrder", isDirectFnbOrder)
                )
                finish()
            }
        }

        getViewModel().savedCardSessionData().observe(activity) {
            setSessionId(it.data.id)

            // A saved-card session moves on only for Hyperpay. For any other method, storing the
            // session id is all that happens.
            if (selectedVouchers[0].method_name.lowercase() == "hyperpay") {
                ProgressLoader.hide()
                startActivity(
                    Intent(this, PaymentProcessActivity::class.java)
                        .putExtra("hyperpay_checkout_id", getSessionId())
                        .putExtra("hyperpay_token_id", getTokenId())
                        .putExtra("hyperpay_card_brand", getCardBrand())
                        .putExtra("hyperpay_card_cvv", getSavedCardCvv())
                        .putExtra("hyperpay_payment_url", it.data.url)
                        .putExtra("hyperpay_pay_with_card", true)
                        .putExtra("isDirectFnbOrder", isDirectFnbOrder)
                )
                finish()
            }
        }

        getViewModel().paymentTypesData().observe(activity) { data ->
            if (data != null) {
                if (!data.data.isNullOrEmpty()) {
                    vouchersList.clear()
                    // MPGS is preferred. Hyperpay is looked up only when no MPGS method exists, so
                    // vouchersList ends up with at most one payment id, or none if neither is
                    // offered.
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

        getViewModel().zeroOrderPaymentData().observe(activity) {
            // A success counts only with both an id and a non-empty paymentid. A failure with an
            // id goes to onProgress, and any other status is ignored.
            if (it.data.status == "success" && it.data.id != null) {
                if (!it.data.paymentid.isNullOrEmpty()) {
                    moveToPaymentSuccess(it.data.id!!, it.data.paymentid ?: "")
                    return@observe
                }
            }
            if (it.data.status == "failure" && it.data.id != null) {
                it.data.id?.let { id -> onProgress(id) }
            }
        }

        getViewModel().bookingSuccessData().observe(activity) {
            // Results arriving while the activity is finishing are dropped so nothing updates or
            // navigates from a closing screen.
            if (!activity.isFinishing) {
                onPaymentBookingSuccess(it.data)
            }
        }
        getViewModel().orderData().observe(activity) {
            if (!activity.isFinishing) {
                onOrderReceived(it.data)
            }
        }

        // Membership is hidden for guests, auto-applied offers and offer purchases. Otherwise it
        // is shown only when a non-empty membership is stored.
        if (isGuest || isAutoApply || isOfferPurchase) {
            getBinding().llMembership.visibility = View.GONE
        } else {
            if (preferencesHelper.getMembership()?.isNotEmpty() == true) {
                showMembershipTier(
                    Gson().fromJson(
                        preferencesHelper.getMembership(), MembershipInfoData::class.java
                    )
                )
                getBinding().llMembership.visibility = View.VISIBLE
            }
        }

        // Updated orders go through the same handler as freshly loaded orders.
        getViewModel().updatedOrderData().observe(activity) {
            if (!activity.isFinishing) {
                onOrderReceived(it.data)
            }
        }

        getViewModel().resultPairData().observe(activity) {
            if (!activity.isFinishing) {
                onRemoveOffer(it)
            }
        }
    }

}
