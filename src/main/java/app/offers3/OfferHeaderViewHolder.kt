/*
 * Binds a header row. The title goes through the currency formatter and becomes the text, and the
 * drawable becomes the image. A null header gives empty text and clears the image.
 */
package app.offers3

import android.content.Context
import base.BaseViewHolder
import app.ui.binding.ListItemSmallBinding
import com.zentenia.amc.network.datamodel.OfferDetailsTermsListing
import com.zentenia.amc.utils.Utils

class OfferHeaderViewHolder(private val context: Context, private val binding: ListItemSmallBinding) :
    BaseViewHolder(binding.root) {
    fun bindHeaderItem(items: OfferDetailsTermsListing.HeaderItems?) {
        binding.textView.text = Utils().formatSarCurrency(context, items?.headerTitle ?: "")
        binding.imageView.setImageDrawable(items?.headerImage)
    }
}
