/*
 * Fills one expanded-details row from an order grouping, choosing text, price and visibility by
 * the grouping's type. The title takes a description picked by the stored "lang" preference. The
 * price is prefixed with the trimmed currency code and passed to Utils().formatSarCurrency.
 * Ticket, voucher and food rows then fill the subtitle, footer, detail and separator each in their
 * own way. The preference store is recreated on every bind with a non-null grouping.
 */
package app.orderlist

import android.content.Context
import android.view.View

import app.resources.StringRes
import app.ui.binding.ExpandedDetailsBinding
import app.util.PreferenceStore

import com.zentenia.amc.network.datamodel.CinemasCurrency
import com.zentenia.amc.network.datamodel.OrderGrouping
import com.zentenia.amc.network.datamodel.OrderOffers
import com.zentenia.amc.utils.Utils

import base.BaseViewHolder

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class OrderGroupingViewHolder(
    private val context: Context,
    private val itemCount: Int,
    private val currency: CinemasCurrency,
    private val offers: List<OrderOffers>?,
    private val showDivider: Boolean,
    private val binding: ExpandedDetailsBinding
) : BaseViewHolder(binding.root) {
    /**
     * Assigned only inside bindGrouping, so reading it before a non-null grouping has been bound
     * would throw.
     */
    private lateinit var tinyDB: PreferenceStore
    private val decimalSymbols = DecimalFormatSymbols(Locale.US)
    /**
     * Locale.US symbols keep a dot as the decimal separator whatever the device locale, so 7.5
     * formats as "7.50".
     */
    private val priceFormat = DecimalFormat("0.00", decimalSymbols)

    fun bindGrouping(grouping: OrderGrouping?) {
        // A null grouping binds nothing and leaves the row's views as they were.
        if (grouping != null) {
            tinyDB = PreferenceStore(context)

            /*GroupName View*/
            val desc =
                if (grouping.localeAttributes.isNullOrEmpty()) grouping.description
                else {
                    // When locale attributes exist, the description of the last attribute whose
                    // version equals the stored "lang" value wins; if none matches, the title gets
                    // an empty description instead of the default one.
                    var desc1 = ""
                    for (localeAttribute in grouping.localeAttributes ?: emptyList()) {
                        if (localeAttribute.version == tinyDB.getString("lang")) desc1 = localeAttribute.description
                    }
                    desc1
                }
            binding.titleText.text =
                context.getString(StringRes.item_quantity, desc, grouping.quantity.toString())


            // Raw price as a fallback; ticket, voucher and food rows overwrite it, so only other
            // types show this unformatted value.
            binding.valueText.text = grouping.price.toString()
            // Hidden by default; only a ticket row with a matching, non-empty offer summary shows
            // it again.
            binding.subtitleText.visibility = View.GONE

            // Quantity times unit price, e.g. 2 × 45.5 gives "91.00"; food rows ignore this and
            // use grouping.price instead.
            var priceString = priceFormat.format(grouping.unitprice * grouping.quantity)
            // Both known versions yield the trimmed currency code; any other version yields an
            // empty prefix, which leaves a leading space before the amount.
            val sarSymbol = if (currency.version == "en-US") { "${currency.code.trim()}" }
            else if (currency.version == "ar-SA") { "${currency.code.trim()}" }
            else {""}
            
            if (grouping.type == "TICKET") {
                binding.rootLayout.visibility = View.VISIBLE
                priceString = "$sarSymbol $priceString"
                binding.valueText.text = Utils().formatSarCurrency(context,priceString)
                binding.footerText.visibility = View.VISIBLE
                // The seat list is appended after the localized seats label.
                binding.footerText.text = "${context.getString(StringRes.seats)} ${grouping.seats}"

                if (grouping.additionalInfo.offerId != null) {
                    // Offers are matched by id, and a missing offers list counts as no match; only
                    // the first attribute of the first match is read.
                    val matchingOffers = offers?.filter { it.id == grouping.additionalInfo.offerId }

                    if(matchingOffers.isNullOrEmpty()) {
                        binding.subtitleText.visibility = View.GONE
                    } else {
                        val offerSummary: String? = matchingOffers.firstOrNull()?.offers_attributes?.firstOrNull()?.offerSummary
                        if(offerSummary.isNullOrEmpty()) {
                            binding.subtitleText.visibility = View.GONE
                        } else {
                            binding.subtitleText.visibility = View.VISIBLE
                            binding.subtitleText.text = offerSummary
                        }
                    }
                }

            } else if (grouping.type == "VOUCHER") {
                binding.rootLayout.visibility = View.VISIBLE
                // The leading minus marks the voucher amount as a deduction from the order.
                priceString = "- $sarSymbol $priceString"
                binding.valueText.text = Utils().formatSarCurrency(context,priceString)
                binding.footerText.visibility = View.GONE
                /*Voucher code display*/
                binding.titleText.text = grouping.voucher
            } else if (grouping.type == "FNB") {
                val productsTotal = grouping.price
                // A discount exists only when the charged price is below the original price, e.g.
                // original 50.0 and price 40.0 give 10.0; an equal or higher price gives 0.0 and
                // hides the detail line.
                val discountValue =
                    if (productsTotal < grouping.additionalInfo.originalPrice) grouping.additionalInfo.originalPrice - grouping.price else 0.0
                val modifiers = grouping.additionalInfo.modifiers

                if (modifiers.isNotEmpty()) {
                    val foodModifiers = ArrayList<String>()
                    for (mod in modifiers) {
                        // Each modifier uses the same locale lookup and quantity string as the
                        // group title, and the results are joined with commas into the footer.
                        val mDesc =
                            if (mod.localeAttributes.isNullOrEmpty()) mod.description
                            else {
                                var desc1 = ""
                                for (localeAttribute in mod.localeAttributes ?: emptyList()) {
                                    if (localeAttribute.version == tinyDB.getString("lang")) desc1 = localeAttribute.description
                                }
                                desc1
                            }
                        foodModifiers.add(
                            context.getString(
                                StringRes.item_quantity,
                                mDesc,
                                mod.quantity.toString()
                            )
                        )
                    }
                    val finalMods = if (foodModifiers.isNotEmpty()) {
                        foodModifiers.joinToString(", ")
                    } else {
                        ""
                    }
                    if (foodModifiers.isNotEmpty()) {
                        binding.footerText.visibility = View.VISIBLE
                        binding.footerText.text = finalMods
                        // The separator hidden here is decided again by the divider check further
                        // down.
                        binding.separator.visibility = View.GONE
                    } else {
                        binding.footerText.text = ""
                        binding.footerText.visibility = View.GONE
                        binding.separator.visibility = View.GONE
                    }
                } else {
                    binding.footerText.text = ""
                    binding.footerText.visibility = View.GONE
                    binding.separator.visibility = View.GONE
                }

                if (discountValue > 0) {
                    binding.detailText.visibility = View.VISIBLE

                    val dec = Utils.decimalFormat.format(discountValue)

                    // Rendered as "(code amount - discount label)" and passed through the same
                    // currency formatting as the prices.
                    binding.detailText.text =
                        Utils().formatSarCurrency(
                            context,
                            "(" + "$sarSymbol $dec - " + context.getString(StringRes.discount) + ")"
                        )
                } else {
                    binding.detailText.visibility = View.GONE
                }

                // Food rows show the grouping's price as sent, formatted by Utils.decimalFormat
                // instead of the local two-decimal format.
                var priceText = Utils.decimalFormat.format(grouping.price)

                priceText = "$sarSymbol $priceText"

                binding.valueText.text = Utils().formatSarCurrency(context,priceText)

                // The divider is shown only under the last item
                if (showDivider) {
                    // itemCount is the list size captured when the holder was made, so with 3 rows
                    // only position 2 shows the separator; only food rows reach this check.
                    if (this.adapterPosition != itemCount - 1) binding.separator.visibility = View.GONE else binding.separator.visibility = View.VISIBLE
                } else {
                    binding.separator.visibility = View.GONE
                }
            }
        }
    }

}
