/*
 * Shows an array of strings as a RecyclerView list, writing each string into the categoryName
 * TextView of an inflated menu text item. The secondary constructor must be used, since the
 * no-argument one leaves both lateinit fields unset and getItemCount would then throw.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIds

class ArrayMenuAdapter() : RecyclerView.Adapter<ArrayMenuAdapter.ArrayViewHolder>() {
    lateinit var arrCategory: Array<String>
    lateinit var context: Context

    constructor(stateList: Array<String>, mcontext: Context) : this() {
        this.context = mcontext
        arrCategory = stateList
    }

    override fun getItemId(position: Int): Long {
        return  position.toLong()
    }

    override fun onBindViewHolder(holder: ArrayViewHolder, position: Int) {

        // If the layout has no categoryName TextView, titleView is null; the resulting exception
        // is caught and printed, and the row stays blank.
        try {

            holder.titleView!!.text = arrCategory[position]

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Returning the position makes every row its own view type, so recycled holders are never
     * reused across different positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrayViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.menuTextItem, parent, false)
        return ArrayViewHolder(view)
    }

    inner class ArrayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView?

        init {
            titleView = itemView.findViewById<View>(ResourceIds.categoryName) as? TextView
        }
    }

    override fun getItemCount(): Int {
        return arrCategory.size
    }
}
