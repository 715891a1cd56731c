/*
 * Binds one loyalty tier into an expandable card. It sets the background by row parity and the
 * bottom margin by whether the row is last, then tints and fills the tier name and the upgrade
 * text. It fills two nested lists, rewards and additional terms, with new adapters. Each bind then
 * resets the card to collapsed, and a click on the card toggles rootLayout, rotates logoView and
 * switches the card height between a fixed dimension and wrap-content.
 */
package app.loyalty.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyDetailsBinding4
import dimens.DimenRes
import app.loyalty.ui.TierAdapter.OnInfoClickListener
import app.resources.ColorRes
import app.resources.StringRes

class TierViewHolder(
    private val context: Context,
    private val binding: LoyaltyDetailsBinding4,
    private val itemCount: Int,
    private val onItemClickListener: OnInfoClickListener
) :
    BaseViewHolder(binding.root) {

    fun bind(tier: LoyaltyDetailsNewData.TierDetails?) {
        tier?.apply {
            // Background alternates between two colours by whether adapterPosition is even or odd.
            if (adapterPosition % 2 == 0)
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, ColorRes.even_bg)
                ) else
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, ColorRes.odd_bg)
                )
            // When bindingAdapterPosition equals itemCount - 1, the bottom margin is the status-bar padding;
            // otherwise it is the default margin. Both branches set it, because recycled views
            // keep earlier margins.
            if (bindingAdapterPosition == itemCount.minus(1)) {
                // The cast requires detailsLayout's params to be RecyclerView.LayoutParams; any
                // other type throws ClassCastException.
                val layoutParams = binding.detailsLayout.layoutParams as RecyclerView.LayoutParams
                layoutParams.bottomMargin =
                    context.resources.getDimensionPixelSize(DimenRes.statusBarPadding)
                // Reassigning the params makes the view request a new layout; changing the field
                // alone would not.
                binding.detailsLayout.layoutParams = layoutParams
            } else {
                val layoutParams = binding.detailsLayout.layoutParams as RecyclerView.LayoutParams
                layoutParams.bottomMargin =
                    context.resources.getDimensionPixelSize(DimenRes.default_margin)
                binding.detailsLayout.layoutParams = layoutParams
            }

            // RewardViewHolder uses the same case-insensitive mapping from label to colour for its
            // subtitle, and a name matching none of the four labels gets black here too.
            if (tierName.equals(
                    itemView.context.getString(StringRes.label_bronze_tier),
                    ignoreCase = true
                )
            )
                binding.firstLabel.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.bronze
                    )
                )
            else if (tierName.equals(
                    itemView.context.getString(StringRes.label_silver_tier),
                    ignoreCase = true
                )
            )
                binding.firstLabel.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.silver
                    )
                )
            else if (tierName.equals(
                    itemView.context.getString(StringRes.label_gold_tier),
                    ignoreCase = true
                )
            )
                binding.firstLabel.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.gold
                    )
                )
            else if (tierName.equals(
                    itemView.context.getString(StringRes.label_diamond_tier),
                    ignoreCase = true
                )
            )
                binding.firstLabel.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.diamond
                    )
                )
            else {
                binding.firstLabel.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.text_color_black
                    )
                )
            }
            binding.firstLabel.text = tierName
            binding.secondLabel.text = upgradeText
            // A new RewardsAdapter is made on every bind, so the nested list shows this tier's
            // rewards even when the card is recycled.
            binding.secondRecycler.adapter =
                RewardsAdapter(itemView.context, tierName, rewardsDetails, onItemClickListener)

            // The terms are copied into an ArrayList because AdditionalTermsAdapter takes that
            // type; when there are none, the nested list is hidden rather than given an adapter.
            val addTerms = ArrayList<LoyaltyDetailsNewData.TierDetails.AdditionalTerms>()
            addTerms.addAll(additionalTerms)
            if (addTerms.isNotEmpty()) {
                binding.firstRecycler.visibility = View.VISIBLE
                binding.firstRecycler.adapter = AdditionalTermsAdapter(itemView.context, addTerms)
            } else binding.firstRecycler.visibility = View.GONE

            // A recycled card starts collapsed.
            binding.logoView.animate().cancel()
            binding.logoView.rotation = 0f
            binding.rootLayout.visibility = View.GONE
            binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
                // The collapsed height is the fixed loyalty_card_height dimension, the same value
                // the collapse branch below uses.
                height = context.resources.getDimensionPixelSize(DimenRes.loyalty_card_height)
            }

            // Expands or collapses the tier card
            binding.cardView.setOnClickListener {
                // The direction depends on whether rootLayout is GONE, so the expanded state lives
                // in the views and is reset on each bind.
                if (binding.rootLayout.visibility == View.GONE) {
                    binding.logoView.animate().rotation(-180f).start()
                    binding.rootLayout.visibility = View.VISIBLE
                    // These new FrameLayout params, with wrap-content height, let the card grow to
                    // fit the shown details; they replace the card's params, including the height
                    // set on bind.
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.cardView.layoutParams = params
                } else {
                    binding.logoView.animate().rotation(0.0F).start()
                    binding.rootLayout.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // This uses the same fixed height as bind, so expanding and then collapsing
                    // returns the card to its bound size.
                    params.height = context.resources.getDimensionPixelSize(DimenRes.loyalty_card_height)
                    binding.cardView.layoutParams = params
                }
            }
        }
    }
}
