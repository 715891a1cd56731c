/*
 * Shows one additional term as a single line of text: its symbol, a space, then its description.
 */
package app.loyalty.ui

import android.content.Context
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyDetailsBinding

class AdditionalTermsViewHolder(
    private val context: Context,
    private val binding: LoyaltyDetailsBinding,
    private val itemCount: Int
) :
    BaseViewHolder(binding.root) {

    fun bind(list: LoyaltyDetailsNewData.TierDetails.AdditionalTerms?) {
        // A null term sets nothing on the row.
        list?.apply {
            binding.titleText.text = "$termsSymbol $termsDescription"
        }
    }
}
