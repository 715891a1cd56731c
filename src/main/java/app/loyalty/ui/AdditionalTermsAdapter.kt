/*
 * Lists the additional terms of one loyalty tier, binding each entry to a LoyaltyDetailsBinding
 * row through AdditionalTermsViewHolder; TierViewHolder builds it only with a non-empty copy of
 * the tier's terms.
 */
package app.loyalty.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.LoyaltyDetailsNewData
import app.ui.binding.LoyaltyDetailsBinding

class AdditionalTermsAdapter(
    private val context: Context,
    private val loyaltyList: ArrayList<LoyaltyDetailsNewData.TierDetails.AdditionalTerms>
) :
    RecyclerView.Adapter<AdditionalTermsViewHolder>() {


    override fun onBindViewHolder(holder: AdditionalTermsViewHolder, position: Int) {
        holder.bind(loyaltyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalTermsViewHolder {
        // The list size is read once here, when the holder is created, and stays fixed in that
        // holder.
        return AdditionalTermsViewHolder(
            context,
            LoyaltyDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            loyaltyList.size
        )
    }

    override fun getItemCount() = loyaltyList.size
}
