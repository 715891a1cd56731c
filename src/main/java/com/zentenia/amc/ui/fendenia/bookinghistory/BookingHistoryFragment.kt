/*
 * Shows a user's booking history as two paged lists: upcoming bookings and past ("last seen")
 * bookings. Data flows from the activity-scoped AccountViewModel's bookingHistory LiveData into
 * onBookingHistoryLoaded, then showHistory, which stores the HistoryData and hands the first page
 * of each list to its BookingHistoryAdapter. Each "load more" click uses the stored data and the
 * upcomingLoaded/lastSeenLoaded counters to append the next slice. A booking cancellation is
 * handled in cooperation with HomeActivityNew, whose cancellingBookingPos and cancelled flag pick
 * one row to patch instead of a full reload. Most MembershipView and adapter callbacks are
 * forwarded to HomeActivityNew.
 */
package com.zentenia.amc.ui.fendenia.bookinghistory

import app.account2.AccountViewModel
import app.account2.MembershipView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.HistoryData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Logger
import com.wang.avi.AVLoadingIndicatorView
import app.base.BaseFragment
import loader.Loader
import org.jetbrains.anko.runOnUiThread
import app.resources.LayoutIds
import app.resources.ResourceIds

class BookingHistoryFragment : BaseFragment(),MembershipView, BookingHistoryAdapter.OnItemClickListener {

    /**
     * View references assigned in bindViews during onCreateView; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rvUpcoming: RecyclerView
    lateinit var rvLastSeen: RecyclerView
    lateinit var clLoadMoreLastSeen: ConstraintLayout
    lateinit var clLoadMoreUpcoming: ConstraintLayout
    lateinit var clUpcoming: ConstraintLayout
    lateinit var clLastSeen: ConstraintLayout
    lateinit var rootLayout: NestedScrollView
    lateinit var tvNoBookings: AppCompatTextView
    lateinit var ivLoader: AVLoadingIndicatorView
    lateinit var ivLoadUpcoming: AVLoadingIndicatorView
    lateinit var ivLoadLastSeen: AVLoadingIndicatorView
    lateinit var tvNoBookingsRecent: AppCompatTextView
    lateinit var tvNoBookingsLastSeen: AppCompatTextView
    lateinit var tvLoadMoreUpcoming:AppCompatTextView
    lateinit var tvLoadMoreLastSeen:AppCompatTextView

    private var refresh = false
    /**
     * Stays null unless onActivityCreated had an activity and context, and showUpcoming then skips
     * all list updates.
     */
    private var upcomingAdapter: BookingHistoryAdapter? = null
    private var lastSeenAdapter: BookingHistoryAdapter? = null
    /**
     * Set by startLoadingOnce so the history fetch is requested only once per fragment instance.
     */
    private var initialized = false
    /**
     * Last history passed to showHistory; the load-more handlers and the cancel path read from it.
     */
    private var historyData: HistoryData? = null
    /**
     * Count of items already given to the adapter, so it is also the start index of the next page;
     * showHistory resets it.
     */
    private var upcomingLoaded: Int = 1
    private var lastSeenLoaded: Int = 1
    /**
     * Items per page for the first load and for each load-more click.
     */
    private var pageSize: Int = 5

