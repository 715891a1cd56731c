/*
 * Binds one membership reward into a row. The description and the name each show only when
 * non-empty, and a bottom divider appears only when both show. A top divider is hidden but keeps
 * its space on the last row, and Glide loads a badge icon chosen by the reward type. The last-row
 * test uses the list size captured when the holder was created.
 */
package app.loyalty.ui

import android.content.Context
import android.view.View
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.MemberShipListData
import app.ui.binding.MembershipInfoBinding
import app.resources.DrawableRes

class MembershipRewardViewHolder(
    private val context: Context,
    private val itemCount: Int,
    private val binding: MembershipInfoBinding
) :
    BaseViewHolder(binding.root) {

    fun bind(reward: MemberShipListData.Reward?) {
        reward?.apply {

            if (desc.isNullOrEmpty()) binding.nameText.visibility =
                View.GONE else {
                binding.nameText.text = desc
                binding.nameText.visibility = View.VISIBLE
            }

            if (name.isNullOrEmpty()) binding.levelText.visibility =
                View.GONE else {
                binding.levelText.text = name
                binding.levelText.visibility = View.VISIBLE
            }

            // This reads the visibilities set just above, so it must stay after them; for example,
            // a non-empty description with an empty name hides the divider.
            if (binding.levelText.visibility == View.VISIBLE && binding.nameText.visibility == View.VISIBLE) binding.bottomDivider.visibility =
                View.VISIBLE else binding.bottomDivider.visibility = View.GONE

            // INVISIBLE keeps the divider's space. It applies when adapterPosition equals itemCount - 1.
            binding.topDivider.visibility =
                if (adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE

            if (type.isNullOrEmpty()) {
                // Clearing cancels any pending Glide load into this view, so an image requested
                // for the row's earlier reward cannot land after rebinding.
                Glide.with(itemView.context).clear(binding.badgeImage)
                binding.badgeImage.setImageDrawable(null)
                // Returns from bind itself, so the type switch below is skipped.
                return
            }

            // Badge icon depends on the reward type
            when (type) {
                "DiscountList" -> {
                    Glide.with(itemView.context).load(DrawableRes.ic_dicount_discount)
                        .into(binding.badgeImage)
                }

                "ConcessionList" -> {
                    Glide.with(itemView.context)
                        .load(DrawableRes.ic_ticket_concession)
                        .into(binding.badgeImage)
                }

                "TicketTypeList" -> {
                    Glide.with(itemView.context)
                        .load(DrawableRes.ic_open_tickets)
                        .into(binding.badgeImage)
                }

                else -> Glide.with(itemView.context).load(DrawableRes.ic_launcher)
                    .into(binding.badgeImage)
            }
        }
    }
}
