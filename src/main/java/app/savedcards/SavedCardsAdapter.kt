package app.savedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTextBinding
import com.zentenia.amc.network.datamodel.SavedCardsData

/**
 * The saved payment cards of the account: card type, masked number and expiry per row. Tapping a
 * row's icon asks the listener to remove that card.
 */
class SavedCardsAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val cards: ArrayList<SavedCardsData>,
    private val listener: CardActionListener
) : RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder>() {

    interface CardActionListener {
        fun onCardRemoved(position: Int)
    }

    class CardViewHolder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        holder.binding.labelText.text = card.cardtype
        holder.binding.valueText.text = card.maskcardno
        holder.binding.detailText.text = "${card.expmonth}/${card.expyear}"
        holder.binding.divider.visibility = if (position == cards.size - 1) View.GONE else View.VISIBLE
        holder.binding.icon.setOnClickListener {
            // The position is read at tap time; a row already being removed is ignored.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener.onCardRemoved(current)
        }
    }

    override fun getItemCount(): Int = cards.size

    /** Shows these cards in place of the current ones. */
    fun updateCards(newCards: List<SavedCardsData>) {
        cards.clear()
        cards.addAll(newCards)
        notifyDataSetChanged()
    }
}
