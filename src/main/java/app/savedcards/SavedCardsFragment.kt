/*
 * Shows the signed-in user's saved payment cards in a list, using card data that the
 * activity-scoped AccountViewModel publishes as LiveData. onCreateView binds the views,
 * onActivityCreated builds the adapter and the observers, and the first onResume makes one
 * login-dependent request to the host activity. Removing a card updates the local list and then
 * sends the host either the removed card's id or, for corporate users, the remaining cards. The
 * MembershipView callbacks pass straight through to HomeActivityNew and do nothing under any other
 * host.
 */
package app.savedcards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.account2.AccountViewModel
import app.account2.MembershipView
import app.base.BaseFragment
import loader.Loader
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.zentenia.amc.network.datamodel.BookingHistoryData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.SavedCardsData
import com.zentenia.amc.network.datamodel.profile.RemoveCorpSavedCardData
import com.zentenia.amc.ui.home.HomeActivityNew
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.runOnUiThread
import androidx.recyclerview.widget.RecyclerView

/**
 * Acts as the navigator for AccountViewModel and as the adapter's card-action listener, so it
 * receives both view-model callbacks and row removals.
 */
class SavedCardsFragment : BaseFragment(), MembershipView, SavedCardsAdapter.CardActionListener {


    /**
     * Stays null until onActivityCreated, so showCards skips the list update if it runs earlier.
     */
    private var adapter: SavedCardsAdapter? = null

    /**
     * Replaced by each observer emission, and indexed by the position the adapter reports in
     * onCardRemoved, so its order has to match the rows the adapter shows.
     */
    private var savedCards = ArrayList<SavedCardsData>()

    /**
     * Makes onResume send its load request only on the first resume of this fragment instance;
     * later resumes, for example after returning from another screen, send nothing.
     */
    private var resumed: Boolean = false

