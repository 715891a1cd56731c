/*
 * Shows the cinema list from TheatresViewModel in a RecyclerView, and shows a "no cinemas" text
 * when the fetch returns nothing. onCreateView binds the views and sets the app language, and
 * onActivityCreated attaches this fragment to the view model and builds the adapter. Each onResume
 * schedules loadCinemas one second later; it fetches on the IO dispatcher and pushes the result to
 * the adapter on the main thread. Adapter callbacks open showtimes, maps or direct food ordering,
 * or toggle favourites through the host's dialog. Static flags in Utils (cinemaOpen,
 * notificationsOn, firstLaunch, promoList) carry state between these steps and across resumes.
 */
package app.theatres

import android.content.Intent
import android.net.Uri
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
import androidx.recyclerview.widget.RecyclerView
import com.zentenia.amc.R
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.showtime.OurTheatreShowtimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils
import com.rishabhharit.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.wang.avi.AVLoadingIndicatorView
import app.base.BaseFragment
import app.util.ConnectionListener
import app.util.DialogCallback
import app.account2.ItemView
import app.account2.TheatresViewModel
import app.snackbar.SnackbarHelper
import loader.Loader
import kotlinx.coroutines.*
import org.json.JSONArray
import analytics.AnalyticsHelper
import com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity

/**
 * Serves as the view model's ItemView navigator, the adapter's click listener and a
 * ConnectionListener; onResume casts the host to HomeActivityNew without a check, so it must be
 * hosted there.
 */
class TheatresListFragment : BaseFragment(), ItemView, CinemaAdapter.Listener, ConnectionListener {

    lateinit var rvTheatres: RecyclerView
    /**
     * Null until onActivityCreated; loadCinemas calls update through ?. so a load that finishes
     * earlier leaves the adapter untouched.
     */
    var cinemaAdapter: CinemaAdapter? = null
    lateinit var ivLoader: AVLoadingIndicatorView
    /**
     * Set true when a load finishes, and reset to false in onResume whenever a reload is flagged.
     */
    var listLoaded = false
    private var shouldReload = false
    private var selectedCinemaId = ""
    /**
     * Backing list for the screen; the adapter is built with its own empty list, so data reaches
     * it only through update(cinemas).
     */
    private var cinemas = ArrayList<Cinemas>()
    private var currency = ""

    /**
     * Not bound to the lifecycle; onDestroyView cancels only its children, so the scope stays
     * usable when the view is recreated.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    lateinit var noTheatresFound: AppCompatTextView

    // Looked up from the host activity's ViewModel store on every access.
    private val viewModel: TheatresViewModel
        get() = createViewModel()

    /**
     * Must run before onActivityCreated and loadCinemas, which use these lateinit views; the
     * placeholder image loads only while the fragment is attached.
     */
    private fun bindViews(view: View) {
        noTheatresFound = view.findViewById(R.id.no_cinemas_found)
        rvTheatres = view.findViewById(R.id.rv_theatres_list)
        ivLoader = view.findViewById(R.id.ivLoad)
        ivOurtheatre = view.findViewById(R.id.iv_show_time_image_bg)
        if (activity != null) {
            Picasso.get().load(R.drawable.ourtheatre_placeholder).into(ivOurtheatre)
        }
        rvTheatres.setHasFixedSize(true)
    }

    lateinit var ivOurtheatre: RoundedImageView

