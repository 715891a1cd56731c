/*
 * Lists MenuData entries in a RecyclerView, showing each entry's name in the categoryName TextView
 * of an inflated category item. It keeps the same contract as ArrayMenuAdapter: build it with the
 * two-argument constructor, item ids equal positions, and each position gets its own view type.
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
import com.zentenia.amc.network.datamodel.MenuData

class MenuAdapter() : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    lateinit var arrCategory: ArrayList<MenuData>
    lateinit var context: Context

    constructor(stateList: ArrayList<MenuData>, mcontext: Context) : this() {
        this.context = mcontext
        arrCategory = stateList
    }

    override fun getItemId(position: Int): Long {
        return  position.toLong()
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {

        // If the layout lacks a categoryName TextView, the null titleView throws here; the
        // exception is caught and printed, and the row stays blank.
        try {

            holder.titleView!!.text = arrCategory[position].name

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.menuCategoryItem, parent, false)
        return MenuViewHolder(view)
    }

    /**
     * Looks up the title view once per holder; the safe cast yields null rather than throwing when
     * the found view is not a TextView.
     */
    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView?

        init {
            titleView = itemView.findViewById<View>(ResourceIds.categoryName) as? TextView
        }
    }

    override fun getItemCount(): Int {
        return arrCategory.size
    }
}
