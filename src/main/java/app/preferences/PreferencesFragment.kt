/*
 * Shows cinemas grouped by city in a RecyclerView and lets the user mark or unmark favourites.
 * onActivityCreated wires the activity-scoped MembershipViewModel and an empty PreferencesAdapter.
 * Each onResume posts loadCinemas one second later; it reads all and favourite cinemas on the IO
 * dispatcher, logs the favourite names, then rebuilds the city groups on the main thread. A tap on
 * a cinema first passes the activity's token check, then restyles the row, updates the view model
 * and Utils.bookingMap, and flips the cinema's flag. The process-wide Utils lists and flags are
 * shared with other screens.
 */
package app.preferences

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.account2.MembershipViewModel
import app.account2.SwitchView
import analytics.AnalyticsHelper
import app.base.BaseFragment
import loader.Loader
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.util.DialogCallback

import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.PreferencesData
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

class PreferencesFragment : BaseFragment(), SwitchView,
    PreferencesAdapter.CinemaClickListener {

    // Looked up from the activity's ViewModel store on every access
    private val viewModel: MembershipViewModel
        get() {
            val activity = (activity as AppCompatActivity?)!!
            // The lazy delegate is local, so a new one is built on every read, but
            // ViewModelProvider returns the instance already cached in the activity's store. The
            // factory runs only when none exists yet, and the `!!` above throws if the fragment is
            // detached.
            val viewModel: MembershipViewModel by lazy {
                ViewModelProvider(activity,
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // The unchecked cast holds because only MembershipViewModel is ever
                            // requested from this provider.
                            return MembershipViewModel(
                                requireActivity()
                            ) as T
                        }
                    }).get(MembershipViewModel::class.java)
            }
            return viewModel
        }

    /**
     * Holds one entry per distinct non-empty city and is cleared and refilled in place by
     * updateCinemaList.
     */
    private var preferencesList = ArrayList<PreferencesData>()
    private var cinemaList = ArrayList<Cinemas>()
    lateinit var rvPreferences: RecyclerView
    lateinit var noCinemasFound: AppCompatTextView
    private var adapter: PreferencesAdapter? = null
    private var dataLoaded = false
    private var needsRefresh = false

    /**
     * Runs on the Default dispatcher, is not tied to the view lifecycle, and is cancelled only in
     * onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.initTinyDB(requireActivity())
        viewModel.attachNavigator(this)
        // rvPreferences is lateinit and is set in onCreateView, which runs before this callback.
        // The adapter starts empty until the first load.
        adapter = PreferencesAdapter(requireActivity(), ArrayList(), this)
        rvPreferences.adapter = adapter
    }

    private fun loadCinemas() {
        scope.launch {
            withContext(Dispatchers.IO) {
                val allCinemas = viewModel.fetchAllCinemas()
                val allFavCinemas = viewModel.fetchFavCinemas()
                // A null or empty favourites result gives an empty string. Two favourites named A
                // and B give "A, B".
                val favCinemaNames = allFavCinemas
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString(separator = ", ") { cinema -> cinema.cinemaName }
                    ?: ""
                // The context can be null if the fragment detached while the IO work ran. In that
                // case the event is skipped, but the list update below still runs.
                context?.let { ctx -> AnalyticsHelper.trackEvent(ctx,"Preferred Cinema",favCinemaNames) }

                withContext(Dispatchers.Main) {
                    updateCinemaList(allCinemas)
                }
            }
        }
    }

    private fun onDelayedLoad() {
        // The delayed post from onResume can fire after the fragment is removed, so this check
        // stops a load on a detached fragment.
        if (!isAdded) return
        loadCinemas()
    }

    private fun refreshCinemaList(allCinemas: ArrayList<Cinemas>) {
        updateCinemaList(allCinemas)
    }

    private fun updateCinemaList(allCinemas: ArrayList<Cinemas>) {
        cinemaList.clear()
        preferencesList.clear()
        cinemaList.addAll(allCinemas)
        // Only the Cinemas entries in the shared promo list are replaced, so entries of other
        // types stay in place.
        Utils.promoList.removeAll { it is Cinemas }
        Utils.promoList.addAll(allCinemas)

        dataLoaded = true

        // Null or empty cities are dropped, so those cinemas appear in no group. For example,
        // cities Austin, "", Austin and Dallas give two groups, Austin then Dallas, in first-seen
        // order.
        val uniqueCities = allCinemas
            .mapNotNull { it.city?.takeIf { city -> city.isNotEmpty() } }
            .distinct()

        for (city in uniqueCities) {
            val cinemasInCity = allCinemas.filter { it.city == city }
            // Each group gets its own copy of the filtered cinemas.
            preferencesList.add(PreferencesData(city, true, ArrayList(cinemasInCity)))
        }

        // When no group exists, the adapter is not updated and keeps its previous list behind the
        // hidden RecyclerView.
        if (preferencesList.isEmpty()) {
            rvPreferences.visibility = View.GONE
            noCinemasFound.visibility = View.VISIBLE
        } else {
            rvPreferences.visibility = View.VISIBLE
            noCinemasFound.visibility = View.GONE
            adapter?.updateList(preferencesList)
        }
    }

    /**
     * This is the SwitchView callback. It reloads only while attached, but clears needsRefresh in
     * both cases.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        if (isAdded) {
            loadCinemas()
        }
        needsRefresh = false
    }

    fun refreshHome() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).refreshHome()
        }
    }

    override fun onItemClick(
        container: RelativeLayout,
        txtCinemaName: TextView,
        ivFavourite: AppCompatImageView,
        cinemasList: java.util.ArrayList<Cinemas>,
        position: Int
    ) {
        val activity = activity
        if (activity != null && activity is HomeActivityNew) {
            // Nothing changes until the token check succeeds. On failure, the activity's
            // session-expired handling runs and the row is left as it was.
            activity.ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    // The styling reads the flag before the toggle, so a cinema that is not yet a
                    // favourite gets the selected look.
                    if(!cinemasList[position].isFavCinema){
                        container.setBackgroundResource(DrawableRes.bg_cinema_selected)
                        txtCinemaName.setTextColor(ContextCompat.getColor(activity, ColorRes.cinema_selected_text))
                        ivFavourite.setImageResource(DrawableRes.ic_favourite_selected)
                    }else{
                        container.setBackgroundResource(DrawableRes.bg_cinema_unselected)
                        txtCinemaName.setTextColor(ContextCompat.getColor(activity, ColorRes.cinema_unselected_text))
                        ivFavourite.setImageResource(DrawableRes.ic_favourite_unselected)
                    }
                    // This branch also reads the old value. Adding sends analytics with the
                    // trimmed name and records true in bookingMap, while removing records false.
                    if(!cinemasList[position].isFavCinema){
                        viewModel.addFavoriteCinema(cinemasList[position].cinemaId)
                        val cinemaName = cinemasList[position].cinemaName.trim()
                        AnalyticsEvents.trackPreferencesSelect(requireActivity(),analyticsHelper,cinemaName,MoEngagePage.MY_AMC_PAGE.pageValue)
                        Utils.bookingMap[cinemasList[position].cinemaId] = true

                    }else{
                        viewModel.removeFavoriteCinema(cinemasList[position].cinemaId)
                        Utils.bookingMap[cinemasList[position].cinemaId] = false
                    }
                    // The flip must stay last, because both branches above depend on the
                    // pre-toggle value.
                    cinemasList[position].isFavCinema = !cinemasList[position].isFavCinema
                }

                override fun onFailure() {
                    activity.onSessionExpired()
                }

            })
        }
    }

    override fun onOrderDataReceived(orderData: OrderData, position: Int, isFirstOrder: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_preferences, container, false)
        rvPreferences = view.findViewById(ResourceIds.rv_preferences)
        noCinemasFound = view.findViewById(ResourceIds.no_cinemas_found)
        // On the first creation the list is still empty, so no event is sent. When the view is
        // recreated after a load, every cinema name is sent in group order.
        if(preferencesList.size>0){
            val cinemaNameList =  ArrayList<String>()
            for(i in 0 until preferencesList.size){
                for(cinema in preferencesList[i].cinemasList){
                    cinemaNameList.add(cinema.cinemaName.trim())
                }
            }
            AnalyticsEvents.trackPreferencesClick(requireActivity(),analyticsHelper,JSONArray(cinemaNameList),MoEngagePage.MY_AMC_PAGE.pageValue)
        }

        return view
    }

    fun onMessageShown(message: String?) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).onMessageShown(message)
        }
    }

    override fun onResume() {
        super.onResume()

        // setSwitchEnabled sets both flags, so the next resume after a switch change runs the
        // location check. Only cinemaOpen is cleared here, so notificationsOn keeps triggering
        // this block. The cast throws if the host is not HomeActivityNew.
        if (Utils.cinemaOpen || Utils.notificationsOn) {
            if (activity != null) {
                (activity as HomeActivityNew).checkLocationAndProceed()
            }
            dataLoaded = false
            Utils.cinemaOpen = false
            needsRefresh = true
        }

        // The reload is scheduled on every resume, whatever the flags, one second after the
        // resume.
        Handler(Looper.getMainLooper()).postDelayed({
            onDelayedLoad()
        }, 1000)
    }

    override fun onDestroy() {
        // Cancelling the scope stops any load or switch update still in flight.
        scope.cancel()
        super.onDestroy()
    }

    fun hideProgress() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).hideProgress()
        }
    }

    fun showSnackbar(message: String, isFromHome: Boolean) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showSnackbar(message, isFromHome)
        }
    }

    /**
     * Runs only when hosted by HomeActivityNew. It writes the new favourite flag through the
     * activity's DAO, then reads the data back.
     */
    override fun setSwitchEnabled(cinemaId: String, isChecked: Boolean) {
        (activity as? HomeActivityNew)?.let {
            scope.launch {
                withContext(Dispatchers.IO){
                    it.amcContentDao.updateFavCinema(cinemaId, isChecked)
                    // Waits one second after the DAO write before fetching the cinemas again.
                    delay(1000)
                    val allCinemas = viewModel.fetchAllCinemas()
                    val allFavCinemas = viewModel.fetchFavCinemas()
                    val favCinemaNames = allFavCinemas
                        ?.takeIf { it.isNotEmpty() }
                        ?.joinToString(separator = ", ") { cinema -> cinema.cinemaName }
                        ?: ""
                    AnalyticsHelper.trackEvent(it,"Preferred Cinema",favCinemaNames)

                    withContext(Dispatchers.Main){
                        Logger.logError("Preferences", "Fav success")
                        // These flags make the next onResume run the location check.
                        Utils.notificationsOn = true
                        Utils.cinemaOpen = true
                        Loader.hide()
                        // Rebuilds the groups from the fresh data after the progress loader is
                        // hidden.
                        refreshCinemaList(allCinemas)
                    }
                }

            }
        }
    }


}
