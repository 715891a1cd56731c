/*
 * Shows one category's sub items in the nested list of an FnbItemViewHolder, creating an
 * FnbItemViewHolder2 for each entry. Rows are bound from stateList, and every holder receives the
 * same parentPosition along with the listeners and currency code, so its callbacks can tell which
 * category they belong to.
 */
package app.fnb.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.FNBItem
import app.ui.binding.FoodBeverageItemBinding
import java.util.ArrayList

class FnbSuggestionAdapter(
    private val context: Context,
    private val currencyCode: String,
    private val stateList: ArrayList<FNBItem>,
    private val onItemClickListener: FnbItemsAdapter.OnItemClickListener,
    private val onSuggestionItemClickListener: FnbItemsAdapter.OnSuggestionItemClickListener,
    private val parentPosition: Int,
    private val fnbSuggestionItemList: List<FNBItem>
) : RecyclerView.Adapter<FnbItemViewHolder2>() {

    override fun onBindViewHolder(holder: FnbItemViewHolder2, position: Int) =
        holder.bind(stateList[position]);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FnbItemViewHolder2 {

        val layoutInflater = LayoutInflater.from(parent.context);
        val binding = FoodBeverageItemBinding.inflate(layoutInflater, parent, false);
        val localHolder = FnbItemViewHolder2(
            context,
            currencyCode,
            stateList.size,
            binding,
            onItemClickListener,
            onSuggestionItemClickListener,
            parentPosition
        );

        return localHolder;

    }

    override fun getItemCount() = stateList.size;

}
