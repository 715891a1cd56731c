/*
 * Shows a searchable list of string pairs in a RecyclerView, displaying the second string of each
 * pair. The chosen pair is reported through ItemSelectionCallback, together with the dialog, edit
 * text, text view and list type the adapter was built with. categories holds the full list and
 * filteredCategories holds the rows shown. getFilter rebuilds filteredCategories by matching the
 * second strings and then redraws. A tap on a row's container sends the pair at that filtered
 * position to the callback. The lateinit fields are set only by the eight-argument constructor.
 */
package com.zentenia.amc.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import app.resources.LayoutIds
import app.resources.ResourceIds

class SearchableListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {

    lateinit var context: Context
    lateinit var categories: ArrayList<Pair<String, String>>
    lateinit var filteredCategories: ArrayList<Pair<String, String>>
    lateinit var callback: ItemSelectionCallback
    lateinit var textView: AppCompatTextView
    lateinit var editText: TextInputEditText
    lateinit var dialog: Dialog
    lateinit var listType: String
    /**
     * When true, onCreateViewHolder inflates itemListCompact; otherwise it inflates itemList.
     */
    private var compactLayout = true

    constructor()

    constructor(
        dialog: Dialog,
        editText: TextInputEditText,
        stateList: ArrayList<Pair<String, String>>,
        mcontext: Context,
        jsonChooserCallback: ItemSelectionCallback,
        textView: AppCompatTextView,
        listType: String,
        compactLayout: Boolean
    ) : this() {
        context = mcontext
        categories = stateList
        // Both fields start as the same list object; filtering later replaces filteredCategories
        // and never changes categories.
        filteredCategories = stateList
        callback = jsonChooserCallback
        this.textView = textView
        this.editText = editText
        this.dialog = dialog
        this.listType = listType
        this.compactLayout = compactLayout
    }


    /**
     * Receives the same dialog, edit text, text view and list type passed to the constructor, so
     * one handler can tell lists apart and update the right views.
     */
    interface ItemSelectionCallback {
        fun onItemSelected(
            dialog: Dialog,
            editText: TextInputEditText,
            textView: AppCompatTextView,
            option: Pair<String, String>,
            listType: String
        )
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResourceIds.tvItemName)
        val checkContainer: RelativeLayout = itemView.findViewById(ResourceIds.rlItemContainer)
        val checkIcon: View = itemView.findViewById(ResourceIds.viewDivider)
    }

    /**
     * The view argument is unused. The pair is read from filteredCategories, so after a search the
     * callback gets the row the user saw, not the item at that index of the full list.
     */
    private fun onItemClick(adapter: SearchableListAdapter, position: Int, view: View) {
        adapter.callback.onItemSelected(
            adapter.dialog,
            adapter.editText,
            adapter.textView,
            adapter.filteredCategories[position],
            adapter.listType
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        try {
            holder.titleView.text = filteredCategories[position].second
            // Example: with 4 rows, positions 0 to 2 show the viewDivider view and position 3, the
            // last, hides it.
            if (position != filteredCategories.size - 1) {
                holder.checkIcon.visibility = View.VISIBLE
            } else {
                holder.checkIcon.visibility = View.INVISIBLE
            }

            // The listener captures position at bind time. notifyDataSetChanged after each filter
            // rebinds every row, which replaces these listeners.
            holder.checkContainer.setOnClickListener { view ->
                onItemClick(this, position, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = if (compactLayout) LayoutIds.itemListCompact else LayoutIds.itemList
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredCategories.size
    }

    // create a new Filter object with custom logic to filter the list based on a search string
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this on a worker thread and passes its result to publishResults on the
             * main thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint counts as empty and brings back the whole list.
                val searchText = constraint?.toString() ?: ""
                val filtered = if (searchText.isEmpty()) {
                    // Returns categories itself, not a copy, so both fields become the same object
                    // again.
                    categories
                } else {
                    ArrayList(categories.filter {
                        // Matches anywhere in the displayed text, ignoring case: "ind" matches
                        // both "India" and "Sindh".
                        it.second.contains(searchText, ignoreCase = true)
                    })
                }

                return FilterResults().apply {
                    values = filtered
                }
            }

            @Suppress("UNCHECKED_CAST")
            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Null results give an empty list, so getItemCount then returns 0.
                filteredCategories = if (results?.values == null) {
                    ArrayList()
                } else {
                    results.values as ArrayList<Pair<String, String>>
                }

                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so holders are never shared between positions;
        // onCreateViewHolder ignores viewType.
        return position
    }
}
