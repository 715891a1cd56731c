package com.zentenia.amc.ui.seat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.booking.BookingViewModel
import app.booking.MembershipOffersView
import app.fnb.ui.FnbAdapter
import app.listeners.ProgressListener
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.ui.binding.MainScreenBinding
import app.snackbar.ActionCallback
import app.util.DialogCallback
import app.util.PreferenceStore
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.FNBDataList
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.MembershipRewardsResp
import com.zentenia.amc.network.datamodel.OffersItemListResp
import com.zentenia.amc.network.datamodel.OfferTicketTypes
import com.zentenia.amc.network.datamodel.OffersListOfOrderResp
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.RewardsAdditionalInfo
import com.zentenia.amc.network.datamodel.Seat
import com.zentenia.amc.network.datamodel.SeatData
import com.zentenia.amc.network.datamodel.SelectedSeatsResp
import com.zentenia.amc.network.datamodel.SessionByShowDate
import com.zentenia.amc.network.datamodel.TicketsForDb
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.network.datamodel.contents.db.Experiences
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Tickets
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import loader.Loader
import java.text.DecimalFormat

/**
 * Seat selection for the session picked on a showtimes screen (tinyDB "SESSIONID", or the
 * "extraSessionID" of a shared seat-map link): the film, cinema, date and time, the screen's seat
 * plan by row, tapping available seats (up to the allowed count), the running ticket summary, and
 * locking the chosen seats into an order, whose offers open next. The seat taps, the summary and
 * the lock run through the seat files of this package; this class holds what they call.
 */
