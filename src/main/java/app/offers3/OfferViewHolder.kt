/*
 * Renders one offer card in one of three states and keeps the item's quantity in step with the
 * card's controls. bind picks the state from isOfferApplied and then isMinOfferApplied. An applied
 * card shows quantity buttons, a textFour remove tap and a titleText commit tap. The two unapplied
 * states show an apply action, which works in only one of them. Taps change the item's fields in
 * place and then report to OffersListAdapter.OnItemClickListener with layoutPosition.
 * isOfferUpdated is true while currentQty differs from latestQtyValue, the last quantity
 * committed, and it drives the highlighted style.
 */
package app.offers3

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.utils.Utils
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.binding.OfferDetailsBinding
import app.dimens.DimenRes
import base.BaseViewHolder

class OfferViewHolder(
        private val context: Context,
        private val offers: List<OffersListOfOrderResp.OffersItemListData>,
        private val binding: OfferDetailsBinding,
        private val listener: OffersListAdapter.OnItemClickListener
) : BaseViewHolder(binding.root) {

    /**
     * A null item leaves the card as it was. Every branch sets the visibility of the same seven
     * toggled views, so a recycled card does not keep the previous item's layout.
     */
    fun bind(data: OffersListOfOrderResp.OffersItemListData?) {
        data?.run {
            // offers_attributes must hold at least one entry, because first() throws on an empty
            // list. Only the first entry is shown.
            binding.textTwo.text =
                    Utils().formatSarCurrency(context, offers_attributes.first().name)
            binding.textOne.text =
                    Utils().formatSarCurrency(context, offers_attributes.first().shortDescription)
            val resources = itemView.resources
            // Height and margins go on contentLayout's params, which must be
            // RecyclerView.LayoutParams or the cast throws ClassCastException.
            val params = binding.contentLayout.layoutParams as RecyclerView.LayoutParams
            if (data.isOfferApplied) {
                binding.dividerBottom.visibility = View.VISIBLE
                binding.layoutFirst.visibility = View.GONE
                binding.layoutShare.visibility = View.VISIBLE
                binding.viewBottom.visibility = View.VISIBLE
                binding.textFour.visibility = View.VISIBLE
                binding.titleText.text = context.getString(StringRes.offer_applied_action)
                // getDimension returns pixels as a Float, and toInt drops the fraction. This
                // height applies while the quantity can still grow.
                var height = resources.getDimension(DimenRes.offer_card_height_with_quantity).toInt()
                // When currentQty equals maxQuantity, textThree and textSix are hidden and
                // offer_card_height_max_quantity is used. For example, maxQuantity 3 with
                // currentQty 3 takes the else branch.
                if (data.currentQty < data.maxQuantity) {
                    binding.textThree.visibility = View.VISIBLE
                    binding.textSix.visibility = View.VISIBLE
                } else {
                    binding.textThree.visibility = View.GONE
                    binding.textSix.visibility = View.GONE
                    height = resources.getDimension(DimenRes.offer_card_height_max_quantity).toInt()
                }
                // Height and margins are written only in portrait. The last card, where
                // layoutPosition equals offers.size - 1, gets offer_card_last_bottom_margin at the
                // bottom. Other cards get 0 there, and all cards get offer_card_margin on the
                // other three sides.
                if (resources.configuration.orientation ==
                                Configuration.ORIENTATION_PORTRAIT
                ) {
                    if (layoutPosition == offers!!.size - 1) {
                        params.setMargins(
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                resources.getDimension(DimenRes.offer_card_last_bottom_margin).toInt()
                        )
                    } else {
                        params.setMargins(
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                0
                        )
                    }
                    // Assigning the params back makes the view lay out again with the new height
                    // and margins.
                    params.height = height
                    binding.contentLayout.layoutParams = params
                }
                // Icons and style are set from the item's current fields before any tap, so a
                // recycled card starts in step with its item.
                updateQuantityIcons(this)
                updateOfferStyle(this)
                binding.textFive.text = data.currentQty.toString()
                // The increase is capped at maxQuantity. Example: with latestQtyValue 2,
                // currentQty 2 and maxQuantity 3, a tap makes currentQty 3, sets isOfferUpdated to
                // true and disables the increase icon. onOfferDetailsClick sees the new currentQty
                // but the old isOfferUpdated.
                binding.buttonBack.setOnClickListener {
                    if (data.currentQty < data.maxQuantity) {
                        data.apply {
                            currentQty++
                        }
                        listener.onOfferDetailsClick(layoutPosition)
                        updateQuantityIcons(this)
                        data.isOfferUpdated = data.latestQtyValue != data.currentQty
                        updateOfferStyle(this)
                    }
                }
                // The decrease stops at 1, matching the decrease icon rule. Continuing the
                // example, a tap from 3 back to 2 makes isOfferUpdated false and restores the
                // default style. onOfferRemoved runs before the flag is recomputed.
                binding.buttonClose.setOnClickListener {
                    if (data.currentQty > 1) {
                        data.apply { currentQty-- }
                        listener.onOfferRemoved(layoutPosition)
                        updateQuantityIcons(this)
                        data.isOfferUpdated = data.latestQtyValue != data.currentQty
                        updateOfferStyle(this)
                    }
                }
                // On an applied card, titleText commits the changed quantity instead of applying.
                binding.titleText.setOnClickListener {
                    notifyIfUpdated(data)
                }
                binding.textFour.setOnClickListener {
                    removeOffer(data)
                }
            } else {
                if (data.isMinOfferApplied) {
                    binding.dividerBottom.visibility = View.GONE
                    binding.textThree.visibility = View.GONE
                    binding.textSix.visibility = View.GONE
                    binding.layoutFirst.visibility = View.VISIBLE
                    binding.layoutShare.visibility = View.GONE
                    binding.viewBottom.visibility = View.GONE
                    binding.textFour.visibility = View.GONE
                    // In both unapplied states, the background and text colour are set directly
                    // here rather than through updateOfferStyle.
                    binding.titleText.text = context.getString(StringRes.offer_apply_action)
                    binding.layoutSecond.background =
                            ContextCompat.getDrawable(context, DrawableRes.bg_offer_action_min_applied)
                    binding.titleText.setTextColor(
                            ContextCompat.getColor(
                                    context,
                                    ColorRes.offer_action_min_applied_text
                            )
                    )
                    if (resources.configuration.orientation ==
                                    Configuration.ORIENTATION_PORTRAIT
                    ) {
                        if (layoutPosition == offers!!.size - 1) {
                            params.setMargins(
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_last_bottom_margin).toInt()
                            )
                        } else {
                            params.setMargins(
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    0
                            )
                        }
                        // Same portrait-only margin rule as the applied branch, but with the
                        // collapsed height.
                        params.height = resources.getDimension(DimenRes.offer_card_height_collapsed).toInt()
                        binding.contentLayout.layoutParams = params
                    }
                    // This empty listener replaces any titleText listener left from an earlier
                    // bind of this view, so tapping apply does nothing in this state.
                    binding.titleText.setOnClickListener {
                    }
                    // In both unapplied states, layoutFirst reports onOfferViewed with
                    // layoutPosition.
                    binding.layoutFirst.setOnClickListener {
                        listener.onOfferViewed(layoutPosition)
                    }
                } else {
                    // This plain unapplied state has the same layout as the branch above, but with
                    // highlighted colours and a working apply tap.
                    binding.dividerBottom.visibility = View.GONE
                    binding.textThree.visibility = View.GONE
                    binding.textSix.visibility = View.GONE
                    binding.layoutFirst.visibility = View.VISIBLE
                    binding.layoutShare.visibility = View.GONE
                    binding.viewBottom.visibility = View.GONE
                    binding.textFour.visibility = View.GONE
                    binding.titleText.text = context.getString(StringRes.offer_apply_action)
                    binding.layoutSecond.background =
                            ContextCompat.getDrawable(context, DrawableRes.bg_offer_action_highlighted)
                    binding.titleText.setTextColor(
                            ContextCompat.getColor(
                                    context,
                                    ColorRes.offer_action_highlighted_text
                            )
                    )
                    if (resources.configuration.orientation ==
                                    Configuration.ORIENTATION_PORTRAIT
                    ) {
                        if (layoutPosition == offers!!.size - 1) {
                            params.setMargins(
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_last_bottom_margin).toInt()
                            )
                        } else {
                            params.setMargins(
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    resources.getDimension(DimenRes.offer_card_margin).toInt(),
                                    0
                            )
                        }
                        params.height = resources.getDimension(DimenRes.offer_card_height_collapsed).toInt()
                        binding.contentLayout.layoutParams = params
                    }
                    binding.titleText.setOnClickListener {
                        applyOffer(data)
                    }
                    binding.layoutFirst.setOnClickListener {
                        listener.onOfferViewed(layoutPosition)
                    }
                }
            }
        }
    }

    /**
     * Marks the item applied only when isOfferUpdated is false. If the item is then applied, it
     * reports onOfferSelected with the first attribute's name, the id as a string and currentQty.
     * Either way it clears isOfferUpdated and commits currentQty as latestQtyValue. If the flag
     * was true on an unapplied item, that tap applies and reports nothing, but it clears the flag,
     * so the next tap applies.
     */
    private fun applyOffer(data: OffersListOfOrderResp.OffersItemListData) {
        data.apply {
            if (!isOfferUpdated) {
                isOfferApplied = true
            }
        }
        if (data.isOfferApplied) {
            listener.onOfferSelected(
                    layoutPosition,
                    data.isOfferUpdated,
                    data.offers_attributes.first().name,
                    data.id.toString(),
                    data.currentQty
            )
        }
        data.isOfferUpdated = false
        data.latestQtyValue = data.currentQty
    }

    /**
     * The increase icon is enabled while currentQty < maxQuantity and the decrease icon while
     * currentQty > 1, which mirrors the tap guards. Only the drawables change; the buttons still
     * take clicks.
     */
    private fun updateQuantityIcons(data: OffersListOfOrderResp.OffersItemListData) {
        if (data.currentQty < data.maxQuantity) {
            binding.buttonBack.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            DrawableRes.ic_quantity_increase_enabled
                    )
            )
        } else {
            binding.buttonBack.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            DrawableRes.ic_quantity_increase_disabled
                    )
            )
        }
        if (data.currentQty > 1) {
            binding.buttonClose.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_quantity_decrease_enabled))
        } else {
            binding.buttonClose.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            DrawableRes.ic_quantity_decrease_disabled
                    )
            )
        }
    }

    /**
     * Resets the item to unapplied, with quantity 1 committed and no pending change, before
     * onOfferClick runs. The listener therefore sees the reset fields.
     */
    private fun removeOffer(data: OffersListOfOrderResp.OffersItemListData) {
        data.isOfferApplied = false
        data.currentQty = 1
        data.latestQtyValue = data.currentQty
        data.isOfferUpdated = false
        listener.onOfferClick(layoutPosition, data.id.toString())
    }

    /**
     * isOfferUpdated alone picks both the background and the text colour: highlighted while the
     * quantity differs from the committed one, default otherwise.
     */
    private fun updateOfferStyle(data: OffersListOfOrderResp.OffersItemListData) {
        binding.layoutSecond.background = if (data.isOfferUpdated) {
            ContextCompat.getDrawable(context, DrawableRes.bg_offer_action_highlighted)
        } else {
            ContextCompat.getDrawable(context, DrawableRes.bg_offer_action_default)
        }
        if (data.isOfferUpdated) {
            binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.offer_action_highlighted_text))
        } else {
            binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.offer_action_default_text))
        }
    }

    /**
     * Reports onOfferSelected only while isOfferUpdated is true, so the flag it passes is always
     * true. In every case it then commits currentQty and clears the flag.
     */
    private fun notifyIfUpdated(data: OffersListOfOrderResp.OffersItemListData) {
        data.apply {
            if (data.isOfferUpdated) {
                listener.onOfferSelected(
                        layoutPosition,
                        data.isOfferUpdated,
                        data.offers_attributes.first().name,
                        data.id.toString(),
                        data.currentQty
                )
            }
            data.isOfferUpdated = false
            data.latestQtyValue = data.currentQty
        }
    }

}