    /**
     * ViewModelProvider is keyed on the activity, so every access returns the same
     * TheatresViewModel; the factory runs only for the first request. The cast throws if the
     * fragment is detached.
     */
    private fun createViewModel(): TheatresViewModel {
        val activity = activity as AppCompatActivity
        val factory = object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return TheatresViewModel(requireActivity()) as T
            }
        }
        return ViewModelProvider(activity, factory).get(TheatresViewModel::class.java)
    }

    /**
     * Both branches hide the loading indicator; an empty result swaps the list for the "no
     * cinemas" text, otherwise the list is shown and the adapter gets the new data.
     */
    private fun loadCinemas() {
        scope.launch {
            withContext(Dispatchers.IO) {
                val data = viewModel.fetchAllCinemas()
                withContext(Dispatchers.Main) {
                    // Clearing before addAll replaces the contents, so repeated loads do not
                    // duplicate rows.
                    cinemas.clear()
                    cinemas.addAll(data)
                    // Feeds Utils.promoList, which onResume reads for the cinema-view analytics.
                    Utils.promoList.removeAll { it is Cinemas }
                    // removeAll drops only earlier Cinemas entries, keeping other kinds of items
                    // in promoList.
                    Utils.promoList.addAll(data)
                    listLoaded = true
                    if (cinemas.isEmpty()) {
                        rvTheatres.visibility = View.GONE
                        noTheatresFound.visibility = View.VISIBLE
                        ivLoader.visibility = View.GONE
                    }else {
                        rvTheatres.visibility = View.VISIBLE
                        noTheatresFound.visibility = View.GONE
                        cinemaAdapter?.update(cinemas)
                        ivLoader.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Loads only while attached, but shouldReload is cleared either way.
     */
    override fun onAllCinemasLoaded(allCinemasForDb: ArrayList<*>) {
        if (isAdded)
            loadCinemas()
        shouldReload = false
    }

    override fun onOrderDataReceived(orderData: OrderData, position: Int, isAllowOrder: Boolean) {
    }

    /**
     * Does nothing unless the host is HomeActivityNew; the change is applied only when the host's
     * dialog reports success, and a failure just hides the loader.
     */
    override fun onFavouriteToggled(isFavourite:Boolean, cinemaId:String, i: Int) {
                val activity = activity
                if (activity != null && activity is HomeActivityNew) {
                    activity.showDialog(object : DialogCallback {
                        override fun onFailure() {
                            Loader.hide()
                        }

                        override fun onSuccess() {
                            if (isFavourite) {
                                viewModel.favCinemaSelected(cinemaId)
                                Utils.bookingMap[cinemaId] = true
                                // Expects the toggled id to be in the loaded list; first throws if
                                // no cinema matches.
                                AnalyticsEvents.trackPreferencesSelect(
                                    requireActivity(), analyticsHelper, cinemas.first { it.cinemaId == cinemaId }.cinemaName.trim(), MoEngagePage.OUR_THEATRES_PAGE.pageValue
                                )
                            } else {
                                viewModel.favCinemaDeselected(cinemaId)
                                Utils.bookingMap[cinemaId] = false
                            }
                        }

                    })
                }

    }

    override fun showLoadingError() {
        // Skips showing when a snackbar is already visible, so repeated errors do not stack.
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(
                view,
                getString(R.string.error_message)
            )
        }
    }

    /**
     * Guests (neither a user nor a corporate login) go straight to DirectFnbOrderActivity with the
     * cinema id; logged-in users get the loader and the host's bookFnbWithDirectOrder with id and
     * currency. Analytics failures are swallowed so they cannot block navigation.
     */
    override fun onDirectFnbClicked(i: Int, data: Cinemas) {
        selectedCinemaId = data.cinemaId
        currency = data.currency
        tinyDB.putString("DIRECT_FNB_CINEMA_NAME", data.cinemaName)
        try {
            AnalyticsEvents.trackIndiOrderCollectClick(requireContext(), analyticsHelper, true)
        } catch (e: Exception) {
        }
        if (!appPrefs.isUserLogin && !appPrefs.isCorpUserLogin) {
            try {
                AnalyticsEvents.trackIndiFoodAndDrinksButtonClick(requireContext(), analyticsHelper, true)
            } catch (e: Exception) {
            }
            val i = Intent(requireActivity(), DirectFnbOrderActivity::class.java)
            i.putExtra("isDirectFnbOrderFromCinema", true)
            i.putExtra("cinemaIdFromDirectOrder", selectedCinemaId)
            startActivity(i)
        } else {
            // Avoids stacking a second loader when one is already up.
            if (!Loader.isShowing) {
                Loader.show(requireActivity())
            }
            if (activity != null) {
                (activity as HomeActivityNew).bookFnbWithDirectOrder(
                    false,
                    selectedCinemaId,
                    currency
                )
            }
        }
    }

    /**
     * Builds a directions URL from the coordinates, e.g. 25.2 and 55.3 give destination=25.2,55.3,
     * and hands it to whatever app handles ACTION_VIEW.
     */
    override fun onMapClicked(i: Int, latitude: Double, longitude: Double) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")))
    }

    /**
     * The analytics payload is the trimmed name plus the distance text, e.g. distance 3.5 gives
     * "3.5 KM(S)"; it is sent before the isAdded check, which only guards opening the showtime
     * screen.
     */
    override fun onCinemaClicked(i: Int, data: Cinemas) {
        val list = arrayListOf<Any>()
        list.add(data.cinemaName.trim() )
        list.add("${data.distance} KM(S)");
        AnalyticsEvents.trackShowTimeSelectLocation(requireActivity(), analyticsHelper, list, MoEngagePage.OUR_THEATRES_PAGE.pageValue)
        if (isAdded) {
            val ourTheatreIntent = Intent(
                activity,
                OurTheatreShowtimeActivity::class.java
            )
            ourTheatreIntent.putExtra(
                "extraCinemaID",
                data.cinemaId
            )
            startActivity(ourTheatreIntent)
        }
    }

    override fun onSearchChanged(s: String?) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).onSearchChanged(s)
        }
    }

    override fun onPageRefresh() {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).onPageRefresh()
        }
    }

    /**
     * closeScreen is not forwarded; the host always receives false.
     */
    override fun showMessage(message: String, closeScreen: Boolean) {
        if (activity != null && activity is HomeActivityNew) {
            (activity as HomeActivityNew).showMessage(message, false)
        }
    }

    /**
     * Only for a HomeActivityNew host: writes the flag through its DAO on the IO dispatcher, then
     * waits one second before re-reading the favourites.
     */
    override fun setItemSelected(cinemaId: String, isFavourite: Boolean) {

        val activity = activity
        if (activity != null && activity is HomeActivityNew) {

            scope.launch {
                withContext(Dispatchers.IO) {

                    activity.contentsDao.updateFavCinema(cinemaId, isFavourite)
                    delay(1000)
                    val favList =
                        viewModel.fetchFavCinemas()
                    var favCinemaNames: String
                    // Names are joined with ", ", e.g. ["A", "B"] gives "A, B"; a null or empty
                    // list gives "" for the "Preferred Cinema" property.
                    if (favList != null && favList.isNotEmpty()) {
                        favCinemaNames = favList.map { it.cinemaName }
                            .joinToString(separator = ", ")
                    } else {
                        favCinemaNames = ""
                    }
                    AnalyticsHelper.setUserProperty(
                        activity,
                        "Preferred Cinema",
                        favCinemaNames
                    )
                    withContext(Dispatchers.Main) {
                        Logger.logError("NearTheatres", "Fav success")
                        // Both flags make the next onResume show the loader and flag a reload.
                        Utils.notificationsOn = true
                        Utils.cinemaOpen = true
                        Loader.hide()
                    }
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.theatres_list, container, false)
        bindViews(view)
        Logger.logError(
            "Theatres List==",
            "OnCreateView List"
        )
        // Only a stored "ar-SA" keeps Arabic; any other value, including none, is overwritten with
        // "en-US", and BaseUtils.LANGUAGE is read back from tinyDB.
        if (tinyDB.getString("lang").equals("ar-SA")) {
            Utils.setAppLanguage(requireActivity(), "ar")
            tinyDB.putString("lang", "ar-SA")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        } else {
            tinyDB.putString("lang", "en-US")
            Utils.setAppLanguage(requireActivity(), "Eng")
            BaseUtils.LANGUAGE = tinyDB.getString("lang")
        }
        return view
    }

    /**
     * The view model is set up and attached before the adapter exists, and the adapter starts
     * empty with the direct food cinema list read from tinyDB.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.initTinyDB(requireActivity())
        viewModel.attachNavigator(this)
        snackBarUtil = SnackbarHelper(
            requireActivity()
        )
        // This local shadows the cinemas field; the field is filled later by loadCinemas.
        val cinemas = ArrayList<Cinemas>()
        val directFnbList = tinyDB.getListString("directFNBCinemaList")
        cinemaAdapter = CinemaAdapter(
            requireActivity(),
            cinemas,
            this,
            appPrefs,
            directFnbList
        )
        rvTheatres.adapter = cinemaAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending loads and favourite updates so they cannot touch views that no longer
        // exist.
        scope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        if ((activity as HomeActivityNew).isBookingPending)
                (activity as HomeActivityNew).refreshBookings()
            // Either flag shows the loader and flags a reload; only notificationsOn is cleared
            // here, so cinemaOpen stays set for later resumes.
            if (Utils.cinemaOpen || Utils.notificationsOn) {
                if (activity != null) {
                    ivLoader.visibility = View.VISIBLE
                    (activity as HomeActivityNew).showProgress()
                }
                listLoaded = false
                Utils.notificationsOn = false
                shouldReload = true
            }
            // First launch also turns logging off and shows the loader; firstLaunch itself is not
            // cleared here.
            if (Utils.firstLaunch) {
                Utils.loggingEnabled = false
                listLoaded = false
                if (activity != null) {
                    ivLoader.visibility = View.VISIBLE
                    (activity as HomeActivityNew).showProgress()
                }
                shouldReload = true
            }

        // The load runs one second after every resume, whatever the flags say; isAdded skips it if
        // the fragment was detached in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) {
                loadCinemas()
            }
        }, 1000)

        // The load above has not run yet, so the names come from the previous load's entries in
        // promoList.
        val list = arrayListOf<String>()


        // Blank names are skipped.
        for (cinema in Utils.promoList.filterIsInstance<Cinemas>()) {
            if (!cinema.cinemaName.isNullOrEmpty()) {
                list.add(cinema.cinemaName.trim());
            }
        }
        // The event is sent only when at least one name was collected.
        if (list.isNotEmpty()) {
            AnalyticsEvents.trackOurTheatresLocationSelect(requireActivity(), analyticsHelper, JSONArray(list), MoEngagePage.HOME_PAGE.pageValue)
        }
    }
}
