/*
 * Binds one reward detail of a loyalty tier. The title and description are rendered from HTML, and
 * the info icon appears only when there is more info, forwarding it to the shared
 * OnInfoClickListener. The subtitle is tinted with the tier's colour; the tier name comes from the
 * adapter and is the same for every row, so all rows of one list get the same colour.
 */
package app.loyalty.ui

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyPointsBinding
import app.resources.ColorRes
import app.resources.StringRes

class RewardViewHolder(
    private val context : Context,
    private val binding : LoyaltyPointsBinding,
    private val tierName : String,
    private val onItemClickListener: TierAdapter.OnInfoClickListener,
    private val itemCount: Int
) :
    BaseViewHolder(binding.root) {
    private fun setTierColor(tierColor: Int) {
        binding.subtitleView.setTextColor(ContextCompat.getColor(itemView.context, tierColor))
    }
    fun bind(list: LoyaltyDetailsNewData.TierDetails.RewardsDetails?) {
        list?.apply {
            if (title.isNotEmpty()){
                binding.valueView.visibility = View.VISIBLE
                // The text is trimmed, then parsed as HTML in legacy mode, so tags become styling
                // rather than visible text; the description below is handled the same way.
                binding.valueView.text = HtmlCompat.fromHtml(title.toString().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }else{
                binding.valueView.visibility = View.GONE
            }
            if (description.isNotEmpty()){
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = HtmlCompat.fromHtml(description.toString().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }else{
                binding.titleView.visibility = View.GONE
            }
            if (moreInfo.isNotEmpty()){
                binding.iconView.visibility = View.VISIBLE
                binding.iconView.setOnClickListener {
                    // Passes the tapped icon along with the more-info text.
                    onItemClickListener.onInfoClick(moreInfo, binding.iconView)
                }
            }else{
                binding.iconView.visibility = View.GONE
            }
            // The tier name is matched, ignoring case, against four localized tier labels, so
            // "GOLD" matches a "Gold" label; a name that matches none of them gets black.
            if (tierName.equals(itemView.context.getString(StringRes.label_bronze_tier),ignoreCase = true)) {
                setTierColor(ColorRes.bronze)
            } else if (tierName.equals(itemView.context.getString(StringRes.label_silver_tier),ignoreCase = true)) {
                setTierColor(ColorRes.silver)
            } else if (tierName.equals(itemView.context.getString(StringRes.label_gold_tier),ignoreCase = true)) {
                setTierColor(ColorRes.gold)
            } else if (tierName.equals(itemView.context.getString(StringRes.label_diamond_tier),ignoreCase = true)) {
                setTierColor(ColorRes.diamond)
            } else {
                setTierColor(ColorRes.text_color_black)
            }
        }
    }
}
