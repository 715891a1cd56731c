package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sellario.SellaRioAdapter
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.CardPaymentBinding
import app.util.ConnectionListener
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.OrderedFilmData
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils

class PaymentTypeActivity :
    BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter?>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView,
    TextWatcher, View.OnClickListener, SavedCardsAdapter.OnSavedCardClickListener,
    VoucherAdapter.OnVoucherClickListener, PromoTicketAdapter.OnPromoTicketClickListener
{
    companion object

    private var selectedVoucherIndex: Int = 0
    private var isCardValid: Boolean = false
    private var emailValue: String? = null
    private var maxCount: Int = 0
    private var selectedSeats: ArrayList<String>? = null
    private var miscDescription: String? = null
    private var unitPriceText: String? = null
    private var miscQuantity: Int = 0
    private var maxGlassCount: Int = 0
    private var bookingStep: Int = 0
    private lateinit var seatLockDataResp: OrderData
    private var dialog: Dialog? = null
    private var promoCode: String? = null
    private var totalAmount: Double = 0.0
    private var canSubmit: Boolean = false

    private var hasPromoTickets: Boolean = false
    private var hasFnb: Boolean = false
    private var corpUserProfile: CorpUserProfileData? = null
    private var mobileNo: String? = null
    private var hasPaymentTypes: Boolean = false
    private var isProcessing: Boolean = false
    private var hasSeatOptions: Boolean = false

    private var hasFnb2: Boolean = false
    private var hasPromotion: Boolean = false
    private var currencyCode: String? = null
    private var fnbTotal: Double = 0.0
    private var extraFee: Int = 0
    private var promoAdapter: PromoTicketAdapter? = null

    private val appliedVouchers: ArrayList<Any?> = ArrayList()
    private var paymentAdapter: SavedCardsAdapter? = null

    private var sessionToken: String? = null
    private var sessionId: String? = null
    private var sellaRioAdapter: SellaRioAdapter? = null
    private var isDirectFnbOrder: Boolean = false

    private val activity: PaymentTypeActivity = this
    private val REQUEST_LANGUAGE_CHECK  = 0
    private var isOtpRequired : Boolean = false
    private var isScreenLoaded: Boolean = false
    private var isRefreshNeeded: Boolean = false
    private var isDialogShown: Boolean = false
    private var isRetryAllowed: Boolean = false

    private val cardList2 : ArrayList<String?> = arrayListOf()
    private val bankOfferList: ArrayList<String> = ArrayList()
    private val fnbDescriptions: ArrayList<String> = ArrayList()
    private val drinkItems: ArrayList<Int> = ArrayList()
    private val bookingItems: ArrayList<String> = ArrayList()
    private val addOnList: ArrayList<String> = ArrayList()

    // Rebuilds the order summary from orderData. The three item containers are emptied and the
    // running totals are reset first, so a repeated call neither duplicates rows nor double
    // counts. The list fields that are appended to below are not cleared here.
    private fun showOrderDetails(selectedDate: String, selectedTime: String, orderData: OrderedFilmData) {
        val currencyCode = findCurrencyCode(orderData.cinema.cinemas_currencies)
        binding.compatContainer.removeAllViews()
        binding.rootContainer.removeAllViews()
        binding.toolbarContainer.removeAllViews()
        binding.miscSectionLayout.visibility = View.GONE
        binding.labelTwoText.visibility = View.GONE
        if (hasSeatOptions) {
            binding.miscSectionLayout.visibility = View.VISIBLE
            binding.itemLayoutTen.visibility = View.GONE
            binding.enableToggle.visibility = View.GONE
            binding.labelOneText.visibility = View.GONE
            binding.labelTwoText.visibility = View.VISIBLE
        }
        // fnbTotal collects ticket prices minus voucher amounts, and totalAmount collects FNB
        // prices. They feed cardList2 below, and the names do not match these contents.
        fnbTotal = 0.0
        totalAmount = 0.0
        maxCount = 0
        extraFee = 0
        maxGlassCount = 0
        miscQuantity = 0
        hasPromoTickets = false
        val allOffers = ArrayList<OrderedFilmData.OrderOffers>()
        orderData.offers?.let { allOffers.addAll(it) }
        // Branches on the exact, case-sensitive type string. Any item whose type is not one of
        // these five is skipped with no row and no total.
        for (item in orderData.order_grouping) {
            var description = ""
            when {
                item.type == "TICKET" -> {
                    hasFnb2 = true
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added explicitly once its fields are filled.
                    val itemView = inflater.inflate(
                        LayoutIds.item_order_ticket,
                        binding.compatContainer,
                        false
                    )
                    val itemName = itemView.findViewById<TextView>(ResourceIds.tvTicketName)
                    val seats = itemView.findViewById<TextView>(ResourceIds.tvSeats)
                    val priceText = itemView.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    val offerDescription = itemView.findViewById<TextView>(ResourceIds.tvOfferSummary)
                    // When locale attributes exist, the last entry whose version equals the stored
                    // "lang" wins. If none match, description stays empty, with no fallback to
                    // item.description.
                    if (!item.localeAttributes.isNullOrEmpty()) {
                        for (lang in item.localeAttributes.toList()) {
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
                    // Adds up ticket quantities across calls, because this field is not reset with
                    // the other counters.
                    selectedVoucherIndex += item.quantity
                    fnbTotal += item.price
                    // The shown row price is unitprice × quantity, while fnbTotal adds item.price.
                    // For example, unitprice 45 and quantity 2 shows 90.
                    priceText.text = Utils().formatSarCurrency(
                        activity,
                        "$currencyCode ${Utils.decimalFormat.format(item.unitprice * item.quantity)}"
                    )
                    // Uses only the first offer with the matching id and its first attribute.
                    // first() throws NoSuchElementException if that offer has no attributes.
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
                    binding.compatContainer.addView(itemView)
                    // type already equals "TICKET" here, so this branch always runs.
                    when (item.type.uppercase()) {
                        "TICKET" -> {
                            // Seats are counted by splitting on ", ". "A1, A2, A3" gives 3, and an
                            // empty seats string still counts as 1.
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
                        binding.toolbarContainer,
                        false
                    )
                    val itemName = itemView.findViewById<TextView>(ResourceIds.tvItemName)
                    val modifiers = itemView.findViewById<TextView>(ResourceIds.tvItemModifiers)
                    val discount = itemView.findViewById<TextView>(ResourceIds.tvItemDiscPrice)
                    val price = itemView.findViewById<TextView>(ResourceIds.tvItemPrice)
                    if (!item.localeAttributes.isNullOrEmpty()) {
                        for (lang in item.localeAttributes.toList()) {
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
                                        for (lang in mod2.localeAttributes.toList()) {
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
                        modifiers.visibility = View.VISIBLE
                        modifiers.text = it
                    }
                    // Add the item to bank offer list with the original description
                    bankOfferList.add(item.description + " x " + item.quantity)

                    fnbDescriptions.add("${item.description}")

                    drinkItems.add(item.quantity)
                    // Set discount text only if there's an actual discount
                    if (FNBdiscount > 0) {
                        discount.visibility = View.VISIBLE
                        discount.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "($currencyCode ${Utils.decimalFormat.format(FNBdiscount)} - ${getString(StringRes.discount_label)})")
                    } else {
                        discount.visibility = View.GONE
                    }
                    // Adds the charged price, after the discount, not originalPrice.
                    totalAmount += item.price
                    val formattedPrice = Utils.decimalFormat.format(item.price)
                    price.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "$currencyCode $formattedPrice")
                    binding.toolbarContainer.addView(itemView)
                    when (item.type.uppercase()) {
                        "FNB" -> {
                            // extraFee is the sum of FNB quantities. Together with maxCount it
                            // drives the item-count badges and the added/none icon below.
                            extraFee += item.quantity
                        }
                    }
                }
                item.type == "MISCELLANEOUS" -> {
                    // Overrides the hasSeatOptions layout chosen above. With several MISCELLANEOUS
                    // items, the last one's texts, quantity and stored code win.
                    binding.miscSectionLayout.visibility = View.VISIBLE
                    binding.itemLayoutTen.visibility = View.VISIBLE
                    binding.enableToggle.visibility = View.VISIBLE
                    binding.labelOneText.visibility = View.VISIBLE
                    binding.labelTwoText.visibility = View.GONE

                    description = when {
                        !item.localeAttributes.isNullOrEmpty() -> {
                            var desc = ""
                            for (lang in item.localeAttributes.toList()) {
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
                    binding.noteOneText.text = getString(
                        StringRes.item_with_quantity,
                        description,
                        item.quantity.toString()
                    )
                    binding.priceFourText.text = Utils().formatSarCurrency(
                        this@PaymentTypeActivity,
                        getString(
                            StringRes.per_glass,
                            currencyCode,
                            Utils.decimalFormat.format(item.unitprice)
                        )
                    )
                    binding.valueTwentyNineText.text = Utils().formatSarCurrency(
                        this@PaymentTypeActivity,
                        "$currencyCode ${Utils.decimalFormat.format(item.unitprice * item.quantity)}"
                    )
                    binding.supportText.text = item.quantity.toString()
                    miscQuantity = item.quantity
                    // The misc quantity also becomes the upper bound kept in maxGlassCount.
                    maxGlassCount = miscQuantity
                    tinyDB.put("miscFNBId", item.code)
                }
                item.type == "VOUCHER" -> {
                    hasPromoTickets = true
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val itemView = inflater.inflate(LayoutIds.item_order_ticket, binding.rootContainer, false)
                    val voucherName = itemView.findViewById<TextView>(ResourceIds.tvTicketName)
                    val seats = itemView.findViewById<TextView>(ResourceIds.tvSeats)
                    val price = itemView.findViewById<TextView>(ResourceIds.tvTicketPrice)
                    voucherName.text = item.voucher
                    seats.visibility = View.GONE
                    val formatedPrice = Utils.decimalFormat.format(item.unitprice * item.quantity)
                    fnbTotal = fnbTotal - formatedPrice.toDouble()
                    price.text = Utils().formatSarCurrency(this@PaymentTypeActivity, "- $currencyCode ${formatedPrice}")
                    binding.rootContainer.addView(itemView)
                }
                item.type == "PROMOTION" -> {
                    hasPromotion = true
                    // Same locale rule as above, but the fallback to item.description applies only
                    // when localeAttributes is null or empty.
                    description = if (!item.localeAttributes.isNullOrEmpty()) {
                        var desc = ""
                        for (lang in item.localeAttributes.toList()) {
                            if (lang.version == tinyDB.get("lang")) {
                                desc = lang.description
                            }
                        }
                        desc
                    } else {
                        "${item.description}"
                    }
                    binding.priceSevenText.text = description
                    val formatedPrice = Utils.decimalFormat.format(item.unitprice * item.quantity)
                    binding.priceSixText.text = Utils().formatSarCurrency(this, "$currencyCode ${formatedPrice}")
                }
            }
        }

        // Must be set before updateButtons so that call sees the current payment types.
        hasPaymentTypes = !orderData.orders_paymenttypes.isNullOrEmpty()

        updateButtons()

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
                    orderData.additionalinfo.deliverytime.get(0).value.let { Utils().parseIsoDate(this, it) }

                // The language check does not change the shown text
                if (amPmInfo.equals("AM")) {
                    tinyDB.get("lang") == "ar-SA"
                } else if (amPmInfo.equals("PM")) {
                    tinyDB.get("lang") == "ar-SA"
                }

                val text = getString(StringRes.delivery_time_selected)
                val spannable = SpannableStringBuilder().append(text)
                binding.valueSixteenText.text = spannable
            } else {
                val text = getString(StringRes.no_delivery_time)
                binding.valueSixteenText.text = text
            }

        }

        // hasFnb2, hasFnb and hasPromotion are only ever set to true in this method. After an
        // order containing such items, later calls keep these sections visible. Only
        // hasPromoTickets is reset per call.
        binding.payButtonText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding.valueEighteenText.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding.compatContainer.visibility = if (hasFnb2) View.VISIBLE else View.GONE
        binding.dividerThreeView.visibility = if (hasFnb2) View.VISIBLE else View.GONE

        binding.valueTwentySevenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding.valueNineteenText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding.toolbarContainer.visibility = if (hasFnb) View.VISIBLE else View.GONE

        binding.valueSixteenText.visibility = View.GONE

        binding.valueTwentyFourText.visibility = if (hasFnb) View.VISIBLE else View.GONE
        binding.dividerFourView.visibility = if (hasFnb) View.VISIBLE else View.GONE

        binding.noteTwoText.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        binding.rootContainer.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE
        binding.dividerFiveView.visibility = if (hasPromoTickets) View.VISIBLE else View.GONE


        binding.eleventhSectionLayout.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        binding.dividerSevenView.visibility = if (hasPromotion) View.VISIBLE else View.GONE

        // The credits row appears only when payment types exist and at least one has type
        // "credits".
        val creditsPaymentType =
            orderData.orders_paymenttypes?.filter { it.type == "credits" }?.let { ArrayList(it) }

        if (hasPaymentTypes && !creditsPaymentType.isNullOrEmpty()) {
            binding.dividerElevenView.visibility = View.VISIBLE
            binding.itemLayoutTwentyFour.visibility = View.VISIBLE
            binding.labelThreeText.text =
                "- ${Utils.decimalFormat.format(orderData.orders_paymenttypes?.first()?.amount ?: 0.0)}"
        } else {
            binding.dividerElevenView.visibility = View.GONE
            binding.itemLayoutTwentyFour.visibility = View.GONE
        }

        // Sets the field currencyCode, not the local one from findCurrencyCode. The last entry
        // whose version is "en-US" or "ar-SA" wins. Only labelFourText below uses the field, and
        // all other rows use the local value.
        val currencyCount = orderData.cinema.cinemas_currencies.count()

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

                binding.itemLayoutTwentyFive.visibility = View.GONE
                binding.dividerSixView.visibility = View.GONE
            } else {

                binding.itemLayoutTwentyFive.visibility = View.VISIBLE
                binding.dividerSixView.visibility = View.VISIBLE

                val formattedBookingFee = Utils.decimalFormat.format(
                    orderData.bookingfee.toDouble()
                )
                binding.valueThreeText.text = Utils().formatSarCurrency(
                    this@PaymentTypeActivity,
                    "$currencyCode $formattedBookingFee"
                )
            }
        } else {
            binding.itemLayoutTwentyFive.visibility = View.GONE
            binding.dividerSixView.visibility = View.GONE
        }


        val formattedTotalAmount = Utils.decimalFormat.format(getTotalAmount())
        binding.priceTwoText.text = Utils().formatSarCurrency(
            this@PaymentTypeActivity,
            "$currencyCode $formattedTotalAmount"
        )
        binding.summaryTitleText.text = getString(StringRes.order_summary_title)
        // Badge count is seats plus FNB quantities, so 3 seats and 2 drinks show 5. Direct FNB
        // orders write to other views and leave the icon untouched.
        if (isDirectFnbOrder) {
            binding.valueTwentyFiveText.text = (maxCount + extraFee).toString()
            binding.valueTwentySixText.text = (maxCount + extraFee).toString()
        } else {
            binding.cancelButtonText.text = (maxCount + extraFee).toString()
            binding.helpLinkText.text = (maxCount + extraFee).toString()
            if (extraFee > 0) {
                binding.starImage.setImageDrawable(ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.ic_items_added))
            } else {
                binding.starImage.setImageDrawable(ContextCompat.getDrawable(this@PaymentTypeActivity, DrawableRes.ic_items_none))
            }
        }
        // Formatted with the field currencyCode set in the loop above, unlike the earlier total
        // row.
        val formattedPrice = Utils.decimalFormat.format(getTotalAmount())
        binding.labelFourText.text = Utils().formatSarCurrency(this, "${this.currencyCode} $formattedPrice")
        updatePaymentState()
        // set() needs cardList2 to already hold at least 8 entries, or it throws
        // IndexOutOfBoundsException. seatLockDataResp must be initialised and its data non-empty,
        // or first() throws.
        cardList2[0] = seatLockDataResp.data.first().film?.films_attributes?.first()?.title ?: ""
        cardList2[1] = selectedDate
        cardList2[2] = tinyDB.get("MOENGAGE_SHOWDATE")
        cardList2[3] = selectedTime
        cardList2[4] = maxCount.toString()
        cardList2[5] = "$currencyCode ${Utils.decimalFormat.format(fnbTotal)}"
        cardList2[6] = "$currencyCode ${Utils.decimalFormat.format(totalAmount)}"
        // Reads back the label text, so it must stay after labelFourText is assigned above.
        cardList2[7] = binding.labelFourText.text.toString()

        updateVoucherList(orderData)

        // Direct FNB orders finish by hiding progress here. All others continue through
        // onCardSelected.
        if (isDirectFnbOrder) {
            hideProgress()
        } else {
            onCardSelected()
        }
    }
}
