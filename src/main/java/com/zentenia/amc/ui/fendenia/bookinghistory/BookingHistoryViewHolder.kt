/*
 * Binds one booking-history row of PaymentSuccessData into a PaymentSuccessBinding and opens a
 * full-screen QR dialog on demand. bindData splits the order lines by their type string into
 * ticket, voucher, F&B, miscellaneous and promotion groups, fills list adapters and price labels,
 * then assembles one styled line of film, cinema, date, time and screen details. It also sets
 * which sections, dividers and buttons show, and wires the buttons to the adapter's
 * OnItemClickListener. The has* flags, ticketsList and data are rewritten on each bind and read
 * later in the same bind or by the click handlers. bindData must run with non-null data before
 * onClick, because onClick reads data.
 */
package com.zentenia.amc.ui.fendenia.bookinghistory

import analytics.AnalyticsHelper
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.OrderGrouping
import com.zentenia.amc.network.datamodel.PaymentSuccessData
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso
import app.ui.binding.PaymentSuccessBinding
import app.listeners.DialogManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.orderlist.OrderGroupingAdapter
import app.prefs.AppPreferences
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.util.CustomTypefaceSpan
import app.util.PreferenceStore

/**
 * position is fixed at construction and compared with adapterPosition at the end of each bind:
 * with position 10, binding the row at adapterPosition 9 calls onRefresh.
 */
class BookingHistoryViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val preferencesHelper: AppPreferences,
    private val helper: AnalyticsHelper,
    private val position: Int,
    private val onItemClickListener: BookingHistoryAdapter.OnItemClickListener,
    private val binding: PaymentSuccessBinding
) : BaseViewHolder(binding.root), View.OnClickListener {

    /**
     * Each flag turns true only when its section has content in the current bind. bindData resets
     * all five first, because the holder is reused across rows and the fee branch picks a divider
     * from them.
     */
    private var hasTickets: Boolean = false
    private var hasFnb: Boolean = false
    private var hasVouchers: Boolean = false
    private var hasPromotions: Boolean = false
    private var hasCredits: Boolean = false
    /**
     * Assigned only when bindData gets non-null data. onClick passes it to showQrDialog, so a
     * click before such a bind throws UninitializedPropertyAccessException.
     */
    lateinit var data: PaymentSuccessData
    /**
     * Pinning US symbols makes the decimal separator a dot whatever the device locale, so 12.5
     * always formats as "12.50" with the "0.00" pattern.
     */
    private val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    private var decimalFormat = DecimalFormat("0.00", decimalFormatSymbols)
    /**
     * Replaced with a new DialogManager on every non-null bind.
     */
    lateinit var loadingDialog : DialogManager
    /**
     * Kept as a field, not a local like the other groups, so showQrDialog can read it after
     * bindData fills it; cleared at the start of each bind.
     */
    private val ticketsList = ArrayList<OrderGrouping>()
    /**
     * Read for the "lang" key and the "directFNBCinemaList" list; the F&B button also writes the
     * show date, time and screen into it.
     */
    private val languageHelper = PreferenceStore(context)

    /**
     * Builds a dialog from the QR layout, stretches it to fill the screen over a transparent
     * background, and fills in the booking id line and the QR image before showing it.
     */
    private fun showQrDialog(data: PaymentSuccessData) {
        val dialog = Dialog(itemView.context)
        dialog.setContentView(LayoutIds.qrDialog)
        val window = dialog.window!!
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setNavigationBarColor(ContextCompat.getColor(activity, ColorRes.navigationBar))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        val qrImage = dialog.findViewById<AppCompatImageView>(ResourceIds.iv_qr_image)
        val closeView = dialog.findViewById<ImageView>(ResourceIds.ivClose)
        val bookingIdView = dialog.findViewById<TextView>(ResourceIds.tv_bookingid)
        // Both branches give the booking_id_ string, so the label reads the same whether or not
        // the row has tickets.
        val title = if (ticketsList.isNullOrEmpty()) {
            context.getString(StringRes.booking_id_)
        } else {
            context.getString(StringRes.booking_id_)
        }
        // With a blank booking id the label is cleared instead of showing the title alone.
        if(data.bookingid.isNotBlank()) {
            val builder = SpannableStringBuilder().append("$title ")
            // Bold and colored spans both cover only the appended booking id
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Both start offsets are taken after "$title " is appended. With a title of 11
            // characters the builder holds 12, so for id "AB12" both spans run from 12 to 16.
            val boldStart = builder.length
            val colorSpan = ForegroundColorSpan(
                itemView.context.resources.getColor(
                    ColorRes.bookingId
                )
            )
            val colorStart = builder.length
            builder.append(data.bookingid)
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the span and
            // text added at its end does not.
            builder.setSpan(colorSpan, colorStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(boldSpan, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            bookingIdView.text = builder
        }else{
            bookingIdView.text = ""
        }
        // An empty URL skips Picasso and leaves the image view as the layout defines it.
        if(data.qrcodeurl.isNotEmpty()) {
            Picasso.get().load(data.qrcodeurl).into(qrImage)
        }
        // Closing goes through dismissDialog, which only dismisses the dialog.
        closeView.setOnClickListener { view ->
            dismissDialog(dialog,view)
        }
        dialog.show()
    }

    private fun dismissDialog(
        dialog: Dialog,
        it: View?
    ) {
        dialog.dismiss()
    }

    /**
     * Rebuilds every view of the row from data. A null argument returns without touching anything,
     * so the views keep whatever the previous bind left.
     */
    fun bindData(data: PaymentSuccessData?) {
        if (data != null) {
            this.data = data
            hasTickets = false
            hasFnb = false
            hasVouchers = false
            hasPromotions = false
            hasCredits = false
            loadingDialog = DialogManager(activity)
            // These groups are locals rebuilt per bind, unlike ticketsList.
            val vouchersList = ArrayList<OrderGrouping>()
            val fnbList = ArrayList<OrderGrouping>()
            val miscItemsList = ArrayList<OrderGrouping>()
            val promotionList = ArrayList<OrderGrouping>()
            ticketsList.clear()
            // order_summary takes precedence; order_grouping is read only when the summary is null
            // or empty. Matching is exact and case-sensitive, and a line whose type matches none
            // of the strings is dropped.
            if (!data.order_summary.isNullOrEmpty()) {
                for (items in data.order_summary) {
                    when {
                        items.type == "TICKET" -> {
                            ticketsList.add(items)
                        }
                        items.type == "FNB" -> {
                            fnbList.add(items)
                        }
                        items.type == "MISCELLANEOUS" -> {
                            miscItemsList.add(items)
                        }
                        items.type == "VOUCHER" -> {
                            vouchersList.add(items)
                        }
                        items.type == "PROMOTION" -> {
                            promotionList.add(items)
                        }
                    }
                }
            } else if (!data.order_grouping.isNullOrEmpty()) {
                // This fallback has no VOUCHER branch, so voucher lines that arrive only in
                // order_grouping go to no list.
                for (items in data.order_grouping) {
                    when {
                        items.type == "TICKET" -> {
                            ticketsList.add(items)
                        }
                        items.type == "FNB" -> {
                            fnbList.add(items)
                        }
                        items.type == "MISCELLANEOUS" -> {
                            miscItemsList.add(items)
                        }
                        items.type == "PROMOTION" -> {
                            promotionList.add(items)
                        }
                    }
                }
            }

            if (!ticketsList.isNullOrEmpty()) {
                hasTickets = true
                binding.dividerOne.visibility = View.VISIBLE
                binding.detailLabel23.visibility = View.VISIBLE
                // TypeComparator sorts by type in descending order; here every element is a TICKET
                // line, and sortedWith is stable, so the original order stays.
                val sortedTickets = ticketsList.sortedWith(TypeComparator())
                // Each adapter gets the first currency entry, so cinemas_currencies must hold at
                // least one entry or indexing throws. The last argument tells the adapter whether
                // the booking fee is above zero.
                binding.historyList.adapter = OrderGroupingAdapter(
                    context,
                    sortedTickets,
                    data.cinema.cinemas_currencies[0],
                    data.offers,
                    data.bookingfee.toFloat() > 0.0f
                )
            } else {
                binding.dividerOne.visibility = View.GONE
                binding.detailLabel23.visibility = View.GONE
            }
            if (!vouchersList.isNullOrEmpty()) {
                hasVouchers = true
                binding.dividerTwo.visibility = View.VISIBLE
                binding.detailLabel26.visibility = View.VISIBLE
                binding.offersList.adapter = OrderGroupingAdapter(
                    context,
                    vouchersList,
                    data.cinema.cinemas_currencies[0],
                    data.offers,
                    data.bookingfee.toFloat() > 0.0f
                )
            } else {
                binding.dividerTwo.visibility = View.GONE
                binding.detailLabel26.visibility = View.GONE
            }
            if (!fnbList.isNullOrEmpty()) {
                hasFnb = true

                binding.detailLabel15.visibility = View.VISIBLE
                binding.itemsList.visibility = View.VISIBLE
                // In the F&B branch detailLabel09 and dividerThree are hidden while the F&B label,
                // list and detailLabel16 are shown.
                binding.detailLabel09.visibility = View.GONE
                binding.detailLabel16.visibility = View.VISIBLE
                binding.dividerThree.visibility = View.GONE

                binding.itemsList.adapter = OrderGroupingAdapter(
                    context,
                    fnbList,
                    data.cinema.cinemas_currencies[0],
                    data.offers,
                    data.bookingfee.toFloat() > 0.0f
                )
                // Only the label text is set here when additionalinfo is present. When it is null,
                // the additional-info label, detailLabel16 and dividerThree are all hidden.
                if (data.additionalinfo != null) {
                    binding.detailLabel09.text =
                        itemView.context.getString(StringRes.viewAdditionalInfo)
                } else {
                    binding.detailLabel09.visibility = View.GONE
                    binding.detailLabel16.visibility = View.GONE
                    binding.dividerThree.visibility = View.GONE
                }

            } else {
                binding.detailLabel15.visibility = View.GONE
                binding.itemsList.visibility = View.GONE
                binding.detailLabel09.visibility = View.GONE
                binding.detailLabel16.visibility = View.GONE
                binding.dividerThree.visibility = View.GONE
            }
            var reformattedDate = ""
            var currency = ""
            // Every entry is checked and the last one whose version is "en-US" or "ar-SA" wins,
            // whatever the app language. With en-US first and ar-SA second, currency ends as the
            // trimmed ar-SA code; with neither present it stays empty.
            val currencySize = data.cinema.cinemas_currencies.size
            for (i in 0 until currencySize) {
                if (data.cinema.cinemas_currencies[i].version == "en-US") {
                    currency = data.cinema.cinemas_currencies[i].code.trim()

                } else if (data.cinema.cinemas_currencies[i].version == "ar-SA") {
                    currency = data.cinema.cinemas_currencies[i].code.trim()

                }
            }
            // Only the first miscellaneous line is shown in the footer, even when there are more.
            if (miscItemsList.isNotEmpty()) {
                val miscData = miscItemsList[0]
                binding.footerLayout.visibility = View.VISIBLE
                var description = ""
                // The description comes from the locale attribute whose version equals the stored
                // "lang", the last match winning. If attributes exist but none match, it stays
                // empty; the plain description is used only when there are no attributes at all.
                if (!miscData.localeAttributes.isNullOrEmpty()) {
                    for (miscAttrib in miscData.localeAttributes) {
                        if (miscAttrib.version == languageHelper.getString("lang")) {
                            description = miscAttrib.description
                        }
                    }
                } else {
                    description = miscData.description
                }
                binding.detailLabel19.text =
                    context.getString(StringRes.miscItemQuantity, description, miscData.quantity.toString())
                // The unit price goes through the priceFormat string, while the total below is
                // built by hand as "currency amount". For unitprice 7.5 and quantity 2 the labels
                // get 7.50 and 15.00.
                binding.detailLabel20.text = Utils().formatSarCurrency(
                    context,
                    context.getString(
                        StringRes.priceFormat,
                        currency,
                        (decimalFormat.format(miscData.unitprice))
                    )
                )
                binding.detailLabel18.text = Utils().formatSarCurrency(
                    context,
                    "$currency ${decimalFormat.format((miscData.unitprice * miscData.quantity))}"
                )
            } else {
                binding.footerLayout.visibility = View.GONE
            }
            // As with the footer, only the first promotion line is shown, with its description
            // picked by the same locale rule.
            if (promotionList.isNotEmpty()) {
                hasPromotions = true
                binding.detailLabel10.visibility = View.VISIBLE
                binding.detailLabel12.visibility = View.VISIBLE
                binding.detailLabel11.visibility = View.VISIBLE
                binding.dividerFour.visibility = View.VISIBLE
                val promoData = promotionList[0]
                var description = ""
                if (!promoData.localeAttributes.isNullOrEmpty()) {
                    for (promoAttrib in promoData.localeAttributes) {
                        if (promoAttrib.version == languageHelper.getString("lang")) {
                            description = promoAttrib.description
                        }
                    }
                } else {
                    description = promoData.description
                }
                binding.detailLabel12.text = description
                // The promotion amount is unitprice times quantity, so unitprice 5 and quantity 3
                // shows 15.00 after the currency.
                binding.detailLabel11.text = Utils().formatSarCurrency(
                    context,
                    "$currency ${decimalFormat.format((promoData.unitprice * promoData.quantity))}"
                )
            } else {
                binding.detailLabel10.visibility = View.GONE
                binding.detailLabel12.visibility = View.GONE
                binding.detailLabel11.visibility = View.GONE
                binding.dividerFour.visibility = View.GONE
            }
            // A null payment-type list gives null and counts as no credits, the same as an empty
            // filter result.
            val creditTypes = data.bookings_paymenttypes?.filter {
                it.type == "credits"
            }
            if (!creditTypes.isNullOrEmpty()) {
                hasCredits = true
                binding.detailLabel01.visibility = View.VISIBLE
                binding.detailLabel07.visibility = View.VISIBLE
                binding.dividerFive.visibility = View.VISIBLE
                // Only the first credits entry is shown, negated with a leading "- "; an amount of
                // 20.0 gives "- 20.00", and a missing amount formats as 0.00.
                binding.detailLabel07.text = "- ${decimalFormat.format(
                    creditTypes.firstOrNull()?.amount ?: 0.0
                )}"

            } else {
                binding.detailLabel01.visibility = View.GONE
                binding.detailLabel07.visibility = View.GONE
                binding.dividerFive.visibility = View.GONE
            }
            var orderTitle = ""
            var bookingId = ""
            // With tickets the film title heads the row in detailLabel14 and orderTitle stays
            // empty. Without tickets the row shows the noTitle string and the film title moves
            // into orderTitle, which then leads the detail line.
            if (!ticketsList.isNullOrEmpty()) {
                if (!data.film.films_attributes?.getOrNull(0)?.title.isNullOrEmpty()) {
                    binding.detailLabel14.text = data.film.films_attributes?.getOrNull(0)?.title.toString().trim()
                } else {
                    binding.detailLabel14.text = ""
                    orderTitle = ""
                }
                bookingId = context.getString(StringRes.booking_id_)

            } else {
                binding.detailLabel14.text = context.getString(StringRes.noTitle)
                orderTitle = if (!data.film.films_attributes?.getOrNull(0)?.title.isNullOrEmpty()) {
                    data.film.films_attributes?.getOrNull(0)?.title.toString().trim()
                } else {
                    ""
                }
                bookingId = context.getString(StringRes.booking_id_)
            }
            // The listener is replaced on each bind and reads the current visibility when clicked,
            // so it toggles the details open or closed and swaps the label text and the chevron to
            // match.
            binding.detailLabel22.setOnClickListener {
                if (binding.detailsLayout.visibility == View.GONE) {
                    binding.detailsLayout.visibility = View.VISIBLE
                    binding.detailLabel22.text = itemView.context.getString(StringRes.viewLess)
                    binding.detailLabel22.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0, DrawableRes.chevronUp, 0
                    )
                } else {
                    binding.detailsLayout.visibility = View.GONE
                    binding.detailLabel22.text = itemView.context.getString(StringRes.viewMore)
                    binding.detailLabel22.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0, DrawableRes.chevronDown, 0
                    )
                }
            }
            // Status is compared to the exact string "Ticket Cancelled". The refund label also
            // needs isCreditRefund to be true; a null additionalinfo counts as false.
            binding.detailLabel05.visibility = if (data.status == "Ticket Cancelled") {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.detailLabel02.visibility =
                if ((data.status == "Ticket Cancelled" && data.additionalinfo?.isCreditRefund == true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Same layout as the dialog's booking line, but the id is appended even when blank, so
            // only the title shows in that case.
            val builder2 = SpannableStringBuilder().append("$bookingId ")
            // Bold and colored spans both cover only the appended booking id
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldStart = builder2.length
            val colorSpan = ForegroundColorSpan(
                itemView.context.resources.getColor(
                    ColorRes.bookingId
                )
            )
            val colorStart = builder2.length
            builder2.append(data.bookingid)
            builder2.setSpan(colorSpan, colorStart, builder2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder2.setSpan(boldSpan, boldStart, builder2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.detailLabel06.text = builder2
            var formatName: String = ""
            var formatShortName: String = ""
            // Every session format is scanned. A format counts when its first attribute's trimmed
            // name is "CATEGORY", and the last such format wins. formatName and formatShortName
            // both take that attribute's shortname.
            if (!data.session.sessions_formats.isNullOrEmpty()) {
                for (items in data.session.sessions_formats.indices) {
                    if (!data.session.sessions_formats[items].formats_attributes.isNullOrEmpty()
                        && data.session.sessions_formats[items].formats_attributes[0].name.trim() == "CATEGORY"
                    ) {
                        formatShortName =
                            data.session.sessions_formats[items].formats_attributes[0].shortname.trim()
                        formatName =
                            data.session.sessions_formats[items].formats_attributes[0].shortname.trim()
                    }
                }
            }
            var formatView = ""
            if(formatShortName.isNotEmpty()) {
                // toString() below keeps only the characters, so formatView holds plain text and
                // the bold span does not reach the final line.
                val formatInfo: Spannable = SpannableStringBuilder(formatShortName).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                formatView = formatInfo.toString()
            }
            var pgRating = ""
            var pgRatingSwitchable = ""
            val builder3: SpannableStringBuilder
            // pgRating joins the format and the rating with " | " when both exist, or holds
            // whichever one exists. "VIP" and "PG" give "VIP | PG". builder3 is interpolated as
            // plain text, so its span is dropped too.
            if (!data.film.rating.isNullOrEmpty()) {
                pgRatingSwitchable = data.film.rating.toString().trim()
                builder3 = SpannableStringBuilder()
                val ratingSpan = StyleSpan(Typeface.BOLD)
                val to = builder3.length
                builder3.append(data.film.rating.toString().trim())
                builder3.setSpan(
                    ratingSpan,
                    to,
                    builder3.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                pgRating = if(formatView.isNotBlank()) {
                    "$formatView | $builder3"
                } else{
                    "$formatView$builder3"
                }
            } else {
                pgRating = "$pgRating$formatView"
            }
            var language = ""
            var languageSwitchable = ""
            // languageSwitchable holds only the first film attribute's language, which later goes
            // into the detail list.
            if (!data.film.films_attributes.isNullOrEmpty()) {
                if (!data.film.films_attributes?.get(0)?.language.isNullOrEmpty()) {
                    languageSwitchable =
                        data.film.films_attributes?.get(0)?.language.toString().trim()
                }
            }
            // language appends the film language to pgRating, so "VIP | PG" and "English" give
            // "VIP | PG | English"; without a language it equals pgRating.
            if (!data.film.films_attributes.isNullOrEmpty()) {
                language = if (!data.film.films_attributes?.get(0)?.language.isNullOrEmpty()) {
                    "$pgRating | ${data.film.films_attributes?.get(0)?.language.toString().trim()}"
                } else {
                    "$pgRating$language"
                }
            } else {
                language = "$pgRating$language"
            }
            var cinemaName = ""
            if (!data.cinema.cinemas_attributes.isNullOrEmpty()) {
                cinemaName = data.cinema.cinemas_attributes[0].name.trim()
            }
            var cinemaLocation = ""
            // cinemaLocation extends that chain with the first cinema name, giving for example
            // "VIP | PG | English | Cinema A".
            cinemaLocation = if (!data.cinema.cinemas_attributes.isNullOrEmpty()) {
                "$language | ${data.cinema.cinemas_attributes[0].name.trim()}"
            } else {
                "$cinemaLocation$language"
            }
            var formattedDate = ""
            if (data.showtime.isNotEmpty()) {
                // For ar-SA the date is built from a month-name call and a "dd-yyyy" call whose
                // result is split on "-" into day and year, with a separator character after the
                // day. reformattedDate keeps the date alone for the detail line and the F&B
                // button.
                if (languageHelper.getString("lang").equals("ar-SA")) {
                    val month = Utils.reformatMonth(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "MMM",
                        data.showtime
                    )
                    val date = Utils.reformatDate(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "dd-yyyy",
                        data.showtime
                    )
                    var currentDate = ""
                    var year = ""
                    if(!date.isNullOrEmpty()) {
                        val dates = date.split("-")
                        if (dates.isNotEmpty()) {
                            currentDate = dates[0]
                            year = dates[1]
                        }
                    }
                    formattedDate = "$month $currentDate\u2e41 $year"
                    reformattedDate = "$month $currentDate\u2e41 $year"
                } else {
                    // The !! makes this throw when reformatDate returns null for a showtime it
                    // cannot parse in the given pattern.
                    formattedDate = Utils.reformatDate(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "MMM dd, yyyy",
                        data.showtime
                    )!!
                    reformattedDate = formattedDate
                }

                formattedDate = "$cinemaLocation | $formattedDate"
            } else {
                formattedDate = "$cinemaLocation$formattedDate"
            }
            var formattedDateText = ""
            var formattedTime = ""
            if (data.showtime.isNotEmpty()) {

                // "hh:mm" is a 12-hour clock, so the AM or PM suffix from getAmPm is needed to
                // tell the times apart.
                formattedTime = Utils().reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "hh:mm",
                    data.showtime
                )
                var timeFormat = Utils().getAmPm(context, data.showtime)
                // Only an exact "AM" or "PM" under the ar-SA language is replaced by the Arabic
                // word for morning or evening; any other value is kept as returned.
                when {
                    timeFormat == "AM" -> {
                        if (languageHelper.getString("lang") == "ar-SA") {
                            timeFormat = "صباحًا"
                        }
                    }
                    timeFormat == "PM" -> {
                        if (languageHelper.getString("lang") == "ar-SA") {
                            timeFormat = "مساءً"
                        }
                    }
                }
                formattedDate = "$formattedDate | $formattedTime $timeFormat"
                // formattedDateText holds only the time and its suffix. It feeds the detail line
                // and the SHOWTIME preference.
                formattedDateText = "$formattedTime $timeFormat"
            } else {
                formattedDate = "$formattedTime$formattedDate"
            }

            var screenDetails = ""
            var screenType = ""
            // screenType is the first screen's trimmed name, or empty when there are no screens.
            if (!data.session.cinemas_screens.isNullOrEmpty()) {
                screenType = data.session.cinemas_screens[0].name.trim()
            }
            screenDetails = if (!data.session.cinemas_screens.isNullOrEmpty()) {
                "$formattedDate | ${data.session.cinemas_screens[0].name.trim()}"
            } else {
                "$screenDetails$formattedDate"
            }
            var experienceType = ""
            var experienceTypeSwitchable = ""
            // Only the first session experience is used, trimmed.
            if (!data.session.sessions_experiences.isNullOrEmpty()) {
                experienceType = data.session.sessions_experiences[0].name.trim()
            }
            if (!data.session.sessions_experiences.isNullOrEmpty()) {
                experienceTypeSwitchable = data.session.sessions_experiences[0].name.trim()
            }

            // The items are joined with " | " in this order: the order title (rows without tickets
            // only), format, rating, language and cinema name, then date, time, screen and
            // experience when film attributes exist. The cinema name is always added even when
            // empty, and so are the later items when film attributes exist.
            val filmInfo = arrayListOf<String>()
            if(ticketsList.isNullOrEmpty()) {
                if (orderTitle.isNotEmpty()) filmInfo += orderTitle
            }
            if(formatName.isNotEmpty()) filmInfo += formatName
            if(pgRatingSwitchable.isNotEmpty()) filmInfo += pgRatingSwitchable
            if(languageSwitchable.isNotEmpty()) filmInfo += languageSwitchable
            filmInfo += cinemaName
            if(data.film.films_attributes.isNullOrEmpty().not()) {
                filmInfo += reformattedDate
                // RLM (U+200F) for ar-SA and LRM (U+200E) otherwise mark the text direction beside
                // the time and screen, so they keep their order inside the joined string.
                if (languageHelper.getString("lang").equals("ar-SA")) {
                    filmInfo += "\u200f$formattedDateText"
                    filmInfo += "$screenType\u200f"
                } else {
                    filmInfo += "\u200e$formattedDateText"
                    filmInfo += "$screenType\u200e"
                }
                filmInfo += experienceType

            }
            // With format "VIP", rating "PG", language "English" and cinema "Cinema A", the joined
            // text is "VIP | PG | English | Cinema A".
            val filmAttributes = filmInfo.joinToString(" | ")
            val string1: Spannable = SpannableString(filmAttributes)
            // Typeface.createFromAsset throws when the asset is missing. The font is loaded again
            // on each bind.
            val font: Typeface = Typeface.createFromAsset(
                context.assets,
                "gordita_bold.otf"
            )
            var end = 0
            val finalFilm: SpannableStringBuilder
            // The bold spans cover the leading items, using offsets that rely on the join order
            // above. Without tickets and without film attributes, the span covers the first
            // cinemaName.length characters, which is the cinema name when no earlier item was
            // added.
            if(ticketsList.isNullOrEmpty()) {

                if (data.film.films_attributes.isNullOrEmpty()) {
                    if (cinemaName.isNotEmpty()) {
                        end = cinemaName.length
                        string1.setSpan(
                            CustomTypefaceSpan("", font),
                            0,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    // A non-empty orderTitle is the first item, so only it is bolded. Otherwise
                    // the format, then the rating, become the leading items.
                    if(orderTitle.isNotEmpty()) {
                        string1.setSpan(
                            CustomTypefaceSpan("", font),
                            0,
                            orderTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else if(formatName.isNotEmpty()){
                        string1.setSpan(
                            CustomTypefaceSpan("", font),
                            0,
                            formatName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The separator " | " is 3 characters, so the span covers format,
                        // separator and rating: "VIP" (3) + 3 + "PG" (2) = 8 covers "VIP | PG".
                        // This span overlaps the one set just above.
                        if(pgRatingSwitchable.isNotEmpty()) {
                            string1.setSpan(
                                CustomTypefaceSpan("", font),
                                0,
                                formatName.length + 3 + pgRatingSwitchable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else if(pgRatingSwitchable.isNotEmpty()){
                        string1.setSpan(
                            CustomTypefaceSpan("", font),
                            0,
                            pgRatingSwitchable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            } else {
                // With tickets the order title is never added to the list, so the format or rating
                // is the first item and gets bolded by the same offsets.
                if(formatName.isNotEmpty()){
                    string1.setSpan(
                        CustomTypefaceSpan("", font),
                        0,
                        formatName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if(pgRatingSwitchable.isNotEmpty()) {
                        string1.setSpan(
                            CustomTypefaceSpan("", font),
                            0,
                            formatName.length + 3 + pgRatingSwitchable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else if(pgRatingSwitchable.isNotEmpty()){
                    string1.setSpan(
                        CustomTypefaceSpan("", font),
                        0,
                        pgRatingSwitchable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The builder copies the text and its spans, and BufferType.SPANNABLE keeps the
            // typeface spans on the label.
            finalFilm = SpannableStringBuilder().append(string1)
            Logger.logInfo("tvFilmAttributes", "=$finalFilm")
            binding.detailLabel13.setText(finalFilm, TextView.BufferType.SPANNABLE)
            // detailLabel08 shows the date alone, built by the same language split as above.
            if (languageHelper.getString("lang") == "ar-SA") {
                val month = Utils.reformatMonth(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM",
                    data.showtime
                )
                val date = Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd-yyyy",
                    data.showtime
                )
                var currentDate = ""
                var year = ""
                if(!date.isNullOrEmpty()) {
                    val dates = date.split("-")
                    if (dates.isNotEmpty()) {
                        currentDate = dates[0]
                        year = dates[1]
                    }
                }
                formattedDate = "$month $currentDate\u2e41 $year"
                binding.detailLabel08.text = formattedDate
            } else {
                binding.detailLabel08.text = Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM dd, yyyy",
                    data.showtime
                )
            }
            // A positive fee shows the fee rows. Otherwise the fee rows are hidden and the divider
            // of only the first true flag, in the order credits, promotions, vouchers, F&B,
            // tickets, is hidden too.
            if (data.bookingfee.toFloat() > 0.0f) {
                binding.detailLabel03.visibility = View.VISIBLE
                binding.detailLabel04.visibility = View.VISIBLE
                binding.detailLabel04.text =
                    Utils().formatSarCurrency(
                        context,
                        "$currency ${decimalFormat.format(data.bookingfee.toFloat())}"
                    )
            } else {
                binding.detailLabel03.visibility = View.GONE
                binding.detailLabel04.visibility = View.GONE

                when {
                    hasCredits -> {
                        binding.dividerFive.visibility = View.GONE
                    }
                    hasPromotions -> {
                        binding.dividerFour.visibility = View.GONE
                    }
                    hasVouchers -> {
                        binding.dividerTwo.visibility = View.GONE
                    }
                    hasFnb -> {
                        binding.dividerThree.visibility = View.GONE
                    }
                    hasTickets -> {
                        binding.dividerOne.visibility = View.GONE
                    }
                }
                // This step runs after the when and decides dividerThree alone: it shows only when
                // both F&B and credits are present, overriding both the when and the F&B branch.
                if (hasFnb && hasCredits) {
                    binding.dividerThree.visibility = View.VISIBLE
                }else{
                    binding.dividerThree.visibility = View.GONE
                }
            }
            // When a credits payment exists the total shows remainingOrderValue, otherwise the
            // full order value.
            val totalValue = if (!creditTypes.isNullOrEmpty()) {
                data.remainingOrderValue
            } else {
                data.value
            }
            binding.detailLabel24.text =
                Utils().formatSarCurrency(
                    context,
                    "$currency ${decimalFormat.format(
                        totalValue
                    )}"
                )
            // Only upcoming rows show the summary with the QR image. Upcoming cancelled rows also
            // hide the header. Past rows hide the summary and leave the header as the previous
            // bind set it.
            if (data.isUpcoming) {
                if (data.status == "Ticket Cancelled") {
                    binding.summaryLayout.visibility = View.GONE
                    binding.headerLayout.visibility = View.GONE
                } else {
                    binding.summaryLayout.visibility = View.VISIBLE
                    if (data.qrcodeurl.isNotEmpty()) {
                        Picasso.get().load(data.qrcodeurl).placeholder(DrawableRes.placeholder)
                            .into(binding.statusImage)
                    }
                    binding.headerLayout.visibility = View.VISIBLE
                    // The cancel button needs film attributes, a login that is not a corporate one
                    // and allowCancel set to true. Even then isWithinOneHour on the showtime hides
                    // it.
                    if (!data.film.films_attributes.isNullOrEmpty()
                        && !preferencesHelper.isCorpUserLogin && data.allowCancel == true
                    ) {
                        binding.secondaryButton.visibility =
                            if (Utils.isWithinOneHour(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    data.showtime
                                )
                            ) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    } else {
                        binding.secondaryButton.visibility = View.GONE
                    }
                }
            } else {
                binding.summaryLayout.visibility = View.GONE
            }

            binding.logoImage.setOnClickListener(this)
            binding.bannerLayout.setOnClickListener(this)
            var cancelTitle = ""

            // Ticket rows offer booking cancellation and may offer adding F&B. Rows without
            // tickets get the F&B cancel wording and no primary button.
            if (!ticketsList.isNullOrEmpty()) {
                cancelTitle = itemView.context.getString(StringRes.cancel_booking_alert)
                binding.secondaryButton.text = itemView.context.getString(StringRes.cancelBooking)
                // The seats string of the last ticket line is split on ", " and its last part
                // kept, so "A1, A2, A3" gives "A3". split never returns an empty list, so an empty
                // seats string gives "".
                val mDeliverySeatValue =
                    ticketsList.last().seats.split(", ").takeIf { it.isNotEmpty() }?.last() ?: ""
                val dfbList = languageHelper.getList("directFNBCinemaList")
                // The add-F&B button shows only for upcoming rows whose cinema id is in the stored
                // direct F&B list.
                if (!dfbList.isNullOrEmpty() && dfbList.contains(data.cinema.id) && data.isUpcoming) {
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.primaryButton.setOnClickListener {
                        // The F&B payment page reads the session's date, time and screen where the showtimes screens store them.
                        languageHelper.putString("SHOWDATE", reformattedDate)
                        languageHelper.putString("SHOWTIME", formattedDateText)
                        languageHelper.putString("SCREEN", screenType)
                        // adapterPosition is read when the click happens, not when the row is
                        // bound.
                        this@BookingHistoryViewHolder.onItemClickListener.onItemDetail(
                            adapterPosition,
                            data.session.id,
                            data.cinema.id,
                            data.currency,
                            mDeliverySeatValue
                        )

                    }
                } else {
                    // The listener is cleared as well as hidden, so a reused holder keeps no
                    // handler from an earlier row.
                    binding.primaryButton.visibility = View.GONE
                    binding.primaryButton.setOnClickListener(null)
                }
                binding.detailLabel21.text = itemView.context.getString(StringRes.addFnbLabel)
            } else {
                cancelTitle = itemView.context.getString(StringRes.cancel_fnb_order_alert)
                binding.secondaryButton.text = itemView.context.getString(StringRes.cancelFnb)
                binding.primaryButton.visibility = View.GONE
                binding.primaryButton.setOnClickListener(null)
                binding.detailLabel21.text = itemView.context.getString(StringRes.noFnbLabel)
            }
            // The listener is set even when the button is hidden. It passes the alert title chosen
            // above, the adapter position at click time and the order id.
            binding.secondaryButton.setOnClickListener {
                onItemClickListener.onItemAction(cancelTitle, adapterPosition, data.id)
            }
            // This runs at the end of each bind, so onRefresh fires each time the row at index
            // position-1 is bound, rebinds included.
            if(position-1 == adapterPosition){
                onItemClickListener.onRefresh()
            }

        }
    }

    /**
     * Only the row's QR panel and QR image (paymentPanel, paymentImage2) open the QR dialog, always
     * with the last bound data. Any other id does nothing.
     */
    override fun onClick(v: View?) {
        if(v?.id == ResourceIds.paymentPanel){
            showQrDialog(data)
        } else if(v?.id == ResourceIds.paymentImage2) {
            showQrDialog(data)
        }
    }

    /**
     * compareValues(next.type, main.type) reverses the natural string order, so "VOUCHER" sorts
     * before "TICKET". compareValues treats a null as smaller, so a null type sorts last.
     */
    class TypeComparator : Comparator<OrderGrouping> {
        override fun compare(main: OrderGrouping, next: OrderGrouping): Int =
            compareValues(next.type, main.type)
    }

}
