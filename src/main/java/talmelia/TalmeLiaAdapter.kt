/*
 * Adapts a list of corporate deals to a RecyclerView. Each holder is built from a freshly inflated
 * binding plus the shared context, preference store, current list size and listener. Each bind
 * hands the deal at that position to bindDeal.
 */
package talmelia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccurateTextBinding
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.CorpUserDealsData

class TalmeLiaAdapter(private val context: Context, private val loyaltyList: ArrayList<CorpUserDealsData>, private val tinyDB: PreferenceStore, private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<DealViewHolder>() {

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        holder.bindDeal(loyaltyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): DealViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AccurateTextBinding.inflate(inflater, parent, false)
        // The list size is read once per holder, and bindDeal compares it with the holder's
        // position to choose the last-item margin.
        return DealViewHolder(context, binding, loyaltyList.size, tinyDB,onItemClickListener)
    }

    override fun getItemCount(): Int {

        return loyaltyList.size
    }

    /**
     * Declares no methods; the fragment implements it only so it can pass itself in.
     */
    interface OnItemClickListener
}
