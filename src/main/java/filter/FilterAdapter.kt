/*
 * Supplies a RecyclerView with one FilterViewHolder per Filterdata entry. Each holder gets a fresh
 * FlowLayoutBinding plus the activity, context and listener, and all per-item rendering is left to
 * FilterViewHolder.bind.
 */
package filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FlowLayoutBinding
import com.zentenia.amc.network.datamodel.filter.Filterdata

class FilterAdapter(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val filters: ArrayList<Filterdata>,
    private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<FilterViewHolder>() {

    /**
     * Declares no methods; the adapter only forwards the instance to each holder it creates.
     */
    interface OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = FlowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(activity, context, clickListener, binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(filters[position])
    }
    override fun getItemCount() = filters.size
}
