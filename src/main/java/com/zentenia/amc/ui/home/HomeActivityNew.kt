/*
 * Runs the home screen. A ViewPager2 holds four tab fragments and follows the bottom navigation,
 * while account pages go into a FrameLayout that covers the pager through back-stack entries named
 * ACCOUNT_PAGE. Fragments call back into Home to show the loader and messages, check login and
 * cancel bookings; they also ask the AccountViewModel for data. That view model is built with this
 * activity by HomeViewModelLazy and HomeViewModelFactory, and it answers through the
 * MembershipView overrides. Those overrides mostly hide the loader, save JSON through
 * preferencesHelper, or start the next screen. Utils.dataLoaded and the movie grid's own flag are
 * cleared together whenever the lists must load again. Background work uses coroutines for the
 * datastore and the filters, and Anko doAsync tasks to save the membership.
 */
package com.zentenia.amc.ui.home

import app.account2.AccountViewModel
import app.account2.MembershipView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import android.widget.Toast
import app.menu2.HomeMenu
import com.zentenia.amc.ui.webview.WebViewActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.CancelBookingReq
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import com.zentenia.amc.network.datamodel.filter.FilterExp
import com.zentenia.amc.network.datamodel.filter.FilterLang
import com.zentenia.amc.ui.filter.FilterActivity
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import app.callback.MovieListFragment
import app.films2.MovieGridFragment
import app.offers.OffersWebFragment
import app.theatres.TheatresListFragment
import ui.webpage.WebFragment
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.credits.CreditsFragment
import app.preferences.PreferencesFragment
import app.savedcards.SavedCardsFragment
import com.zentenia.amc.ui.fendenia.bookinghistory.BookingHistoryFragment
import talmelia.TalmeLiaFragment
import app.ui.binding.AbstractMainBinding
import app.util.DialogCallback
import loader.Loader
import app.resources.AnimRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.snackbar.ActionCallback
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync

/**
 * The home screen: a pager of tabs chosen from the bottom navigation, the Movies tab first. It is
 * the host the tab fragments report to (loader, messages, login checks, booking cancel overlay)
 * and the MembershipView of the shared AccountViewModel.
 */
class HomeActivityNew : BaseActivity<AbstractMainBinding, MembershipView, AccountViewModel>(), MembershipView {

    /**
     * BOOKINGS_TAB equals tabs.size (4), so setTabSelected(BOOKINGS_TAB, …) reaches
     * accountPages[0]. Adding a bottom tab moves every account index, and this constant must move
     * with it.
     */
    companion object {
        /** The tab index of the first account page (the booking history). */
        const val BOOKINGS_TAB = 4
    }

    /**
     * The first read builds the model through HomeViewModelLazy, and later reads return the same
     * instance. ViewModelProviders hands back the model already stored for this owner, so the
     * factory runs only when none is stored.
     */
    override val mainViewModel: AccountViewModel by lazy(HomeViewModelLazy(this, this))

    /**
     * Another name for mainViewModel, used by the private helper classes below
     * (ApplyFiltersCoroutine, IntentActionHandler).
     */
    val presenter: AccountViewModel
        get() = mainViewModel

    override val bindingVariable: Int
        get() = 12

    override fun getLayoutId(): Int = LayoutIds.activity_home

    override fun getView(): MembershipView = this

    /**
     * Read by the ShowErrorToast classes to build their toasts.
     */
    val context: Context
        get() = this

    val contentsDao: AMCContentsDao
        get() = amcContentDao

    /** The tabs in bottom-navigation order. */
    private val tabs: List<() -> Fragment> = listOf({ MovieListFragment() }, { TheatresListFragment() }, { WebFragment() }, { OffersWebFragment() })

