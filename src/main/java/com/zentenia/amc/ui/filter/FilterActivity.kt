/*
 * Shows a filter screen built from language and experience lists saved as JSON in preferences, and
 * on apply or reset it rewrites shared state in Utils before closing with RESULT_OK. onCreate
 * parses both JSON strings, and if either parses, populateFilters builds a two-section list for
 * FilterAdapter and attaches the apply and reset click handlers. Apply with a cinema or rating
 * selection fetches two film lists through the view model, keeps films whose experience ids match
 * Utils.ratingList, and stores them in Utils.showList and Utils.movieList. The back image and the
 * system back press both clear Utils.sessionActive and finish.
 */
package com.zentenia.amc.ui.filter

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.network.datamodel.filter.Experience
import com.zentenia.amc.network.datamodel.filter.FilterExp
import com.zentenia.amc.network.datamodel.filter.FilterLang
import com.zentenia.amc.network.datamodel.filter.Filterdata
import com.zentenia.amc.network.datamodel.filter.Languages
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.util.ConnectionListener
import app.ui.binding.ListScreenBindingBase
import filter.FilterAdapter
import filterscreen.BaseView
import app.base.ContextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import app.resources.AnimRes
import app.resources.LayoutIds
import app.resources.StringRes

class FilterActivity:BaseActivity<ListScreenBindingBase, BaseView, ContextView>(), BaseView,
    ConnectionListener,FilterAdapter.OnItemClickListener {
    private val activity:FilterActivity=this
    /**
     * onApplyClick launches its fetches in this scope, and onDestroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * The order is fixed by populateFilters: languages at index 0, experiences at index 1.
     * onResetClick reads those two indexes directly.
     */
    private var filterData = ArrayList<Filterdata>()

    /**
     * Both responses are assigned only when the preference JSON exists and parses to a non-null
     * object, so every reader checks isInitialized first.
     */
    lateinit var filterResp: FilterLang
    lateinit var filterExpResp: FilterExp
    override val bindingVariable: Int
        get() = 7

    /**
     * The snackbar-shown check stops repeated calls from stacking a new "please wait" message over
     * one already visible.
     */
    override fun showProgress() {
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.pleaseWait))
        }
    }

    override fun getLayoutId(): Int = LayoutIds.filterActivity
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
    /**
     * Because of this override, the custom transition also runs when apply or reset closes the
     * screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
    }

    override fun getView(): BaseView = this
    /**
     * A new factory is built on every access, but ViewModelProvider keeps one stored ContextView
     * per activity and uses the factory only on the first request.
     */
    override val mainViewModel: ContextView
        get() {
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ContextView(activity) as T
                }
            }
            return ViewModelProvider(this, factory)[ContextView::class.java]
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The applied flag is reset each time the screen opens.
        preferencesHelper.setFilterApplied(false)
        mainViewModel.attachView(this)
        connectionListener = this
        preferencesHelper.getFilterJson()?.let {
            Gson().fromJson(it, FilterLang::class.java)?.let { dataClass ->
                filterResp = dataClass
            }
        }
        preferencesHelper.getFilterExpJson()?.let {
            Gson().fromJson(it, FilterExp::class.java)?.let { dataClass ->
                filterExpResp = dataClass
            }
        }

        // If both or either of the filter responses are available, populate the UI
        if (this::filterResp.isInitialized || this::filterExpResp.isInitialized) {
            // If neither response is available, no adapter is set and the apply and reset handlers
            // are never attached, so only the back actions work.
            populateFilters()
        }

        // Apply window insets to the root layout
        applyWindowInsets()

        viewDataBinding.imageBack.setOnClickListener { onCloseClick(activity, it) }
        

        // Register the back handler
        registerBackHandler()
    }

    private fun applyWindowInsets() {
        val coordinatorLayout = viewDataBinding.coordinatorLayout
        StatusBarUtils.applyWindowInsets(coordinatorLayout)
    }

    /**
     * Each call rebuilds filterData from scratch. Section names go into filterTypeList only for
     * responses with non-empty data.
     */
    private fun populateFilters() {
        val filterLanguageList = ArrayList<Languages>()
        val filterExpList = ArrayList<Experience>()
        val filterTypeList : ArrayList<String> = ArrayList()

        filterData = ArrayList()
        // Handle the language filters from filterResp if available
        if (::filterResp.isInitialized) {
            filterResp.let {
                if (!it.data.isNullOrEmpty()) {
                    filterTypeList.add(getString(StringRes.languages))
                    it.data.forEach { languagesPop->
                        languagesPop.language?.let {
                            // Languages that are null or empty are dropped. For example, data
                            // languages "A", "", null, "A" give the list "A", "A", and distinctBy
                            // later reduces it to "A".
                            if (it.isNotEmpty()){
                            filterLanguageList.add(Languages(languagesPop.language))
                        } }
                    }
                }
            }
        }

        // Handle the experience filters from filterExpResp if available
        if (this::filterExpResp.isInitialized) {
            filterExpResp.let {
                if (!it.data.isNullOrEmpty()) {
                    filterTypeList.add(getString(StringRes.experiences))
                    it.data.forEach { experiences->
                        experiences.experienceId?.let {  experienceId->
                            if (experienceId.isNotEmpty()){
                                experiences.experienceName?.let {  exName->
                                    if (exName.isNotEmpty()) {
                                        // An experience is kept only if both its id and its name
                                        // are non-null and non-empty.
                                        filterExpList.add(Experience(experiences.experienceId, experiences.experienceName))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The event carries the section names that had data, for example a two-element array when
        // both responses were non-empty.
        AnalyticsEvents.trackFilterClick(
            activity,
            moEHelper,
            JSONArray(filterTypeList),
            MoEngagePage.HOME_PAGE.pageValue
        )
        // Prepare the filterData list for the RecyclerView
        filterData.add(Filterdata(getString(StringRes.languages), null, null, filterLanguageList.takeIf { it.isNotEmpty() }
            ?.distinctBy { it.language }?.let { ArrayList(it) })) // Add languages first
        // Experiences are de-duplicated by id, so two entries sharing an id but with different
        // names keep only the first.
        filterData.add(Filterdata(getString(StringRes.experiences), filterExpList.takeIf { it.isNotEmpty() }
            ?.distinctBy { it.id }?.let { ArrayList(it) }, null, null)) // Add experiences second

        // Set the FilterAdapter to the RecyclerView
        viewDataBinding.recyclerView.adapter = FilterAdapter(this,activity, filterData, this)
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Tapping leftPanel triggers apply and tapping headerLayout triggers reset. Both are wired
        // here, after filterData and the adapter exist.
        viewDataBinding.leftPanel.setOnClickListener {
            onApplyClick(activity,it)
        }

        viewDataBinding.headerLayout.setOnClickListener {
            onResetClick(activity,it)
        }
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.logVerbose("TAG", "handleOnBackPressed: Exit")
                exitFilter()
            }
        })
    }

    /**
     * Shared by the back image and the system back press. It clears only sessionActive and leaves
     * the other Utils collections as they are.
     */
    private fun exitFilter() {
        Utils.sessionActive=false
        finish()
    }

    companion object {

        private fun onCloseClick(activity: FilterActivity, view: View) {
            activity.exitFilter()
        }

        /**
         * Clears every shared Utils list and map, resets both flags, and unchecks all entries in
         * both sections. It then refreshes the adapter and closes with RESULT_OK and the unchanged
         * incoming intent.
         */
        private fun onResetClick(activity: FilterActivity, view: View) {
            Utils.seatList.clear()
            Utils.cinemaFilterList.clear()
            Utils.reviewList.clear()
            Utils.ratingList.clear()
            Utils.cacheMap.clear()
            Utils.filterMap.clear()
            Utils.paramMap.clear()
            Utils.sessionActive=false
            Utils.userSignedIn=false
            val filterData = activity.filterData
            filterData[0].languages?.forEach {
                it.checkboxLang = false
            }
            filterData[1].experiences?.forEach {
                it.checkboxExp = false
            }
            // The adapter is non-null here because this handler is attached in populateFilters
            // only after the adapter is set.
            val adapter=activity.viewDataBinding.recyclerView.adapter!!
            adapter.notifyDataSetChanged()
            activity.setResult(RESULT_OK,activity.intent)
            activity.finish()
        }

        private fun onApplyClick(activity: FilterActivity, view: View) {
            // sessionActive becomes true only when no cinema and no rating selection exists. In
            // that case apply behaves like reset but without unchecking the adapter items.
            Utils.sessionActive=Utils.cinemaFilterList.size==0 && Utils.ratingList.size==0
            if (Utils.sessionActive){
                Utils.seatList.clear()
                Utils.cinemaFilterList.clear()
                Utils.reviewList.clear()
                Utils.ratingList.clear()
                Utils.cacheMap.clear()
                Utils.filterMap.clear()
                Utils.paramMap.clear()
                Utils.sessionActive=false
                Utils.userSignedIn=false
                activity.setResult(RESULT_OK,activity.intent)
                activity.finish()
            }
            else {
                // userSignedIn is set to true on this path, and both output lists are emptied
                // before they are refilled.
                Utils.userSignedIn = true
                Utils.showList?.clear()
                Utils.movieList?.clear()
                activity.scope.launch {
                    // The whole body runs on the main dispatcher, so the view model calls, the
                    // Utils writes and finish all happen on the main thread.
                    withContext(Dispatchers.Main) {
                        // With no cinema selection, the first list is the now-playing films.
                        // Otherwise it comes from fetchFilteredFilmsUnfiltered with that
                        // selection.
                        val filterFilteredMovieList = if (Utils.cinemaFilterList.isEmpty()) {
                            activity.mainViewModel.fetchNowPlayingFilms()
                        } else {
                            activity.mainViewModel.fetchFilteredFilmsUnfiltered(Utils.cinemaFilterList)
                        }
                        // The second list follows the same choice, between coming-soon films and
                        // fetchFilteredFilms.
                        val filterFilteredList = if (Utils.cinemaFilterList.isEmpty()) {
                            activity.mainViewModel.fetchComingSoonFilms()
                        } else {
                            activity.mainViewModel.fetchFilteredFilms(Utils.cinemaFilterList)
                        }
                        // A film is kept if any of its filmExperiences has an expId equal to any
                        // entry in ratingList. The contains check stops duplicates, so a film with
                        // experiences e1 and e2 against ratingList e1, e2 is added once. If
                        // ratingList is empty or nothing was fetched, the fetched list is copied
                        // unchanged.
                        var resultF = ArrayList<Films>()
                        if(Utils.ratingList.isNotEmpty()){
                            if (filterFilteredMovieList.isNotEmpty()){
                                for (filmsData in filterFilteredMovieList){
                                    for (filterRating in Utils.ratingList){
                                        for (filmExperience in filmsData.filmExperiences){
                                            if (filmExperience.expId==filterRating){
                                                if (!resultF.contains(filmsData)){
                                                    resultF.add(filmsData)
                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                resultF.clear()
                                resultF.addAll(filterFilteredMovieList)
                            }
                        }else{
                            resultF.clear()
                            resultF.addAll(filterFilteredMovieList)
                        }

                        // The same rating match is applied to the second fetched list, which goes
                        // to Utils.movieList.
                        var result2 = ArrayList<Films>()
                        if(Utils.ratingList.isNotEmpty()){
                            if (filterFilteredList.isNotEmpty()){
                                for (filmsData in filterFilteredList){
                                    for (filterRating in Utils.ratingList){
                                        for (filmExperience in filmsData.filmExperiences){
                                            if (filmExperience.expId==filterRating){
                                                if (!result2.contains(filmsData)){
                                                    result2.add(filmsData)
                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                result2.clear()
                                result2.addAll(filterFilteredList)
                            }
                        }else{
                            result2.clear()
                            result2.addAll(filterFilteredList)
                        }
                        // When showList or movieList is null, the safe calls skip the write, so no
                        // results are stored for it.
                        Utils.showList?.addAll(resultF)
                        Utils.movieList?.addAll(result2)
                        // The caller gets RESULT_OK with its own intent back, and the filtered
                        // results reach it only through Utils.showList and Utils.movieList.
                        val returnIntent = activity.intent
                        activity.setResult(RESULT_OK, returnIntent)
                        activity.finish()
                    }
                }
            }
        }
    }

}
