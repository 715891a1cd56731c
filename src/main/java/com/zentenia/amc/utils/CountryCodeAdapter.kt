/*
 * Shows a list of MobileModel entries in a RecyclerView, one row per entry with its name, its code
 * in parentheses and its flag drawable. The list and context come from the two-argument
 * constructor. The empty constructor leaves both lateinit fields unset, so they must be assigned
 * before the adapter is attached. Rows are inflated from itemCountryCode in onCreateViewHolder and
 * filled by bindItem through onBindViewHolder.
 */
package com.zentenia.amc.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.MobileModel
import app.resources.LayoutIds
import app.resources.ResourceIds

class CountryCodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    lateinit var context: Context
    lateinit var countries: ArrayList<MobileModel>

    constructor()

    constructor(stateList: ArrayList<MobileModel>, mcontext: Context) : this() {
        context = mcontext
        countries = stateList
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ResourceIds.tvCountryName)
        val flagView: ImageView = itemView.findViewById(ResourceIds.ivCountryFlag)
        /**
         * Bound to the viewDivider id; bindItem shows it only for the row at index 5.
         */
        val checkIcon: View = itemView.findViewById(ResourceIds.viewDivider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as CountryViewHolder, position)
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(holder: CountryViewHolder, position: Int) {
        try {
            // Example: name "India" and code "+91" give "India  (+91)", with two spaces before the
            // parenthesis.
            holder.nameView.text =
                countries[position].countryName + "  (" + countries[position].countryCode + ")"
            holder.flagView.setImageDrawable(countries[position].flag)
            if (position == 5) {
                holder.checkIcon.visibility = View.VISIBLE
            } else {
                holder.checkIcon.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            // Any failure while binding, such as an index outside countries, is only printed, and
            // the row keeps whatever it showed before.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemCountryCode, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position
    }
}