    /**
     * The account pages of a signed-in user, tab indexes after the bottom tabs (BOOKINGS_TAB on):
     * bookings, credits, saved cards, preferences, corporate deals. One shows at a time over the
     * tabs; back returns to the tabs. The bookings page is one per Home: it fetches once and appends its pages.
     */
    private val bookingsPage by lazy { BookingHistoryFragment() }
    /**
     * Example: setTabSelected(6, …) takes 6 - tabs.size = 2 and shows SavedCardsFragment. Each
     * call of a lambda builds a new fragment, except the first, which returns the single lazy
     * bookingsPage.
     */
    private val accountPages: List<() -> Fragment> = listOf({ bookingsPage }, { CreditsFragment() }, { SavedCardsFragment() }, { PreferencesFragment() }, { TalmeLiaFragment() })
    /**
     * Built on the first account page. It is inserted into the pager's parent just before the
     * pager and copies the pager's layout params. The cast requires those params to be
     * LinearLayout.LayoutParams, otherwise it throws ClassCastException. The generated id is what
     * the fragment transactions target.
     */
    private val accountContainer: FrameLayout by lazy {
        val parent = viewDataBinding.pager.parent as android.view.ViewGroup
        FrameLayout(this).also {
            it.id = View.generateViewId()
            it.visibility = View.GONE
            parent.addView(it, parent.indexOfChild(viewDataBinding.pager), android.widget.LinearLayout.LayoutParams(viewDataBinding.pager.layoutParams as android.widget.LinearLayout.LayoutParams))
        }
    }

    /**
     * Holds the latest membership data, written by showMembershipInfo, showMembershipDetail and
     * showMembershipQrStatic. SaveMembershipAndRefreshTask reads it back before refreshing.
     */
    var membershipInfoData: MembershipInfoData? = null
    /**
     * Stays null until the grid registers itself through setMovieGridFragment. Every reset goes
     * through ?., so nothing happens before that.
     */
    var movieGridFragment: MovieGridFragment? = null
        private set
    /** Set from a push "offerstab" url; the offers tab opens it once instead of offersUrl. */
    var pendingAction: String? = ""
    /**
     * The list position of the booking whose cancel was confirmed in the overlay. It starts at -1,
     * before any confirm.
     */
    var cancellingBookingPos: Int = -1
    var isBookingPending: Boolean = false
    /**
     * Set true when cancelStatus reports 200. Other code reads it through isBookingCancelled and
     * resets it through setBookingCancelled.
     */
    private var bookingCancelled = false
    private var refreshPending = false
    private var dialogCallback: DialogCallback? = null
    /**
     * A single instance is kept so that onDestroy removes the same object that onCreate added.
     */
    private val inAppListener: InAppLifeCycleListener = InAppListener()