    // The view model is scoped to the host activity, so every lookup returns the same instance.
    private val bookingViewModel : AccountViewModel
        get() {
            // The !! throws if the fragment is not attached, so this property can only be read
            // while an activity is present.
            val hostActivity = (activity as AppCompatActivity?)!!
            // The delegate is local to the getter, so it is created and read again on every
            // access; caching comes from the ViewModel store, not from lazy.
            val viewModel: AccountViewModel by lazy {
                ViewModelProviders.of(hostActivity, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Runs only when the activity's store holds no AccountViewModel yet; later
                        // lookups return the stored one.
                        return AccountViewModel(requireActivity()) as T
                    }
                }).get(AccountViewModel::class.java)
            }
            return viewModel
        }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(LayoutIds.fragment_booking_history, viewGroup, false)
        // A missing arguments bundle or key leaves refresh false.
        arguments?.let {
            refresh = it.getBoolean("REFRESH", false)
        }
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        rvUpcoming = view.findViewById(ResourceIds.rv_upcoming)
        rvLastSeen = view.findViewById(ResourceIds.rv_last_seen)
        clUpcoming = view.findViewById(ResourceIds.cl_upcoming)
        clLastSeen = view.findViewById(ResourceIds.cl_lastseen)
        rootLayout = view.findViewById(ResourceIds.rootLayout)
        ivLoader = view.findViewById(ResourceIds.ivLoad)
        ivLoadUpcoming = view.findViewById(ResourceIds.ivLoadUpcoming)
        ivLoadLastSeen = view.findViewById(ResourceIds.ivLoadLastSeen)
        clLoadMoreUpcoming = view.findViewById(ResourceIds.cl_load_more_upcoming)
        clLoadMoreLastSeen = view.findViewById(ResourceIds.cl_load_more_last_seen)
        tvLoadMoreUpcoming = view.findViewById(ResourceIds.tv_load_more_upcoming)
        tvLoadMoreLastSeen = view.findViewById(ResourceIds.tv_load_more_last_seen)
        tvNoBookings = view.findViewById(ResourceIds.tv_no_booking_available)
        tvNoBookingsLastSeen = view.findViewById(ResourceIds.tv_no_booking_available_lastseen)
        tvNoBookingsRecent = view.findViewById(ResourceIds.tv_no_booking_available_recent)

        // The spinner replaces the label before the null check, so with no history stored yet the
        // handler returns with the spinner still showing.
        clLoadMoreUpcoming.setOnClickListener {
            ivLoadUpcoming.visibility = View.VISIBLE
            tvLoadMoreUpcoming.visibility = View.GONE
            val data = historyData ?: return@setOnClickListener
            // Example with 12 upcoming items: showHistory left upcomingLoaded at 5. The first
            // click gives diff 7, 7/5 = 1, so it adds 5 and shows 5..9, not the last page. The
            // second gives diff 2, 2/5 = 0, so it adds 2, shows 10..11, and 12 <= 12 hides the
            // button.
            var fromIndex = upcomingLoaded
            val diff = data.upcoming.size - upcomingLoaded
            // Integer division is non-zero only when at least a full page remains; otherwise only
            // the remainder is added, so toIndex never passes the list size.
            upcomingLoaded += if (diff / pageSize != 0) pageSize else diff
            var toIndex = upcomingLoaded
            var isLastPage = data.upcoming.size <= toIndex
            showUpcoming(data,fromIndex,toIndex,isLastPage)
        }

        // Same paging arithmetic as the upcoming handler, applied to the lastsseen list and
        // lastSeenLoaded.
        clLoadMoreLastSeen.setOnClickListener {
            ivLoadLastSeen.visibility = View.VISIBLE
            tvLoadMoreLastSeen.visibility = View.GONE
            val data = historyData ?: return@setOnClickListener
            var fromIndex = lastSeenLoaded
            val diff = data.lastsseen.size - lastSeenLoaded
            lastSeenLoaded += if (diff / pageSize != 0) pageSize else diff
            var toIndex = lastSeenLoaded
            var isLastPage = data.lastsseen.size <= toIndex
            showLastSeen(data,fromIndex,toIndex,isLastPage)
        }
    }

    /**
     * The guard makes repeated calls no-ops; initialized becomes true even when no activity was
     * attached, so the fetch is not retried.
     */
    fun startLoadingOnce() {
        if (!initialized ) {
            // Checking first keeps a second Loader from being shown over the one already up.
            if (!Loader.isShowing()) {
                Loader.show(requireActivity())
            }
            if (activity != null) (activity as HomeActivityNew).fetchBookingHistory()
            initialized = true
        }
    }

    /**
     * Called when new history arrives after a cancellation; it edits the stored historyData, not
     * the new response, then hides the inline loader and shows the success dialog.
     */
    private fun refreshAfterCancel(data : HistoryData?) {
        data?.upcoming?.let {
            // Indexes the upcoming list with the activity's cancellingBookingPos; the let yields
            // that item so its status can be set.
            it[(activity as HomeActivityNew).cancellingBookingPos]
        }?.status = "Ticket Cancelled"

        // The 0,0 range is not used: with the cancelled flag still set, showUpcoming takes its
        // single-row replace branch.
        data?.let { showUpcoming(it,0,0,false) }
        onRefresh()
        (activity as HomeActivityNew).showCancelSuccessDialog()
    }

    /**
     * fromIndex and toIndex bound the page to append, and isLastPage decides whether the load-more
     * row stays visible.
     */
    private fun showUpcoming(data : HistoryData,fromIndex: Int,toIndex: Int,isLastPage:Boolean) {
        val upcoming = data.upcoming
        if (upcoming.isNullOrEmpty()) {
            rvUpcoming.visibility = View.GONE
            tvNoBookingsRecent.visibility = View.VISIBLE
        } else {
            tvNoBookingsRecent.visibility = View.GONE
            clUpcoming.visibility = View.VISIBLE
            // Every item is flagged upcoming before any slice reaches the adapter, including items
            // on later pages.
            upcoming.forEach {
                it.isUpcoming = true
            }
            if (upcomingAdapter != null) {
                // Anko's runOnUiThread runs the adapter and view updates on the main thread.
                requireContext().runOnUiThread {
                    // While the host reports a cancellation, only the cancelled row is replaced
                    // and re-bound, and no new page is appended.
                    if (activity is HomeActivityNew && (activity as HomeActivityNew).isBookingCancelled()) {
                        upcoming[(activity as HomeActivityNew).cancellingBookingPos].additionalinfo?.isCreditRefund = true
                        upcomingAdapter?.replaceItemAt(
                            upcoming[(activity as HomeActivityNew).cancellingBookingPos],
                            (activity as HomeActivityNew).cancellingBookingPos
                        )
                        // The position is read for the replace and the notify before it is reset
                        // to -1; clearing the cancelled flag sends the next delivery down the
                        // normal paging branch.
                        upcomingAdapter?.notifyItemChanged(
                            (activity as HomeActivityNew).cancellingBookingPos
                        )
                        (activity as HomeActivityNew).setBookingCancelled(false)
                        (activity as HomeActivityNew).setRefreshPending(true)
                        (activity as HomeActivityNew).cancellingBookingPos = -1
                    } else {
                        // subList is half-open, so the adapter receives only the items
                        // fromIndex..toIndex-1 of this page. It is appended to what is already
                        // shown, and the adapter reports the rows it inserts.
                        upcomingAdapter?.updateList(upcoming.subList(fromIndex, toIndex))
                        // Restores the label that the load-more click hid in place of the spinner.
                        ivLoadUpcoming.visibility = View.GONE
                        tvLoadMoreUpcoming.visibility = View.VISIBLE
                        clLoadMoreUpcoming.visibility = if (isLastPage) View.GONE else View.VISIBLE
                    }
                }
            }
            // Set outside the posted block, so the list is shown even when no adapter exists.
            rvUpcoming.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors showUpcoming for past bookings, without any cancellation branch.
     */
    private fun showLastSeen(data : HistoryData, fromIndex: Int, toIndex: Int,isLastPage: Boolean) {
        val lastSeen = data.lastsseen
        if (lastSeen.isNullOrEmpty()) {
            rvLastSeen.visibility = View.GONE
            tvNoBookingsLastSeen.visibility = View.VISIBLE
        } else {
            tvNoBookingsLastSeen.visibility = View.GONE
            clLastSeen.visibility = View.VISIBLE
            // Marks every past item as not upcoming before slices go to the adapter.
            lastSeen?.forEach {
                it.isUpcoming = false
            }
            if (lastSeenAdapter != null) {
                requireContext().runOnUiThread {
                    // Half-open range: showHistory passes 0..min(size, 5), and the click handler
                    // passes the next slice.
                    lastSeenAdapter?.updateList(lastSeen.subList(fromIndex,toIndex))
                    ivLoadLastSeen.visibility = View.GONE
                    tvLoadMoreLastSeen.visibility = View.VISIBLE
                    clLoadMoreLastSeen.visibility = if (isLastPage) View.GONE else View.VISIBLE
                }
            }
            (rvLastSeen.visibility) = View.VISIBLE
        }
    }

    /**
     * Hides the shared Loader, which startLoadingOnce or onItemDetail may have shown.
     */
    fun hideLoading() {
        Loader.hide()
    }

    /**
     * Forwards through a safe cast, so nothing is shown when the host is not HomeActivityNew or
     * the fragment is detached.
     */
    fun showAlertMessage(message: String, isError: Boolean) {
        (activity as? HomeActivityNew)?.showAlertMessage(message, isError)
    }

    /**
     * Only logs; selecting a tab does not change this fragment's state.
     */
    override fun setTabSelected(tabPosition: Int, show: Boolean) {
        Logger.logVerbose("TAG", "Booking")
    }

    /**
     * Hides only the inline ivLoader; the shared Loader is left as is.
     */
    override fun onRefresh() {
        ivLoader.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets up the view model, both adapters and the observer after the views from onCreateView
     * exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bookingViewModel.initTinyDB(requireActivity())
        // Registers this fragment as the view model's MembershipView, which is why the callbacks
        // below forward to the host.
        bookingViewModel.attachNavigator(this)
        // Without an activity and context both adapters stay null, and the show methods skip list
        // updates.
        if (activity != null && context != null) {
            upcomingAdapter = BookingHistoryAdapter(
                (activity as AppCompatActivity),
                requireContext(),
                preferencesHelper,
                analyticsHelper,
                ArrayList(),
                this
            ).apply {
                // Stable IDs must be enabled before the adapter is attached to the RecyclerView,
                // because attaching registers an observer and setHasStableIds then throws.
                setHasStableIds(
                    true
                )
            }
            rvUpcoming.layoutManager =
                object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State) {
                        super.onLayoutCompleted(state)
                        // Every completed layout pass of either list hides the shared Loader,
                        // including the one shown by startLoadingOnce.
                        Loader.hide()
                    }
                }
            rvUpcoming.adapter = upcomingAdapter

            lastSeenAdapter = BookingHistoryAdapter(
                (activity as AppCompatActivity),
                requireContext(),
                preferencesHelper,
                analyticsHelper,
                ArrayList(),
                this
            ).apply {
                setHasStableIds(
                    true
                )
            }
            rvLastSeen.layoutManager =
                object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State) {
                        super.onLayoutCompleted(state)
                        Loader.hide()
                    }
                }
            rvLastSeen.adapter = lastSeenAdapter

        }

        // Bound to the view's lifecycle so the observer is dropped when the view is destroyed;
        // null values are ignored.
        bookingViewModel.bookingHistory
            .observe(viewLifecycleOwner) { it?.let(this::onBookingHistoryLoaded) }

    }

    /**
     * Non-empty data goes to either the cancellation path or showHistory; empty or null data hides
     * the Loader and both sections and shows the no-bookings text.
     */
    private fun onBookingHistoryLoaded(data: BookingHistoryData) {
        if (!data.data.isNullOrEmpty()) {
            ivLoader.visibility = View.VISIBLE
            if (activity is HomeActivityNew && (activity as HomeActivityNew).isBookingCancelled()) {
                // The cancellation path reuses the stored historyData; the newly delivered data is
                // not read.
                refreshAfterCancel(historyData)
            } else
                showHistory(data.data[0])
        }
        else{
            hideLoading()
            ivLoader.visibility = View.GONE
            clUpcoming.visibility = View.GONE
            clLastSeen.visibility = View.GONE
            tvNoBookings.visibility = View.VISIBLE
        }
    }

    /**
     * Like showAlertMessage, this and the callbacks through showBookingDetail forward their
     * arguments unchanged through a safe cast and do nothing when the host is not HomeActivityNew.
     */
    fun onHomeNavigationRequested() {
        (activity as? HomeActivityNew)?.onHomeNavigationRequested()
    }

    fun onHomeRefreshRequested() {
        (activity as? HomeActivityNew)?.onHomeRefreshRequested()
    }

    override fun showRewardsDetail(
        response: MembershipRewardsResp,
        cinemaId: String,
        currency: String
    ) {
        (activity as? HomeActivityNew)?.showRewardsDetail(response,cinemaId,currency)
    }

    override fun showMembershipDetail(
        memberShipInfoData: MembershipInfoData,
        cinemaId: String,
        currency: String
    ) {
        (activity as? HomeActivityNew)?.showMembershipDetail(memberShipInfoData,cinemaId,currency)
    }

    override fun showRewards(
        response: MembershipRewardsResp,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        (activity as? HomeActivityNew)?.showRewards(response,sessionId,cinemaId,currency,mDeliverySeatsValue)
    }

    fun onAllCinemasReceived(allCinemasForDb: ArrayList<*>) {
        (activity as? HomeActivityNew)?.onAllCinemasReceived(allCinemasForDb)
    }

    override fun showMessage(cinemaId: String, currency: String) {
        (activity as? HomeActivityNew)?.showMessage(cinemaId,currency)
    }

    fun onMessageReceived(m: String?) {
        (activity as? HomeActivityNew)?.onMessageReceived(m)
    }

    override fun showMembershipInfo(
        memberShipInfoData: MembershipInfoData,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        (activity as? HomeActivityNew)?.showMembershipInfo(memberShipInfoData,sessionId,cinemaId,currency,mDeliverySeatsValue)
    }

    override fun showError(cinemaId: String, currency: String) {
        (activity as? HomeActivityNew)?.showError(cinemaId,currency)
    }

    override fun openIntent(intent: Intent?) {
        (activity as? HomeActivityNew)?.openIntent(intent)
    }

    fun showFoodAndBeverages(
        cinemaId: String,
        currency: String,
        foodAndBeveragesRespItems: List<*>
    ) {
        (activity as? HomeActivityNew)?.showFoodAndBeverages(cinemaId, currency, foodAndBeveragesRespItems)
    }

    override fun hideProgress() {
        (activity as? HomeActivityNew)?.hideProgress()
    }

    override fun showCarBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        (activity as? HomeActivityNew)?.showCarBookings(sessionId,cinemaId,currency,mDeliverySeatsValue)
    }

    override fun showHotelBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        (activity as? HomeActivityNew)?.showHotelBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
    }

    override fun showPendingBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String,
        foodAndBeveragesRespItems: List<*>
    ) {
        (activity as? HomeActivityNew)?.showPendingBookings(sessionId,cinemaId,currency,mDeliverySeatsValue,foodAndBeveragesRespItems)
    }

    override fun showFlightBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        (activity as? HomeActivityNew)?.showFlightBookings(sessionId,cinemaId,currency,mDeliverySeatsValue)
    }

    override fun showBookingHistory(
        response: BookingHistoryData,
        cinemaIdFromDirectOrder: String,
        selectedCinemaCurrency: String
    ) {
        (activity as? HomeActivityNew)?.showBookingHistory(response,cinemaIdFromDirectOrder, selectedCinemaCurrency)
    }

    override fun showAddresses(id: String, title: String, addresses: List<*>) {
        (activity as? HomeActivityNew)?.showAddresses(id, title, addresses)
    }

    override fun showBookingDetail(response: BookingHistoryData) {
        (activity as? HomeActivityNew)?.showBookingDetail(response)
    }

    /**
     * Shows the shared Loader unless it is already up, then asks the host to open the details;
     * position is not used.
     */
    override fun onItemDetail(
        position: Int,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        if (!Loader.isShowing()) {
            Loader.show(requireActivity())
        }
        if (activity != null) (activity as HomeActivityNew).openBookingDetails(sessionId,cinemaId,currency,mDeliverySeatsValue)
    }

    override fun onOrderDataReceived(
        orderData: OrderData,
        position: Int,
        isAllowOrder: Boolean
    ) {
    }

    /**
     * Passes the tapped position and booking ID to the host's cancel overlay; the host's
     * cancellingBookingPos is later used to patch that row.
     */
    override fun onItemAction(cancelBookingText: String, position: Int, bookingId: Long) {
        (activity as HomeActivityNew).showCancelBookingOverlay(cancelBookingText,position,bookingId)
    }

    /**
     * Resets both paging counters and shows the first page of each list; a null history shows the
     * no-bookings state.
     */
    fun showHistory(history: HistoryData?) {
        history?.let {
            tvNoBookings.visibility = View.GONE
            ivLoader.visibility = View.GONE
            historyData = it

            // Example: with 3 upcoming items, 3 <= 5 makes this the last page, so 0..2 are shown
            // and the load-more row is hidden; with 8, five items are shown and the button stays.
            val isUpcomingLastPage = it.upcoming.size <= pageSize
            val upcomingLoadedSize = if (isUpcomingLastPage) it.upcoming.size else pageSize
            upcomingLoaded = upcomingLoadedSize
            showUpcoming(it,0,upcomingLoadedSize,isUpcomingLastPage)

            // Same first-page rule applied to the past-bookings list.
            val isLastSeenLastPage = it.lastsseen.size <= pageSize
            val lastSeenLoadedSize = if (isLastSeenLastPage) it.lastsseen.size else pageSize
            lastSeenLoaded = lastSeenLoadedSize
            showLastSeen(it,0,lastSeenLoadedSize,isLastSeenLastPage)

        } ?: run {
            // Null history hides both sections and shows the single no-bookings message.
            ivLoader.visibility = View.GONE
            clUpcoming.visibility = View.GONE
            clLastSeen.visibility = View.GONE
            tvNoBookings.visibility = View.VISIBLE
        }
    }
}
