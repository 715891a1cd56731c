/*
 * Draws one saved card row: masked number, expiry, brand icon, radio state, and a CVV input shown
 * only on the checked card. The holder is itself the input's TextWatcher, and it reports each edit
 * to the listener with a flag for whether at least three characters are typed. A click reports the
 * card's id, number, type and entered CVV.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.zentenia.amc.network.datamodel.SavedCardsData
import app.ui.binding.EditRadioBinding
import app.resources.DrawableRes
import app.resources.StringRes

class SavedCardViewHolder(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val itemCount: Int,
    private val binding: EditRadioBinding,
    private val onItemClickListener: SavedCardsAdapter.OnSavedCardClickListener,
    private val selectedLanguage: String,
) : BaseViewHolder(binding.root), TextWatcher {

    fun bind(data: SavedCardsData?) {
        data?.let {
            binding.firstText.text = data.maskcardno
            // Expiry is shown month first for en-US, year first otherwise
            if (selectedLanguage == "en-US") {
                // For example, with month 07 and year 27 the text reads as the card_expiry string,
                // a space, then 07/27 here, or 27/07 in the branch below.
                binding.secondText.text = context.getString(StringRes.card_expiry) +
                    " " +
                    data.expmonth +
                    "/" +
                    data.expyear
            } else {
                binding.secondText.text = context.getString(StringRes.card_expiry) +
                    " " +
                    data.expyear +
                    "/" +
                    data.expmonth
            }

            // MASTER and MASTERCARD share one icon; any other type, null included, gets the
            // default icon.
            val card = when (data.cardtype) {
                "MASTER", "MASTERCARD" -> DrawableRes.ic_mastercard
                "VISA" -> DrawableRes.ic_visa
                "MADA" -> DrawableRes.ic_mada
                else -> DrawableRes.ic_card_default
            }
            Glide.with(itemView.context).load(card).into(binding.imageView)
            binding.radioButton.isChecked = data.isChecked
            // Unchecked cards hide the CVV container entirely, so only the checked card takes
            // input.
            binding.container.visibility = if (data.isChecked) View.VISIBLE else View.GONE
            // Clears the CVV only when the item's selectedPosition equals this row's position. On
            // a recycled holder the watcher from an earlier bind is still attached, so this clear
            // reports an empty text (flag false) to the listener.
            if (data.selectedPosition == adapterPosition) binding.editText.setText("")
            binding.editText.addTextChangedListener(this)
            // Called on every row bind, not once per list.
            onItemClickListener.onCardsRendered()
            binding.root.setOnClickListener {
                // CVV is passed as the item's stored enteredCVV, not as the text currently in the
                // input.
                onItemClickListener.onCardSelected(
                    adapterPosition,
                    data.id.toString(),
                    data.cardnumber.toString(),
                    data.cardtype.toString(),
                    data.enteredCVV,
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // The flag is true at three or more characters: "12" gives false and "123" gives true. A
        // null editable throws at !!, and the position is read at edit time.
        onItemClickListener.onCardInputChanged(editable?.length!! >= 3, editable.toString(), adapterPosition)
    }
}
