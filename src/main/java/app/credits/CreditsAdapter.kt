/*
 * Adapts a list of UserCreditsListing entries for RecyclerView, where each entry's itemType field
 * serves as the view type. onCreateViewHolder turns that type into an expiry or transaction
 * holder, and onBindViewHolder reads the type again to pass the matching sub-object to that
 * holder.
 */
package app.credits

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.UserCreditsListing
import com.zentenia.amc.ui.fendenia.amccredits.UserCreditsItemType
import app.ui.binding.MembershipInfoBinding5
import app.ui.binding.MembershipInfoBindingBase
import base.BaseViewHolder

class CreditsAdapter(
    private val context: Context,
    private val userCreditsListing: ArrayList<UserCreditsListing>,
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val movieItem = getItemViewType(position)

        // Only CREDITS_EXPIRY goes to the summary binder; every other view type falls to the
        // transaction branch, and each is-check skips binding when the holder type does not match.
        if (movieItem == UserCreditsItemType.CREDITS_EXPIRY.ordinal) {

            if (holder is CreditExpiryViewHolder) {
                holder.bindSummary(userCreditsListing[position].creditSummaryItems)
            }

        } else {

            if (holder is CreditTransactionViewHolder) {
                holder.bindTransaction(userCreditsListing[position].creditTransactionItems)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {

        val transactionBinding = MembershipInfoBindingBase.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        val binding = MembershipInfoBinding5.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return when (viewType) {

            // CREDITS_SUMMARY rows use the three-column transaction holder; an itemType equal to
            // neither of these two ordinals throws during view creation.
            UserCreditsItemType.CREDITS_SUMMARY.ordinal -> CreditTransactionViewHolder(
                context, transactionBinding
            )

            UserCreditsItemType.CREDITS_EXPIRY.ordinal -> CreditExpiryViewHolder(context, binding)
            else -> throw IllegalArgumentException("Not a layout")
        }

    }

    override fun getItemCount(): Int = userCreditsListing.size

    override fun getItemViewType(position: Int): Int {
        return userCreditsListing[position].itemType
    }
}
