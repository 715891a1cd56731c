package com.zentenia.amc.ui.seat

import app.fnb.ui.FnbAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Tickets
import com.zentenia.amc.utils.Utils
import kotlin.jvm.internal.Ref
import resources.R

/**
 * The three Ref holders are shared with the caller, who sees their values after the call. This
 * class only adds to totalQuantity and only ever sets hasSeats to true, never clearing either.
 * notifyUpdate decides whether the glasses count is reset to the ticket quantity.
 */
class TicketSummaryUpdater(
    private val ticketList: List<Tickets>?,
    private val hasSeats: Ref.BooleanRef,
    private val activity: SeatActivity,
    private val totalPrice: Ref.DoubleRef,
    private val totalQuantity: Ref.IntRef,
    private val notifyUpdate: Boolean
) {
    /**
     * Touches views throughout, so it must run on the main thread; despite the suspend modifier it
     * contains no suspending call.
     */
    @SuppressLint("InflateParams", "SetTextI18n", "StringFormatInvalid", "NotifyDataSetChanged")
    suspend fun runSuspend() {
        var glassTotal = 0.0
        if (!ticketList.isNullOrEmpty()) {
            for (item in ticketList) {
                // A ticket with empty seats adds nothing: no row, no price, no quantity, and
                // hasSeats stays as it was.
                if (item.seats.isNotEmpty()) {
                    hasSeats.element = true
                    val layoutInflater =
                        activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                    // Inflating against headerLayout with attachToRoot false gives the row that
                    // parent's layout params; the row is attached by the explicit addView call
                    // below.
                    val addView = layoutInflater.inflate(
                        R.layout.ticket_type_view,
                        activity.binding.headerLayout,
                        false
                    )

                    val typeText = addView.findViewById<TextView>(R.id.cartTotal)

                    val seatNameText = addView.findViewById<TextView>(R.id.seat_name)
                    val seatPriceText = addView.findViewById<TextView>(R.id.title3)
                    val ticketCount = item.ticketQuantity.toString()
                    // bt_pick_options_title is filled with the ticket type and its quantity; the
                    // same resource formats the glasses line further down.
                    typeText.text = activity.getString(
                        R.string.bt_pick_options_title,
                        item.ticketType,
                        ticketCount
                    )
                    seatNameText.text = activity.getString(R.string.seats) + " " + item.seats
                    // Running sum of row amounts, e.g. 25.0 and 40.0 give 65.0. It is overwritten
                    // further down by the total built from stored amounts.
                    totalPrice.element += item.ticketAmount
                    val ticketPrice: String = Utils.decimalFormat.format(item.ticketAmount)
                    seatPriceText.text = Utils().formatSarCurrency(
                        SeatActivity.getActivity(activity),
                        activity.currencyCode + " " + ticketPrice
                    )

                    activity.binding.headerLayout.addView(addView)
                    totalQuantity.element += item.ticketQuantity
                }
            }

            // With notifyUpdate set, the shared glasses count follows the ticket quantity, e.g.
            // rows of 2 and 3 set it to 5. Otherwise whatever Utils.selectedIndex already held is
            // used.
            if (notifyUpdate) {
                Utils.selectedIndex = totalQuantity.element
            }

            val defaultIndex = Utils.selectedIndex

            // Optional 3D glasses add-on, priced per glass
            if (activity.tinyDB.getBoolean("ORDER3DGLASS") && defaultIndex > 0) {
                val miscFNBPrice = activity.tinyDB.getDouble("miscFNBPrice", 0.0)
                val glassDesc = activity.tinyDB.getString("miscFNBDesc")

                // An empty stored description hides the section even when the flag and count allow
                // it. Example: 4 glasses at 2.5 each give glassTotal 10.0.
                if (glassDesc.isNotEmpty()) {
                    activity.binding.filterLayout.visibility = View.VISIBLE
                    glassTotal = defaultIndex * miscFNBPrice

                    activity.binding.countText.text =
                        activity.getString(R.string.bt_pick_options_title, glassDesc, defaultIndex.toString())

                    val miscFNBPriceValue = Utils.decimalFormat.format(miscFNBPrice)
                    val binding = activity.binding
                    val currencyCode = activity.currencyCode
                    // Both the per-glass label and the line total go through formatSarCurrency,
                    // with the currency code prefixed.
                    val formatSac = Utils().formatSarCurrency(
                        SeatActivity.getActivity(activity),
                        activity.getString(R.string.per_glass, currencyCode, miscFNBPriceValue)
                    )
                    binding.labelEightText.text = formatSac

                    val formattedMiscFNBTotal = Utils.decimalFormat.format(glassTotal)

                    val formattedMiscFNBTotalValue = "$currencyCode $formattedMiscFNBTotal"
                    val sarCurrency =
                        Utils().formatSarCurrency(SeatActivity.getActivity(activity), formattedMiscFNBTotalValue)
                    binding.cityText.text = sarCurrency
                } else {
                    activity.binding.filterLayout.visibility = View.GONE
                }
            } else {
                activity.binding.filterLayout.visibility = View.GONE
            }

            SeatActivity.setGlassAmount(activity, glassTotal.toString())

            val selectedPromoList: ArrayList<PromotionalTicketTypes> = ArrayList()
            // Only entries of the shared snackList that are PromotionalTicketTypes and marked
            // isPromoSelected count; filterIsInstance drops other element types.
            if (!Utils.snackList.isNullOrEmpty()) {
                val filteredPromoTicketList = Utils.snackList!!.filterIsInstance<PromotionalTicketTypes>()
                    .filter { item -> item.isPromoSelected }
                selectedPromoList.clear()
                selectedPromoList.addAll(filteredPromoTicketList)
            }

            if (selectedPromoList.isNotEmpty()) {
                activity.binding.cardLayout.visibility = View.VISIBLE
                activity.binding.dividerFive.visibility = View.VISIBLE

                // Only the first selected promotion is shown and recorded, even when several are
                // selected.
                val currentPromoTicket = selectedPromoList[0]

                val description = currentPromoTicket.fnbs_attributes

                // When the promotion has no attributes, the label keeps its previous text.
                if (!description.isNullOrEmpty()) {
                    activity.binding.labelTenText.text =
                        currentPromoTicket.fnbs_attributes!!.first().description
                }

                val promoPrice: String = Utils.decimalFormat.format(currentPromoTicket.amount)
                activity.binding.labelNineText.text =
                    Utils().formatSarCurrency(
                        SeatActivity.getActivity(activity),
                        activity.currencyCode + " " + promoPrice
                    )
                SeatActivity.setDiscountAmount(activity, currentPromoTicket.amount.toString())
            } else {
                activity.binding.cardLayout.visibility = View.GONE
                activity.binding.dividerFive.visibility = View.GONE
            }

            // getSelectedSeatLabels must hold an ArrayList at runtime, or each cast below throws
            // ClassCastException. A new adapter is built on every call, and the Fnb total and
            // count are stored as strings.
            if (!SeatActivity.getSelectedSeatLabels(activity).isNullOrEmpty()) {
                activity.binding.dividerThree.visibility = View.VISIBLE
                activity.binding.languageText.visibility = View.VISIBLE
                activity.binding.listView.visibility = View.VISIBLE
                SeatActivity.setSeatAdapter(
                    activity,
                    FnbAdapter(activity, SeatActivity.getSelectedSeatLabels(activity) as ArrayList<FnB>, activity)
                )
                activity.binding.listView.adapter = SeatActivity.getSeatAdapter(activity)
                activity.binding.listView.adapter?.notifyDataSetChanged()

                SeatActivity.setFnbTotal(
                    activity,
                    SeatActivity.getSeatTotal(
                        activity,
                        SeatActivity.getSelectedSeatLabels(activity) as ArrayList<FnB>
                    ).toString()
                )

                SeatActivity.setFnbCount(
                    activity,
                    SeatActivity.countFnbItemsOf(
                        activity,
                        SeatActivity.getSelectedSeatLabels(activity) as ArrayList<FnB>
                    ).toString()
                )
            } else {
                // Zero strings keep the later toInt parse of the Fnb count valid.
                SeatActivity.setFnbTotal(activity, "0.00")
                SeatActivity.setFnbCount(activity, "0")
                activity.binding.dividerThree.visibility = View.GONE
                activity.binding.languageText.visibility = View.GONE
                activity.binding.listView.visibility = View.GONE
            }

            // This runs after the Fnb block, so with no seated ticket dividerThree is hidden even
            // when Fnb items made it visible.
            if (hasSeats.element) {
                activity.binding.taxText.visibility = View.VISIBLE
            } else {
                activity.binding.taxText.visibility = View.GONE
                activity.binding.dividerThree.visibility = View.GONE
            }

            // ticketList must be an ArrayList at runtime for this cast. The fee comes from
            // SeatActivity, not from the row sum above.
            val seatPrice = SeatActivity.getSeatFees(activity, ticketList as ArrayList<Tickets>)
            SeatActivity.setTicketAmount(activity, seatPrice.toString())

            val concessionPrices = SeatActivity.getTicketAmount(activity).toDouble() +
                    SeatActivity.getFnbAmount(activity).toDouble() +
                    SeatActivity.getGlassAmount(activity).toDouble() +
                    SeatActivity.getPromoAmount(activity).toDouble()

            // The item count uses the size of getSelectedTickets, not totalQuantity. For example,
            // 3 selected tickets plus an Fnb count of 2 show 5.
            SeatActivity.setTicketCount(activity, SeatActivity.getSelectedTickets(activity).size.toString())

            val concessionBulkCount =
                SeatActivity.getTicketCount(activity).toInt() + SeatActivity.getFnbCount(activity).toInt()

            // Replaces the loop's sum, so the caller reading totalPrice gets the combined total.
            totalPrice.element = concessionPrices

            activity.binding.labelSevenText.text =
                Utils().formatSarCurrency(
                    SeatActivity.getActivity(activity),
                    activity.currencyCode + " " + Utils.decimalFormat.format(totalPrice.element)
                )

            activity.binding.titleText.text =
                Utils().formatSarCurrency(
                    SeatActivity.getActivity(activity),
                    activity.currencyCode + " " + Utils.decimalFormat.format(totalPrice.element)
                )

            activity.binding.totalText.text = concessionBulkCount.toString()
            activity.binding.subtotalText.text = concessionBulkCount.toString()

            // A positive Fnb count shows the checked image and sets the seats-locked flag; nothing
            // here clears that flag when the count is zero.
            if (SeatActivity.getFnbCount(activity).toInt() > 0) {
                activity.binding.ratingImage.setImageDrawable(
                    ContextCompat.getDrawable(SeatActivity.getActivity(activity), R.drawable.chcek)
                )
                SeatActivity.setSeatsLocked(activity, true)
            } else {
                activity.binding.ratingImage.setImageDrawable(
                    ContextCompat.getDrawable(SeatActivity.getActivity(activity), R.drawable.uncheck)
                )
            }
        } else {
            // This path leaves hasSeats, totalQuantity and totalPrice untouched and does not
            // change the Fnb list's visibility.
            SeatActivity.setTicketAmount(activity, "0.00")
            activity.setTotalAmount(0.0)
            activity.binding.filterLayout.visibility = View.GONE
            SeatActivity.setGlassAmount(activity, glassTotal.toString())
            activity.binding.cardLayout.visibility = View.GONE
            activity.binding.dividerFive.visibility = View.GONE
            activity.binding.dividerThree.visibility = View.GONE
            // Unlike the ticket path, the glasses and promotion amounts are left out, priceFormat
            // replaces Utils.decimalFormat, and labelSevenText is not updated.
            val concessionPrices = SeatActivity.getTicketAmount(activity).toDouble() +
                    SeatActivity.getFnbAmount(activity).toDouble()
            activity.binding.titleText.text =
                Utils().formatSarCurrency(
                    SeatActivity.getActivity(activity),
                    activity.currencyCode + " " + activity.priceFormat.format(concessionPrices)
                )
            // Counts, check image and seat lock follow the same rules as the ticket path.
            SeatActivity.setTicketCount(activity, SeatActivity.getSelectedTickets(activity).size.toString())

            val concessionBulkCount =
                SeatActivity.getTicketCount(activity).toInt() + SeatActivity.getFnbCount(activity).toInt()
            activity.binding.totalText.text = concessionBulkCount.toString()
            activity.binding.subtotalText.text = concessionBulkCount.toString()

            if (SeatActivity.getFnbCount(activity).toInt() > 0) {
                activity.binding.ratingImage.setImageDrawable(
                    ContextCompat.getDrawable(SeatActivity.getActivity(activity), R.drawable.chcek)
                )
                SeatActivity.setSeatsLocked(activity, true)
            } else {
                activity.binding.ratingImage.setImageDrawable(
                    ContextCompat.getDrawable(SeatActivity.getActivity(activity), R.drawable.uncheck)
                )
            }
        }
    }
}
