/*
 * Renders one filter group as a row of tappable chips inside a flow layout and keeps each chip's
 * selected state in step with both its model object and global lists in Utils. bind rebuilds the
 * chips for the group's languages and experiences. While Utils.sessionActive is set, a chip's
 * first look comes from the model's own checkbox flag; otherwise it comes from the saved
 * Utils.paramMap and Utils.filterMap. Each chip's click handler then flips that flag and adds or
 * removes the language name in Utils.cinemaFilterList or the experience id in Utils.ratingList, so
 * code reading those lists sees the current selection.
 */
package filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import base.BaseViewHolder
import app.ui.binding.FlowLayoutBinding
import com.zentenia.amc.network.datamodel.filter.Experience
import com.zentenia.amc.network.datamodel.filter.Filterdata
import com.zentenia.amc.network.datamodel.filter.Languages
import com.zentenia.amc.utils.Utils
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.util.PreferenceStore

class FilterViewHolder(
        private val activity: AppCompatActivity, private val context: Context,
        private val clickListener: FilterAdapter.OnItemClickListener,
        private val binding: FlowLayoutBinding
) : BaseViewHolder(binding.root) {

    /*Toggles the selection of a language filter*/
    private fun onLanguageClicked(language: Languages, layout: RelativeLayout, view: TextView) {
        // The model flag decides the toggle direction, so a chip that bind preselected from
        // paramMap turns off on its first tap.
        if (!language.checkboxLang) {
            layout.setBackgroundResource(DrawableRes.selected)
            view.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
            language.checkboxLang = true
            // The contains check keeps each language at most once in the shared list, even when
            // bind already added it from history.
            if (!Utils.cinemaFilterList.contains(language.language)) {
                Utils.cinemaFilterList.add(language.language)
            }
        } else {
            layout.setBackgroundResource(DrawableRes.unselected)
            view.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.unselectedText))
            language.checkboxLang = false
            // Removing a language that is not in the list leaves the list unchanged.
            Utils.cinemaFilterList.remove(language.language)
        }
    }

    /*Toggles the selection of an experience filter*/
    private fun onExperienceClicked(experience: Experience, layout: RelativeLayout, view: TextView) {
        // Mirrors the language toggle but tracks experiences by id in Utils.ratingList, the same
        // list bind fills from Utils.filterMap.
        if (!experience.checkboxExp) {
            layout.setBackgroundResource(DrawableRes.selected)
            view.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
            experience.checkboxExp = true
            if (!Utils.ratingList.contains(experience.id)) {
                Utils.ratingList.add(experience.id)
            }
        } else {
            layout.setBackgroundResource(DrawableRes.unselected)
            view.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.unselectedText))
            experience.checkboxExp = false
            Utils.ratingList.remove(experience.id)
        }
    }

    /**
     * A null entry leaves the holder's views as the previous bind left them, because nothing is
     * cleared before the null check.
     */
    fun bind(filterdata: Filterdata?) {
        filterdata?.let {
            val store = PreferenceStore(context)
            // Holders are recycled, so old chips must be removed first; otherwise every rebind
            // would append another copy of the group.
            binding.flowLayout.removeAllViews()
            // Lays chips out right to left only when the stored "lang" preference equals "ar-SA";
            // any other value gives left to right.
            binding.flowLayout.setRtl(store.getString("lang") == "ar-SA")

            /*Filter Languages*/
            filterdata.languages?.let {
                // An empty list returns from this let only, so the experiences block below still
                // runs.
                if (it.isEmpty()) {
                    return@let
                }

                // Whichever block has items shows the container, and neither block hides it, so a
                // group with no items keeps the container's earlier visibility.
                binding.container.visibility = View.VISIBLE
                for (i in 0 until filterdata.languages!!.size) {
                    if (filterdata.languages?.size!! > 0) {
                        // Both blocks write the same group title, so the text is identical whether
                        // languages, experiences or both are present.
                        binding.title.text = filterdata.filterListTitle
                        val list: Languages = filterdata.languages!![i]

                        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        val view = inflater.inflate(LayoutIds.filterItem, binding.flowLayout, false)
                        val title = view.findViewById<TextView>(ResourceIds.filterText)
                        val layout = view.findViewById<RelativeLayout>(ResourceIds.filterLayout)
                        title.text = list.language
                        binding.flowLayout.addView(view)

                        // While a session is active, the model flags already hold the user's
                        // choices, so here they only drive the chip's look and nothing is added to
                        // the shared lists.
                        if (Utils.sessionActive) { /*For session active*/
                            if (list.checkboxLang) {
                                layout.setBackgroundResource(DrawableRes.selected)
                                title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
                            } else {
                                layout.setBackgroundResource(DrawableRes.unselected)
                                title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.unselectedText))
                            }
                        } else { /*For historical data*/
                            // With an empty paramMap nothing is set, so the chip keeps the
                            // inflated layout's look and the model flag keeps its value.
                            if (Utils.paramMap.size > 0) {
                                if (Utils.paramMap.containsKey(list.language)) {
                                    // Values in paramMap are read as Boolean; a value of any other
                                    // type fails this cast.
                                    val value = Utils.paramMap[list.language] as Boolean
                                    if (value) {
                                        layout.setBackgroundResource(DrawableRes.selected)
                                        title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
                                        // A saved true value marks the model,
                                        // Utils.cinemaFilterList and Utils.historyList, and each
                                        // list gains the language only once.
                                        list.checkboxLang = true
                                        if (!Utils.cinemaFilterList.contains(list.language)) {
                                            Utils.cinemaFilterList.add(list.language)
                                        }
                                        if (!Utils.historyList.contains(list.language)) {
                                            Utils.historyList.add(list.language)
                                        }
                                    } else {
                                        // A saved false value, like an absent key below, clears
                                        // the flag but sets no background, leaving the inflated
                                        // default look.
                                        list.checkboxLang = false
                                    }
                                } else {
                                    list.checkboxLang = false
                                }
                            }
                        }

                        // The listener captures this chip's own model and views, so each tap
                        // toggles only that chip.
                        layout.setOnClickListener { onLanguageClicked(list, layout, title) }
                    } else {
                        binding.title.visibility = View.GONE
                        binding.flowLayout.visibility = View.GONE
                    }
                }
            }

            /*Filter Experiences*/
            filterdata.experiences?.let {
                if (it.isEmpty()) {
                    return@let
                }

                binding.container.visibility = View.VISIBLE
                for (i in 0 until filterdata.experiences!!.size) {
                    if (filterdata.experiences?.size!! > 0) {
                        binding.title.text = filterdata.filterListTitle
                        val list: Experience = filterdata.experiences!![i]

                        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        val view = inflater.inflate(LayoutIds.filterItem, binding.flowLayout, false)
                        val title = view.findViewById<TextView>(ResourceIds.filterText)
                        val layout = view.findViewById<RelativeLayout>(ResourceIds.filterLayout)
                        title.text = list.name
                        binding.flowLayout.addView(view)

                        // Experiences follow the same two modes as languages, with filterMap keyed
                        // by experience id in place of paramMap keyed by language name; nothing is
                        // written to Utils.historyList for them.
                        if (Utils.sessionActive) { /*For session active*/
                            if (list.checkboxExp) {
                                layout.setBackgroundResource(DrawableRes.selected)
                                title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
                            } else {
                                layout.setBackgroundResource(DrawableRes.unselected)
                                title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.unselectedText))
                            }
                        } else { /*For historical data*/
                            if (Utils.filterMap.size > 0) {
                                if (Utils.filterMap.containsKey(list.id)) {
                                    val value = Utils.filterMap[list.id] as Boolean
                                    if (value) {
                                        layout.setBackgroundResource(DrawableRes.selected)
                                        title.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.selectedText))
                                        list.checkboxExp = true
                                        if (!Utils.ratingList.contains(list.id)) {
                                            Utils.ratingList.add(list.id)
                                        }
                                    } else {
                                        list.checkboxExp = false
                                    }
                                } else {
                                    list.checkboxExp = false
                                }
                            }
                        }

                        layout.setOnClickListener { onExperienceClicked(list, layout, title) }
                    } else {
                        binding.title.visibility = View.GONE
                        binding.flowLayout.visibility = View.GONE
                    }
                }
            }
        }
    }
}
