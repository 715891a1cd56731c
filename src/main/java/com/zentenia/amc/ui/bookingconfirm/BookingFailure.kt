/*
 * Shows the screen for a failed booking and rebuilds the order summary from the JSON passed in the
 * success_data extra. On create it marks the checkout flow and deletes cached ticket and FnB rows.
 * It then shows either a contact panel or the detailed failure layout, which is filled by
 * populateBookingDetails or populateDirectFnbDetails depending on the isDirectFnbOrder extra. Both
 * populate methods read only the first data entry of the parsed OrderData, fill or inflate one
 * section per grouping type, and set boolean fields that later decide which sections stay visible.
 * The close, home and contact buttons and the system back press all call navigateToHome, which
 * clears the stored selection before finishing the task.
 */
package com.zentenia.amc.ui.bookingconfirm

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.membership.BookingConfirmationView
import app.membership.MembershipPresenter
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.ScreenContentBinding
import app.util.CustomTypefaceSpan
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedFilmData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.webview.WebViewActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.runBlocking

/**
 * Activity that acts as its own BookingConfirmationView for a MembershipPresenter. The bound
 * layout supplies the section containers, dividers and text views that the populate methods fill.
 */
class BookingFailure : BaseActivity<ScreenContentBinding, BookingConfirmationView, MembershipPresenter>(), BookingConfirmationView {

