/*
 * Shows now-playing and coming-soon film lists as two pager tabs, filled from AccountViewModel
 * fetches into lists and flags kept on Utils. onResume picks one of three paths: reload only
 * coming-soon films after offline mode with a signed-in user, build tabs from lists already in
 * Utils, or fetch both lists on the IO dispatcher and then build tabs on Main. fetchJob stops
 * overlapping loads, and Utils.dataLoaded stops a load from repeating on later resumes. A filter
 * header slides in and out, and its badge counts the selected cinema and rating filters, which are
 * mirrored into Utils maps. Many callback overrides pass their arguments to the host activity when
 * it is a HomeActivityNew, and the rest do nothing.
 */
package app.callback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.account2.AccountViewModel
import app.account2.MembershipView
import app.base.BaseFragment
import app.base.BaseListener
import app.films2.FilmsAdapter
import app.films2.MovieGridFragment as NowPlayingFragment
import app.listeners.ProgressListener
import ui.movies.MovieListFragment as ComingSoonFragment
import app.resources.R
import app.ui.binding.TabsPagerBinding
import app.util.ConnectionListener
import com.google.android.material.tabs.TabLayout
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Utils
import com.zentenia.amc.utils.WebViewCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Film lists, load flags and filter selections live on Utils rather than in this class, so they
 * are shared with any other code that reads Utils.
 */
