/*
 * Binds one food-and-beverage category row: its name, a banner image loaded with Picasso, an arrow
 * whose rotation follows mExpanded, and a nested list of sub items that is shown or hidden with
 * it. Each bind builds a new FnbSuggestionAdapter for the nested list and passes it the row's
 * position at bind time, so sub item callbacks can name their parent. A tap on the row or on the
 * arrow reports the current position to onItemClicked. Nothing here changes mExpanded, so the row
 * only expands or collapses when it is bound again.
 */
package app.fnb.ui

import android.content.Context
import android.view.View
import base.BaseViewHolder
import com.zentenia.amc.network.datamodel.FNBData
import com.squareup.picasso.Picasso
import app.ui.binding.FoodAndBeveragesItemBinding
import resources.R

class FnbItemViewHolder(
    private val context: Context,
    private val currencyCode: String,
    private val itemCount: Int,
    private val binding: FoodAndBeveragesItemBinding,
    private val onItemClickListener: FnbItemsAdapter.OnItemClickListener,
    private val onSuggestionItemClickListener: FnbItemsAdapter.OnSuggestionItemClickListener
) : BaseViewHolder(binding.root) {

    fun bind(data: FNBData?) {
        if (data != null) {
            binding.titleText.text = data.name;

            // GONE rather than INVISIBLE, so a collapsed row takes no space for the nested list.
            binding.recyclerView.visibility = if (data.mExpanded) View.VISIBLE else View.GONE
            if (data.mExpanded) {
                binding.imageLeft.setImageResource(R.drawable.icon_arrow);
                // rotation() animates to an absolute angle, so expanded rows settle at 360 and
                // collapsed rows at 180, and a rebind in the same state does not turn the arrow
                // any further.
                binding.imageLeft.animate().rotation(360F).start();
            } else {
                binding.imageLeft.setImageResource(R.drawable.icon_arrow);
                binding.imageLeft.animate().rotation(180F).start();
            }

            // Three cases show the local placeholder: a null URL, an empty URL, or a URL
            // containing "no-image". Only other URLs are fetched, and the placeholder shows until
            // they load.
            if (data.bannerURL.isNullOrEmpty()) {
                Picasso.get().load(R.drawable.no_fnb_image_available)
                    .into(binding.imageRight);
            } else {
                val bannerURL = data.bannerURL.toString()
                if (!bannerURL.contains("no-image")) {
                    Picasso.get().load(bannerURL)
                        .placeholder(R.drawable.no_fnb_image_available)
                        .into(binding.imageRight);
                } else {
                    Picasso.get().load(R.drawable.no_fnb_image_available)
                        .into(binding.imageRight);
                }
            }

            binding.rootLayout.setOnClickListener({ view -> onHeaderClick(view) });
            binding.imageLeft.setOnClickListener({ view -> onArrowClick(view) });

            // No adapter is set when the item has no sub items
            binding.recyclerView.adapter =
                data.mSubFnBItems?.subItemList?.let { subItemList ->
                    FnbSuggestionAdapter(
                        itemView.context,
                        currencyCode,
                        subItemList,
                        onItemClickListener,
                        onSuggestionItemClickListener,
                        adapterPosition,
                        arrayListOf()
                    )
                }
        }
    }

    private fun onHeaderClick(view: View?) {
        onItemClickListener.onItemClicked(adapterPosition);
    }

    private fun onArrowClick(view: View?) {
        onItemClickListener.onItemClicked(adapterPosition);
    }

}
