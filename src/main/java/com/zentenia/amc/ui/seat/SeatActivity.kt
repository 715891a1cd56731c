package com.zentenia.amc.ui.seat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.booking.BookingViewModel
import app.booking.MembershipOffersView
import app.resources.LayoutIds
import app.ui.binding.MainScreenBinding
import app.util.DialogCallback
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OffersItemListResp
import com.zentenia.amc.network.datamodel.OfferTicketTypes
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.Seat
import com.zentenia.amc.network.datamodel.SeatData
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.SelectedSeatsResp
import com.zentenia.amc.network.datamodel.TicketsForDb
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.launch
import loader.Loader

/**
 * Seat selection for the session picked on a showtimes screen (tinyDB "SESSIONID", or the
 * "extraSessionID" of a shared seat-map link): the film, cinema, date and time, the screen's seat
 * plan by row, tapping available seats (up to the allowed count), the running ticket total, and
 * locking the chosen seats into an order. The session's ticket types and the seats chosen for them
 * are kept in the F&B database, where the order and checkout steps read them.
 */
class SeatActivity : BaseActivity<MainScreenBinding, MembershipOffersView, BookingViewModel>(), MembershipOffersView,
    View.OnClickListener {

    val self = this

    val binding: MainScreenBinding
        get() = log

    /** Logged in as a guest (no account): the order carries the guest's details. */
    var isGuestLogin = false
        private set

    var sessionKey = ""
        private set
    var cinemaId = ""
        private set

    /** The seat areas of the session's screen, each with its rows and ticket types. */
    var seatList: ArrayList<SeatData> = ArrayList()
        private set

    /** Names of the chosen seats, in the order they were tapped. */
    val selectedTickets: ArrayList<String> = ArrayList()
    val selectedSeatsResponse = SelectedSeatsResp(ArrayList())
    /** The chosen seats by id, with the index of their area in [seatList]. */
    private val chosenSeats = LinkedHashMap<String, Pair<Int, Seat>>()
    private var bookedSeats = ""

    /** The session's ticket types as stored in the F&B database for the checkout, with the seats chosen for each. */
    private val ticketsForDb = ArrayList<TicketsForDb>()
    val seatTickets = ArrayList<OfferTicketTypes>()
    var isSeatSelectionActive = false
    var isTicketSelected = false
    var isSeatLegendVisible = true
    var rowIndex = -1
    var colIndex = -1

    /** The ticket types and quantities of the seat-lock request (built by addTickets). */
    var gson = JsonArray()
    private val foodList = ArrayList<String>()

    fun getFoodList(): ArrayList<String> = foodList

    override fun getLayoutId(): Int = LayoutIds.activity_seat

    override val bindingVariable: Int
        get() = 22

    override val mainViewModel: BookingViewModel
        get() = presenter

    val presenter: BookingViewModel by lazy { ViewModelInitializer(this, this).invoke() }

    override fun getView(): MembershipOffersView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
        preferencesHelper.setBookingFlow(true)

        isGuestLogin = intent.getBooleanExtra("log_in_as_guest", false)
        sessionKey = intent.getStringExtra("extraSessionID") ?: tinyDB.getString("SESSIONID")
        cinemaId = intent.getStringExtra("extraCinemaID") ?: tinyDB.getString("cinemaid")
        bookedSeats = intent.getStringExtra("bookedSeats") ?: ""
        // The following steps read the session and cinema from tinyDB.
        tinyDB.putString("SESSIONID", sessionKey)
        tinyDB.putString("cinemaid", cinemaId)

        binding.titleText.text = tinyDB.getString("MOVIENAME")
        binding.venueText.text = tinyDB.getString("LOCATION")
        binding.dateText.text = intent.getStringExtra("showdate") ?: tinyDB.getString("SHOWDATE")
        binding.timeText.text = tinyDB.getString("SHOWTIME")
        binding.formatText.text = tinyDB.getString("EXPERIENCE")
        binding.backImage.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.actionText.setOnClickListener(this)
        binding.actionText.text = getString(R.string.label_continue)
        updateSummary()

        presenter.getOrderResult().observe(this) { onSeatsLocked(it) }
        showSharedSession()
        loadSeatPlan()
    }

    /** A shared seat-map link names the film and cinema: their names come from the stored contents. */
    private fun showSharedSession() {
        val filmId = intent.getStringExtra("extraFilmID") ?: return
        lifecycleScope.launch {
            amcContentDao.getFilmById(filmId).firstOrNull()?.let { binding.titleText.text = it.title }
            amcContentDao.getCinemaById(cinemaId).firstOrNull()?.let { binding.venueText.text = it.cinemaName }
        }
    }

    override fun onDestroy() {
        if (currentActivity === this) currentActivity = null
        super.onDestroy()
    }

    private fun loadSeatPlan() {
        if (sessionKey.isEmpty()) {
            finish()
            return
        }
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                setLoading(true)
                presenter.getSeatPlan(sessionKey)
            }

            override fun onFailure() {
                setLoading(false)
                snackBarUtil.showErrorSnackbar(rootView, getString(R.string.noInternet))
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.backImage, binding.closeImage -> finish()
            binding.actionText -> lockSelectedSeats()
        }
    }

    // ---- seat plan ----

    /** The seat plan arrived: one table row per seat row, each seat a tappable cell. */
    override fun showItems(items: java.util.ArrayList<*>?, value: Boolean) {
        setLoading(false)
        seatList = ArrayList(items?.filterIsInstance<SeatData>() ?: emptyList())
        binding.scheduleTable.removeAllViews()
        selectedTickets.clear()
        chosenSeats.clear()
        selectedSeatsResponse.data.clear()
        seatList.forEach { it.quantity = 0 }
        storeTicketTypes()
        if (seatList.isNotEmpty()) binding.subtitleText.text = seatList[0].screenName
        for ((areaIndex, area) in seatList.withIndex()) {
            for (row in area.rowdefs ?: arrayListOf()) {
                val tableRow = TableRow(self)
                tableRow.addView(cell(row.name).apply { isEnabled = false })
                for (seat in row.seats) {
                    val seatView = cell(seat.name)
                    paintSeat(seatView, seat, false)
                    if (isAvailable(seat)) seatView.setOnClickListener { onSeatTapped(areaIndex, seat, seatView) }
                    tableRow.addView(seatView)
                }
                binding.scheduleTable.addView(tableRow)
            }
        }
        // A shared seat-map link names seats ("#" = row separator, "|" = seat separator) to preselect.
        if (bookedSeats.isNotEmpty()) {
            val names = bookedSeats.split("#", "|").filter { it.isNotEmpty() }.toSet()
            for (r in 0 until binding.scheduleTable.childCount) {
                val tableRow = binding.scheduleTable.getChildAt(r) as TableRow
                for (c in 1 until tableRow.childCount) {
                    val seatView = tableRow.getChildAt(c)
                    if ((seatView as TextView).text in names && seatView.hasOnClickListeners()) seatView.performClick()
                }
            }
        }
        updateSummary()
    }

    private fun cell(text: String): TextView {
        val view = TextView(self)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setPadding(8, 8, 8, 8)
        return view
    }

    private fun isAvailable(seat: Seat): Boolean = seat.status.equals("Available", true)

    private fun paintSeat(view: TextView, seat: Seat, selected: Boolean) {
        val color = when {
            selected -> R.color.highlighted
            isAvailable(seat) -> R.color.available
            else -> R.color.unavailable
        }
        view.setBackgroundColor(ContextCompat.getColor(self, color))
    }

    /** Toggles a seat; no more seats than the session and the settings allow. */
    private fun onSeatTapped(areaIndex: Int, seat: Seat, view: TextView) {
        val area = seatList[areaIndex]
        if (seat.id in chosenSeats) {
            chosenSeats.remove(seat.id)
            selectedTickets.remove(seat.name)
            selectedSeatsResponse.data.removeAll { it.name == seat.name && it.rowindex == seat.rowindex }
            area.quantity = area.quantity - 1
            paintSeat(view, seat, false)
        } else {
            if (chosenSeats.size >= maxSeats(area)) {
                Toast.makeText(self, getString(R.string.max_seats_reached, maxSeats(area)), Toast.LENGTH_SHORT).show()
                return
            }
            chosenSeats[seat.id] = Pair(areaIndex, seat)
            selectedTickets.add(seat.name)
            selectedSeatsResponse.data.add(
                SelectedSeatsResp.SelectedSeatData(seat.area, seat.colIndex, seat.name, seat.rowindex, seat.status, "Selected")
            )
            area.quantity = area.quantity + 1
            paintSeat(view, seat, true)
        }
        updateSummary()
        updateTicketType(areaIndex)
    }

    /** Stores the session's ticket types (no seats yet) for the checkout, replacing any earlier ones. */
    private fun storeTicketTypes() {
        ticketsForDb.clear()
        for (area in seatList) {
            for ((position, ticket) in (area.tickettypes ?: arrayListOf()).withIndex()) {
                ticketsForDb.add(
                    TicketsForDb(
                        ticket.description, ticket.altdescription, ticket.code, ticket.price, ticket.minQty ?: 1,
                        ticket.maxQty ?: maxSeats(area), ticket.offerticketType == true, position, 0, "", "", "", "", ""
                    )
                )
            }
        }
        val currency = seatList.firstNotNullOfOrNull { it.tickettypes?.firstOrNull()?.currency } ?: ""
        lifecycleScope.launch {
            amcFnBDao.deleteAllTickets()
            TicketsLoadCoroutine(ArrayList(ticketsForDb), self, currency)()
        }
    }

    /**
     * The seats chosen in one area go to its first ticket type in the database, as parallel
     * ", "-separated lists (area index, row, column, seat name, lock code per seat).
     */
    private fun updateTicketType(areaIndex: Int) {
        val ticket = seatList[areaIndex].tickettypes?.firstOrNull() ?: return
        val index = ticketsForDb.indexOfFirst { it.code == ticket.code }
        if (index < 0) return
        val seats = chosenSeats.values.filter { it.first == areaIndex }.map { it.second }
        val updated = ticketsForDb[index].copy(
            seatsQty = seats.size,
            dbSeats = seats.joinToString(", ") { it.name },
            dbLockCode = seats.joinToString(", ") { it.lockcode },
            dbSelectedTicketTypePos = seats.joinToString(", ") { areaIndex.toString() },
            dbSelectedRow = seats.joinToString(", ") { it.rowindex.toString() },
            dbSelectedColumn = seats.joinToString(", ") { it.colIndex.toString() },
        )
        ticketsForDb[index] = updated
        lifecycleScope.launch { updateTickets(arrayListOf(updated)) }
    }

    fun refreshSeatCount() {
        updateSummary()
    }

    private fun maxSeats(area: SeatData): Int {
        val allowed = area.ticketsAllowedPerTransaction ?: 0
        val setting = preferencesHelper.getMaxSeatCount()
        return listOf(allowed, setting).filter { it > 0 }.minOrNull() ?: 10
    }

    /** Seats chosen, and their price at each area's first ticket type. */
    private fun updateSummary() {
        var total = 0.0
        var currency = ""
        for (area in seatList) {
            val ticket = area.tickettypes?.firstOrNull() ?: continue
            total += ticket.price * area.quantity
            currency = ticket.currency
        }
        binding.seatText.text = selectedTickets.joinToString(", ")
        binding.countText.text = selectedTickets.size.toString()
        binding.totalText.text = if (selectedTickets.isEmpty()) "" else "$currency ${Utils.decimalFormat.format(total)}"
        binding.actionText.isEnabled = selectedTickets.isNotEmpty()
    }

    // ---- locking the seats into an order ----

    private fun lockSelectedSeats() {
        if (chosenSeats.isEmpty()) return
        lifecycleScope.launch {
            gson = JsonArray()
            foodList.clear()
            addTickets(amcFnBDao.getAllTicketList(), self)
            sendSeatLock(gson)
        }
    }

    private fun sendSeatLock(ticketTypes: JsonArray) {
        val fullName = if (isGuestLogin) "" else
            "${preferencesHelper.getFirstNameEncrypted() ?: ""} ${preferencesHelper.getLastNameEncrypted() ?: ""}".trim()
        val email = if (isGuestLogin) preferencesHelper.getGuestEmailData() ?: "" else preferencesHelper.getEmailDataEncrypted() ?: ""
        val request = SeatLockReq(
            null, sessionKey, fullName, email, preferencesHelper.getPhoneNumberDataEncrypted() ?: "",
            ticketTypes, ArrayList(chosenSeats.values.map { it.second.lockcode }), ArrayList(), null, ArrayList(), ArrayList(), null
        )
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                Loader.show(self)
                presenter.lockSeats(request)
            }

            override fun onFailure() {
                snackBarUtil.showErrorSnackbar(rootView, getString(R.string.noInternet))
            }
        })
    }

    /** The seats are held for this order: it is kept for the checkout. */
    private fun onSeatsLocked(order: OrderData?) {
        Loader.hide()
        order ?: return
        preferencesHelper.setOrderCreated(true)
        // The checkout screens read the lock from here, and its id to release or update it; the
        // hold's countdown runs from the lock time.
        preferencesHelper.setSessionByShowSeatLock(Gson().toJson(order))
        order.data.firstOrNull()?.let { tinyDB.putLong("SEATCANCELID", it.id) }
        preferencesHelper.setTimestamp(Utils.getCurrentTimeMillis())
        Toast.makeText(self, getString(R.string.seats_locked), Toast.LENGTH_LONG).show()
    }

    // ---- MembershipOffersView ----

    override fun setLoading(value: Boolean) {
        binding.loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(value: Boolean) {}

    override fun hideContent() {}

    override fun showMessage(message: String) {
        setLoading(false)
        Loader.hide()
        snackBarUtil.showErrorSnackbar(rootView, message)
    }

    /** A request failed: the seat plan is asked for again. */
    override fun onRetry() {
        Loader.hide()
        loadSeatPlan()
    }

    override fun onPageSelected(i: Int) {}

    override fun showOrders(offersResp: OffersListOfOrderResp?) {}

    override fun showEmpty() {}

    override fun showOfferItems(offersResp: OffersItemListResp?) {}

    override fun showOffers(offers: MutableList<Any?>?) {}

    override fun showMembershipRewards(offersResp: MembershipRewardsResp?) {}

    override fun showMembershipInfo(offersResp: MembershipInfoData?) {}

    override fun showErrorMessage(message: String) {
        showMessage(message)
    }

    companion object {
        /** The seat screen on display, so later checkout screens can close it. */
        var currentActivity: SeatActivity? = null
            private set

        @JvmStatic
        fun getActivity(): SeatActivity? = currentActivity
    }
}
