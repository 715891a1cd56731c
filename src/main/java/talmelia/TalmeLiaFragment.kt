/*
 * Shows a corporate user's monthly ticket allowance and the company's deals. onCreateView binds
 * the views and shows the loader only when the stored profile has a positive tier. The first such
 * onResume opens the loyalty page after a second, and later resumes redraw the cached tickets.
 * Ticket data from the activity-scoped AccountViewModel updates the gauge, caches the summary in
 * Utils.concessionList and, a second later, registers a dialog callback whose success reloads the
 * deals. Deal data fills the company name, the logo and the list. The profile is re-read from
 * preferences by corpUserInfo each time it is needed.
 */
package talmelia

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.account2.AccountViewModel
import app.util.DialogCallback
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.CorpUserDealsResponse
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.CorpUserProfileDetailData
import com.zentenia.amc.network.datamodel.profile.AvlTicketData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Logger
import com.dualcores.swagpoints.SwagPoints
import com.zentenia.amc.utils.Utils
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.runOnUiThread

class TalmeLiaFragment() : BaseFragment(),
    TalmeLiaAdapter.OnItemClickListener {

    /**
     * Set on the first loyalty-enabled resume, so only that resume opens the loyalty page; later
     * resumes redraw tickets from the cache instead.
     */
    private var initialized = false
    /**
     * Cleared after the first animation, so later ticket updates move the gauge without animating.
     */
    private var animatePoints = true

    lateinit var seekbar: SwagPoints
    lateinit var clIndicator: ConstraintLayout
    lateinit var clTicketSummary: ConstraintLayout
    lateinit var clLoader: ConstraintLayout

    lateinit var tvRemainTkts: AppCompatTextView
    lateinit var tvMaxTickets: AppCompatTextView
    lateinit var tvExpiryTimeTkts: AppCompatTextView
    lateinit var tvCompanyName: AppCompatTextView

    lateinit var ivCompanyLogo: AppCompatImageView

    lateinit var rvCorpUserDeals: RecyclerView
    lateinit var ivLoad: AVLoadingIndicatorView

    /**
     * Does nothing unless the host is a HomeActivityNew. On success it shows the spinner and
     * requests deals using the company id and tier from the stored profile; on failure it asks the
     * host to show its login dialog.
     */
    private fun registerLoyaltyCallback() {
        activity?.let {
            if (it is HomeActivityNew) {
                it.setDialogCallback(object : DialogCallback {
                    override fun onSuccess() {
                        ivLoad.visibility = View.VISIBLE
                        viewModel.loadTalmeLia(this@TalmeLiaFragment.corpUserInfo().corpId(), this@TalmeLiaFragment.corpUserInfo().tierId())
                    }

                    override fun onFailure() {
                        it.showLoginDialog()
                    }
                })
            }
        }
    }

    /** The signed-in corporate user's profile, as the corporate login stored it. */
    private fun corpUserInfo(): CorpUserInfo = CorpUserInfo(
        Gson().fromJson(preferencesHelper.getCorpUserProfileDataEncrypted(), CorpUserProfileData::class.java)?.data?.firstOrNull()
    )

    /**
     * Wraps the first profile detail with fallbacks: ids become 0, names become empty and the logo
     * becomes null. Loyalty counts as enabled only when the tier is above zero, so a missing
     * profile means it is disabled.
     */
    private class CorpUserInfo(private val detail: CorpUserProfileDetailData?) {
        fun corpId(): Int = detail?.companyId ?: 0
        fun tierId(): Int = detail?.tierid ?: 0
        fun englishName(): String = detail?.companyName ?: ""
        fun arabicName(): String = detail?.altCompanyName ?: ""
        fun logoUrl(): String? = detail?.companyLogo
        fun isLoyaltyEnabled(): Boolean = tierId() > 0
    }

    private fun openLoyaltyPage() {
        // Without a host activity this returns without opening anything.
        val home = activity as HomeActivityNew? ?: return
        home.openLoyalty()
    }

    private fun bindViews(view: View) {
        clIndicator = view.findViewById(ResourceIds.cl_indicator)
        seekbar = view.findViewById(ResourceIds.seekbar_point)

        clTicketSummary = view.findViewById(ResourceIds.cl_ticket_summary)
        clLoader = view.findViewById(ResourceIds.clLoader)

        tvRemainTkts = view.findViewById(ResourceIds.tv_remaining_tickets)
        tvMaxTickets = view.findViewById(ResourceIds.tv_max_tickets)
        tvExpiryTimeTkts = view.findViewById(ResourceIds.tv_expiry_tickets_text)

        tvCompanyName = view.findViewById(ResourceIds.tv_corp_user_company)

        ivCompanyLogo = view.findViewById(ResourceIds.iv_company_logo)

        rvCorpUserDeals = view.findViewById(ResourceIds.rv_corp_deals)

        ivLoad = view.findViewById(ResourceIds.ivLoad)

        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        rvCorpUserDeals.setHasFixedSize(true)
    }

    // Resolved from the hosting activity on every access
    private val viewModel: AccountViewModel
        get() {
            val owner = (activity as AppCompatActivity?)!!
            // A new lazy is created on each get, so nothing is cached here; ViewModelProvider
            // returns the instance already held by the activity, and the factory runs only when
            // none exists yet.
            val model by lazy {
                ViewModelProvider(owner, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return AccountViewModel(requireActivity()) as T
                    }
                }).get(AccountViewModel::class.java)
            }
            return model
        }

    /**
     * Used when deal data arrives as null: hides the spinner, the company name and the list.
     */
    private fun hideContent() {
        ivLoad.visibility = View.GONE
        tvCompanyName.visibility = View.GONE
        rvCorpUserDeals.visibility = View.GONE
    }

    private fun scheduleRegister() {
        // The one-second delay runs on the main thread; each call posts another registration.
        Handler(Looper.getMainLooper()).postDelayed({
            registerLoyaltyCallback()
        }, 1000)
    }


    /**
     * Runs action once on the next global layout; removing the listener inside the callback stops
     * later layouts from repeating it.
     */
    fun RecyclerView.runOnLayout(action : () -> Unit) {
        with (viewTreeObserver) {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    action()
                    this@runOnLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            addOnGlobalLayoutListener(listener)
        }
    }


    /**
     * A null list is ignored, and only the first entry is read. Example: 30 total and 12 available
     * give max 30, 18 points and a label of "12". A total of 0 gives max 100, 0 points and a "0"
     * max label. A null available count shows "0".
     */
    fun updateTickets(list: ArrayList<AvlTicketData>?) {
        list?.let {
            var maxTickets = 100
            var remainingTickets: Int? = 0
            var seekPoints = 0
            val expiryInDays: Int

            if (it[0].totalMonthlyTickets > 0) {
                maxTickets = it[0].totalMonthlyTickets
                tvMaxTickets.text = maxTickets.toString()
                remainingTickets = it[0].monthlyAvailableTickets
                remainingTickets?.let {
                    seekPoints = maxTickets - it
                }
            } else {
                tvMaxTickets.text = "0"
                remainingTickets = it[0].monthlyAvailableTickets
            }

            expiryInDays = it[0].expiryInDays

            Logger.logInfo("Northwind Corp", "Tot Monthly tkts == " + it[0].totalMonthlyTickets.toString())
            Logger.logInfo("Northwind Corp", "Avl Monthly tkts == " + remainingTickets)

            tvRemainTkts.text = remainingTickets?.let { it1 -> it1.toString() } ?: 0.toString()
            tvExpiryTimeTkts.text = getString(StringRes.tickets_expiry_days, expiryInDays.toString())

            with(seekbar) {
                // Max is set before points, so the point value is measured against the new range.
                setMax(maxTickets)
                setPoints(seekPoints)
                setStep(1)
                // Animation happens only on the first update after the fragment is created.
                if (animatePoints) {
                    animateProgress()
                    animatePoints = false
                }
            }

            // Hides the loader and reveals the summary once real numbers are in place.
            clLoader.visibility = View.GONE
            clTicketSummary.visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.initTinyDB(this.requireActivity())
        viewModel.availableTickets2.observe(viewLifecycleOwner, Observer {
            // Copies the first response entry into a single-item list, caches a copy for onResume
            // to redraw from, then draws it and schedules the dialog callback.
            var avlTkts  = ArrayList<AvlTicketData>()

            avlTkts.add(AvlTicketData(
                it.data.first().totalMonthlyTickets,
                it.data.first().monthlyAvailableTickets,
                it.data.first().expiryInDays
            ))
            Utils.concessionList = ArrayList(avlTkts)

            updateTickets(avlTkts)
            scheduleRegister()
        })

        viewModel.talmeLia2.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Serializing and parsing again through Gson converts the observed value into a
                // CorpUserDealsResponse.
                val talmeLia  = Gson().fromJson(Gson().toJson(it), CorpUserDealsResponse::class.java)
                val lang = tinyDB.getString("lang")


                // Only "ar-SA" shows the Arabic company name; every other language shows the
                // English one.
                tvCompanyName.text = if (lang == "ar-SA") corpUserInfo().arabicName() else corpUserInfo().englishName()
                val logoUrl = corpUserInfo().logoUrl()
                // A null or empty logo URL hides the image; otherwise Glide loads it and shows the
                // placeholder colour if the load fails.
                if (logoUrl.isNullOrEmpty()) {
                    ivCompanyLogo.visibility = View.GONE
                } else {
                    ivCompanyLogo.visibility = View.VISIBLE
                    Glide.with(requireContext())
                        .load(logoUrl)
                        .error(ColorRes.company_logo_placeholder)
                        .into(ivCompanyLogo)
                }

                // Each emission replaces the adapter, rebuilding all rows with the new list size.
                rvCorpUserDeals.adapter = TalmeLiaAdapter(requireActivity(), talmeLia.data, tinyDB, this)

                requireContext().runOnUiThread {
                    // The spinner stays until the list finishes its next layout, so the name and
                    // the rows appear together.
                    rvCorpUserDeals.runOnLayout {
                        ivLoad.visibility = View.GONE
                        tvCompanyName.visibility = View.VISIBLE
                        rvCorpUserDeals.visibility = View.VISIBLE
                    }
                }
            } else {
                hideContent()
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(LayoutIds.fragment_corp_deals, container, false)
        bindViews(layout)

        // Loyalty-enabled users see the loader until ticket data arrives; others see neither the
        // loader nor the summary.
        if (corpUserInfo().isLoyaltyEnabled()) {
            clLoader.visibility = View.VISIBLE
            clTicketSummary.visibility = View.GONE
        } else {
            clLoader.visibility = View.GONE
            clTicketSummary.visibility = View.GONE
        }

        return layout
    }

    override fun onResume() {
        super.onResume()
        if (corpUserInfo().isLoyaltyEnabled()) {
            if (initialized) {
                // Redraws from the list cached by the ticket observer rather than waiting for a
                // new emission.
                updateTickets(Utils.concessionList as ArrayList<AvlTicketData>)
                Logger.logInfo("Northwind Loyalty", "Set data 2")
            }
            if (!initialized) {
                activity?.let {
                    // Opens the loyalty page one second after the first loyalty-enabled resume,
                    // only while a host activity exists at the time of posting.
                    Handler(Looper.getMainLooper()).postDelayed({
                        openLoyaltyPage()
                    }, 1000)
                }
                initialized = true
            }
        }
    }


}