    override fun getLayoutId() = LayoutIds.activity_booking_failure
    override val bindingVariable get() = 4
    override fun getView(): BookingConfirmationView = this
    override val mainViewModel: MembershipPresenter
        get() = presenter
    /**
     * Each access builds a new local lazy delegate, but ViewModelProviders returns the instance
     * already stored for this activity when there is one. The factory therefore creates a
     * MembershipPresenter only the first time, passing this activity as its view.
     */
    private val presenter: MembershipPresenter
        get() {
            val viewModel: MembershipPresenter by lazy {
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MembershipPresenter(this@BookingFailure) as T
                    }
                }).get(MembershipPresenter::class.java)
            }
            return viewModel
        }

    /**
     * Activity reference used wherever a Context is needed inside listeners and span callbacks.
     */
    private val self get() = this
    /**
     * Becomes true when at least one FNB grouping is rendered. After the loop it shows or hides
     * the FnB title, the toolbarLayout container and divider2 together.
     */
    private var hasFnbItems = false
    /**
     * Becomes true only in populateBookingDetails when a TICKET grouping is rendered, and is
     * forced false in populateDirectFnbDetails. It controls textView34, headerLayout and divider1.
     */
    private var hasTicketItems = false
    /**
     * Becomes true for each VOUCHER grouping. It controls textView39, footerLayout and divider3,
     * so the discount rows appear only when at least one voucher exists.
     */
    private var hasVoucherItems = false
    /**
     * Becomes true for a PROMOTION grouping. It controls sectionThree and divider8, which hold the
     * single promotion row.
     */
    private var hasPromotionItems = false
    /**
     * When true, setupContent shows sectionTwo with the contact link and returns before any order
     * data is parsed.
     */
    private var showContactOffer = false
    /**
     * Taken from the isDirectFnbOrder extra and false by default. It picks the populate method and
     * hides rowLayout9 with divider5.
     */
    private var isDirectFnbOrder = false

    /**
     * Part of the view contract; this screen ignores membership data.
     */
    override fun showMembershipInfo(memberShipInfoData: MembershipInfoData) {
    }

    /**
     * Order matters here: the checkout flag and the cache wipe happen first, then the extras are
     * read, and only then setupContent builds the layout that depends on both flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Written before showContactOffer reads the same preference further down in this method.
        preferencesHelper.setCheckoutFlow(true)
        // Runs before any UI is built, so cached ticket and FnB rows are removed even if the user
        // leaves without tapping anything.
        clearCachedOrderItems()

        // A missing bundle or a missing key leaves isDirectFnbOrder false, which selects the full
        // booking path.
        intent.extras?.let { args ->
            isDirectFnbOrder = args.getBoolean("isDirectFnbOrder", false)
        }

        // Must be set before setupContent, because that method branches on it at its first check.
        showContactOffer = preferencesHelper.isCheckoutFlow()
        setupContent()
        // Registered last, after the content exists, so a back press always has a fully built
        // screen to leave.
        registerBackPressHandler()
    }

    /**
     * runBlocking holds the calling main thread until both DAO deletes finish, so onCreate
     * continues only once tickets and FnB rows are cleared.
     */
    private fun clearCachedOrderItems() {
        runBlocking {
            amcFnBDao.deleteAllTickets()
            amcFnBDao.deleteAllFnBs()
        }
    }

    private fun registerBackPressHandler() {
        // Tied to this activity's lifecycle and enabled from the start, so every system back press
        // goes to navigateToHome instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                navigateToHome()
            }
        })
    }

    /**
     * Builds one of two layouts. The contact branch fills sectionTwo and returns. The other branch
     * fills sectionOne, wires the buttons, sets the title, message and contact link, then hands
     * the order JSON to one populate method.
     */
    private fun setupContent() {
        // Applies window insets to the root row so content clears the system bars.
        StatusBarUtils.applyWindowInsets(viewDataBinding.rowLayout1)

        if (showContactOffer) {
            viewDataBinding.sectionOne.visibility = View.GONE
            viewDataBinding.sectionTwo.visibility = View.VISIBLE

            // In the contact layout, imageThird is the only button; it leads home like the others.
            viewDataBinding.imageThird.setOnClickListener {
                onContactButtonClick(it)
            }

            val txtcontmsg1 = getString(StringRes.please)
            val txtcontmsg2 = getString(StringRes.contactus)
            // The sentence is the first string, a space, the link text, a comma and the suffix.
            // The link offsets computed below rely on exactly this order and the single space.
            val txtcontfull = "$txtcontmsg1 $txtcontmsg2, ${getString(StringRes.contact_suffix)}"

            // first is the length of the text before the link and last is the link's own length;
            // makeClickableContactLink turns them into span bounds.
            val first: Int = txtcontmsg1.length
            val last: Int = txtcontmsg2.length
            makeClickableContactLink(
                viewDataBinding.textView4,
                first,
                last,
                txtcontfull,
                StringRes.contactus,
                "contactus?view=mobview"
            )
            // Returns early, so sectionOne listeners and the order details are never set up on
            // this path.
            return
        }

        viewDataBinding.sectionOne.visibility = View.VISIBLE
        viewDataBinding.sectionTwo.visibility = View.GONE

        // A direct FnB order has no use for this row, so it and its divider are removed before the
        // details are filled.
        if (isDirectFnbOrder) {
            viewDataBinding.rowLayout9.visibility = View.GONE
            viewDataBinding.divider5.visibility = View.GONE
        }

        viewDataBinding.imageSecond.setOnClickListener {
            onCloseButtonClick(it)
        }
        viewDataBinding.rowLayout2.setOnClickListener {
            onHomeButtonClick(it)
        }
        viewDataBinding.textView3.text = getString(StringRes.booking_failed_title)
        viewDataBinding.textView33.text = getString(StringRes.booking_failed_message)

        // Places the failure icon above the title text; a null drawable leaves the top slot empty.
        val img: Drawable? = ContextCompat.getDrawable(self, DrawableRes.ic_booking_failed)
        viewDataBinding.textView3
            .setCompoundDrawablesWithIntrinsicBounds(null, img, null, null)

        val txtcontmsg1 = getString(StringRes.please)
        val txtcontmsg2 = getString(StringRes.contactus)
        val txtcontfull = "$txtcontmsg1 $txtcontmsg2, ${getString(StringRes.contact_suffix)}"

        val first: Int = txtcontmsg1.length
        val last: Int = txtcontmsg2.length
        // Same contact sentence and link as the contact panel, placed in textView2 of the failure
        // layout.
        makeClickableContactLink(
            viewDataBinding.textView2,
            first,
            last,
            txtcontfull,
            StringRes.contactus,
            "contactus?view=mobview"
        )

        // The order arrives as a JSON string; when the extra is absent this is null, and both
        // populate methods then return without filling anything.
        val orderRawData = intent.extras?.getString("success_data")

        if (isDirectFnbOrder) {
            populateDirectFnbDetails(orderRawData)
        } else {
            populateBookingDetails(orderRawData)
        }
    }

    /**
     * Contact, close and home all go to the same exit, so the stored selection is cleared the same
     * way on every path.
     */
    private fun onContactButtonClick(v: View) {
        navigateToHome()
    }

    private fun onCloseButtonClick(view: View) {
        navigateToHome()
    }

    private fun onHomeButtonClick(view: View) {
        navigateToHome()
    }

    /**
     * Clears the stored selection and logs a breadcrumb before starting HomeActivityNew. Clearing
     * first means the home screen starts with empty selection preferences.
     */
    private fun navigateToHome() {
        clearSelectedData()
        logCrashlytics("User navigated back to Home Screen from Booking failure screen")
        val intent = Intent(self, HomeActivityNew::class.java)
        startActivity(intent)
        // finishAffinity closes this activity and those below it in the same task, so back from
        // home cannot return to the failed checkout.
        finishAffinity()
    }

    /**
     * Resets every stored selection field to an empty string and empties the shared booking list
     * in place, so a later booking starts from nothing.
     */
    private fun clearSelectedData() {
        preferencesHelper.selectedFilmName = ""
        preferencesHelper.selectedCinemaName = ""
        preferencesHelper.selectedShowDate = ""
        preferencesHelper.selectedShowTime = ""
        preferencesHelper.selectedScreen = ""
        preferencesHelper.selectedSeats = ""
        preferencesHelper.selectedRating = ""
        preferencesHelper.selectedLanguage = ""
        // bookingList is nullable; a null list is skipped, and a non-empty one is cleared rather
        // than replaced, so any holder of the same reference also sees it empty.
        Utils.bookingList?.let {
            if (it.isNotEmpty()) {
                it.clear()
            }
        }
        preferencesHelper.selectedPromo = ""
    }

    @SuppressLint("SetTextI18n")
    private fun populateBookingDetails(jsonString: String?) {
        // Gson returns null for a null JSON string, and the elvis returns early, so the screen
        // keeps its layout defaults. Every later read goes through the first entry of data.
        val orderData = Gson().fromJson(
            jsonString,
            OrderData::class.java
        ) ?: return

        var seats = ""
        // Joins the seats of each grouping with ", " and skips the separator for the first. For
        // groupings "A1" and "A2", seats becomes "A1, A2". An empty first value is replaced by the
        // next one rather than joined.
        if (!orderData.data[0].order_grouping.isNullOrEmpty()) {
            for (grouping in orderData.data[0].order_grouping!!) {
                if (seats == "") {
                    seats = grouping.seats
                    continue
                }
                seats = seats + ", " + grouping.seats
            }
        }
        viewDataBinding.textView31.text = "${getString(StringRes.seats)} $seats"
        // Picks the poster image whose code is x400y600. Without any image list, only the
        // placeholder is loaded into avatarImage.
        if (!orderData.data[0].film?.films_images.isNullOrEmpty()) {
            var posterUrl: String? = ""
            // The loop does not stop at a match, so if several images share the code, the last
            // one's URL is used.
            for (i in orderData.data[0].film?.films_images!!) {
                if (i.code == "x400y600") {
                    posterUrl = i.imageurl
                }
            }
            // A URL containing no-image is treated as having no poster and gets the placeholder. A
            // real URL is loaded twice, once per view, each with its own placeholder.
            if (posterUrl != null) {
                if (!posterUrl.contains("no-image")) {
                    Picasso.get().load(posterUrl).placeholder(DrawableRes.poster_placeholder)
                        .into(viewDataBinding.avatarImage)
                    Picasso.get().load(posterUrl).placeholder(DrawableRes.poster_background_placeholder)
                        .into(viewDataBinding.logoImage)
                } else {
                    Picasso.get().load(DrawableRes.poster_placeholder)
                        .into(viewDataBinding.avatarImage)
                }
            } else {
                Picasso.get().load(DrawableRes.poster_placeholder)
                    .into(viewDataBinding.avatarImage)
            }
        } else {
            Picasso.get().load(DrawableRes.poster_placeholder)
                .into(viewDataBinding.avatarImage)
        }

        // The cinema name comes from the first attribute entry, or is empty when there are none.
        val cinemaName = if (orderData.data[0].cinema.cinemas_attributes.size > 0) {
            orderData.data[0].cinema.cinemas_attributes[0].name
        } else {
            ""
        }
        // The hall is the first session experience name. It can stay null if that entry's name is
        // null, since only the list is checked.
        val hall = if (!orderData.data[0].session?.sessions_experiences.isNullOrEmpty()) {
            orderData.data[0].session?.sessions_experiences?.get(0)?.name
        } else {
            ""
        }
        // Takes the first film attribute's language, falling back to an empty string when the list
        // is empty or the language is null or empty.
        val lang = if (orderData.data[0].film?.films_attributes?.size!! > 0) {
            if (orderData.data[0].film?.films_attributes?.get(0)?.language.isNullOrEmpty()) {
                ""
            } else {
                orderData.data[0].film?.films_attributes?.get(0)?.language ?: ""
            }
        } else {
            ""
        }
        val rating: String? = orderData.data[0].film?.rating
        // The experience label is read from the IS3D key in tinyDB rather than from the order. A
        // whitespace-only value counts as empty and is left out.
        val experience = if (tinyDB.getString("IS3D").trim().isNotEmpty()) {
            tinyDB.getString("IS3D")
        } else {
            ""
        }
        // Date, time and screen also come from tinyDB, so they show whatever the earlier screens
        // stored.
        val showDate = tinyDB.getString("SHOWDATE")
        val showTime = tinyDB.getString("SHOWTIME")
        val screen = tinyDB.getString("SCREEN")

        // Trimmed title of the first film attribute, or empty when there is none.
        val filmName = orderData.data[0].film?.films_attributes?.getOrNull(0)?.title?.trim() ?: ""

        viewDataBinding.textView21.text = filmName
        // Builds the info line joined by " | ". Experience appears only if non-empty, rating
        // whenever it is non-null (even empty), and language only if non-empty. Cinema, date,
        // time, screen and hall are always added. For 3D, PG and EN the line starts "3D | PG | EN
        // | ...".
        val stringBuilder = StringBuilder()
        val newStringList = ArrayList<String?>()
        if (experience.isNotEmpty()) {
            newStringList.add(experience)
        }
        if (rating != null) {
            newStringList.add(rating)
        }
        if (lang.isNotEmpty()) {
            newStringList.add(lang)
        }
        newStringList.add(cinemaName)
        newStringList.add(showDate)
        // Direction marks keep time and screen in reading order for the current language
        if (tinyDB.getString("lang") == "ar-SA") {
            newStringList.add("${"\u200F"}${showTime}")
            newStringList.add("${screen}${"\u200F"}")
        } else {
            newStringList.add("${"\u200E"}${showTime}")
            newStringList.add("${screen}${"\u200E"}")
        }
        newStringList.add(hall)
        stringBuilder.append(newStringList.joinToString(" | "))
        val spannableString = SpannableString(stringBuilder.toString())
        // Both fonts are loaded from the assets folder on each call; only the bold one is applied
        // below.
        val boldTypeface: Typeface =
            Typeface.createFromAsset(assets, "gordita_bold.otf")
        val regularTypeface: Typeface =
            Typeface.createFromAsset(assets, "gordita_regular.otf")
        val bStr = SpannableStringBuilder()
        // Bolds the leading labels. With experience "3D" and rating "PG", the text starts "3D | PG
        // | ", and the span runs from 0 to 2 + 4 + 2 = 8, covering "3D | PG " including the
        // trailing space. With no experience, only the rating's own length is bolded.
        if (experience.isNotEmpty()) {
            spannableString.setSpan(
                CustomTypefaceSpan("", boldTypeface),
                0, experience.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if(rating!=null) {
                if (rating.isNotEmpty()) {
                    spannableString.setSpan(
                        CustomTypefaceSpan("", boldTypeface),
                        0, experience.length + 4 + rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            if(rating!=null) {
                if (rating.isNotEmpty()) {
                    spannableString.setSpan(
                        CustomTypefaceSpan("", boldTypeface),
                        0, rating.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        bStr.append(spannableString)
        // SPANNABLE buffer type keeps the typeface spans on the text view.
        viewDataBinding.textView12.setText(bStr, TextView.BufferType.SPANNABLE)
        // The currency code is the first entry tagged en-US or ar-SA, or empty; every price below
        // is prefixed with it.
        val currencyCode = getCurrencyCode(orderData.data[0].cinema.cinemas_currencies)
        // order_summary is preferred over order_grouping; when both are null or empty, the list
        // stays empty and no item rows are built.
        var resourcesList: List<OrderedFilmData.OrderGrouping> = ArrayList()
        if (!orderData.data.first().order_summary.isNullOrEmpty()) {
            resourcesList = orderData.data.first().order_summary!!
        } else if (!orderData.data.first().order_grouping.isNullOrEmpty()) {
            resourcesList = orderData.data.first().order_grouping!!
        }

        // Offers are copied into a local list so ticket rows can look up their offer by id.
        val offerList = ArrayList<OrderedFilmData.OrderOffers>()
        orderData.data.first().offers?.let { offerList.addAll(it) }
        if (!resourcesList.isNullOrEmpty()) {
            for (i in resourcesList) {
                // Each TICKET grouping inflates its own row into headerLayout. Passing false
                // leaves attaching to addView at the end of the branch, so the row is added only
                // after all its fields are set.
                if (i.type == "TICKET") {
                    hasTicketItems = true
                    val layoutInflestestr = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    val rnInflatestst = layoutInflestestr.inflate(
                        LayoutIds.item_order_ticket,
                        viewDataBinding.headerLayout,
                        false
                    )
                    val layout_name = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketName)
                    val layout_seats = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketSeats)
                    val layout_price = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    val layout_offer_message = rnInflatestst.findViewById<TextView>(ResourceIds.tvOfferSummary)
                    // Uses the last locale entry whose version equals the stored lang. If none
                    // match, description stays empty; only when there are no locale entries at all
                    // does it fall back to the plain description.
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = i.description.toString()
                    }
                    // item_quantity formats the description and quantity together into one label.
                    layout_name.text =
                        getString(
                            StringRes.item_quantity, description,
                            i.quantity.toString()
                        )
                    layout_seats.text =
                        "${getString(StringRes.seats)} ${i.seats}"


                    // The ticket price shown is unit price times quantity, for example 45.0 × 2 =
                    // 90.0, formatted by Utils.decimalFormat.
                    val totalUnitPrice = i.unitprice
                    val totalPrice = totalUnitPrice * i.quantity
                    val price = Utils.decimalFormat.format(
                        totalPrice
                    ).toString()
                    layout_price.text = Utils().formatSarCurrency(self, "$currencyCode $price")
                    // Without an offerId the offer message keeps its layout default visibility.
                    // With one, only the first matching offer and its first attribute's summary
                    // are used, and an empty summary hides the line.
                    if(i.additionalInfo.offerId!=null){
                        val matchingItems = ArrayList<OrderedFilmData.OrderOffers>()
                        for(offer in offerList){
                            if (offer.id == i.additionalInfo.offerId){
                                matchingItems.add(offer)
                            }
                        }
                        if(matchingItems.isNotEmpty()){
                            // get summary text from here and show in the list.
                            val offers = matchingItems.first().offers_attributes.first().offerSummary
                            if(offers.isNotEmpty()){
                                layout_offer_message.text = offers
                                layout_offer_message.visibility = View.VISIBLE
                            }else{
                                layout_offer_message.visibility = View.GONE
                            }
                        }else{
                            layout_offer_message.visibility = View.GONE
                        }

                    }

                    viewDataBinding.headerLayout.addView(rnInflatestst)
                }
                else if (i.type == "FNB") {
                    hasFnbItems = true
                    val layoutInflestestr = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    val rnInflatestst = layoutInflestestr.inflate(
                        LayoutIds.item_order_fnb,
                        viewDataBinding.toolbarLayout,
                        false
                    )
                    val layout_name = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemName)
                    val layout_modifiers = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemModifiers)
                    val layout_discount = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemDiscPrice)
                    val layout_price = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemPrice)
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = if (!i.description.isNullOrEmpty()) {
                            i.description.toString()
                        } else {
                            ""
                        }
                    }
                    val itemDescription =
                        getString(StringRes.item_quantity, description, i.quantity.toString())
                    layout_name.text = itemDescription
                    val modifiersPrice = i.modifiersprice
                    // The discount is how far the price is below the original. For original 30.0
                    // and price 25.0 it is 5.0; a price at or above the original gives 0.0.
                    val discount = if (i.price < i.additionalInfo.originalPrice) {
                        i.additionalInfo.originalPrice - i.price
                    }else{
                        0.0
                    }
                    // Each modifier gets the same locale lookup and item_quantity label as its
                    // parent, and the labels are joined with ", " into the subtitle line.
                    if (i.additionalInfo.modifiers.isNotEmpty()) {
                        val modifierStrings = ArrayList<String>()
                        for (j in i.additionalInfo.modifiers) {
                            var dscrpn: String? = ""
                            if (!j.localeAttributes.isNullOrEmpty()) {
                                val localeAttributeList = j.localeAttributes!!.toList()
                                for (temp in localeAttributeList) {
                                    if (temp.version == tinyDB.getString("lang")) {
                                        dscrpn = temp.description
                                    }
                                }
                            } else {
                                dscrpn = j.description
                            }
                            val modifierText = getString(
                                StringRes.item_quantity, dscrpn,
                                j.quantity.toString()
                            )
                            modifierStrings.add(modifierText)
                            if(discount > 0.0){
                                val modifierDiscount = if (j.price < j.originalPrice) {
                                    j.originalPrice - j.price
                                }else{
                                    0.0
                                }
                                val quantity = j.quantity
                                if(j.price < j.originalPrice){
                                    val originalPrice = j.originalPrice
                                }
                                val actualPrice = j.price
                            }

                        }
                        // The modifier line is shown only when at least one label was built;
                        // otherwise it keeps its layout default.
                        if (modifierStrings.isNotEmpty()) {
                            val subTitle = modifierStrings.joinToString(", ")
                            layout_modifiers.visibility = View.VISIBLE
                            layout_modifiers.text = subTitle
                        }
                    }
                    // A positive discount is shown in brackets with the discount word, for example
                    // "(CUR 5.00 - discount)". Otherwise the line is hidden.
                    if(discount > 0.0){
                        layout_discount.visibility = View.VISIBLE
                        val totalDiscount = Utils.decimalFormat.format(discount).toString()
                        layout_discount.text =
                            Utils().formatSarCurrency(
                                self,
                                "($currencyCode $totalDiscount - ${getString(StringRes.discount)})"
                            )
                    }else{
                        layout_discount.visibility = View.GONE
                    }

                    // FnB rows show i.price as it comes, unlike tickets, which multiply unit price
                    // by quantity.
                    val price = Utils.decimalFormat.format(
                        i.price
                    ).toString()
                    layout_price.text = Utils().formatSarCurrency(self, "$currencyCode $price")
                    viewDataBinding.toolbarLayout.addView(rnInflatestst)
                }
                else if (i.type == "MISCELLANEOUS") {
                    // MISCELLANEOUS fills fixed views rather than inflating rows. If several such
                    // groupings exist, each one overwrites the texts and the last one remains.
                    viewDataBinding.bodyLayout.visibility = View.VISIBLE
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = i.description.toString()
                    }

                    val itemDescription =
                        getString(StringRes.item_quantity, description, i.quantity.toString())
                    viewDataBinding.textView18.text = itemDescription
                    // textView25 shows the per-unit price through the per_glass string, and
                    // textView15 shows unit price times quantity.
                    val unitPrice = Utils.decimalFormat.format(i.unitprice).toString()
                    viewDataBinding.textView25.text = Utils().formatSarCurrency(
                        self,
                        getString(StringRes.per_glass, currencyCode, unitPrice)
                    )
                    val totalUnitPrice = i.unitprice
                    val totalPrice = totalUnitPrice * i.quantity
                    val price = Utils.decimalFormat.format(
                        totalPrice
                    ).toString()
                    viewDataBinding.textView15.text =
                        Utils().formatSarCurrency(self, "$currencyCode $price")
                }
                else if (i.type == "VOUCHER") {
                    // Vouchers reuse the ticket row layout with the seats line hidden, and the
                    // amount is prefixed with a minus sign to show it as a deduction.
                    hasVoucherItems = true
                    val layoutInflestestr = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    val rnInflatestst = layoutInflestestr.inflate(
                        LayoutIds.item_order_ticket,
                        viewDataBinding.footerLayout,
                        false
                    )
                    val layout_name = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketName)
                    val layout_seats = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketSeats)
                    val layout_price = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    layout_name.text = i.voucher
                    layout_seats.visibility = View.GONE
                    val totalUnitPrice = i.unitprice
                    val totalPrice = totalUnitPrice * i.quantity
                    val price = Utils.decimalFormat.format(
                        totalPrice
                    ).toString()
                    layout_price.text =
                        Utils().formatSarCurrency(self, "- $currencyCode $price")
                    viewDataBinding.footerLayout.addView(rnInflatestst)
                }else if (i.type == "PROMOTION") {
                    // The promotion also fills one fixed row, so the last PROMOTION grouping's
                    // description and amount remain.
                    hasPromotionItems = true
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = i.description.toString()
                    }
                    viewDataBinding.textView28.text = description
                    val totalUnitPrice = i.unitprice
                    val totalPrice = totalUnitPrice * i.quantity
                    val price = Utils.decimalFormat.format(
                        totalPrice
                    ).toString()
                    viewDataBinding.textView27.text =
                        Utils().formatSarCurrency(self, "$currencyCode $price")
                }
            }
        }
        // Plain total string used only for the crash log. The on-screen total below goes through
        // formatSarCurrency.
        val totalOrderValue = currencyCode + " " + Utils.decimalFormat.format(
                orderData.data.first().value
            ).toString()
        // Each section's title, container and divider follow the flag set while looping, so a type
        // with no items leaves no empty header behind.
        viewDataBinding.textView34.visibility = if(hasTicketItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.headerLayout.visibility = if(hasTicketItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.divider1.visibility = if(hasTicketItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.textView14.visibility = if(hasFnbItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.toolbarLayout.visibility = if(hasFnbItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.divider2.visibility = if(hasFnbItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.textView39.visibility = if(hasVoucherItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.footerLayout.visibility = if(hasVoucherItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.divider3.visibility = if(hasVoucherItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.sectionThree.visibility = if(hasPromotionItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.divider8.visibility = if(hasPromotionItems){View.VISIBLE}else{View.GONE}
        viewDataBinding.textView23.text = Utils().formatSarCurrency(
            self,
            "$currencyCode ${
                Utils.decimalFormat.format(
                    orderData.data.first().value
                )
            }"
        )

        // Any non-empty booking fee is shown, including a value of zero; only a null or empty fee
        // hides the row.
        val bookingFeeValue = orderData.data.first().bookingfee
        if (!bookingFeeValue.isNullOrEmpty()) {
            viewDataBinding.rowLayout14.visibility = View.VISIBLE
            viewDataBinding.divider7.visibility = View.VISIBLE
            val bookingFee =
                Utils.decimalFormat.format(orderData.data.first().bookingfee.toDouble()).toString()
            viewDataBinding.textView1.text = Utils().formatSarCurrency(
                self,
                "$currencyCode $bookingFee"
            )
        } else {
            viewDataBinding.rowLayout14.visibility = View.GONE
            viewDataBinding.divider7.visibility = View.GONE
        }
        // Reports the failure with ticketBooked set to No, then records breadcrumbs with the same
        // values shown on screen.
        AnalyticsEvents.trackBookingFailure(
            context = self,
            helper = moEHelper,
            ticketBooked = "No"
        )
        logBookingFailure(orderData, showDate, showTime, cinemaName, hall, screen, seats, totalOrderValue, orderData.data.first().status)
    }

    /**
     * Direct FnB variant: it parses the same JSON shape but has no film, seat or poster section.
     * It renders only FNB, MISCELLANEOUS, VOUCHER and PROMOTION groupings; any other type is
     * skipped.
     */
    private fun populateDirectFnbDetails(jsonString: String?) {
        val orderData = Gson().fromJson(jsonString, OrderData::class.java) ?: return

        val currencyCode = getCurrencyCode(orderData.data[0].cinema.cinemas_currencies)

        // Same source preference as the booking path: summary first, then grouping, else an empty
        // list.
        val resourcesList: List<OrderedFilmData.OrderGrouping> = if (!orderData.data.first().order_summary.isNullOrEmpty()) {
            orderData.data.first().order_summary!!
        } else if (!orderData.data.first().order_grouping.isNullOrEmpty()) {
            orderData.data.first().order_grouping!!
        } else {
            emptyList()
        }

        val offerList = ArrayList<OrderedFilmData.OrderOffers>()
        orderData.data.first().offers?.let { offers ->
            offerList.addAll(offers)
        }

        // Forced false so the ticket header, container and divider are hidden, since no branch
        // here renders tickets.
        hasTicketItems = false

        if (resourcesList.isNotEmpty()) {
            for (i in resourcesList) {
                if (i.type == "FNB") {
                    hasFnbItems = true

                    val layoutInflestestr = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    val rnInflatestst = layoutInflestestr.inflate(
                        LayoutIds.item_order_fnb,
                        viewDataBinding.toolbarLayout,
                        false
                    )
                    val layout_name = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemName)
                    val layout_modifiers = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemModifiers)
                    val layout_discount = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemDiscPrice)
                    val layout_price = rnInflatestst.findViewById<TextView>(ResourceIds.tvItemPrice)

                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = if (!i.description.isNullOrEmpty()) {
                            i.description.toString()
                        } else {
                            ""
                        }
                    }
                    val itemDescription = getString(
                        StringRes.item_quantity,
                        description,
                        i.quantity.toString()
                    )
                    layout_name.text = itemDescription

                    val modifiersPrice = i.modifiersprice
                    // Same discount rule as the booking path: original minus price when the price
                    // is lower, else 0.0.
                    var discount = if (i.price < i.additionalInfo.originalPrice) {
                        i.additionalInfo.originalPrice - i.price
                    } else {
                        0.0
                    }
                    if (i.additionalInfo.modifiers.isNotEmpty()) {
                        val modifierStrings = ArrayList<String>()
                        for (j in i.additionalInfo.modifiers) {
                            var dscrpn: String? = ""
                            if (!j.localeAttributes.isNullOrEmpty()) {
                                val localeAttributeList = j.localeAttributes!!.toList()
                                for (temp in localeAttributeList) {
                                    if (temp.version == tinyDB.getString("lang")) {
                                        dscrpn = temp.description
                                    }
                                }
                            } else {
                                dscrpn = j.description
                            }

                            val modifierText = getString(
                                StringRes.item_quantity,
                                dscrpn,
                                j.quantity.toString()
                            )
                            modifierStrings.add(modifierText)

                            if (discount > 0.0) {
                                val modifierDiscount = if (j.price < j.originalPrice) {
                                    j.originalPrice - j.price
                                } else {
                                    0.0
                                }
                                val quantity = j.quantity
                                if (j.price < j.originalPrice) {
                                    val originalPrice = j.originalPrice
                                }
                                val actualPrice = j.price
                            }
                        }
                        if (modifierStrings.isNotEmpty()) {
                            val subTitle = modifierStrings.joinToString(", ")
                            layout_modifiers.visibility = View.VISIBLE
                            layout_modifiers.text = subTitle
                        }
                    }

                    if (discount > 0.0) {
                        layout_discount.visibility = View.VISIBLE
                        val totalDiscount = Utils.decimalFormat.format(discount).toString()
                        layout_discount.text = Utils().formatSarCurrency(
                            self,
                            "($currencyCode $totalDiscount - ${getString(StringRes.discount)})"
                        )
                    } else {
                        layout_discount.visibility = View.GONE
                    }

                    // As in the booking path, the row price is i.price without multiplying by
                    // quantity.
                    val price = Utils.decimalFormat.format(i.price).toString()
                    layout_price.text = Utils().formatSarCurrency(
                        context = self,
                        originalText = "$currencyCode $price"
                    )

                    viewDataBinding.toolbarLayout.addView(rnInflatestst)
                } else if (i.type == "MISCELLANEOUS") {
                    viewDataBinding.bodyLayout.visibility = View.VISIBLE
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = i.description.toString()
                    }
                    val itemDescription = getString(
                        StringRes.item_quantity,
                        description,
                        i.quantity.toString()
                    )
                    viewDataBinding.textView18.text = itemDescription
                    val unitPrice = Utils.decimalFormat.format(i.unitprice).toString()
                    // The per-unit text is set directly from per_glass here, without
                    // formatSarCurrency.
                    viewDataBinding.textView25.text = getString(StringRes.per_glass, currencyCode, unitPrice)
                    val totalPrice = i.unitprice * i.quantity
                    val price = Utils.decimalFormat.format(totalPrice).toString()
                    viewDataBinding.textView15.text = Utils().formatSarCurrency(
                        context = self,
                        originalText = "$currencyCode $price"
                    )
                } else if (i.type == "VOUCHER") {
                    hasVoucherItems = true

                    val layoutInflestestr = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    val rnInflatestst = layoutInflestestr.inflate(
                        LayoutIds.item_order_ticket,
                        viewDataBinding.footerLayout,
                        false
                    )
                    val layout_name = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketName)
                    val layout_seats = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketSeats)
                    val layout_price = rnInflatestst.findViewById<TextView>(ResourceIds.tvTicketPrice)

                    layout_name.text = i.voucher
                    layout_seats.visibility = View.GONE

                    // The voucher amount is unit price times quantity, shown with a leading minus.
                    val price = Utils.decimalFormat.format(i.unitprice * i.quantity).toString()
                    layout_price.text = Utils().formatSarCurrency(
                        context = self,
                        originalText = "- $currencyCode $price"
                    )

                    viewDataBinding.footerLayout.addView(rnInflatestst)
                } else if (i.type == "PROMOTION") {
                    hasPromotionItems = true
                    var description: String? = ""
                    if (!i.localeAttributes.isNullOrEmpty()) {
                        val localeAttributeList = i.localeAttributes!!.toList()
                        for (temp in localeAttributeList) {
                            if (temp.version == tinyDB.getString("lang")) {
                                description = temp.description
                            }
                        }
                    } else {
                        description = i.description.toString()
                    }
                    viewDataBinding.textView28.text = description
                    val priceVal = Utils.decimalFormat.format(i.unitprice * i.quantity).toString()
                    viewDataBinding.textView27.text = Utils().formatSarCurrency(
                        context = self,
                        originalText = "$currencyCode $priceVal"
                    )
                }
            }
        }

        // Same visibility rules as the booking path; hasTicketItems is always false at this point.
        viewDataBinding.textView34.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.headerLayout.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.divider1.visibility = if (hasTicketItems) View.VISIBLE else View.GONE
        viewDataBinding.textView14.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.toolbarLayout.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.divider2.visibility = if (hasFnbItems) View.VISIBLE else View.GONE
        viewDataBinding.textView39.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.footerLayout.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.divider3.visibility = if (hasVoucherItems) View.VISIBLE else View.GONE
        viewDataBinding.sectionThree.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE
        viewDataBinding.divider8.visibility = if (hasPromotionItems) View.VISIBLE else View.GONE

        // Here the total text is computed once and only displayed; this path writes no crash-log
        // breadcrumb.
        val totalOrderValue = Utils().formatSarCurrency(
            context = self,
            originalText = "$currencyCode ${Utils.decimalFormat.format(orderData.data.first().value)}"
        )
        viewDataBinding.textView23.text = totalOrderValue

        val bookingFeeValue = orderData.data.first().bookingfee
        // Unlike the booking path, a fee that parses to 0.0 hides the row. For example, "0" hides
        // it and "5.5" shows "CUR 5.50" after decimalFormat.
        if (!bookingFeeValue.isNullOrEmpty()) {
            if (orderData.data.first().bookingfee.toDouble() == 0.0) {
                viewDataBinding.rowLayout14.visibility = View.GONE
                viewDataBinding.divider7.visibility = View.GONE
            } else {
                viewDataBinding.rowLayout14.visibility = View.VISIBLE
                viewDataBinding.divider7.visibility = View.VISIBLE
                val bookingFee = Utils.decimalFormat.format(orderData.data.first().bookingfee.toDouble()).toString()
                viewDataBinding.textView1.text = Utils().formatSarCurrency(
                    context = self,
                    originalText = "$currencyCode $bookingFee"
                )
            }
        } else {
            viewDataBinding.rowLayout14.visibility = View.GONE
            viewDataBinding.divider7.visibility = View.GONE
        }
    }

    /**
     * Returns the code of the first entry whose version is en-US or ar-SA. Both branches return
     * the same field, so list order decides which one is used; an empty or unmatched list gives an
     * empty string.
     */
    private fun getCurrencyCode(currencyList: ArrayList<OrderedFilmData.Cinema.CinemasCurrency>): String {
        for (currency in currencyList) {
            if (currency.version == "en-US") {
                return currency.code
            } else if (currency.version == "ar-SA") {
                return currency.code
            }
        }
        return ""
    }

    /**
     * Writes two crash-log breadcrumbs: the order status, then a line joining film, date, time,
     * cinema, hall, screen, seats and total.
     */
    private fun logBookingFailure(
        orderData: OrderData,
        showDate: String,
        showTime: String,
        cinemaName: String,
        hall: String?,
        screen: String,
        seatsU: String,
        totalOrderValue: String,
        status: String
    ) {
        // The film title is the first attribute's title, or empty when the attribute list is null
        // or empty.
        val film = if (orderData.data.first().film?.films_attributes.isNullOrEmpty()) {
            ""
        } else {
            orderData.data.first().film?.films_attributes?.get(0)?.title
        }
        logCrashlytics("User booking failed for reason - $status")
        logCrashlytics("User was displayed Booking failure for $film - $showDate - $showTime - $cinemaName - $hall - $screen - $seatsU - $totalOrderValue")
    }

    /**
     * Builds the page address by prefixing Utils.staticUrl to the relative path and opens it in
     * WebViewActivity with a title.
     */
    private fun openWebView(title: String, url: String) {
        val devicesUrl = Utils.staticUrl + url
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", devicesUrl)
        startActivity(intent)
    }

    /**
     * Turns part of fullText into a tappable link that opens a web page. linkStart is the length
     * of the text before the link and linkEnd the link's length. With 6 and 10, the span covers
     * characters 7 to 17.
     */
    private fun makeClickableContactLink(
        textView: TextView,
        linkStart: Int,
        linkEnd: Int,
        fullText: String,
        titleResId: Int,
        url: String
    ) {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        textView.setText(fullText, TextView.BufferType.SPANNABLE)
        // A transparent highlight stops the tapped link from flashing a background color.
        textView.setHighlightColor(Color.TRANSPARENT)
        // LinkMovementMethod is what routes touches to ClickableSpan, so onClick never fires
        // without it.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val spannable = textView.text as Spannable

        val clickSpan = object : ClickableSpan() {
            // Resolves the title when tapped and opens the relative URL through openWebView.
            override fun onClick(widget: View) {
                val title = getString(titleResId)
                openWebView(title = title, url = url)
            }

            // Draws the link in link_color with an underline, replacing the default link style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(ColorRes.link_color)
                ds.isUnderlineText = true
            }
        }

        // The link starts after the first word and the space that follows it
        spannable.setSpan(
            clickSpan,
            linkStart + 1,
            linkStart + linkEnd + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
