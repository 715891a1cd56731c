/*
 * Supplies saved cards to a RecyclerView through SavedCardViewHolder. It passes the language code
 * that sets the expiry order and routes card clicks, CVV edits and render notices to one listener.
 * updateList swaps the contents in place and rebinds every row.
 */
package com.zentenia.amc.ui.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.SavedCardsData
import app.ui.binding.EditRadioBinding

class SavedCardsAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private var savedCardsList: MutableList<SavedCardsData>,
    private val onItemClickListener: OnSavedCardClickListener,
    private val selectedLanguage: String,
) :
    RecyclerView.Adapter<SavedCardViewHolder>() {
    /**
     * onCardSelected gets the position, the id, number and type as strings, and the stored CVV.
     * onCardInputChanged is true once the text has three or more characters. onCardsRendered fires
     * on each row bind.
     */
    interface OnSavedCardClickListener {
        fun onCardSelected(position: Int, id: String, cardNumber: String, card: String, cvv: Int)
        fun onCardInputChanged(isEnabled: Boolean, text: String, position: Int)
        fun onCardsRendered()
    }

    override fun onBindViewHolder(holder: SavedCardViewHolder, position: Int) {
        holder.bind(savedCardsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardViewHolder {
        val binding = EditRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The size given is the list size at creation time and is not refreshed by later
        // updateList calls.
        return SavedCardViewHolder(
            activity,
            context,
            savedCardsList.size,
            binding,
            onItemClickListener,
            selectedLanguage,
        )
    }

    override fun getItemCount(): Int = savedCardsList.size

    /**
     * Works in place on the constructor's list, so passing that same list in empties it.
     */
    fun updateList(newList: List<SavedCardsData>) {
        savedCardsList.clear()
        savedCardsList.addAll(newList)
        notifyDataSetChanged()
    }
}