class SeatActivity : BaseActivity<MainScreenBinding, MembershipOffersView, BookingViewModel>(), MembershipOffersView,
    View.OnClickListener, FnbAdapter.FnbClickListener {

    val self = this

    val binding: MainScreenBinding
        @JvmName("bindingOf") get() = viewDataBinding
    val binding2: MainScreenBinding
        @JvmName("binding2Of") get() = viewDataBinding

    fun getBinding(): MainScreenBinding = viewDataBinding
    fun getBinding2(): MainScreenBinding = viewDataBinding
    fun getActivity(): SeatActivity = this

    val tinyDB2: PreferenceStore
        @JvmName("tinyDB2Of") get() = tinyDB

    fun getTinyDB2(): PreferenceStore = tinyDB

    /** The seat view last tapped; the seat callbacks set its icon. */
    @get:JvmName("seatButtonOf")
    lateinit var seatButton: ImageView

    fun getSeatButton(): ImageView = seatButton

    /** Logged in as a guest (no account): the order carries the guest's details. */
    var isGuestLogin = false
        private set

    var sessionKey = ""
        private set
    var cinemaId = ""
        private set
    private var filmId = ""
    private var redirectionFlow = ""
    var experienceName = ""
    var currencyCode = ""
    val priceFormat: DecimalFormat = Utils.decimalFormat

    /** The seat areas of the session's screen, each with its rows, ticket types and chosen seats. */
    var seatList: ArrayList<SeatData> = ArrayList()
        private set

    /** Names of the chosen seats, in the order they were tapped. */
    val selectedTickets: ArrayList<String> = ArrayList()
    var selectedSeatsResponse = SelectedSeatsResp(ArrayList())
        private set
    /** The seats shown in the booked-seats panel. */
    val selectedSeats2: ArrayList<String> = ArrayList()
    private var bookedSeats = ""

    /** The session's ticket types as stored in the F&B database for the checkout, with the seats chosen for each. */
    private val ticketsForDb = ArrayList<TicketsForDb>()
    private var ticketsStoreJob: Job? = null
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

    // The cinemas, experiences and sessions the sessions strip is built from (loadSeats).
    var cinemasList: ArrayList<Cinemas> = ArrayList()
    var experiencesList: ArrayList<Experiences> = ArrayList()
    var sessionsList: ArrayList<GroupedData>? = null
    var seatShowtimes = SessionByShowDate(200, ArrayList(), "")
    private var selectedSessionIndex = 0
    private var film: Films? = null

    // The F&B items chosen for this order, shown in the summary.
    @set:JvmName("fnbItemsOf")
    var fnbItems: List<FnB> = ArrayList()
    val selectedSeatLabels: List<FnB>?
        get() = fnbItems
    var seatAdapter: FnbAdapter? = null
    val fnbAdapter: FnbAdapter?
        get() = seatAdapter
    var fnbDataList: FNBDataList? = Utils.bookingList?.let { FNBDataList(ArrayList(it.filterIsInstance<com.zentenia.amc.network.datamodel.FNBData>())) }
    val activityScope: CoroutineScope
        get() = lifecycleScope

    fun setFnbItems(items: List<FnB>) {
        fnbItems = items
    }

    fun getSelectedFnbs(): List<FnB> = fnbItems

    // Summary amounts and counts, as strings (the summary parses them).
    private var ticketAmount = "0.00"
    private var fnbTotal = "0.00"
    private var glassAmount = "0.00"
    private var promoAmount = "0.00"
    private var totalAmount = "0.00"
    private var ticketCount = "0"
    private var fnbCount = "0"
    private var seatsLocked = false
    private var busy = false
    private var seatLoaded = false
    private var rewardOfferPending = false

    fun setTotalAmount(total: Double) {
        totalAmount = Utils.decimalFormat.format(total)
    }

    override fun getLayoutId(): Int = LayoutIds.activity_seat

    override val bindingVariable: Int
        get() = 22

    override val mainViewModel: BookingViewModel
        get() = presenter

    @get:JvmName("presenterOf")
    val presenter: BookingViewModel by lazy { ViewModelInitializer(this, this).invoke() }

    fun getPresenter(): BookingViewModel = presenter

    override fun getView(): MembershipOffersView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
        preferencesHelper.setBookingFlow(true)

        isGuestLogin = intent.getBooleanExtra("log_in_as_guest", false)
        sessionKey = intent.getStringExtra("extraSessionID") ?: tinyDB.getString("SESSIONID")
        cinemaId = intent.getStringExtra("extraCinemaID") ?: tinyDB.getString("cinemaid")
        filmId = intent.getStringExtra("extraFilmID") ?: tinyDB.getString("MOVIE_ID")
        bookedSeats = intent.getStringExtra("bookedSeats") ?: ""
        redirectionFlow = intent.getStringExtra("redirectionflow") ?: ""
        experienceName = tinyDB.getString("EXPERIENCE")
        // The following steps read the session, cinema and film from tinyDB.
        tinyDB.putString("SESSIONID", sessionKey)
        tinyDB.putString("cinemaid", cinemaId)
        tinyDB.putString("MOVIE_ID", filmId)

        binding.subtitleText.text = tinyDB.getString("MOVIENAME")
        binding.venueText.text = tinyDB.getString("AMC")
        val showDate = tinyDB.getString("SHOWDATE")
        binding.dateText.text = intent.getStringExtra("showdate")
            ?: Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy", showDate).ifEmpty { showDate }
        binding.timeText.text = tinyDB.getString("SHOWTIME")
        binding.formatText.text = tinyDB.getString("EXPERIENCE")
        binding.backImage.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.shareImage.setOnClickListener(this)
        binding.shareImage.visibility = View.GONE
        binding.actionText.setOnClickListener(this)
        binding.actionText.text = getString(R.string.label_continue)
        binding.actionText.isEnabled = false

        // A new seat screen makes a new order; the lock is updated only from the screen that made it.
        preferencesHelper.setSeatLockActive(false)
        presenter.getOrderResult().observe(this) { onSeatsLocked(it) }
        showSharedSession()
        loadSeatPlan()
    }

    /** A shared seat-map link names the film and cinema: their names come from the stored contents. */
    private fun showSharedSession() {
        if (intent.getStringExtra("extraFilmID") == null) return
        lifecycleScope.launch(Dispatchers.IO) { FilmLoadTask(self).runSuspend() }
        lifecycleScope.launch {
            amcContentDao.getFilmById(filmId).firstOrNull()?.let {
                binding.subtitleText.text = it.title
                tinyDB.putString("MOVIENAME", it.title)
            }
            amcContentDao.getCinemaById(cinemaId).firstOrNull()?.let {
                binding.venueText.text = it.cinemaName
                tinyDB.putString("AMC", it.cinemaName)
            }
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
                snackBarUtil.showRetrySnackbar(rootView, ActionCallback { ReloadSeatsAction(self)() })
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.backImage, binding.closeImage -> onBackPressed()
            binding.shareImage -> shareSeatMap()
            binding.actionText -> if (selectedTickets.isNotEmpty()) lifecycleScope.launch { lockChosenSeats() }
        }
    }

    /** From a shared seat-map link, back leads to the film's showtimes (or Home when it is gone). */
    override fun onBackPressed() {
        if (redirectionFlow.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { CheckSessionAndNavigate(self).check() }
        } else {
            finish()
        }
    }

    // ---- seat plan ----

    /** The seat plan arrived: one table row per seat row, each seat a tappable seat icon. */
    override fun showItems(items: java.util.ArrayList<*>?, value: Boolean) {
        Loader.hide()
        seatList = ArrayList(items?.filterIsInstance<SeatData>() ?: emptyList())
        // The session's promotional tickets, offered at payment.
        Utils.snackList = ArrayList(seatList.flatMap { it.promotionalTicketTypes.orEmpty() }.distinctBy { it.id })
        binding.scheduleTable.removeAllViews()
        selectedTickets.clear()
        selectedSeats2.clear()
        selectedSeatsResponse = SelectedSeatsResp(ArrayList())
        seatList.forEach {
            it.quantity = 0
            it.seatstrinfo = null
            it.seatLockCodeinfo = null
            it.seatSelTypeinfo = null
            it.seatSelRowinfo = null
            it.seatSelColinfo = null
        }
        currencyCode = seatList.firstNotNullOfOrNull { it.tickettypes?.firstOrNull()?.currency } ?: ""
        storeTicketTypes()
        if (seatList.isNotEmpty()) tinyDB.putString("SCREEN", seatList[0].screenName)
        for ((areaIndex, area) in seatList.withIndex()) {
            for ((row, rowdef) in (area.rowdefs ?: arrayListOf()).withIndex()) {
                val tableRow = TableRow(self)
                tableRow.addView(TextView(self).apply { text = rowdef.name })
                for ((position, seat) in rowdef.seats.withIndex()) {
                    val seatView = ImageView(self)
                    seatView.contentDescription = seat.name
                    seatView.setImageDrawable(ContextCompat.getDrawable(self, seatIcon(seat)))
                    seatView.setOnClickListener { onSeatTapped(areaIndex, rowdef.seats, position, row, seatView) }
                    tableRow.addView(seatView)
                }
                binding.scheduleTable.addView(tableRow)
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { SeatLayoutLogTask(self).runSuspend() }
        // A shared seat-map link names seats ("#" = row separator, "|" = seat separator) to preselect.
        if (bookedSeats.isNotEmpty()) {
            val names = bookedSeats.split("#", "|").filter { it.isNotEmpty() }.toSet()
            for (r in 0 until binding.scheduleTable.childCount) {
                val tableRow = binding.scheduleTable.getChildAt(r) as TableRow
                for (c in 1 until tableRow.childCount) {
                    val seatView = tableRow.getChildAt(c)
                    if (seatView.contentDescription in names) seatView.performClick()
                }
            }
        }
        refreshSeatData()
    }

    private fun isAvailable(seat: Seat): Boolean = seat.status.equals("Available", true)

    private fun seatIcon(seat: Seat): Int = if (isAvailable(seat)) DrawableRes.seatAvailable else DrawableRes.ic_seat_unavl

    /**
     * A tap on an available seat chooses it through SeatSelectCallback (a wheelchair or companion
     * seat asks first, through SeatSelectionListener); a tap on a chosen seat gives it back.
     */
    private fun onSeatTapped(areaIndex: Int, seats: List<Seat>, position: Int, row: Int, view: ImageView) {
        val seat = seats[position]
        if (!isAvailable(seat)) return
        seatButton = view
        val area = seatList[areaIndex]
        val chosen = area.seatstrinfo?.indexOf(seat.name) ?: -1
        if (chosen >= 0) {
            unselectSeat(area, chosen, seat, view)
        } else if (seat.style.equals("Normal", true)) {
            SeatSelectCallback(maxSeats(area), self, areaIndex, seats, position, row, seat.colIndex, selectedTickets)
                .onPositiveClick(0)
        } else {
            val confirm = SeatSelectionListener(maxSeats(area), self, areaIndex, seats, position, row, seat.colIndex, selectedTickets)
            dialogUtils.showTwoButtonDialog(
                -1, self, object : ProgressListener {
                    override fun onPositiveClick(id: Int) {
                        confirm.onPositiveClick(id)
                        saveSelection()
                    }

                    override fun onNegativeClick(id: Int) = confirm.onNegativeClick(id)
                },
                getString(R.string.special_seat_message, seat.style), getString(R.string.label_continue)
            )
        }
        saveSelection()
    }

    /** Gives back a chosen seat: its entries leave the selection lists and its icon turns back. */
    private fun unselectSeat(area: SeatData, index: Int, seat: Seat, view: ImageView) {
        area.seatstrinfo?.removeAt(index)
        area.seatLockCodeinfo?.removeAt(index)
        area.seatSelTypeinfo?.removeAt(index)
        area.seatSelRowinfo?.removeAt(index)
        area.seatSelColinfo?.removeAt(index)
        area.quantity = area.quantity - 1
        if (area.seatstrinfo.isNullOrEmpty()) area.checkSeat = false
        selectedTickets.remove(seat.name)
        selectedSeatsResponse.data.removeAll { it.name == seat.name && it.rowindex == seat.rowindex }
        val fade = AlphaAnimation(1f, 0.3f)
        fade.duration = 150
        fade.setAnimationListener(SeatIconAnimationListener(seat.style.uppercase(), view, self, seat.name))
        view.startAnimation(fade)
    }

    /**
     * Accepts a seat for the area at seatIndex when it is still available and not chosen there yet.
     */
    fun validateSeatSelection(
        seatIndex: Int, seats: List<Seat>, seatPosition: Int, row: Int, col: Int, selected: ArrayList<*>?
    ): Boolean {
        val seat = seats.getOrNull(seatPosition) ?: return false
        rowIndex = row
        colIndex = col
        return isAvailable(seat) && seatList.getOrNull(seatIndex)?.seatstrinfo?.contains(seat.name) != true
    }

    /** A seat was chosen: it joins the booked-seats panel, and the seat map can be shared. */
    fun showShareBookingForActivity() {
        selectedTickets.lastOrNull()?.let { if (it !in selectedSeats2) selectedSeats2.add(it) }
        binding.llBookedSeats.visibility = View.VISIBLE
        binding.tvBookedSeatLegend.visibility = View.VISIBLE
        binding.tvBookedSeatLegend.text = selectedSeats2.joinToString(", ")
        binding.shareImage.visibility = View.VISIBLE
    }

    /** Shares a link to this session's seat map with the chosen seats, and a picture of the map. */
    private fun shareSeatMap() {
        // The query a seat-map link opens with (BaseActivity reads it back).
        val link = "${tinyDB.getString("SHARE_URL_VIA_SEAT_MAP")}?flow=seatmap&filmId=$filmId&cinemaId=$cinemaId" +
            "&sessionId=$sessionKey&showDate=${tinyDB.getString("SHOWDATE")}&bookedSeats=${selectedTickets.joinToString("|")}"
        val map = binding.scheduleTable
        val picture = Bitmap.createBitmap(map.width.coerceAtLeast(1), map.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        map.draw(Canvas(picture))
        val details = arrayListOf(
            tinyDB.getString("MOVIENAME"), tinyDB.getString("AMC"), tinyDB.getString("SHOWDATE"), tinyDB.getString("SHOWTIME"), ""
        )
        Utils().shareContent(self, link, tinyDB.getString("SHARE_FALLBACK_URL"), picture, "ShareSeatMap", details)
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
        ticketsStoreJob = lifecycleScope.launch {
            amcFnBDao.deleteAllTickets()
            TicketsLoadCoroutine(ArrayList(ticketsForDb), self, currencyCode)()
        }
    }

    /**
     * The seats chosen in each area go to its first ticket type in the database, as parallel
     * ", "-separated lists (area index, row, column, seat name, lock code per seat), with the amount
     * they come to; the summary is then rebuilt from the database.
     */
    private fun saveSelection() {
        val updates = ArrayList<TicketsForDb>()
        for (area in seatList) {
            val ticket = area.tickettypes?.firstOrNull() ?: continue
            val stored = ticketsForDb.firstOrNull { it.code == ticket.code } ?: continue
            val seats = area.seatstrinfo ?: arrayListOf()
            updates.add(
                stored.copy(
                    price = ticket.price * seats.size,
                    seatsQty = seats.size,
                    dbSeats = seats.joinToString(", "),
                    dbLockCode = (area.seatLockCodeinfo ?: arrayListOf()).joinToString(", "),
                    dbSelectedTicketTypePos = (area.seatSelTypeinfo ?: arrayListOf()).joinToString(", "),
                    dbSelectedRow = (area.seatSelRowinfo ?: arrayListOf()).joinToString(", "),
                    dbSelectedColumn = (area.seatSelColinfo ?: arrayListOf()).joinToString(", "),
                )
            )
        }
        val storeJob = ticketsStoreJob
        lifecycleScope.launch {
            storeJob?.join()
            updateTickets(updates)
        }
    }

    /** Rebuilds the summary (ticket rows, F&B, totals) from the stored tickets. */
    fun refreshSeatCount() {
        refreshSeatData()
    }

    fun refreshSeatData() {
        lifecycleScope.launch {
            val tickets = amcFnBDao.getAllTicketList()
            binding.headerLayout.removeAllViews()
            TicketSummaryUpdater(tickets, Ref.BooleanRef(), self, Ref.DoubleRef(), Ref.IntRef(), true).runSuspend()
            binding.seatText.text = selectedTickets.joinToString(", ")
            binding.actionText.isEnabled = selectedTickets.isNotEmpty()
        }
    }

    private fun maxSeats(area: SeatData): Int {
        val allowed = area.ticketsAllowedPerTransaction ?: 0
        val setting = preferencesHelper.getMaxSeatCount()
        return listOf(allowed, setting).filter { it > 0 }.minOrNull() ?: 10
    }

    // ---- the F&B items of the order, in the summary ----

    fun getSeatTotal(items: List<FnB>): Double = items.sumOf { it.itemSelectedCount * (it.itemAmount.toDoubleOrNull() ?: 0.0) }

    fun countFnbItemsOf(items: List<FnB>): Int = items.sumOf { it.itemSelectedCount }

    fun updateSeatTotals(itemsPrice: Double, fnbItemCount: Int) {
        fnbTotal = Utils.decimalFormat.format(itemsPrice)
        fnbCount = fnbItemCount.toString()
        refreshSeatData()
    }

    /** One more of an item of the summary, up to its maximum (FnBSelectionCheck). */
    override fun onFnbAdded(fnb: FnB) {
        lifecycleScope.launch {
            FnBSelectionCheck(ArrayList(amcFnBDao.getItemById(fnb.id)), self, fnb)()
        }
    }

    override fun onFnbRemoved(fnb: FnB) {
        lifecycleScope.launch { updateSelectionAsync(fnb, (fnb.itemSelectedCount - 1).coerceAtLeast(0)) }
    }

    suspend fun updateSelectionAsync(fnb: FnB, quantity: Int) {
        updateFnb(fnb, quantity)
        fnbLoadCoroutine(Ref.DoubleRef(), Ref.IntRef(), fnb, quantity)
    }

    /** The menu entry of a changed item is redrawn on the F&B screen; here only the summary changes. */
    fun onFnbItemChanged(item: FNBItem) {
        SeatPanelUpdateCoroutine(self)()
    }

    fun showSeatMessage(message: String) {
        snackBarUtil.showErrorSnackbar(rootView, message)
    }

    // ---- locking the seats into an order ----

    /** The chosen seats are locked into an order (SeatLockLoader), or the held order is updated. */
    private suspend fun lockChosenSeats() {
        gson = JsonArray()
        foodList.clear()
        addTickets(amcFnBDao.getAllTicketList(), self)
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                Loader.show(self)
                lifecycleScope.launch {
                    SeatLockLoader(self, ArrayList(), ArrayList(), RewardsAdditionalInfo(rewardOfferPending, tinyDB.getString("rewardsID"))).load()
                }
            }

            override fun onFailure() {
                snackBarUtil.showErrorSnackbar(rootView, getString(R.string.noInternet))
            }
        })
    }

    /** The seats are held for this order: it is kept for the checkout, and its offers are asked for. */
    private fun onSeatsLocked(order: OrderData?) {
        order ?: return
        preferencesHelper.setOrderCreated(true)
        preferencesHelper.setSeatLockActive(true)
        // The checkout screens read the lock from here, and its id to release or update it; the
        // hold's countdown runs from the lock time.
        preferencesHelper.setSessionByShowSeatLock(Gson().toJson(order))
        order.data.firstOrNull()?.let { tinyDB.putLong("SEATCANCELID", it.id) }
        preferencesHelper.setTimestamp(Utils.getCurrentTimeMillis())
        presenter.getOffersByOrderId(tinyDB.getLong("SEATCANCELID", -1L).toString())
    }

    /** The order's offers arrived: the offers & benefits screen takes the order on. */
    override fun showOrders(offersResp: OffersListOfOrderResp?) {
        Loader.hide()
        preferencesHelper.offersOfOrder = Gson().toJson(offersResp ?: OffersListOfOrderResp(200, ArrayList(), ""))
        // Bank offers are not listed here; the payment screen offers them.
        preferencesHelper.setSellaRioAvailable(offersResp?.data.orEmpty().any { it.type == "bank" })
        val intent = Intent(self, OffersBenefitsActivity::class.java)
        intent.putExtra("currency", currencyCode)
        intent.putExtra("ticketAmount", ticketAmount)
        intent.putExtra("fnbAmount", fnbTotal)
        intent.putExtra("ticketCount", ticketCount)
        intent.putExtra("fnbCount", fnbCount)
        intent.putExtra("sessionId", sessionKey)
        intent.putExtra("cinemaId", cinemaId)
        intent.putExtra("filmID", filmId)
        intent.putExtra("seatLockReqId", tinyDB.getLong("SEATCANCELID", -1L))
        intent.putExtra("log_in_as_guest", isGuestLogin)
        intent.putExtra("log_in_as_corp_user", preferencesHelper.isCorpUserLogin)
        intent.putExtra("redirectionflow", redirectionFlow)
        startActivity(intent)
    }

    // ---- session, rewards and reset steps ----

    fun isCorpUser(): Boolean = preferencesHelper.isCorpUserLogin

    fun isGuest(): Boolean = isGuestLogin

    fun setSessionLocked(locked: Boolean) {
        seatsLocked = locked
    }

    fun setBusy(value: Boolean) {
        busy = value
    }

    fun setRewardOfferPending(value: Boolean) {
        rewardOfferPending = value
    }

    fun setSelectedSeatsResp(resp: SelectedSeatsResp) {
        selectedSeatsResponse = resp
    }

    /** The reward chosen in the rewards dialog is applied to the seat plan. */
    fun handleSeatMessage(rewardsId: String) {
        tinyDB.putBoolean("rewardOfferApplied", rewardsId.isNotEmpty())
        lifecycleScope.launch { ResetSeatSelection(self).run() }
    }

    /** Asks for the session's seat plan again; with keepSelection false the booked-seats panel empties too. */
    fun refreshSession(keepSelection: Boolean) {
        if (!keepSelection) selectedSeats2.clear()
        loadSeatPlan()
    }

    /** Clears the chosen seats from the stored tickets before the seat plan is shown again. */
    suspend fun prepareSeatLayout() {
        amcFnBDao.deleteAllTickets()
        TicketsLoadCoroutine(ArrayList(ticketsForDb), self, currencyCode)()
    }

    fun applySeatRefresh() {
        refreshSeatData()
    }

    fun handleSeatsUpdate(sessionId: String, seats: ArrayList<SeatData>) {
        if (sessionId == sessionKey) showItems(seats, true)
    }

    fun applyGroupedData(data: GroupedData) {
        sessionsList = arrayListOf(data)
    }

    // ---- MembershipOffersView ----

    override fun setLoading(value: Boolean) {
        binding.loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        if (!value) Loader.hide()
    }

    override fun setRefreshing(value: Boolean) {
        busy = value
    }

    override fun hideContent() {}

    override fun showMessage(message: String) {
        setLoading(false)
        Loader.hide()
        snackBarUtil.showErrorSnackbar(rootView, message)
    }

    /** A request failed: the seat plan is asked for again. */
    override fun onRetry() {
        Loader.hide()
        lifecycleScope.launch { refreshAndClearSeats() }
    }

    override fun onPageSelected(i: Int) {}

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

        fun getActivity(): SeatActivity? = currentActivity

        fun getActivity(activity: SeatActivity): Context = activity

        fun getFilmId(activity: SeatActivity): String = activity.filmId
        fun getFilm(activity: SeatActivity): Films? = activity.film
        fun setFilm(activity: SeatActivity, film: Films) {
            activity.film = film
        }

        fun getSelectedTickets(activity: SeatActivity): ArrayList<String> = activity.selectedTickets
        fun getSelectedSessionIndex(activity: SeatActivity): Int = activity.selectedSessionIndex
        fun isLoggedIn(activity: SeatActivity): Boolean = activity.preferencesHelper.isLoggedIn()
        fun resetSeatPlan(activity: SeatActivity) {
            activity.rowIndex = -1
            activity.colIndex = -1
        }
        fun setBusy(activity: SeatActivity, value: Boolean) = activity.setBusy(value)
        fun setSeatLoaded(activity: SeatActivity, value: Boolean) {
            activity.seatLoaded = value
        }
        fun getSelectedFnbs(activity: SeatActivity): List<FnB> = activity.fnbItems

        // The summary's parts: tickets, F&B, 3D glasses and promo tickets, and the counts.
        fun setTicketAmount(activity: SeatActivity, value: String) {
            activity.ticketAmount = value
        }
        fun getTicketAmount(activity: SeatActivity): String = activity.ticketAmount
        fun setFnbTotal(activity: SeatActivity, value: String) {
            activity.fnbTotal = value
        }
        fun getFnbAmount(activity: SeatActivity): String = activity.fnbTotal
        fun setGlassAmount(activity: SeatActivity, value: String) {
            activity.glassAmount = value
        }
        fun getGlassAmount(activity: SeatActivity): String = activity.glassAmount
        fun setDiscountAmount(activity: SeatActivity, value: String) {
            activity.promoAmount = value
        }
        fun getPromoAmount(activity: SeatActivity): String = activity.promoAmount
        fun setTicketCount(activity: SeatActivity, value: String) {
            activity.ticketCount = value
        }
        fun getTicketCount(activity: SeatActivity): String = activity.ticketCount
        fun setFnbCount(activity: SeatActivity, value: String) {
            activity.fnbCount = value
        }
        fun getFnbCount(activity: SeatActivity): String = activity.fnbCount
        fun setSeatsLocked(activity: SeatActivity, value: Boolean) {
            activity.seatsLocked = value
        }
        fun getSeatFees(activity: SeatActivity, tickets: ArrayList<Tickets>): Double = tickets.sumOf { it.ticketAmount }

        fun getSelectedSeatLabels(activity: SeatActivity): List<FnB>? = activity.selectedSeatLabels
        fun setSeatAdapter(activity: SeatActivity, adapter: FnbAdapter) {
            activity.seatAdapter = adapter
        }
        fun getSeatAdapter(activity: SeatActivity): FnbAdapter? = activity.seatAdapter
        fun getSeatTotal(activity: SeatActivity, items: ArrayList<FnB>): Double = activity.getSeatTotal(items)
        fun countFnbItemsOf(activity: SeatActivity, items: ArrayList<FnB>): Int = activity.countFnbItemsOf(items)
    }
}

