/*
 * Shows the signed-in user's credit balance, a list of expiring credits and a list of received
 * credits, and keeps a local cache of each so they can be shown again without new responses. Three
 * observers on the activity-scoped AccountViewModel each render their response and then write it
 * to creditRepository, the two lists as Gson JSON. loadCreditsFromCache reads those cached values
 * back and sends them through the same dispatchBalance and dispatchList paths. onResume uses the
 * promptShown flag to choose between asking the host HomeActivityNew to reload booking data after
 * a delay and replaying the cache. bindViews must run before anything that touches the views.
 */
package app.credits

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountViewModel
import app.base.BaseFragment
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.UserCreditSummaryResp
import com.zentenia.amc.network.datamodel.UserCreditTransactionsResp
import com.zentenia.amc.network.datamodel.UserCreditsListing
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.fendenia.amccredits.UserCreditsItemType
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreditsFragment : BaseFragment() {

    private lateinit var creditBalanceText: AppCompatTextView
    private lateinit var creditAvailableText: AppCompatTextView
    private lateinit var creditTermsText: AppCompatTextView

    private lateinit var creditsSummaryTitle: AppCompatTextView
    private lateinit var creditsSummaryList: RecyclerView
    private lateinit var creditsExpiringTitle: AppCompatTextView
    private lateinit var creditsExpiringList: RecyclerView

    /**
     * Becomes true once a delayed booking-data load has been scheduled, whether from onResume or
     * showCreditsAfterDelay; later resumes without a pending refresh then replay the cache instead
     * of scheduling another load.
     */
    private var promptShown = false
    private lateinit var creditsLoadingView: ShimmerFrameLayout

    // Looked up from the host activity's view model store on every access
    private val accountViewModel: AccountViewModel
        get() {
            // Requires the fragment to be attached, since the !! throws when activity is null.
            val hostActivity = (activity as AppCompatActivity?)!!
            // The lazy delegate is local and read at once, so it caches nothing between accesses;
            // the factory runs only when the activity's store has no AccountViewModel yet, so
            // every access gets the same instance.
            val viewModel: AccountViewModel by lazy {
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return AccountViewModel(requireActivity()) as T
                    }
                }
                ViewModelProviders.of(hostActivity, factory).get(AccountViewModel::class.java)
            }
            return viewModel
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(LayoutIds.fragment_credits, container, false)
        // Views are bound before setupTermsText because it writes into creditTermsText, and the
        // lateinit fields would otherwise throw.
        bindViews(root)
        setupTermsText()
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model's local storage is set up before any observer is registered.
        accountViewModel.initTinyDB(requireActivity())

        // Wipes the cached credit data when the fragment's activity is created, so the cache only
        // reflects responses received after this point.
        lifecycleScope.launch {
            creditRepository.clearAll()
        }

        // Setup Observers
        accountViewModel.userCreditBalance.observe(viewLifecycleOwner) { response ->
            dispatchBalance(response.data.first())
            lifecycleScope.launch {
                creditRepository.saveCreditBalance(
                    UserCreditBalanceResp.CreditBalanceData(
                        response.data.first().userid,
                        response.data.first().balance
                    )
                )
            }
            Logger.logInfo("Cinema Credits", "Set userCreditBalanceData 1")
        }

        // Transaction responses are rendered into the summary list, with rows typed
        // CREDITS_SUMMARY.
        accountViewModel.userCreditTransactions.observe(viewLifecycleOwner) { response ->
            dispatchList(response)
            lifecycleScope.launch {
                // The whole response is stored as JSON so loadCreditsFromCache can parse it back
                // into the same type with Gson.
                creditRepository.saveCreditTransactions(Gson().toJson(response))
            }
            Logger.logInfo("Cinema Credits", "Set userCreditTransactionsData 1")
        }

        // Summary responses are rendered into the expiring list, with rows typed CREDITS_EXPIRY,
        // and cached as JSON like the transactions.
        accountViewModel.userCreditSummary.observe(viewLifecycleOwner) { response ->
            dispatchList(response)
            lifecycleScope.launch {
                creditRepository.saveCreditSummary(Gson().toJson(response))
            }
            Logger.logInfo("Cinema Credits", "Set userCreditSummaryData 1")
        }

    }

    /**
     * Works only while logged in. With a refresh pending, booking data is reloaded after 500 ms
     * and the pending flag is cleared. With no refresh pending on a later resume, the cache is
     * replayed. On the first resume with nothing pending, booking data is reloaded after 1000 ms
     * instead.
     */
    override fun onResume() {
        super.onResume()
        if (preferencesHelper.isLoggedIn()) {
            val shouldNavigate =
                (activity as HomeActivityNew).isRefreshPending()
            if (shouldNavigate) {
                if (activity != null) {
                    // The delayed callback casts safely again, so if the fragment has been
                    // detached by then, the reload is skipped.
                    Handler(Looper.getMainLooper()).postDelayed({
                        (activity as? HomeActivityNew)?.loadBookingData()
                    }, 500)
                }
                promptShown = true
                (activity as HomeActivityNew).setRefreshPending(false)
            } else if (promptShown) {
                loadCreditsFromCache()
            }

            // Reached as true only on the first resume with no pending refresh, because both other
            // branches leave promptShown set.
            if (!promptShown) {
                if (activity != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        (activity as? HomeActivityNew)?.loadBookingData()
                    }, 1000)
                }
                promptShown = true
            }
        }
    }

    /**
     * Asks the home activity to load its booking data after a delay and clears its pending refresh flag.
     */
    fun showCreditsAfterDelay() {
        if (activity != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                (activity as? HomeActivityNew)?.loadBookingData()
            }, 1000)
        }
        // Setting the flag here makes the next onResume replay the cache rather than schedule
        // another load.
        promptShown = true
        (activity as HomeActivityNew).setRefreshPending(false)
    }

    /**
     * All lateinit view fields are assigned here; any dispatch or visibility change before this
     * call throws.
     */
    private fun bindViews(root: View) {
        creditBalanceText = root.findViewById(ResourceIds.tv_credit_points)
        creditAvailableText = root.findViewById(ResourceIds.tv_credit_avail)

        creditsSummaryTitle = root.findViewById(ResourceIds.tv_credit_summary)
        creditsSummaryList = root.findViewById(ResourceIds.rv_credits_summary)
        creditsExpiringTitle = root.findViewById(ResourceIds.tv_credits_expiring)
        creditsExpiringList = root.findViewById(ResourceIds.rv_credits_expiring)

        creditTermsText = root.findViewById(ResourceIds.tv_credits_terms)

        creditsLoadingView = root.findViewById(ResourceIds.sflCreditsLoading)
    }

    /**
     * Hides the balance texts behind the shimmer until dispatchBalance receives data.
     */
    fun showLoading() {
        creditsLoadingView.visibility = View.VISIBLE
        creditBalanceText.visibility = View.GONE
        creditAvailableText.visibility = View.GONE
    }

    private fun showBalanceState() {
        creditsLoadingView.visibility = View.GONE

        creditBalanceText.visibility = View.VISIBLE
        creditAvailableText.visibility = View.VISIBLE
    }

    /**
     * A null entry changes nothing, and a null balance is shown as 0 formatted by
     * Utils.decimalFormat.
     */
    private fun dispatchBalance(data: UserCreditBalanceResp.CreditBalanceData?) {
        data?.let { balanceData ->
            creditBalanceText.text =
                Utils.decimalFormat.format(balanceData.balance ?: 0.0)

            // The views leave the loading state only if the shimmer is still visible, so repeated
            // balance updates do not touch visibility.
            if (creditsLoadingView.visibility == View.VISIBLE) showBalanceState()
        }
    }

    private fun dispatchList(listData: Any?) {
        // Each list is built as a header row at index 0 followed by one row per response entry; a
        // summary with two entries gives three rows.
        val items = arrayListOf<UserCreditsListing>()
        // Values of any other non-null type match no branch and leave both lists unchanged.
        when (listData) {
            is UserCreditSummaryResp -> {
                // An absent or empty data list hides the expiring section rather than showing only
                // a header.
                if (listData.data.isNullOrEmpty().not()) {
                    // The header row carries the localized column labels, and its transaction
                    // fields are left blank.
                    items.add(
                        0,
                        UserCreditsListing(
                            UserCreditsListing.CreditSummaryItems(
                                getString(StringRes.credit_available),
                                getString(StringRes.expiring_on)
                            ),
                            UserCreditsListing.CreditTransactionItems(
                                "",
                                "",
                                ""
                            ),
                            UserCreditsItemType.CREDITS_EXPIRY.ordinal
                        )
                    )
                    listData.data?.forEach {
                        items.add(
                            UserCreditsListing(
                                UserCreditsListing.CreditSummaryItems(
                                    Utils.decimalFormat.format(it.creditsExpiring ?: 0.0),
                                    it.expiresAt,
                                ),
                                UserCreditsListing.CreditTransactionItems(
                                    "",
                                    "",
                                    ""
                                ),
                                UserCreditsItemType.CREDITS_EXPIRY.ordinal
                            )
                        )
                    }

                    // A new CreditsAdapter replaces the previous one on every dispatch, so the
                    // list shows exactly this response.
                    creditsExpiringList.adapter = CreditsAdapter(requireActivity(), items)
                    creditsExpiringList.adapter?.notifyDataSetChanged()

                    creditsExpiringTitle.visibility = View.VISIBLE
                    creditsExpiringList.visibility = View.VISIBLE
                } else {
                    creditsExpiringTitle.visibility = View.GONE
                    creditsExpiringList.visibility = View.GONE
                }
            }

            // A null response is handled here as well
            is UserCreditTransactionsResp? -> {
                // Gson turns a null or empty cached string into null, so a null transactions
                // response lands in this branch and hides the transactions section.
                if (listData?.data.isNullOrEmpty().not()) {
                    // This header carries the three transaction column labels with blank summary
                    // fields; the entry rows show credits remaining, expiry date and the date the
                    // credits were received.
                    items.add(
                        0,
                        UserCreditsListing(
                            UserCreditsListing.CreditSummaryItems(
                                "",
                                ""
                            ),
                            UserCreditsListing.CreditTransactionItems(
                                getString(StringRes.credit_received),
                                getString(StringRes.expiring_on),
                                getString(StringRes.cancellation_date)
                            ),
                            UserCreditsItemType.CREDITS_SUMMARY.ordinal
                        )
                    )
                    listData?.data?.forEach {
                        items.add(
                            UserCreditsListing(
                                UserCreditsListing.CreditSummaryItems(
                                    "",
                                    ""
                                ),
                                UserCreditsListing.CreditTransactionItems(
                                    Utils.decimalFormat.format(it.creditsRemaining ?: 0.0),
                                    it.expiresAt,
                                    it.creditReceivedAt
                                ),
                                UserCreditsItemType.CREDITS_SUMMARY.ordinal
                            )
                        )
                    }

                    creditsSummaryList.adapter = CreditsAdapter(requireActivity(), items)
                    creditsSummaryList.adapter?.notifyDataSetChanged()

                    creditsSummaryTitle.visibility = View.VISIBLE
                    creditsSummaryList.visibility = View.VISIBLE
                } else {
                    // A null response or empty data hides the summary section.
                    creditsSummaryTitle.visibility = View.GONE
                    creditsSummaryList.visibility = View.GONE
                }
            }
        }

    }

    private fun setupTermsText() {
        val first = getString(StringRes.credits_terms_intro)
        val second = getString(StringRes.label_and)
        val third = getString(StringRes.label_credit_terms)
        val fourth = getString(StringRes.label_credit_faq)

        // The four parts are joined with single spaces in the order intro, terms label, "and", FAQ
        // label; the lengths below are passed in that same order so the host can place the terms
        // and FAQ spans.
        val fullText = "$first $third $second $fourth"

        val firstLen = first.length
        val secondLen = second.length
        val thirdLen = third.length
        val fourthLen = fourth.length

        (activity as? HomeActivityNew)?.setTwoClickableSpans(
            creditTermsText,
            firstLen,
            thirdLen,
            secondLen,
            fourthLen,
            fullText,
            getString(StringRes.terms),
            (activity as? HomeActivityNew)?.termsUrl.toString(),
            getString(StringRes.faqs),
            (activity as? HomeActivityNew)?.faqUrl.toString()
        )
    }

    /**
     * Shows the cached credit balance, transactions and summary from the local repository.
     */
    fun loadCreditsFromCache() {
        // The login check runs inside the coroutine, so a logged-out user sees nothing from the
        // cache.
        lifecycleScope.launch {
            if (preferencesHelper.isLoggedIn().not()) {
                return@launch
            }

            // Each cached part is shown half a second after the previous one
            dispatchBalance(creditRepository.observeCreditBalance().first())
            Logger.logInfo("Cinema Credits", "Set userCreditBalanceData 2")
            delay(500)

            // The cached JSON is parsed back into the transactions type and takes the same
            // rendering path as a live response.
            dispatchList(
                Gson().fromJson(
                    creditRepository.observeCreditTransactions().first(),
                    UserCreditTransactionsResp::class.java
                )
            )
            Logger.logInfo("Cinema Credits", "Set userCreditTransactionsData 2")
            delay(500)

            // If the cached summary is null, the expiring list is hidden.
            val summary = Gson().fromJson(
                creditRepository.observeCreditSummary().first(),
                UserCreditSummaryResp::class.java
            )
            // A summary is dispatched only when parsing produced a value.
            if (summary != null) {
                dispatchList(summary)
            } else {
                creditsExpiringTitle.visibility = View.GONE
                creditsExpiringList.visibility = View.GONE
            }
            Logger.logInfo("Cinema Credits", "Set userCreditSummaryData 2")
        }
    }
}