    val foodAndDrinkUrl: String
        get() = foodanddrink_url
    val offersUrl: String
        get() = offers_landing_url
    val termsUrl: String
        get() = terms_url
    val faqUrl: String
        get() = faq_url

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swiping is off, so the page changes only through the bottom navigation or
        // setTabSelected.
        viewDataBinding.pager.isUserInputEnabled = false
        // A new Home (after a sign-in, say) loads its Movies tab: the Home before it had loaded its own.
        Utils.dataLoaded = false
        // The tabs keep their fragments: the Movies tab builds its lists once per load.
        viewDataBinding.pager.offscreenPageLimit = tabs.size - 1
        // Each position builds its fragment from the matching tabs lambda, so position 0 is
        // MovieListFragment.
        viewDataBinding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = tabs[position]()
        }
        // The selected item's menu index is its tab index; indexOf gives -1 for an item not in the
        // menu. Returning false for an index outside tabs leaves that item unselected and does
        // nothing.
        viewDataBinding.bottomNavigation.setOnItemSelectedListener { item ->
            val index = viewDataBinding.bottomNavigation.menu.children().indexOf(item)
            if (index in tabs.indices) setTabSelected(index, false)
            index in tabs.indices
        }
        HomeMenu.attach(this)
        // Fires on every back-stack change, including pops from back or from setTabSelected. It
        // brings the pager back once no account page is left.
        supportFragmentManager.addOnBackStackChangedListener { onAccountPageClosed() }
        MoEInAppHelper.getInstance().addInAppLifeCycleListener(inAppListener)
        // A guest has no credits: the cached credit data of an earlier session is dropped.
        if (!preferencesHelper.isUserLogin && !preferencesHelper.isCorpUserLogin) {
            lifecycleScope.launch { InitialLoadCoroutine(this@HomeActivityNew).invokeWithScope(this) }
        }
        // Runs after the adapter and listeners exist, so a tab switch asked for by the intent can
        // move the pager.
        handleIntent(intent)
        // Observed with this activity as the lifecycle owner. Only code 200 marks the cancel and
        // fetches the history again; any other code is ignored here.
        mainViewModel.cancelStatus.observe(this) { code ->
            if (code == 200) {
                bookingCancelled = true
                fetchBookingHistory()
            }
        }
    }

    /**
     * Lists the menu items in index order, so that indexOf gives the position of a
     * bottom-navigation item.
     */
    private fun android.view.Menu.children(): List<android.view.MenuItem> = (0 until size()).map { getItem(it) }

    /**
     * A new intent sent to the running Home gets the same handling as the one it was created with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Removed before super so the MoEngage helper keeps no listener of a destroyed Home.
        MoEInAppHelper.getInstance().removeInAppLifeCycleListener(inAppListener)
        super.onDestroy()
    }

    /**
     * Shortcut actions and push extras pick what Home opens: SCAN_QR_CODE shows the membership
     * QR of a signed-in user, "offerstab" keeps its url as the pending action.
     */
    private fun handleIntent(intent: Intent?) {
        val extras = intent?.extras
        // The push extras count only when isFromPushNav is true. A missing redirectionflow reads
        // as "" and matches neither flow.
        if (extras != null && extras.getBoolean("isFromPushNav", false)) {
            if (extras.getString("redirectionflow", "") == "offerstab") {
                // The url (or "" if missing) is stored before the switch to tab 3, so the offers
                // tab finds it when it opens.
                pendingAction = extras.getString("url", "")
                setTabSelected(3, false)
            }
            if (extras.getString("redirectionflow", "") == "fnbtab") setTabSelected(2, false)
        }
        // Matching only the end of the action accepts any prefix. When both a push flow and
        // OUR_CINEMAS apply, the later call wins: offerstab followed by OUR_CINEMAS ends on tab 1.
        if (intent?.action?.endsWith("OUR_CINEMAS") == true) setTabSelected(1, false)
        // Only individual sign-ins qualify; a corporate login alone does not. IntentActionHandler
        // loads the membership info once the token is valid, or offers a retry snackbar.
        if (intent?.action?.endsWith("SCAN_QR_CODE") == true && preferencesHelper.isUserLogin) {
            ensureValidToken(IntentActionHandler(this, intent))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen leaves its results in Utils.showList and Utils.movieList; the Movies
        // tab rebuilds its lists from them on resume.
        if (requestCode == 505 && resultCode == RESULT_OK) {
            // Clears the same two flags as refreshHome, so the Movies tab applies the new filter
            // results.
            Utils.dataLoaded = false
            movieGridFragment?.setDataLoaded(false)
        }
    }

    /** Saves the language and experience lists and opens the filter screen (request 505). */
    fun loadSessionData() {
        // Runs on the IO dispatcher. ApplyFiltersCoroutine switches to Main by itself before it
        // starts the filter screen.
        CoroutineScope(Dispatchers.IO).launch { ApplyFiltersCoroutine(this@HomeActivityNew).invokeWithScope(this) }
    }

    fun setMovieGridFragment(fragment: MovieGridFragment) {
        movieGridFragment = fragment
    }

    /** Runs callback.onSuccess() for a signed-in user, otherwise callback.onFailure(). */
    fun checkLogin(callback: DialogCallback) {
        // Either an individual or a corporate login counts as signed in.
        if (preferencesHelper.isUserLogin || preferencesHelper.isCorpUserLogin) callback.onSuccess() else callback.onFailure()
    }

    fun showDialogWithCallback(callback: DialogCallback) = checkLogin(callback)

    /** A guest asked for something that needs an account: the sign-in screen opens. */
    fun showLoginDialog() {
        // The MoEngageFlow extra carries the home page's value, so the login screen knows it was
        // opened from Home.
        startActivity(Intent(this, LoginActivity::class.java).putExtra("MoEngageFlow", MoEngagePage.HOME_PAGE.pageValue))
    }

    /** Keeps callback and runs it once a valid token is had (onFailure without one). */
    fun setDialogCallback(callback: DialogCallback) {
        dialogCallback = callback
        ensureValidToken(callback)
    }

    fun showProgress() {
        // Checks isShowing first, so a second call while the loader is up does not call show
        // again.
        if (!Loader.isShowing()) Loader.show(this)
    }

    /**
     * The progress aliases below all lead to these two Loader calls, so fragments using any of the
     * names share one loader.
     */
    fun onRequestStarted() = showProgress()

    override fun hideProgress() = Loader.hide()

    fun hideLoader() = Loader.hide()

    fun hideLoading() = Loader.hide()

    fun onRequestFinished() = Loader.hide()

    fun showToast(message: String?) {
        // Kotlin turns a null message into the text "null".
        Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show()
    }

    fun showMessage(message: String?) {
        // Hides the loader before showing the error snackbar on rootView. A null message shows as
        // "null".
        Loader.hide()
        snackBarUtil.showErrorSnackbar(rootView, message.toString())
    }

    /**
     * The boolean flags of these aliases (closeScreen, isFromHome, isSuccess) are not read, and
     * each shows the same error snackbar.
     */
    override fun showMessage(message: String, closeScreen: Boolean) = showMessage(message)

    fun showSnackbar(message: String, isFromHome: Boolean) = showMessage(message)

    fun showSnack(message: String, isSuccess: Boolean) = showMessage(message)

    /**
     * isError is passed on as showOptions, and showError drops it on its way to showErrorDialog.
     */
    fun showAlertMessage(message: String, isError: Boolean) = showError(message, isError)

    fun onMessageShown(message: String?) = showMessage(message)

    fun onMessageReceived(message: String?) = showMessage(message)

    fun showError(message: String, showOptions: Boolean) = showErrorDialog(message)

    fun onErrorShown(message: String, isMovie: Boolean) = showErrorDialog(message)

    fun showDialog(message: String, showOptions: Boolean) = showErrorDialog(message)

    /** Gets a valid token first; the callback hears onSuccess, or onFailure without network. */
    fun showDialog(callback: DialogCallback) = ensureValidToken(callback)

    /**
     * Uses the generic error string with false for the base class's two-argument onSessionExpired.
     */
    fun onSessionExpired() = onSessionExpired(getString(StringRes.errorMessage), false)

    /**
     * Always hides the loader. A null intent only does that.
     */
    override fun openIntent(intent: Intent?) {
        Loader.hide()
        if (intent != null) startActivity(intent)
    }

    /** Opens the tab at index, if Home has it; an account page's index opens that page over the tabs. */
    override fun setTabSelected(index: Int, selected: Boolean) {
        if (index in tabs.indices) {
            // Pops every account page first, because a tab switch closes the page covering the
            // pager. This pop is not immediate; the back-stack listener shows the pager again once
            // the count reaches zero.
            supportFragmentManager.popBackStack(ACCOUNT_PAGE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // selected is passed as smoothScroll.
            viewDataBinding.pager.setCurrentItem(index, selected)
            // Checks the matching menu item, because this path can also come from code (push,
            // shortcut, back to Movies) and not only from the navigation.
            viewDataBinding.bottomNavigation.menu.getItem(index).isChecked = true
        } else if (index - tabs.size in accountPages.indices) {
            showAccountPage(accountPages[index - tabs.size]())
        }
    }

    private fun showAccountPage(page: Fragment) {
        // Home answers the account requests until a page attaches itself.
        mainViewModel.attachNavigator(this)
        // The immediate pop leaves at most one ACCOUNT_PAGE entry. It fires onAccountPageClosed
        // with a count of 0, which hides the container, so the visibility is set again below.
        supportFragmentManager.popBackStackImmediate(ACCOUNT_PAGE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(accountContainer.id, page).addToBackStack(ACCOUNT_PAGE).commit()
        // Runs the commit now, so the page is attached before the container shows and before
        // startLoadingOnce runs on a BookingHistoryFragment.
        supportFragmentManager.executePendingTransactions()
        accountContainer.visibility = View.VISIBLE
        viewDataBinding.pager.visibility = View.GONE
        (page as? BookingHistoryFragment)?.startLoadingOnce()
    }

    private fun onAccountPageClosed() {
        // Waits for an empty back stack, so closing one page of several keeps the container.
        if (supportFragmentManager.backStackEntryCount == 0) {
            accountContainer.visibility = View.GONE
            viewDataBinding.pager.visibility = View.VISIBLE
        }
    }


    /** Reloads the home lists: the tabs fetch their data again on resume. */
    fun refreshHome() {
        // Utils.dataLoaded is shared static state and the grid keeps its own flag, so both are
        // cleared, the same pair as in onActivityResult.
        Utils.dataLoaded = false
        movieGridFragment?.setDataLoaded(false)
        viewDataBinding.pager.adapter?.notifyDataSetChanged()
    }

    fun onRefreshRequested() = refreshHome()

    fun onPageRefresh() = refreshHome()

    fun onHomeRefreshRequested() = refreshHome()

    /**
     * Movies is tab 0, and setTabSelected also closes any open account page.
     */
    fun onHomeNavigationRequested() = setTabSelected(0, false)

    fun onAllCinemasReceived(allCinemasForDb: ArrayList<*>) = onAllCinemasLoaded(allCinemasForDb)

    fun onCinemasLoaded(allCinemasForDb: ArrayList<*>) = onAllCinemasLoaded(allCinemasForDb)

    fun showAllCinemas(allCinemasForDb: ArrayList<*>) = onAllCinemasLoaded(allCinemasForDb)

    fun showCinemas(allCinemasForDb: ArrayList<*>) = onAllCinemasLoaded(allCinemasForDb)

    /**
     * The cinema list is not kept here; the aliases above only end the loader.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        Loader.hide()
    }

    fun onSearchChanged(text: String?) {}

    /**
     * The result comes back through showBookingHistory and the cancelStatus path.
     */
    fun fetchBookingHistory() = mainViewModel.loadBookingHistory()

    /** The credits page's data: balance, transactions and the credits expiring soon. */
    fun loadBookingData() {
        mainViewModel.loadUserCreditBalance()
        mainViewModel.loadUserCreditTransactions()
        mainViewModel.loadUserCreditSummary()
    }

    fun refreshBookings() {
        // Clears the pending flag before the fetch, so the flag never stays set across a refresh.
        isBookingPending = false
        fetchBookingHistory()
    }

    fun isBookingCancelled(): Boolean = bookingCancelled

    fun setBookingCancelled(cancelled: Boolean) {
        bookingCancelled = cancelled
    }

    fun isRefreshPending(): Boolean = refreshPending

    fun setRefreshPending(pending: Boolean) {
        refreshPending = pending
    }

    /** Asks to confirm the cancel of booking id at list position; yes cancels it on the server. */
    fun showCancelBookingOverlay(text: String, position: Int, bookingId: Long) {
        // The same overlay is reused for every booking, and setOnClickListener replaces the
        // listeners each time. A confirm therefore cancels only the latest bookingId.
        val overlay = viewDataBinding.cancelTicketsBinding
        overlay.messageText.text = text
        overlay.container.visibility = View.VISIBLE
        overlay.leftButton.setOnClickListener { overlay.container.visibility = View.GONE }
        // The loader stays up until the cancel result comes in through cancelStatus (see
        // onCreate).
        overlay.rightButton.setOnClickListener {
            overlay.container.visibility = View.GONE
            cancellingBookingPos = position
            showProgress()
            mainViewModel.cancelBooking(CancelBookingReq(bookingId))
        }
    }

    fun showCancelSuccessDialog() {
        // The panel's button only hides it again.
        val panel = viewDataBinding.cancelSuccessBinding
        panel.panelRoot.visibility = View.VISIBLE
        panel.actionButton.setOnClickListener { panel.panelRoot.visibility = View.GONE }
    }

    /** Loads the F&B menu of the booked session, to add F&B to an upcoming booking. */
    fun openBookingDetails(sessionId: String, cinemaId: String, currency: ArrayList<*>, seats: String) {
        // The cast is not checked at runtime: the elements are passed on as they are.
        @Suppress("UNCHECKED_CAST")
        mainViewModel.loadFoodAndBeveragesForSession(sessionId, cinemaId, currency as ArrayList<Any>, seats)
    }

    /** Loads the saved cards of an individual account. */
    fun loadFnbRewards() = mainViewModel.loadSavedCards()

    /** Loads the corporate user's profile, which carries its saved cards. */
    fun bookCinema(userId: Int) = mainViewModel.loadCorpUserProfile(userId)

    fun removeSavedCard(cardId: String) {
        showProgress()
        mainViewModel.removeSavedCard(cardId)
    }

    fun removeCorpSavedCard(request: com.zentenia.amc.network.datamodel.profile.RemoveCorpSavedCardData) {
        showProgress()
        mainViewModel.removeCorpSavedCard(request)
    }

    fun showOffers() = Loader.hide()

    /** A corporate user's loyalty page: the monthly ticket allowance, then the company's deals. */
    fun openLoyalty() = mainViewModel.loadAvailableTickets()

    /**
     * fullText is "first third second fourth": the third and fourth parts become links to the
     * first and second page (e.g. "See the terms and FAQs").
     */
    fun setTwoClickableSpans(textView: TextView, firstLen: Int, thirdLen: Int, secondLen: Int, fourthLen: Int, fullText: String, firstTitle: String, firstUrl: String, secondTitle: String, secondUrl: String) {
        val text = SpannableString(fullText)
        // Example: "See the terms and FAQs" with lengths 7, 5, 3, 4 gives firstStart 8, so "terms"
        // is [8,13). Then secondStart is 8+5+1+3+1 = 18, so "FAQs" is [18,22).
        val firstStart = firstLen + 1
        // The sums assume exactly one space between the parts. Offsets past the text make setSpan
        // throw IndexOutOfBoundsException.
        val secondStart = firstStart + thirdLen + 1 + secondLen + 1
        text.setSpan(pageLink(firstTitle, firstUrl), firstStart, firstStart + thirdLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(pageLink(secondTitle, secondUrl), secondStart, secondStart + fourthLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each link opens WebViewActivity with its own title and url extras.
     */
    private fun pageLink(title: String, url: String) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(Intent(this@HomeActivityNew, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }

    /**
     * A signed-in user's food order from the Cinemas or F&B tab: the direct order screen, for the
     * cinema (cinemaId) or, from the F&B tab, for a cinema chosen there.
     */
    fun bookFnbWithDirectOrder(isFromFnbTab: Boolean, cinemaId: String, currency: String) {
        Loader.hide()
        val intent = Intent(this, com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity::class.java)
        // True when the order comes from the Cinemas tab. The F&B tab lets the user choose the
        // cinema on the next screen.
        intent.putExtra("isDirectFnbOrderFromCinema", !isFromFnbTab)
        intent.putExtra("cinemaIdFromDirectOrder", cinemaId)
        startActivity(intent)
    }

    /** On the Offers tab, back first walks the offers page history. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On tab 3 a false from the offers fragment keeps Home in place. A true, or no fragment
        // instance, lets the default back run: it pops an account page or finishes.
        if (viewDataBinding.pager.currentItem == 3 && OffersWebFragment.getInstance()?.onBackPressed() == false) return
        super.onBackPressed()
    }

    fun showMembershipQrStatic(data: MembershipInfoData?, show: Boolean) {
        // Keeps data for later reads and ends the loader; show is not read.
        membershipInfoData = data
        Loader.hide()
    }

    // MembershipView: the account requests report here; each result ends the loader.
    override fun showRewards(rewardsResp: MembershipRewardsResp, id: String, title: String, items: ArrayList<*>, customId: String) = Loader.hide()
    /**
     * These overrides only end the loader; Home keeps none of the data passed in.
     */
    override fun showAddresses(id: String, title: String, addresses: List<*>) = Loader.hide()
    fun showFoodAndBeverages(id: String, title: String, items: List<*>) = showAddresses(id, title, items)
    override fun showCarBookings(id: String, title: String, items: ArrayList<*>, customId: String) = Loader.hide()
    override fun showFlightBookings(id: String, title: String, items: ArrayList<*>, customId: String) = Loader.hide()
    override fun showHotelBookings(id: String, title: String, items: ArrayList<*>, customId: String) = Loader.hide()
    override fun showRewardsDetail(rewardsResp: MembershipRewardsResp, id: String, title: String) = Loader.hide()
    override fun showBookingDetail(bookingHistory: BookingHistoryData) = Loader.hide()

    /**
     * A booking's Add F&B: its cinema's menu (flightItems) is kept for the F&B screen, which opens
     * on the booked session (id) at its cinema (title), delivered to the seat customId.
     */
    override fun showPendingBookings(id: String, title: String, items: ArrayList<*>, customId: String, flightItems: List<*>) {
        Loader.hide()
        // Stores the view model's current foodAndBeverages3 value, serialized by Gson, for
        // FoodAndDrinksActivity to read.
        preferencesHelper.setFnbResponse(Gson().toJson(mainViewModel.foodAndBeverages3.value))
        // Uses the code of the first CinemasCurrency in items. With no such element, currency is
        // "".
        val currency = items.filterIsInstance<com.zentenia.amc.network.datamodel.CinemasCurrency>().firstOrNull()?.code ?: ""
        startActivity(Intent(this, com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity::class.java)
            .putExtra("currency", currency).putExtra("sessionId", id).putExtra("cinemaId", title)
            .putExtra("mDeliverySeatValue", customId).putExtra("isDirectFnbOrder", true)
            .putExtra("log_in_as_corp_user", preferencesHelper.isCorpUser()))
    }
    /**
     * Both overrides reuse the error dialog and snackbar paths above; string2 and id are not read.
     */
    override fun showError(message: String, string2: String) = showErrorDialog(message)
    override fun showMessage(id: String, message: String) = showMessage(message)

    override fun showMembershipInfo(membershipInfoData: MembershipInfoData, id: String, title: String, items: ArrayList<*>, customId: String) {
        // Stored first, so the background task and later reads see the new data.
        this.membershipInfoData = membershipInfoData
        doAsync(task = SaveMembershipTask(this, membershipInfoData))
    }

    override fun showMembershipDetail(membershipInfoData: MembershipInfoData, id: String, title: String) {
        this.membershipInfoData = membershipInfoData
        // Unlike showMembershipInfo, the task also refreshes the membership QR on the UI thread
        // after saving.
        doAsync(task = SaveMembershipAndRefreshTask(this, membershipInfoData))
    }

    override fun showBookingHistory(bookingHistory: BookingHistoryData, newId: String, newTitle: String) {
        // The history goes into preferences as JSON rather than straight to a fragment.
        preferencesHelper.bookingHistoryData = Gson().toJson(bookingHistory)
        Loader.hide()
    }
}

/**
 * The back-stack name for account pages. popBackStack with it and POP_BACK_STACK_INCLUSIVE removes
 * that entry and every entry above it.
 */
private const val ACCOUNT_PAGE = "account"

/**
 * A function object for lazy(). In mainViewModel the owner and the activity are the same Home.
 */
class HomeViewModelLazy(private val owner: FragmentActivity, private val activity: HomeActivityNew) : () -> AccountViewModel {
    override fun invoke(): AccountViewModel {
        val factory = HomeViewModelFactory(activity)
        return ViewModelProviders.of(owner, factory).get(AccountViewModel::class.java)
    }
}

/**
 * Serves only AccountViewModel requests, as HomeViewModelLazy makes them: modelClass is not
 * checked and the result is cast to T.
 */
class HomeViewModelFactory(private val activity: HomeActivityNew) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountViewModel(activity) as T
    }
}

/**
 * Only logs when a MoEngage in-app message is shown or dismissed.
 */
private class InAppListener : InAppLifeCycleListener {
    override fun onShown(inAppData: InAppData) {
        Logger.logInfo("In App", "In app shown")
    }

    override fun onDismiss(inAppData: InAppData) {
        Logger.logInfo("In App", "In app dismissed")
    }
}

/**
 * Started from onCreate on lifecycleScope for guests only, so it stops with the activity. It
 * clears every entry the datastore manager holds.
 */
private class InitialLoadCoroutine(private val activity: HomeActivityNew) {
    suspend fun invokeWithScope(scope: CoroutineScope) {
        activity.datastoreManager.clearAll()
    }
}

private class ApplyFiltersCoroutine(private val activity: HomeActivityNew) {
    suspend fun invokeWithScope(scope: CoroutineScope) {
        // Both lists come from the view model on the IO dispatcher chosen by loadSessionData.
        val pendingLangs = activity.presenter.fetchFilmsLanguages()
        val list = activity.presenter.fetchExperiences()
        // Both filters are saved as JSON even when empty, replacing any earlier filter.
        activity.preferencesHelper.setFilmFilter(Gson().toJson(FilterLang(pendingLangs)))
        activity.preferencesHelper.setFilmExpFilter(Gson().toJson(FilterExp(list)))
        withContext(Dispatchers.Main) {
            // Opens the filter screen only if at least one list has entries. With both empty the
            // filters are saved and nothing opens.
            if (pendingLangs.isNotEmpty() || list.isNotEmpty()) {//open filter screen
                val intent = Intent(activity, FilterActivity::class.java)
                // 505 is the request code of the filter screen
                activity.startActivityForResult(intent, 505)
                // Applies the custom enter and exit animations to the filter screen's start.
                activity.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
            }
        }
    }
}

/**
 * Runs on the doAsync background thread. It saves the membership, ends the loader, then refreshes
 * the QR on the UI thread while membershipInfoData is set.
 */
private class SaveMembershipAndRefreshTask(private val activity: HomeActivityNew, private val membershipInfo: MembershipInfoData) : Function1<AnkoAsyncContext<HomeActivityNew>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<HomeActivityNew>) { saveMembershipAndRefresh(asyncContext) }

    fun saveMembershipAndRefresh(asyncContext: AnkoAsyncContext<HomeActivityNew>) {
        activity.preferencesHelper.setMemberInfoDataEncrypted(Gson().toJson(membershipInfo))
        Loader.hide()
        if (activity.membershipInfoData != null) activity.runOnUiThread { refreshMembershipUi(activity) }
    }

    companion object {
        /**
         * Redraws from the activity's current membershipInfoData rather than the task's own copy.
         */
        private fun refreshMembershipUi(activity: HomeActivityNew) {
            activity.showMembershipQrStatic(activity.membershipInfoData, false)
        }
    }
}

/**
 * Same save as SaveMembershipAndRefreshTask, without the QR refresh, for showMembershipInfo.
 */
private class SaveMembershipTask(private val activity: HomeActivityNew, private val membershipInfo: MembershipInfoData) : Function1<AnkoAsyncContext<HomeActivityNew>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<HomeActivityNew>) { saveMembership(asyncContext) }
    fun saveMembership(asyncContext: AnkoAsyncContext<HomeActivityNew>): Unit = with(asyncContext) {
        activity.preferencesHelper.setMemberInfoDataEncrypted(Gson().toJson(membershipInfo))
        Loader.hide()
    }
}

/**
 * The action of the retry snackbar from IntentActionHandler: a long toast with the generic error
 * text.
 */
private class ShowErrorToast(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

/**
 * Each lettered variant shows the same generic error toast as ShowErrorToast.
 */
private class ShowErrorToastB(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastC(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastD(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastE(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastF(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastG(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastH(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastI(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastJ(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastK(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastM(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastO(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastR(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

/**
 * Given to ensureValidToken for a SCAN_QR_CODE shortcut. Success loads the membership info for
 * that intent; failure offers a retry snackbar whose action shows the error toast.
 */
private class IntentActionHandler(private val activity: HomeActivityNew, private val intent: Intent) : DialogCallback {
    override fun onSuccess(): Unit = activity.presenter.loadMembershipInfoForIntent(true, intent)
    override fun onFailure(): Unit = activity.snackBarUtil.showRetrySnackbar(activity.rootView, ShowErrorToast(activity))
}