// The seat files of this package call these in this form.
fun getActivity(activity: SeatActivity): SeatActivity = activity
fun getFilmId(activity: SeatActivity): String = SeatActivity.getFilmId(activity)
fun getRedirectionFlow(activity: SeatActivity): String = activity.intent.getStringExtra("redirectionflow") ?: ""
fun getSelectedTickets(activity: SeatActivity): ArrayList<String> = activity.selectedTickets
fun getFoodList(activity: SeatActivity): ArrayList<String> = activity.getFoodList()
fun getFnbItemsList(activity: SeatActivity): List<FnB> = activity.fnbItems
fun isCorpUser(activity: SeatActivity): Boolean = activity.isCorpUser()
fun isSeatSelectionEnabled(activity: SeatActivity): Boolean = activity.isSeatSelectionActive
fun isRewardsEnabled(activity: SeatActivity): Boolean = activity.tinyDB.getBoolean("rewardOfferApplied")
fun setRefreshing(activity: SeatActivity, value: Boolean) = activity.setRefreshing(value)
fun setSeatLegendVisible(activity: SeatActivity, value: Boolean) {
    activity.isSeatLegendVisible = value
}
fun setSelectedSeatsResp(activity: SeatActivity, resp: SelectedSeatsResp) = activity.setSelectedSeatsResp(resp)
fun setBusy(activity: SeatActivity, value: Boolean) = activity.setBusy(value)
fun refreshSession(activity: SeatActivity, keepSelection: Boolean) = activity.refreshSession(keepSelection)
fun reloadSeats(activity: SeatActivity) = activity.refreshSession(true)
fun setTicketAmount(activity: SeatActivity, value: String) = SeatActivity.setTicketAmount(activity, value)
fun setGlassAmount(activity: SeatActivity, value: String) = SeatActivity.setGlassAmount(activity, value)
fun setDiscountAmount(activity: SeatActivity, value: String) = SeatActivity.setDiscountAmount(activity, value)
fun setTotalAmount(activity: SeatActivity, value: String) = activity.setTotalAmount(value.toDouble())
fun setTicketCount(activity: SeatActivity, value: String) = SeatActivity.setTicketCount(activity, value)
fun setItemCount(activity: SeatActivity, value: String) = SeatActivity.setFnbCount(activity, value)

/** Loads the seat plan again and waits for the summary to be rebuilt from it. */
suspend fun awaitSeatLoad(activity: SeatActivity, keepSelection: Boolean) {
    if (!keepSelection) activity.prepareSeatLayout()
    kotlinx.coroutines.withContext(Dispatchers.Main) { activity.refreshSession(true) }
}

// Views of the seat layout that its binding does not hold.
val MainScreenBinding.llBookedSeats: LinearLayout
    get() = root.findViewById(R.id.llBookedSeats)
val MainScreenBinding.tvBookedSeatLegend: TextView
    get() = root.findViewById(R.id.tvBookedSeatLegend)
val MainScreenBinding.dialogblurlayout: View
    get() = root.findViewById(R.id.dialogblurlayout)