    // Resolves the activity-scoped view model on every access
    private val viewModel: AccountViewModel
        get() {
            // Throws if the fragment is not attached, so the view model is only read from
            // lifecycle callbacks while a host activity exists.
            val hostActivity = activity!! as AppCompatActivity
            val model: AccountViewModel by lazy {
                // The provider is scoped to the host activity and keeps the created model in that
                // activity's store, so every access after the first returns the same instance.
                ViewModelProviders.of(hostActivity, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The factory is only called when the activity's store has no
                        // AccountViewModel yet; it passes the activity to the constructor.
                        return AccountViewModel(requireActivity()) as T
                    }
                }).get(AccountViewModel::class.java)
            }
            return model
        }

    /**
     * A null or empty list shows the "no saved cards" text; otherwise the loader and the empty
     * text are hidden and the rows are updated.
     */
    private fun showCards(cards: ArrayList<SavedCardsData>?) {
        if (cards.isNullOrEmpty()) {
            ivLoader.visibility = View.GONE
            rvSavedCards.visibility = View.GONE
            noSavedCards.visibility = View.VISIBLE
        } else {
            ivLoader.visibility = View.GONE
            noSavedCards.visibility = View.GONE
            adapter?.run {
                // The adapter update is posted to the UI thread. The list is made visible on the
                // next line, possibly before the new rows are applied.
                requireContext().runOnUiThread {
                    adapter?.updateCards(cards)
                }
            }
            rvSavedCards.visibility = View.VISIBLE
        }
    }

    fun showCinemas(allCinemasForDb: ArrayList<*>) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showCinemas(allCinemasForDb)
        }
    }

    fun showProgress() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showProgress()
        }
    }

    /**
     * Intentionally empty; this screen does not show orders.
     */
    fun showOrder(orderData: OrderData, isBeverages: Int, isOTGTag: Boolean) {
    }

    override fun showBookingHistory(
        response: BookingHistoryData,
        cinemaIdFromDirectOrder: String,
        selectedCinemaCurrency: String
    ) {

        // The same guard appears in every forwarding method below: the call is passed on only when
        // the host is HomeActivityNew, and is dropped otherwise.
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showBookingHistory(response, cinemaIdFromDirectOrder, selectedCinemaCurrency)
        }

    }

    override fun showMembershipInfo(
        memberShipInfoData: MembershipInfoData,
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String
    ) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showMembershipInfo(
                memberShipInfoData,
                sessionId,
                cinemaId,
                currency,
                mDeliverySeatsValue
            )
        }
    }

    override fun showBookingDetail(response: BookingHistoryData) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showBookingDetail(response)
        }
    }

    override fun showFlightBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showFlightBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
        }
    }

    override fun showRewards(response: MembershipRewardsResp, sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showRewards(response, sessionId, cinemaId, currency, mDeliverySeatsValue)
        }
    }

    override fun showHotelBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showHotelBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
        }
    }

    /**
     * Does nothing while detached. Otherwise the card's id is read and the card is then removed
     * from the local list, before the host is told.
     */
    override fun onCardRemoved(position: Int) {

        if (null != activity) {

            val mCardId = savedCards[position].id
            savedCards.removeAt(position)
            // The regular-user flag is checked first, so if both login flags were set, only the
            // single-id removal would be sent.
            if (preferencesHelper.isUserLogin) {
                // A card with no id is still removed from the local list, but no request reaches
                // the host.
                if (mCardId != null) {
                    (activity as HomeActivityNew).removeSavedCard(mCardId)
                }
            } else if (preferencesHelper.isCorpUserLogin) {


                val savedCardsList: ArrayList<RemoveCorpSavedCardData.SavedCardsData> =
                    ArrayList<RemoveCorpSavedCardData.SavedCardsData>()
                val corpCardRemoveRequest: RemoveCorpSavedCardData

                // Runs after removeAt, so the request describes the cards that remain. Example:
                // with cards A, B and C and position 1 removed, the request holds A and C only.
                for (i in savedCards.indices) {

                    savedCardsList.add(
                        RemoveCorpSavedCardData.SavedCardsData(
                            savedCards[i].cardtype,
                            savedCards[i].expyear,
                            savedCards[i].expmonth,
                            savedCards[i].maskcardno
                        )
                    )

                }
                // Pairs the remaining-card list with the corporate user id, converted to a string.
                corpCardRemoveRequest = RemoveCorpSavedCardData(
                    savedCardsList, preferencesHelper.corpUserId.toString()
                )

                (activity as HomeActivityNew).removeCorpSavedCard(corpCardRemoveRequest)
            }

        }


    }

    override fun setTabSelected(position: Int, selected: Boolean) {

    }

    override fun showError(cinemaId: String, currency: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showError(cinemaId, currency)
        }
    }

    override fun openIntent(intent: Intent?) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).openIntent(intent)
        }
    }

    override fun showCarBookings(sessionId: String, cinemaId: String, currency: ArrayList<*>, mDeliverySeatsValue: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showCarBookings(sessionId, cinemaId, currency, mDeliverySeatsValue)
        }
    }

    /**
     * Hides only the in-list loader; the host's progress display is controlled separately through
     * hideProgress.
     */
    fun hideLoader() {
        ivLoader.visibility = View.GONE
    }

    override fun hideProgress() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).hideProgress()
        }
    }

    fun showToast(message: String?) {

        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showToast(message)
        }
    }

    override fun showRewardsDetail(response: MembershipRewardsResp, cinemaId: String, currency: String) {

        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showRewardsDetail(response, cinemaId, currency)
        }


    }

    override fun showPendingBookings(
        sessionId: String,
        cinemaId: String,
        currency: ArrayList<*>,
        mDeliverySeatsValue: String,
        foodAndBeveragesRespItems: List<*>
    ) {

        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showPendingBookings(
                sessionId,
                cinemaId,
                currency,
                mDeliverySeatsValue,
                foodAndBeveragesRespItems
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is initialised and given this fragment as navigator before any observer
        // is registered, so callbacks triggered by data can reach the fragment.
        viewModel.initTinyDB(requireActivity())
        viewModel.attachNavigator(this)
        // The adapter starts with an empty list and is attached before the observers, so the first
        // emission already has an adapter to fill.
        adapter = SavedCardsAdapter(
            activity as AppCompatActivity, requireActivity(),
            ArrayList(), this
        )
        rvSavedCards.adapter = adapter

        viewModel.savedCards.observe(viewLifecycleOwner, { it ->
            if (it.data.isNullOrEmpty()) {

                ivLoader.visibility = View.GONE
                rvSavedCards.visibility = View.GONE
                noSavedCards.visibility = View.VISIBLE
            } else {

                ivLoader.visibility = View.VISIBLE

                // Stores the emitted list so that later removals index into the same cards that
                // were displayed.
                savedCards =  it.data

                showCards(savedCards)
            }

        })

        viewModel.corpUserProfile.observe(viewLifecycleOwner, {
            // Corporate profiles use only the first profile entry's savecards; a missing profile
            // or an empty card list both show the empty state.
            if (it.data.isNullOrEmpty() || it.data.first().savecards.isNullOrEmpty()) {
                ivLoader.visibility = View.GONE
                rvSavedCards.visibility = View.GONE
                noSavedCards.visibility = View.VISIBLE
            } else {

                ivLoader.visibility = View.VISIBLE

                savedCards =  it.data.first().savecards

                showCards(savedCards)
            }
            // Dismisses the global loader on every corporate emission, whether or not it contained
            // cards.
            Loader.dismiss()
        })


        // The result value itself is ignored; any update repeats the same login-dependent request
        // to the host that onResume makes.
        viewModel.updateProfileResult.observe(viewLifecycleOwner, {

            if (preferencesHelper.isUserLogin) {

                if (activity != null) {
                    (activity as HomeActivityNew).loadFnbRewards()
                }

            } else if (preferencesHelper.isCorpUserLogin) {

                if (activity != null) {
                    (activity as HomeActivityNew).bookCinema(preferencesHelper.corpUserId)
                }

            }

        })


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit views must be bound here, because onActivityCreated and the observers use
        // them right away.
        val root: View = inflater.inflate(LayoutIds.fragment_saved_cards, container, false)

        rvSavedCards = root.findViewById(ResourceIds.rv_saved_cards)

        ivLoader = root.findViewById(ResourceIds.ivLoad)
        noSavedCards = root.findViewById(ResourceIds.no_saved_card)

        return root
    }

    override fun onResume() {
        super.onResume()

        // A regular user triggers loadFnbRewards and a corporate user triggers bookCinema with
        // their id. If neither is logged in, nothing is requested, but the flag is still set.
        if (!resumed) {

            if (preferencesHelper.isUserLogin) {

                if (activity != null) {
                    (activity as HomeActivityNew).loadFnbRewards()
                }
            } else if (preferencesHelper.isCorpUserLogin) {

                if (activity != null) {
                    (activity as HomeActivityNew).bookCinema(preferencesHelper.corpUserId)
                }

            }
            resumed = true
        }
    }

    /**
     * Forwards the address request unchanged to HomeActivityNew.
     */
    override fun showAddresses(cinemaId: String, currency: String, foodAndBeveragesRespItems: List<*>) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showAddresses(cinemaId, currency, foodAndBeveragesRespItems)
        }
    }

    /**
     * Public helper not tied to MembershipView; it only forwards to the host.
     */
    fun showOffers() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showOffers()
        }
    }

    fun showSnack(message: String, isSuccess: Boolean) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showSnack(message, isSuccess)
        }
    }

    /**
     * Forwards the membership detail and its cinema and currency context to the host.
     */
    override fun showMembershipDetail(
        memberShipInfoData: MembershipInfoData,
        cinemaId: String,
        currency: String
    ) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showMembershipDetail(memberShipInfoData, cinemaId, currency)
        }
    }

    override fun showMessage(cinemaId: String, currency: String) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showMessage(cinemaId, currency)
        }
    }
    /**
     * Reading any of these views before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rvSavedCards : RecyclerView
   lateinit var ivLoader: AVLoadingIndicatorView
   lateinit var noSavedCards: AppCompatTextView
}
