/*
 * Shows a filter screen where the user toggles cinema and experience chips, and keeps the choices
 * in shared lists on Utils that outlive this activity. On create, setupViews inflates one chip per
 * FilmsCinema into secondaryFlow and one per FilmsExperience into tagFlow. It restores each chip's
 * selected look from Utils.movieMap and Utils.seatMap and copies the selected ids into
 * Utils.offerList, Utils.sessionList and Utils.reviewList. Each tap flips the item's own flag
 * (checkboxLoc or isChecked) and adds or removes its id in those lists, so the flag and list
 * membership change together. Applying returns RESULT_OK with the incoming intent, while closing
 * or pressing back only finishes and leaves the lists as they stand.
 */
package com.zentenia.amc.ui.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.FilmsExperience
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.ui.binding.GenreSectionBinding
import app.util.ConnectionListener
import morefilters.BaseView
import app.base.ContextView
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes

class MoreFilters : BaseActivity<GenreSectionBinding, BaseView, ContextView>(), BaseView,
    ConnectionListener {
    /**
     * Built lazily through a ViewModelProvider whose inline factory constructs ContextView with
     * this activity. The provider keeps one instance per ViewModelStore, so after a configuration
     * change the stored ContextView is returned and the factory is not called again.
     */
    private val presenter by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ContextView(this@MoreFilters) as T
            }
        })[ContextView::class.java]
    }

    override val mainViewModel: ContextView
        get() = presenter
    override val bindingVariable: Int
        get() = 7
    override fun getLayoutId(): Int = LayoutIds.activityMoreFilters
    override fun getView(): BaseView = this

    /**
     * Kept as the Context for color lookups in the click handlers, which reach it through their
     * filters parameter.
     */
    private val activity = this

    // The film's cinemas and experiences, as the showtimes screen leaves them.
    private val filmCinemas: List<FilmsCinema>
        get() = Utils.ticketList.filterIsInstance<FilmsCinema>()
    /**
     * Both getters re-filter their Utils list on every read, so each access builds a new list. The
     * items are still the shared objects, so setting checkboxLoc or isChecked here changes what
     * the Utils lists hold.
     */
    private val filmExperiences: List<FilmsExperience>
        get() = Utils.pageSize.filterIsInstance<FilmsExperience>()
    /**
     * Rebuilds both chip rows from the current Utils data and wires the chip and button listeners.
     */
    private fun setupViews() {
        val flowContentLayout = viewDataBinding.coordinatorLayout
        StatusBarUtils.applyWindowInsets(flowContentLayout)

        // Rows are laid out right-to-left only when the stored "lang" equals exactly "ar-SA"; any
        // other value keeps left-to-right.
        viewDataBinding.secondaryFlow.isRtl = (tinyDB.getString("lang") == "ar-SA")
        viewDataBinding.tagFlow.isRtl = (tinyDB.getString("lang") == "ar-SA")
        // With no cinemas, the whole actionLayout is hidden instead of building an empty row.
        if (filmCinemas != null && filmCinemas.isNotEmpty()) {
            // Clears chips from any earlier build so a repeated call does not duplicate them.
            viewDataBinding.secondaryFlow.removeAllViews()
            val showSize = filmCinemas.size
            for (i in 0 until showSize) {
                val filmsShowTime = filmCinemas[i]
                // Inflated with attachToRoot false so the row's layout params apply, and then
                // added explicitly by addView below.
                val layoutInflater =
                    this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(
                    LayoutIds.itemCinemaFilter,
                    viewDataBinding.secondaryFlow,
                    false
                )
                val showTimesName = view.findViewById<TextView>(ResourceIds.tvCinemaName)
                val bg_showTimes = view.findViewById<RelativeLayout>(ResourceIds.rlCinema)
                showTimesName.text = filmsShowTime.name
                viewDataBinding.secondaryFlow.addView(view)

                // Selection is restored only when movieMap is non-empty. A true value marks the
                // chip selected, and a false value or a missing key clears checkboxLoc. When the
                // map is empty, checkboxLoc keeps its current value and the chip keeps the
                // inflated look. Example: with movieMap {12: true, 15: false}, cinema 12 is drawn
                // selected and 12 is added to offerList, while cinemas 15 and 20 both end up
                // unchecked.
                if (Utils.movieMap.size > 0) {
                    if (Utils.movieMap.containsKey(filmsShowTime.id)) {
                        val am = Utils.movieMap[filmsShowTime.id]
                        // The stored value must be a non-null Boolean, because the cast throws for
                        // anything else.
                        if (am as Boolean) {
                            bg_showTimes.setBackgroundResource(DrawableRes.bgFilterSelected)
                            showTimesName.setTextColor(ContextCompat.getColor(activity, ColorRes.filterSelectedText))
                            filmsShowTime.checkboxLoc = true
                            // The contains guard stops a rebuilt screen from adding the same id
                            // twice. offerList and sessionList stay in step because the id and the
                            // name are always added together.
                            if (!Utils.offerList.contains(filmsShowTime.id)) {
                                Utils.offerList.add(filmsShowTime.id)
                                Utils.sessionList.add(filmsShowTime.name)
                            }
                        } else {
                            filmsShowTime.checkboxLoc = false

                        }
                    } else {
                        filmsShowTime.checkboxLoc = false

                    }
                }

                // Each listener captures this iteration's cinema and views, so a tap toggles only
                // its own chip.
                bg_showTimes.setOnClickListener { view ->
                    onCinemaClick(
                        filmsShowTime, bg_showTimes, showTimesName, this@MoreFilters, view
                    )
                }
            }
        } else {
            viewDataBinding.actionLayout.visibility = View.GONE
        }


        // Experiences follow the same steps using seatMap and reviewList, and they keep no
        // parallel name list.
        if (filmExperiences != null && filmExperiences.isNotEmpty()) {
            viewDataBinding.tagFlow.removeAllViews()
            for (item in filmExperiences) {
                val name = item.name
                val layoutInflater =
                    this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(
                    LayoutIds.itemExperienceFilter,
                    viewDataBinding.tagFlow,
                    false
                )
                val experience = view.findViewById<TextView>(ResourceIds.tvExperienceName)
                val bg_experience = view.findViewById<RelativeLayout>(ResourceIds.rlExperience)
                experience.text = name
                viewDataBinding.tagFlow.addView(view)
                // Same rule as for cinemas. For example, seatMap {3: true} marks experience 3
                // selected and adds 3 to reviewList once.
                if (Utils.seatMap.size > 0) {
                    if (Utils.seatMap.containsKey(item.id)) {
                        val am = Utils.seatMap[item.id]
                        if (am as Boolean) {
                            bg_experience.setBackgroundResource(DrawableRes.bgFilterSelected)
                            experience.setTextColor(ContextCompat.getColor(activity, ColorRes.filterSelectedText))
                            item.isChecked = true
                            if (!Utils.reviewList.contains(item.id)) {
                                Utils.reviewList.add(item.id)
                            }
                        } else {
                            item.isChecked = false

                        }
                    } else {
                        item.isChecked = false

                    }
                }

                bg_experience.setOnClickListener { view ->
                    onExperienceClick(
                        item, bg_experience, experience, this@MoreFilters, view
                    )
                }
            }
        } else {
            // With no experiences, badgeLayout is hidden.
            viewDataBinding.badgeLayout.visibility = View.GONE
        }

        // contentLayout clears every choice, headerLayout applies them, and iconImage closes
        // without applying.
        viewDataBinding.contentLayout.setOnClickListener { view ->
            clearAllFilters(this@MoreFilters, view)
        }
        viewDataBinding.headerLayout.setOnClickListener {
            applyFilters(
                this@MoreFilters,
                it
            )
        }
        viewDataBinding.iconImage.setOnClickListener {
            onCloseClick(
                this@MoreFilters,
                it
            )
        }
    }


    /**
     * Unchecks every item, empties all three Utils lists, then rebuilds both rows so each chip
     * returns to the look of the freshly inflated layout. movieMap and seatMap are not touched.
     * The rebuilt chips use toggleCinema and toggleExperience, which match the original handlers
     * except that no analytics event is sent.
     */
    private fun clearAllFilters(filters: MoreFilters, view: View) {
        for (filmsShowTime in filmCinemas) {
            filmsShowTime.checkboxLoc = false
        }
        for (item in filmExperiences) {
            item.isChecked = false
        }
        Utils.offerList.clear()
        Utils.sessionList.clear()
        Utils.reviewList.clear()
        viewDataBinding.secondaryFlow.removeAllViews()

        val showSize = filmCinemas.size
        for (i in 0 until showSize) {
            if (filmCinemas.size > 0) {
                val filmsShowTime = filmCinemas[i]
                val layoutInflater =
                    filters.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(
                    LayoutIds.itemCinemaFilter,
                    viewDataBinding.secondaryFlow,
                    false
                )
                val showTimesName = view.findViewById<TextView>(ResourceIds.tvCinemaName)
                val bg_showTimes = view.findViewById<RelativeLayout>(ResourceIds.rlCinema)
                showTimesName.text = filmsShowTime.name
                viewDataBinding.secondaryFlow.addView(view)
                bg_showTimes.setOnClickListener { view ->
                    toggleCinema(
                        filmsShowTime, bg_showTimes, showTimesName, filters, view
                    )
                }
            } else {
                viewDataBinding.priceText.visibility = View.GONE
                viewDataBinding.secondaryFlow.visibility = View.GONE
            }
        }

        viewDataBinding.tagFlow.removeAllViews()
        for (item in filmExperiences) {
            val name = item.name
            val layoutInflater =
                filters.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(
                LayoutIds.itemExperienceFilter,
                viewDataBinding.tagFlow,
                false
            )
            val experience = view.findViewById<TextView>(ResourceIds.tvExperienceName)
            val bg_experience = view.findViewById<RelativeLayout>(ResourceIds.rlExperience)
            experience.text = name
            viewDataBinding.tagFlow.addView(view)
            bg_experience.setOnClickListener { view ->
                toggleExperience(
                    item, bg_experience, experience, filters, view
                )
            }
        }
    }

    /**
     * Flips the chip based on its current checkboxLoc. Example: an unchecked cinema with id 7 adds
     * 7 to offerList and its name to sessionList, and a second tap removes both and restores the
     * unselected look.
     */
    private fun toggleCinema(
        filmsShowTime: FilmsCinema,
        bg_showTimes: RelativeLayout,
        showTimesName: TextView,
        filters: MoreFilters,
        view: View
    ) {
        if (!filmsShowTime.checkboxLoc) {
            if (!Utils.offerList.contains(filmsShowTime.id)) {
                Utils.offerList.add(filmsShowTime.id)
                Utils.sessionList.add(filmsShowTime.name)
            }
            bg_showTimes.setBackgroundResource(DrawableRes.bgFilterSelected)
            showTimesName.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterSelectedText))
            filmsShowTime.checkboxLoc = true
        } else {
            bg_showTimes.setBackgroundResource(DrawableRes.bgFilterUnselected)
            showTimesName.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterUnselectedText))
            filmsShowTime.checkboxLoc = false
            Utils.offerList.remove(filmsShowTime.id)
            Utils.sessionList.remove(filmsShowTime.name)
        }
    }

    /**
     * Same flip for an experience, using isChecked and reviewList only.
     */
    private fun toggleExperience(
        item: FilmsExperience,
        bg_experience: RelativeLayout,
        experience: TextView,
        filters: MoreFilters,
        view: View
    ) {
        if (!item.isChecked) {
            if (!Utils.reviewList.contains(item.id)) {
                Utils.reviewList.add(item.id)
            }
            bg_experience.setBackgroundResource(DrawableRes.bgFilterSelected)
            experience.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterSelectedText))
            item.isChecked = true
        } else {
            bg_experience.setBackgroundResource(DrawableRes.bgFilterUnselected)
            experience.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterUnselectedText))
            item.isChecked = false
            Utils.reviewList.remove(item.id)
        }
    }

    /**
     * Hands back the same intent that started this screen with RESULT_OK. The chosen filters
     * travel through the Utils lists, since no extras are added here. finish then plays the
     * closing transition.
     */
    private fun applyFilters(filters: MoreFilters, view: View) {
        filters.setResult(RESULT_OK, filters.intent)
        filters.finish()
    }

    /**
     * Finishes without setResult, so the caller receives the default canceled result while the
     * Utils lists keep their current contents.
     */
    private fun onCloseClick(filters: MoreFilters, view: View) {
        filters.closeFilters()
    }


    /**
     * Behaves like toggleCinema, but a selection also logs an analytics event with the cinema
     * name, the stored "MOVIENAME" and the showtime page value. Deselecting logs nothing.
     */
    private fun onCinemaClick(
        item: FilmsCinema,
        bg_showTimes: RelativeLayout,
        showTimesName: TextView,
        filters: MoreFilters,
        view: View
    ) {
        if (!item.checkboxLoc) {
            if (!Utils.offerList.contains(item.id)) {
                Utils.offerList.add(item.id)
                Utils.sessionList.add(item.name)
            }
            bg_showTimes.setBackgroundResource(DrawableRes.bgFilterSelected)
            showTimesName.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterSelectedText))
            item.checkboxLoc = true
            AnalyticsEvents.trackLocationFilterSelect(
                filters.activity,
                filters.moEHelper,
                item.name,
                filters.tinyDB.getString("MOVIENAME"),
                MoEngagePage.SHOWTIME_PAGE.pageValue
            )
        } else {
            bg_showTimes.setBackgroundResource(DrawableRes.bgFilterUnselected)
            showTimesName.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterUnselectedText))
            item.checkboxLoc = false
            Utils.offerList.remove(item.id)
            Utils.sessionList.remove(item.name)
        }
    }


    /**
     * Same logic as toggleExperience; experiences send no analytics event.
     */
    private fun onExperienceClick(
        item: FilmsExperience,
        bg_experience: RelativeLayout,
        experience: TextView,
        filters: MoreFilters,
        view: View
    ) {
        if (!item.isChecked) {
            if (!Utils.reviewList.contains(item.id)) {
                Utils.reviewList.add(item.id)
            }
            bg_experience.setBackgroundResource(DrawableRes.bgFilterSelected)
            experience.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterSelectedText))
            item.isChecked = true
        } else {
            bg_experience.setBackgroundResource(DrawableRes.bgFilterUnselected)
            experience.setTextColor(ContextCompat.getColor(filters.activity, ColorRes.filterUnselectedText))
            item.isChecked = false
            Utils.reviewList.remove(item.id)
        }
    }

    /**
     * Shows the error snackbar only when none is already visible, so repeated errors do not stack.
     */
    override fun showErrorMessage() {
        if (!snackBarUtil.isSnackbarShown())
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.errorMessage))
    }


    /**
     * Each exit path (apply, close icon, back) goes through here, so the finish transition always
     * plays after super.finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.finishEnter, AnimRes.finishExit)
    }



    /**
     * The callback is enabled and bound to this activity's lifecycle, so it is removed when the
     * activity is destroyed. Back therefore exits like the close icon, with no result set.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                    this@MoreFilters.closeFilters()
                }
            }
        )
    }

    private fun closeFilters() {
        finish()
    }

    /**
     * The chips are built after super.onCreate and the back callback is registered last.
     * setActive(false) runs on every creation, including recreation after a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper.setActive(false)
        setupViews()
        registerBackCallback()
    }

}
