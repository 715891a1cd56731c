/*
 * Feeds a list of FNBData categories to a RecyclerView, with one FnbItemViewHolder per row, and
 * declares the two callback interfaces that rows and their nested suggestion lists report through.
 * Every holder it creates gets the same listeners and currency code, and binding passes on the
 * item at the given position. The adapter keeps a reference to the caller's list, so changes to
 * that list appear only after the caller notifies the adapter.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.FNBData
import app.ui.binding.FoodAndBeveragesItemBinding
import java.util.ArrayList

class FnbItemsAdapter(
    private val context: Context,
    private val fnbItemsList: ArrayList<FNBData>,
    private val currencyCode: String,
    private val onItemClickListener: OnItemClickListener,
    private val onSuggestionItemClickListener: OnSuggestionItemClickListener
) : RecyclerView.Adapter<FnbItemViewHolder>() {

    override fun onBindViewHolder(holder: FnbItemViewHolder, position: Int) =
        holder.bind(fnbItemsList[position]);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FnbItemViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context);
        val binding = FoodAndBeveragesItemBinding.inflate(layoutInflater, parent, false);
        // The list size is read once, when the holder is created, so it does not follow later
        // additions or removals.
        val localHolder = FnbItemViewHolder(
            context,
            currencyCode,
            fnbItemsList.size,
            binding,
            onItemClickListener,
            onSuggestionItemClickListener
        );

        return localHolder
    }

    override fun getItemCount() = fnbItemsList.size;

    /**
     * onItemClicked receives the category row's adapter position at the moment of the tap.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int);
        fun onSubItemChecked(position: Int, subPosition: Int, isChecked: Boolean);
        fun onSubItemRemoved(position: Int, subPosition: Int, force: Boolean);
        fun onSubItemUpdated(position: Int, subPosition: Int, multiSubmission: Boolean);
    }

    interface OnSuggestionItemClickListener {
        fun onSuggestionClicked(
            parentPosition: Int,
            position: Int,
            subPosition: Int,
            isChecked: Boolean
        );
    }
}