class MovieListFragment: BaseFragment(), MembershipView, ProgressListener, FilmsAdapter.OnItemClickListener,
    BaseListener, ConnectionListener {

    /**
     * Set from the arguments bundle in onCreate and not read anywhere else in this class.
     */
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var binding: TabsPagerBinding
    private lateinit var tabsAdapter: TabPagerAdapter
    /**
     * Created once for the fragment, not for its view; onDestroyView cancels only its children, so
     * a later onResume can launch on the same scope again.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest load, so onResume can skip starting a second fetch while one is running and
     * avoid clearing lists it is still filling.
     */
    private var fetchJob: Job? = null

    /**
     * Pager adapter over a fixed list of fragment instances; getItem returns the stored instances
     * instead of creating new ones.
     */
    class TabPagerAdapter(
        fragmentManager: FragmentManager?,
        private val fragmentsList: List<Fragment>,
        private val tabNames: List<String>):
        FragmentStatePagerAdapter(fragmentManager!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

        override fun getCount(): Int {
            return fragmentsList.size
        }

        /**
         * POSITION_NONE marks every page as changed whenever the data set changes, so the pager
         * recreates pages instead of reusing them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabNames[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragmentsList[position]
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = TabsPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips view model setup when the fragment has no context; the filter click listener below
        // is still attached.
        if (context!=null) {
            getViewModel().initTinyDB(requireContext())
            getViewModel().attachNavigator(this)
            WebViewCleaner(requireContext()).releaseWebView()
        }
        // Tapping the info layout logs the event and asks the host activity to load session data.
        binding.infoLayout.setOnClickListener { onFilterClicked(it) }
    }

    override fun onDestroyView() {
        // Cancels a running fetch so its Main-dispatcher setupTabs call cannot run after the view
        // is gone; the scope itself stays usable.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    // Obtains the view model scoped to the host activity.
    private fun getViewModel(): AccountViewModel {
        // The non-null assertion throws if the fragment is not attached to an activity.
        val appCompatActivity = (activity as AppCompatActivity?)!!
        val viewModel: AccountViewModel by lazy {
            // The provider is keyed to the activity, so the factory runs only the first time;
            // later calls return the same AccountViewModel, which keeps the state set by
            // initTinyDB and attachNavigator.
            ViewModelProviders.of(appCompatActivity, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AccountViewModel(requireActivity()) as T
                }
            }).get(AccountViewModel::class.java)
        }
        return viewModel
    }

    override fun onResume() {
        super.onResume()
        // First path: offline mode, a signed-in user and no running fetch. Only the coming-soon
        // list is cleared and refetched, and Utils.showList is kept as it is.
        if (Utils.offlineMode && Utils.userSignedIn && fetchJob?.isActive != true) {
            Utils.movieList?.clear()
            fetchJob = coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    val comingList = getViewModel().fetchComingSoonFilms()
                    Utils.movieList?.addAll(comingList)
                    // Views may only be touched on the main thread, so tab setup and the
                    // dataLoaded flag switch back to Main after the fetch.
                    withContext(Dispatchers.Main) {
                        setupTabs()
                        Utils.dataLoaded = true
                    }
                }
            }
            // Both flags are reset as soon as the coroutine is launched, not after it finishes.
            Utils.offlineMode = false
            Utils.userSignedIn = false
        }

        // After the first path, fetchJob is active, so this block is skipped on that resume.
        // Otherwise, while dataLoaded is false, a signed-in user gets tabs built from the current
        // lists, and anyone else gets both lists refetched.
        if (!Utils.dataLoaded && fetchJob?.isActive != true) {
            if (Utils.userSignedIn) {
                setupTabs()
                Utils.dataLoaded = true
            } else {
                Utils.showList?.clear()
                Utils.movieList?.clear()
                // Fetches now-playing films first, then coming-soon films, one after the other on
                // IO, and builds the tabs only after both lists are filled.
                fetchJob = coroutineScope.launch {
                    withContext(Dispatchers.IO) {
                        val nowShowingList = getViewModel().fetchNowPlayingFilms()
                        Utils.showList?.addAll(nowShowingList)
                        val comingList = getViewModel().fetchComingSoonFilms()
                        Utils.movieList?.addAll(comingList)
                        withContext(Dispatchers.Main) {
                            setupTabs()
                            Utils.dataLoaded = true
                        }
                    }
                }
            }
        }
        // Runs on every resume, whatever load path was taken, so the badge reflects the current
        // filter lists.
        updateFilterBadge()
    }

    /**
     * Each call makes new tab fragments and a new adapter, which replace whatever the pager showed
     * before.
     */
    private fun setupTabs() {
        val fragments = ArrayList<Fragment>()
        fragments.add(NowPlayingFragment())
        fragments.add(ComingSoonFragment())

        val tabTitles = ArrayList<String>()
        // Only the exact value "en-US" gives English titles; any other stored value gives the
        // Arabic titles.
        if (preferencesHelper.getString("lang") == "en-US") {
            tabTitles.add("NOW PLAYING")
            tabTitles.add("COMING SOON")
        } else {
            tabTitles.add("يعرض الان")
            tabTitles.add("يعرض قريبًا")
        }

        tabsAdapter = TabPagerAdapter(childFragmentManager, fragments, tabTitles)
        binding.viewPager.adapter = tabsAdapter
        // Removes the selection listener left by an earlier setupTabs call, so tab styling is not
        // handled twice.
        binding.tabLayout.clearOnTabSelectedListeners()

        // autoRefresh is false, so the tabs are not rebuilt when the adapter's data set changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager, false)
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        binding.tabLayout.tabMode = TabLayout.MODE_FIXED

        val tabCount = binding.tabLayout.tabCount
        // Swaps each tab's default title for an inflated TextView with the same text, styling
        // index 0 as selected; getTabAt gives null for an index with no tab, and that index is
        // skipped.
        for (i in 0..tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            if (tab != null) {
                val customView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_title, binding.tabLayout, false) as TextView
                customView.text = tab.text
                customView.setTextAppearance(requireContext(), if (i==0) R.style.SelectedTabTextStyle else R.style.UnselectedTabTextStyle)
                tab.customView = customView
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                // Moves the pager to the chosen page, then logs which list the user opened by its
                // position.
                binding.viewPager.currentItem = selectedTab.position
                binding.viewPager.setCurrentItem(selectedTab.position)
                if (selectedTab.position == 0) logEvent("User navigated to Now Playing") else logEvent("User navigated to Coming Soon")
                val tabCount = binding.tabLayout.tabCount
                // Restyles each custom TextView by comparing it with the selected tab, so exactly
                // the chosen tab gets the selected style.
                for (i in 0..tabCount) {
                    val customTab = binding.tabLayout.getTabAt(i)
                    val customView = customTab?.customView
                    if (customView is TextView) {
                        customView.setTextAppearance(requireContext(), if (selectedTab==customTab) R.style.SelectedTabTextStyle else R.style.UnselectedTabTextStyle)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun onFilterClicked(view: View) {
        logEvent("User navigated to Filter")
        if (activity!=null) {
            (activity as HomeActivityNew).loadSessionData()
        }
    }

    /**
     * Moves the view down by its own height; fillAfter holds the last frame, and visibility
     * becomes GONE as soon as the animation starts.
     */
    private fun slideOutView(view: View, duration: Int = 400) {
        val anim = TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
        anim.duration = duration.toLong()
        anim.fillAfter = true
        view.startAnimation(anim)
        view.visibility = View.GONE
    }

    /**
     * Starts the view one height lower and moves it up to its place; it is made VISIBLE
     * immediately.
     */
    private fun slideInView(view: View, duration: Int = 600) {
        val anim = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f)
        anim.duration = duration.toLong()
        anim.fillAfter = true
        view.startAnimation(anim)
        view.visibility = View.VISIBLE
    }

    fun showFilterPanel() {
        val layout = binding.headerLayout
        slideInView(layout)
        // The badge stays hidden only when both the rating and the cinema filter lists are empty.
        if (Utils.ratingList.isEmpty() && Utils.cinemaFilterList.isEmpty()) {
            binding.subtitleText.visibility = View.INVISIBLE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
        }
    }

    fun hideFilterPanel() {
        val layout: RelativeLayout = binding.headerLayout
        slideOutView(layout)
    }

    // Rebuilds the selected filter maps and shows their count on the badge.
    private fun updateFilterBadge() {
        // Rebuilds paramMap as a set of the selected cinema entries, each mapped to true;
        // duplicate entries in the list become one key.
        if (Utils.cinemaFilterList.size > 0) {
            Utils.paramMap.clear()
            for (i in Utils.cinemaFilterList.indices) {
                Utils.paramMap[Utils.cinemaFilterList[i]] = true
            }
        } else {
            Utils.paramMap.clear()
        }

        // Rebuilds filterMap from the rating list in the same way.
        if (Utils.ratingList.size > 0) {
            Utils.filterMap.clear()
            for (i in Utils.ratingList.indices) {
                Utils.filterMap[Utils.ratingList[i]] = true
            }
        } else {
            Utils.filterMap.clear()
        }

        // The count is the number of distinct keys. Example: cinemas [a, b, a] and ratings [PG]
        // give paramMap size 2 and filterMap size 1, so the badge reads "3". A signed-out user
        // sees no badge.
        if (Utils.userSignedIn) {
            var finalResult = 0
            if (Utils.cinemaFilterList.isNotEmpty()) {
                finalResult += Utils.paramMap.size
            }
            if (Utils.ratingList.isNotEmpty()) {
                finalResult += Utils.filterMap.size
            }
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = "$finalResult"
        } else {
            binding.subtitleText.visibility = View.INVISIBLE
        }
    }

    /**
     * True when either shared list has at least one entry; a null list counts as empty.
     */
    fun hasSelectedItems(): Boolean {
        val showListItems = !(Utils.showList.isNullOrEmpty())
        val movieListItems = !(Utils.movieList.isNullOrEmpty())
        return showListItems or movieListItems
    }

    companion object {

        /**
         * Bundle keys read in onCreate.
         */
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
    }

    /**
     * Film item clicks and favourite toggles are accepted but do nothing here.
     */
    override fun onItemClick(position: Int) { }

    override fun onFavoriteToggled(position: Int, isFavorite: Boolean, filmId: String) { }

    /**
     * Like the other show and open methods below, this passes its arguments unchanged to
     * HomeActivityNew, and the call is dropped when the host is any other activity or there is
     * none.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).onAllCinemasLoaded(allCinemasForDb)
    }

    override fun onPositiveClick(position: Int) {}

    override fun onNegativeClick(count: Int) {}

    override fun showRewards(response: MembershipRewardsResp, sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showRewards(response, sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showAddresses(cinemaId: String, currency: String, foodAndBeveragesRespItems: List<*>) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showAddresses(cinemaId, currency, foodAndBeveragesRespItems)
    }

    override fun showCarBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showCarBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showFlightBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showFlightBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showHotelBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showHotelBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showRewardsDetail(response: MembershipRewardsResp, cinemaId: String, currency: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showRewardsDetail(response, cinemaId, currency)
    }

    override fun showBookingDetail(response: BookingHistoryData) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showBookingDetail(response)
    }

    override fun showPendingBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String, foodAndBeveragesRespItems: List<*>) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showPendingBookings(sessionId, cinemaId, currency, mDeliverySeatsValue, foodAndBeveragesRespItems)
    }

    override fun showError(cinemaId: String, currency: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showError(cinemaId, currency)
    }

    override fun showMembershipInfo(memberShipInfoData: MembershipInfoData, sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showMembershipInfo(memberShipInfoData, sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showMembershipDetail(memberShipInfoData: MembershipInfoData, cinemaId: String, currency: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showMembershipDetail(memberShipInfoData, cinemaId, currency)
    }

    /**
     * Payment and checkout start callbacks do nothing in this fragment.
     */
    fun onPaymentStarted() {}

    fun onCheckoutStarted() {}

    override fun onOrderDataReceived(orderData: OrderData, duration: Int, isFadeOut: Boolean) {}

    override fun showBookingHistory(response: BookingHistoryData, cinemaIdFromDirectOrder: String, selectedCinemaCurrency: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showBookingHistory(response, cinemaIdFromDirectOrder, selectedCinemaCurrency)
    }

    override fun showMessage(cinemaId: String, currency: String) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).showMessage(cinemaId, currency)
    }

    /**
     * Tab selection requests from the listener interface are ignored, because the pager is driven
     * only by tab taps.
     */
    override fun setTabSelected(index: Int, smoothScroll: Boolean) {}

    override fun openIntent(intent: Intent?) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).openIntent(intent)
    }

    fun onRefreshRequested() {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).onRefreshRequested()
    }

    /**
     * The message-with-flag callback goes to the activity's onErrorShown, not to a showMessage
     * method.
     */
    override fun showMessage(message: String, isMovie: Boolean) {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).onErrorShown(message, isMovie)
    }

    /**
     * Shown messages need no handling here.
     */
    fun onMessageShown(message: String?) {}

    /**
     * Hides the activity's progress indicator when the host is HomeActivityNew.
     */
    override fun hideProgress() {
        if (activity is HomeActivityNew) (activity as HomeActivityNew).hideProgress()
    }
}
