/*
 * Shows a cinema food and drinks menu parsed from a stored JSON response and keeps the cart as
 * lines in the F&B database, with each menu row showing its ordered count. Row taps add or remove
 * cart lines through the DAO. Items with sizes or modifiers first go through an options sheet,
 * which builds a compare code so that identical choices share one line. Each increment writes the
 * new count, reloads concessionsList, redraws the menu, cart and totals, and may ask the view
 * model for suggestions, which come back through suggestionsLiveData. Proceeding either stores the
 * cart on the shared seat lock request and opens the delivery time screen, or sends a direct order
 * through the view model, whose ordersLiveData then opens payment.
 */
package com.zentenia.amc.ui.foodanddrinks

import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.snackbar.ActionCallback
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.FNBItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB
import com.zentenia.amc.ui.seat.OffersBenefitsActivity
import com.zentenia.amc.ui.seat.SeatActivity
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.whl.quickjs.wrapper.QuickJSContext
import app.ui.binding.PaymentCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.StringRes
import app.fnb.ui.FnbAdapter
import app.fnb.ui.ModifierGroupAdapter
import android.widget.TextView
import com.zentenia.amc.network.datamodel.foodAndBeverages.ModifiersGroups
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Modifiers
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Utils
import kotlin.jvm.internal.Ref
import app.events.FnbOrderViewModel
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.Reloadable
import app.fnb.ui.FnbItemsAdapter
import app.resources.LayoutIds
import com.bellevik.cinemas.ksa.R
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.FNBData
import com.zentenia.amc.network.datamodel.FNBItems
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesResp
import com.zentenia.amc.network.datamodel.foodAndBeverages.Fnb
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnbtabsItem
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBSuggestionsResponse
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DirectFnbLockReq
import com.zentenia.amc.network.datamodel.RequestData
import com.zentenia.amc.network.datamodel.Fnb as OrderFnb
import com.zentenia.amc.network.datamodel.Modifiers as OrderModifier
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import app.util.DialogCallback
import com.google.gson.JsonArray

/**
 * Food and drinks for a booking or a direct order: the cinema's menu by tab (stored by the
 * previous screen), adding and removing items to the cart kept in the F&B database (up to each
 * item's maximum), the cart and its total, then on to the delivery time and payment.
 */
class FoodAndDrinksActivity : BaseActivity<PaymentCardBinding, Reloadable, FnbOrderViewModel>(), Reloadable,
    FnbItemsAdapter.OnItemClickListener, FnbItemsAdapter.OnSuggestionItemClickListener, FnbAdapter.FnbClickListener,
    View.OnClickListener, ModifierGroupAdapter.ModifierItemClickListener {

    val binding: PaymentCardBinding
        get() = viewDataBinding

    /**
     * Created on first access, which happens when onCreate registers its observers.
     * ViewModelLazyInit goes through ViewModelFactory, so the view model is built with the
     * application context rather than the activity.
     */
    private val mPresenter: FnbOrderViewModel by lazy { ViewModelLazyInit(this, this).invoke() }

    override val mainViewModel: FnbOrderViewModel
        get() = mPresenter

    override fun getLayoutId(): Int = LayoutIds.activity_food_and_drinks

    override val bindingVariable: Int
        get() = 8

    override fun getView(): Reloadable = this

    /** The cart: the items ordered so far, as stored in the F&B database. */
    var concessionsList: List<FnB>? = null

    /** The menu: one row per tab, its items as sub items. */
    var mFnbDataList: ArrayList<FNBData> = ArrayList()
        private set

    /**
     * Null until the cart is first non-empty. refreshViews builds a new adapter on every refresh
     * that finds lines.
     */
    internal var mFnBAdapter: FnbAdapter? = null

    /** Set when the cart changed since suggestions were last shown. */
    var isSuggestionPending = false

    /** Ordering with the member's F&B rewards. */
    var isMemberMode = false
        private set

    /** The film of the booking (direct orders have none). */
    var mTransactionId = ""
        private set
    var redirectionFlow = ""
        private set
    private var currency = ""
    /**
     * The value NO_SESSION_ID sends a direct order down the concession path in placeDirectOrder.
     * Any other value locks food against that session.
     */
    private var sessionId = ""
    private var cinemaId = ""
    /**
     * Stays -1 when the extra is missing. It is passed on unchanged to the delivery time screen.
     */
    private var seatLockReqId = -1L
    private var isDirectFnbOrder = false
    private var loginAsGuest = false
    private var loginAsCorpUser = false
    /**
     * May be null. It is only passed into the direct lock request.
     */
    private var deliverySeat: String? = null

    /**
     * The extras are read before the menu is parsed, and both observers are registered before
     * anything can trigger a request. Inside the coroutine, syncItemSelections must run before
     * refreshViews, because it copies the cart counts into the menu rows and builds the menu
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Other screens reach this instance through the companion. onDestroy clears it only while
        // it still points here, so destroying an older instance does not unregister a newer one.
        currentActivity = this
        intent.extras?.let {
            currency = it.getString("currency", "")
            sessionId = it.getString("sessionId", "")
            cinemaId = it.getString("cinemaId", "")
            mTransactionId = it.getString("filmID", "")
            seatLockReqId = it.getLong("seatLockReqId", -1L)
            isDirectFnbOrder = it.getBoolean("isDirectFnbOrder", false)
            loginAsGuest = it.getBoolean("log_in_as_guest", false)
            loginAsCorpUser = it.getBoolean("log_in_as_corp_user", false)
            redirectionFlow = it.getString("redirectionflow", "")
            deliverySeat = it.getString("mDeliverySeatValue")
        }
        // Member mode hides view1 over the cart, skips suggestion requests and turns on the
        // quantity analytics in updateItemList.
        isMemberMode = tinyDB.getBoolean("isFnbRewards")
        mFnbDataList = menuFromResponse(preferencesHelper.foodBeveragesData)
        binding.recyclerView2.layoutManager = LinearLayoutManager(this)
        binding.appCompatImageView1.setOnClickListener(this)
        binding.relativeLayout1.setOnClickListener(this)
        mPresenter.suggestionsLiveData.observe(this) { showSuggestions(it) }
        mPresenter.ordersLiveData.observe(this) { openPayment(it) }
        lifecycleScope.launch {
            concessionsList = amcFnBDao.getAllFoodAndDrinks()
            syncItemSelections()
            // The fresh refs start at 0.0 and null, so an empty cart shows a zero total and a
            // count of 0.
            refreshViews(Ref.DoubleRef(), Ref.ObjectRef())
        }
    }

    override fun onDestroy() {
        if (currentActivity === this) currentActivity = null
        super.onDestroy()
    }

    /** The stored menu response as rows: one per active tab, with its shown items. */
    private fun menuFromResponse(json: String?): ArrayList<FNBData> {
        val menu = ArrayList<FNBData>()
        // A missing or empty response gives an empty menu. syncItemSelections then shows
        // appCompatTextView1 instead of the list.
        if (json.isNullOrEmpty()) return menu
        val response = Gson().fromJson(json, FoodAndBeveragesResp::class.java) ?: return menu
        // A tab's position is its index among all tabs. An item's tabPosition is its index among
        // the tab's active, shown items only: with items [A hidden, B, C], B gets 0 and C gets 1.
        for ((position, tab) in response.data.withIndex()) {
            val items = ArrayList<FNBItem>()
            for ((itemPosition, item) in tab.fnbtabs_items.filter { it.active && it.show }.withIndex()) {
                // Every row starts at count 0. Counts from the cart are copied in later by
                // syncItemSelections. Only the first image of the item and of the tab is used.
                items.add(
                    FNBItem(
                        id = item.id, tabId = tab.tabid, tabPosition = itemPosition, fnbid = item.fnbid, itemCount = 0,
                        subItemName = item.itemName, subItemImageURL = item.fnbs_images.firstOrNull()?.imageurl,
                        subItemDetails = item.itemDetails, fnbList = arrayListOf(menuEntry(item))
                    )
                )
            }
            menu.add(FNBData(tab.tabName, tab.id, tab.cinemaid, position, tab.fnbtabs_images.firstOrNull()?.imageurl, false, FNBItems(items)))
        }
        return menu
    }

    /** A menu item in the form the item rows read (same fields, as the API sends them). */
    private fun menuEntry(item: FnbtabsItem): Fnb {
        // Gson matches fields by their serialized names in this round trip, so only fields that
        // Fnb and FnbtabsItem name alike carry over.
        val gson = Gson()
        return gson.fromJson(gson.toJsonTree(item), Fnb::class.java)
    }

    /**
     * syncItemSelections calls this each time, so every call replaces the menu adapter with one
     * over the current mFnbDataList.
     */
    fun initAdapter() {
        binding.recyclerView1.layoutManager = LinearLayoutManager(this)
        binding.recyclerView1.adapter = FnbItemsAdapter(this, mFnbDataList, currency, this, this)
    }

    /** Reloads the cart from the database and redraws it and the totals. */
    fun reloadFnbList() {
        // The coroutine runs on the main dispatcher and is cancelled with the activity. The DAO
        // read suspends without blocking the screen.
        lifecycleScope.launch {
            concessionsList = amcFnBDao.getAllFoodAndDrinks()
            refreshViews(Ref.DoubleRef(), Ref.ObjectRef())
        }
    }

    override fun reload() {
        reloadFnbList()
    }

    /** The cart's cost: each line's unit amount times its count. */
    fun calculateTotalAmount(list: ArrayList<FnB>): Double =
        list.sumOf { (it.itemAmount.toDoubleOrNull() ?: 0.0) * it.itemSelectedCount }

    /**
     * Counts units, not lines: two lines with counts 2 and 3 give 5.
     */
    fun countCartItems(list: ArrayList<FnB>): Int = list.sumOf { it.itemSelectedCount }

    /**
     * itemsSelected is Any? because refreshViews leaves its ref null for an empty cart, and null
     * shows as 0.
     */
    fun updatePaymentSummary(totalCost: Double, itemsSelected: Any?) {
        binding.appCompatTextView3.text = "$currency ${Utils.decimalFormat.format(totalCost)}"
        binding.appCompatTextView4.text = (itemsSelected ?: 0).toString()
    }

    /**
     * This one text line carries every message on the screen: added to cart, maximum reached, a
     * group still needing a choice, or an empty direct order.
     */
    fun updateDisplayText(message: String) {
        binding.appCompatTextView5.text = message
    }

    /** The item that suggestions are asked for. */
    private var suggestionsFor: FNBItem? = null

    /** A menu item's count changed: its row and the cart are redrawn, and suggestions asked for. */
    fun refreshCartItem(item: FNBItem) {
        binding.recyclerView1.adapter?.notifyDataSetChanged()
        reloadFnbList()
        // Suggestions are only asked for a real menu item whose count is above zero, outside
        // member mode, and while they are not turned off. The request carries just the session id.
        if ((item.itemCount ?: 0) > 0 && !item.isSuggestiveSellItem && !isMemberMode && !preferencesHelper.isSuggestionDisabled()) {
            // The response is attached to whichever item is stored here when it arrives, so a
            // later tap moves where an earlier answer shows.
            suggestionsFor = item
            mPresenter.fetchFnbSuggestions(sessionId)
        }
    }

    /**
     * The rules whose filter holds an ordered item offer their result items (up to the rule's
     * limit) that are not in the cart yet; they show under the item just added.
     */
    private fun showSuggestions(response: FNBSuggestionsResponse) {
        // A response that arrives before any request from this screen has no item and is ignored.
        val item = suggestionsFor ?: return
        val ordered = concessionsList.orEmpty().map { it.itemId }.toSet()
        val menu = mFnbDataList.flatMap { it.mSubFnBItems?.subItemList.orEmpty() }.filterNotNull()
        // Example: the cart holds ids 5 and 7. An active rule has a filter value with id 5 and
        // results 9, 5 and 3 with sorts 1, 2 and 3, and a limit of 2. Taking gives [9, 5],
        // dropping the ordered 5 leaves [9], and the row shows a flagged clone of menu item 9.
        // Result ids missing from the menu are dropped, and cloning keeps the flag off the menu
        // row itself.
        item.suggestiveSellingItemList = response.data
            .filter { rule -> rule.active == 1 && rule.filters.any { filter -> filter.values.any { it.id in ordered } } }
            .flatMap { rule -> rule.result.fnbItems.sortedBy { it.sort }.map { it.fnbId }.take(rule.result.limit.toInt()) }
            .distinct().filter { it !in ordered }
            .mapNotNull { id -> menu.firstOrNull { it.id == id }?.clone()?.apply { isSuggestiveSellItem = true } }
        binding.recyclerView1.adapter?.notifyDataSetChanged()
    }

    /**
     * The item and list are not read. It only redraws the menu and reloads the cart.
     */
    fun refreshItemList(item: FNBItem, list: List<FnB>) {
        binding.recyclerView1.adapter?.notifyDataSetChanged()
        reloadFnbList()
    }

    // ---- menu and cart taps ----

    override fun onItemClicked(position: Int) {
        // Only the tapped tab row is redrawn, so the other rows keep their state.
        mFnbDataList[position].mExpanded = !mFnbDataList[position].mExpanded
        binding.recyclerView1.adapter?.notifyItemChanged(position)
    }

    /** The row's increment button. */
    override fun onSubItemChecked(position: Int, subPosition: Int, isChecked: Boolean) {
        addItem(position, subPosition)
    }

    /** The row's decrement button. */
    override fun onSubItemUpdated(position: Int, subPosition: Int, multiSubmission: Boolean) {
        removeItem(position, subPosition)
    }

    /** The row's Add button: an item with sizes or modifiers opens its options first. */
    override fun onSubItemRemoved(position: Int, subPosition: Int, force: Boolean) {
        // The first fnbList entry is the menu data for the row. Without alternates or modifier
        // groups, the item is added at once in its own size with no modifiers. The force flag is
        // not read.
        val menuItem = mFnbDataList[position].mSubFnBItems?.subItemList?.getOrNull(subPosition)?.fnbList?.firstOrNull() ?: return
        if (menuItem.fnbs_alternateitems.isNullOrEmpty() && menuItem.modifierGroups.isNullOrEmpty()) addItem(position, subPosition)
        else showOptions(position, subPosition)
    }

    // ---- the options sheet: a size and the modifier choices of one item ----

    private var optionsOf: Pair<Int, Int>? = null
    private var optionGroups: List<ModifiersGroups> = emptyList()
    /**
     * -1 means no size was tapped. addItem's getOrNull(-1) then yields null, so the item's own id,
     * price and maximum are used.
     */
    private var chosenSize: Int = -1

    private fun showOptions(position: Int, subPosition: Int) {
        val item = mFnbDataList[position].mSubFnBItems?.subItemList?.getOrNull(subPosition) ?: return
        val menuItem = item.fnbList?.firstOrNull() ?: return
        optionsOf = position to subPosition
        chosenSize = -1
        // onEach returns the same list, so the counts reset here live in the menu item's own group
        // objects. Each opening starts from zero.
        optionGroups = menuItem.modifierGroups.onEach { group ->
            group.modifier_items.forEach { it.itemCount = 0; it.isModifierSelected = true }
        }
        val sheet = binding.includedLayout
        sheet.titleText.text = menuItem.itemName
        sheet.sectionOneLayout.removeAllViews()
        // The alternates are all of the item's sizes, its own among them.
        menuItem.fnbs_alternateitems.forEachIndexed { index, size ->
            sheet.sectionOneLayout.addView(TextView(this).apply {
                text = "${size.itemName} $currency ${Utils.decimalFormat.format(size.amount)}"
                setOnClickListener { chosenSize = index; sheet.subtitleText.text = size.itemName }
            })
        }
        sheet.subtitleText.text = menuItem.itemDetails
        sheet.listRecycler.layoutManager = LinearLayoutManager(this)
        // The adapter gets a new list holding the same group objects, so counts changed by the
        // increment callbacks show after notifyDataSetChanged.
        sheet.listRecycler.adapter = ModifierGroupAdapter(this, item, ArrayList(optionGroups), currency, position, this, true)
        sheet.forwardButton.setOnClickListener { addWithOptions() }
        // Back only hides the sheet and adds nothing. The counts stay until the next opening
        // resets them.
        sheet.backButton.setOnClickListener { sheet.root.visibility = View.GONE }
        sheet.root.visibility = View.VISIBLE
    }

    /** Adds the item in the chosen size with its modifiers, once every group has its minimum. */
    private fun addWithOptions() {
        val (position, subPosition) = optionsOf ?: return
        // The first group below its minimum blocks the add. With minQty 1 and every choice at 0,
        // the message names the group and the sheet stays open.
        val missing = optionGroups.firstOrNull { group -> group.modifier_items.sumOf { it.itemCount } < group.minQty }
        if (missing != null) {
            updateDisplayText("${getString(StringRes.selectLabel)} ${missing.tabName}")
            return
        }
        // Only chosen modifiers are kept, in group order and then choice order. This fixed order
        // is what makes addItem's compare code repeatable.
        val modifiers = optionGroups.flatMap { group ->
            group.modifier_items.filter { it.itemCount > 0 }
                .map { Modifiers(it.id, group.id, it.itemName, it.itemCount) }
        }
        binding.includedLayout.root.visibility = View.GONE
        addItem(position, subPosition, chosenSize, modifiers)
    }

    override fun onItemIncremented(fnbItem: FNBItem, groupItemPosition: Int, mainItemPosition: Int, selectionMode: Boolean) {
        val group = optionGroups.getOrNull(groupItemPosition) ?: return
        val choice = group.modifier_items.getOrNull(mainItemPosition) ?: return
        // A maxQty of zero or less means no cap. The cap applies to the group's total, not to each
        // choice: with maxQty 2, choices at 1 and 1 refuse a third unit.
        if (group.maxQty > 0 && group.modifier_items.sumOf { it.itemCount } >= group.maxQty) {
            updateDisplayText(getString(StringRes.max_items_ordered, group.maxQty.toString()))
            return
        }
        choice.itemCount += 1
        binding.includedLayout.listRecycler.adapter?.notifyDataSetChanged()
    }

    override fun onItemDecremented(fnbItem: FNBItem, groupItemPosition: Int, mainItemPosition: Int, selectionMode: Boolean) {
        val choice = optionGroups.getOrNull(groupItemPosition)?.modifier_items?.getOrNull(mainItemPosition) ?: return
        // A choice never drops below zero, so a decrement at zero only redraws.
        if (choice.itemCount > 0) choice.itemCount -= 1
        binding.includedLayout.listRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Group positions are not used. Both variants act on the same group and choice indexes as the
     * plain callbacks.
     */
    override fun onGroupItemIncremented(fnbItem: FNBItem, groupPosition: Int, groupItemPosition: Int, mainItemPosition: Int, selectionMode: Boolean) =
        onItemIncremented(fnbItem, groupItemPosition, mainItemPosition, selectionMode)

    override fun onGroupItemDecremented(fnbItem: FNBItem, groupPosition: Int, groupItemPosition: Int, mainItemPosition: Int, selectionMode: Boolean) =
        onItemDecremented(fnbItem, groupItemPosition, mainItemPosition, selectionMode)

    /** A suggestion under a row: the suggested menu item is added (or its options open). */
    override fun onSuggestionClicked(parentPosition: Int, position: Int, subPosition: Int, isChecked: Boolean) {
        val suggested = mFnbDataList.getOrNull(parentPosition)?.mSubFnBItems?.subItemList?.getOrNull(position)
            ?.suggestiveSellingItemList?.getOrNull(subPosition) ?: return
        // The suggestion is found again by id across all tabs. Because forEachIndexed is inline,
        // the return leaves this method at the first match and takes the same Add path as a row.
        // An id found nowhere does nothing.
        mFnbDataList.forEachIndexed { tab, data ->
            val index = data.mSubFnBItems?.subItemList?.indexOfFirst { it?.id == suggested.id } ?: -1
            if (index >= 0) return onSubItemRemoved(tab, index, true)
        }
    }

    override fun onFnbAdded(fnb: FnB) {
        // The cart row's own line is passed, so the cap check uses that exact line.
        lifecycleScope.launch { incrementItemCount(listOf(fnb), this@FoodAndDrinksActivity, fnb) }
    }

    override fun onFnbRemoved(fnb: FnB) {
        lifecycleScope.launch { removeLine(fnb) }
    }

    /**
     * One more of a menu item (in a size, with modifiers): the cart line of that same choice goes
     * up to the item's maximum, or a new line starts.
     */
    private fun addItem(position: Int, subPosition: Int, size: Int = -1, modifiers: List<Modifiers> = emptyList()) {
        val item = mFnbDataList[position].mSubFnBItems?.subItemList?.getOrNull(subPosition) ?: return
        val menuItem = item.fnbList?.firstOrNull() ?: return
        val alternate = menuItem.fnbs_alternateitems.getOrNull(size)
        val choiceId = alternate?.id ?: menuItem.id
        // The code joins the chosen id with each modifier id and count. Id 42 with modifier 7 × 2
        // and 9 × 1 gives "42|7x2|9x1", so only an identical choice reuses a line.
        val code = (listOf(choiceId) + modifiers.map { "${it.modifierItemId}x${it.modifierSelectedCount}" }).joinToString("|")
        lifecycleScope.launch {
            // Lines are looked up by item id and then narrowed by code. When several match, the
            // last one is raised.
            val lines = amcFnBDao.getItemByItemId(choiceId).filter { it.compareCode == code }
            if (lines.isNotEmpty()) {
                incrementItemCount(lines, this@FoodAndDrinksActivity, lines.last())
            } else {
                // Each chosen modifier adds its amount times its count. A base of 20.0 with a 3.0
                // modifier × 2 stores "26.0" as the unit amount. A modifier missing from the
                // groups adds nothing.
                val modifierPrice = modifiers.sumOf { chosen ->
                    menuItem.modifierGroups.flatMap { it.modifier_items }.firstOrNull { it.id == chosen.modifierItemId }
                        ?.amount?.times(chosen.modifierSelectedCount) ?: 0.0
                }
                val max = alternate?.maximumqty ?: menuItem.maximumqty
                val line = FnB().apply {
                    // updateItemList finds the menu row again through itemPosition and
                    // subItemPosition, so these are only right while the menu keeps the order it
                    // had when the line was made.
                    headerTabPosition = position
                    itemPosition = position
                    subItemPosition = subPosition
                    headerTabId = item.tabId ?: ""
                    itemId = choiceId
                    itemAmount = ((alternate?.amount ?: menuItem.amount) + modifierPrice).toString()
                    compareCode = code
                    // The line is inserted at 0 and then raised to 1 through incrementItemCount,
                    // so a new line goes through the same cap check and redraw as an existing one.
                    itemSelectedCount = 0
                    // A maximum of zero or less becomes a cap of 10.
                    itemMaxCount = if (max > 0) max else 10
                    // The line's itemName is the tab name. The item's own name goes in
                    // subItemName.
                    itemName = mFnbDataList[position].name ?: ""
                    itemDetails = menuItem.itemDetails
                    subItemName = alternate?.itemName ?: menuItem.itemName
                    subItemDetails = alternate?.itemDetails ?: menuItem.itemDetails
                    recognitionId = alternate?.recognitionid ?: menuItem.recognitionId ?: menuItem.recognitionid ?: ""
                    this.modifiers = modifiers
                    this.currency = this@FoodAndDrinksActivity.currency
                }
                // The id from the insert is stored on the line so that later updates and deletes
                // can target it.
                line.id = amcFnBDao.insertFnB(line)
                incrementItemCount(listOf(line), this@FoodAndDrinksActivity, line)
            }
        }
    }

    /** One less of a menu item: its last cart line (in any size) goes down. */
    private fun removeItem(position: Int, subPosition: Int) {
        val item = mFnbDataList.getOrNull(position)?.mSubFnBItems?.subItemList?.getOrNull(subPosition) ?: return
        // The row's own id comes first, then each alternate size id in list order. The last line
        // of the last id that has lines is lowered, so with lines in sizes S and M, the M line
        // goes down first.
        val ids = listOf(item.id) + item.fnbList?.firstOrNull()?.fnbs_alternateitems.orEmpty().map { it.id }
        lifecycleScope.launch {
            // With no line for any of the ids, the coroutine ends and nothing changes.
            removeLine(ids.flatMap { amcFnBDao.getItemByItemId(it) }.lastOrNull() ?: return@launch)
        }
    }

    /** A cart line's count goes down, and the line goes at zero. */
    private suspend fun removeLine(line: FnB) {
        // At a count of 1 the line is deleted rather than saved at 0. The count passed on never
        // goes below zero.
        val count = line.itemSelectedCount - 1
        if (count > 0) amcFnBDao.updateFnbByItemId(line.id, count) else amcFnBDao.deleteFnbById(line.id)
        loadFnbSuggestions(Ref.DoubleRef(), Ref.IntRef(), line, maxOf(count, 0))
    }

    /**
     * appCompatImageView1 acts as back and relativeLayout1 as proceed. Other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.appCompatImageView1 -> onBackPressed()
            binding.relativeLayout1 -> proceedToDelivery()
        }
    }

    /**
     * On with the cart as stored: a booking's items go with its seat lock through the delivery
     * time; a direct order is placed here (a concession for a cinema, a lock for a booked session)
     * and payment follows once the stand-in answers with the order.
     */
    private fun proceedToDelivery() {
        val cart = concessionsList.orEmpty()
        // Only a direct order needs food. A booking may go on with an empty cart, sending an empty
        // list.
        if (cart.isEmpty() && isDirectFnbOrder) {
            updateDisplayText(getString(R.string.no_food_items_available))
            return
        }
        // Each cart line becomes an order line with its count, item id, recognition id and
        // modifiers. The third value is always null here.
        val lines = ArrayList(cart.map { line ->
            OrderFnb(line.itemSelectedCount, line.itemId, null, line.recognitionId,
                ArrayList(line.modifiers.map { OrderModifier(it.modifierItemId, it.modifierSelectedCount, it.modifierTabId) }))
        })
        if (isDirectFnbOrder) {
            placeDirectOrder(lines)
            return
        }
        // The lines go on the shared seat lock request rather than in the intent.
        Utils.seatLockReq.fnb = lines
        val intent = Intent(this, FnbDeliveryTimeActivity::class.java)
        intent.putExtra("sessionId", sessionId)
        intent.putExtra("cinemaId", cinemaId)
        intent.putExtra("seatLockReqId", seatLockReqId)
        intent.putExtra("currency", currency)
        intent.putExtra("isDirectFnbOrder", isDirectFnbOrder)
        intent.putExtra("log_in_as_guest", loginAsGuest)
        intent.putExtra("log_in_as_corp_user", loginAsCorpUser)
        startActivity(intent)
    }

    /** The direct order as the stand-in placed it: kept for payment, which opens next; its hold counts from now. */
    private fun openPayment(order: Any) {
        preferencesHelper.setSessionByShowSeatLock(Gson().toJson(order))
        preferencesHelper.setTimestamp(Utils.getCurrentTimeMillis())
        val intent = Intent(this, PaymentTypeActivity::class.java)
        intent.putExtra("isDirectFnbOrder", true)
        intent.putExtra("directFnbOrderSessionID", sessionId)
        intent.putExtra("log_in_as_guest", loginAsGuest)
        intent.putExtra("log_in_as_corp_user", loginAsCorpUser)
        startActivity(intent)
    }

    private fun placeDirectOrder(lines: ArrayList<OrderFnb>) {
        // Sign-in keeps the user's details in the encrypted store (the plain ones are migrated away).
        val name = "${preferencesHelper.firstNameEncrypted ?: ""} ${preferencesHelper.lastNameEncrypted ?: ""}".trim()
        val email = preferencesHelper.emailDataEncrypted ?: ""
        // The order is sent only from the success callback. A failure shows a retry snackbar whose
        // action shows a toast.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                // When a concession was created earlier, its id is sent again, and the flag tells
                // saveConcession that one already exists.
                val previous = Utils.createConcessionReq?.id
                if (sessionId == "NO_SESSION_ID") {
                    mPresenter.saveConcession(
                        CreateConcessionReq(previous, cinemaId, name, email, "", lines, CreateConcessionReq.AdditionalInfo()),
                        previous != null
                    )
                } else {
                    mPresenter.lockDirectFnb(
                        DirectFnbLockReq(null, sessionId, name, email, "", JsonArray(), ArrayList(), lines, deliverySeat, "v2", RequestData("v2"))
                    )
                }
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, ShowToastCallback(this@FoodAndDrinksActivity))
            }
        })
    }

    override fun onBackPressed() {
        // With a redirection flow, the exit runs on the IO dispatcher because it first reads the
        // content database. Otherwise back behaves as usual.
        if (redirectionFlow.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { cartCheckAndExit() }
        } else {
            super.onBackPressed()
        }
    }


    private suspend fun incrementItemCount(
        list: List<FnB>,
        activity: FoodAndDrinksActivity,
        fnb: FnB,
    ) {
        // The cap is checked on the last line of the list. With a maximum of 10, a count of 9
        // becomes 10, and a count of 10 only shows the maximum message.
        if (list.last().itemMaxCount > list.last().itemSelectedCount) {
            val currentItemCount = list.last().itemSelectedCount + 1
            // Update the item count if it doesn't exceed the maximum allowed count
            activity.lifecycleScope.launch {
                updateFnbItemCount(activity, fnb, currentItemCount)
            }
        } else {
            val maxAllowedCount = list.last().itemMaxCount
            val displayMessage = activity.getString(StringRes.max_items_ordered, maxAllowedCount.toString())
            activity.updateDisplayText(displayMessage)
        }
    }


    private suspend fun updateFnbItemCount(
        activity: FoodAndDrinksActivity,
        fnb: FnB,
        currentItemCount: Int,
    ) {
        // The new count is written before the cart is read again, so the reload in loadFoodList
        // sees it.
        activity.amcFnBDao.updateFnbByItemId(fnb.id, currentItemCount)
        withContext(Dispatchers.IO) {
            loadFoodList(currentItemCount, activity, fnb)
        }
    }

    private suspend fun loadFoodList(
        currentItemCount: Int,
        activity: FoodAndDrinksActivity,
        fnb: FnB,
    ) {
        // The cart is read on the IO dispatcher. The views are only touched after switching back
        // to the main dispatcher.
        val currentFNBItems = activity.amcFnBDao.getAllFoodAndDrinks()
        activity.concessionsList = currentFNBItems

        withContext(Dispatchers.Main) {
            updateItemList(currentItemCount, activity, fnb)
        }
    }


    private suspend fun updateItemList(itemCount: Int, activity: FoodAndDrinksActivity, fnb: FnB) {
        val subItem = activity.mFnbDataList[fnb.itemPosition].mSubFnBItems
        //Set Count from DB
        subItem?.subItemList?.get(fnb.subItemPosition)?.apply { this.itemCount = itemCount }
        subItem?.subItemList?.get(fnb.subItemPosition)?.let {
            if (activity.isMemberMode) {
                //region ANALYTICS
                val memberModifierName: String =
                    fnb.modifiers?.joinToString { it.modifierName }
                        ?: ""
                // Analytics run only in member mode, and any exception from them is swallowed, so
                // the count update and the message still happen.
                try {
                    AnalyticsEvents.trackIndiFnbItemQuantityToggle(
                        activity,
                        activity.moEHelper,
                        activity.tinyDB.getString("DIRECT_FNB_CINEMA_NAME"),
                        activity.tinyDB.getString("DIRECT_FNB_SHOWDATE"),
                        activity.tinyDB.getString("DIRECT_FNB_MOVIENAME"),
                        activity.tinyDB.getString("SHOWTIME"),
                        activity.tinyDB.getString("DIRECT_FNB_SEAT_NUMBERS"),
                        activity.mFnbDataList[fnb.itemPosition].name.toString(),
                        it.subItemName.toString(), memberModifierName, it.itemCount!!
                    )
                } catch (e: Exception) {
                    // Analytics failures are ignored
                }
                //endregion
            }

            // Redraws the menu, reloads the cart and may ask for suggestions for this row.
            activity.refreshCartItem(it)
            val displayMessage =
                activity.getString(
                    StringRes.added_to_cart,
                    it.subItemName ?: ""
                )
            activity.updateDisplayText(displayMessage)
        }
    }


    private suspend fun updateFnbById(
        itemCount: Int?,
        activity: FoodAndDrinksActivity,
        id: String,
    ) {
        if (itemCount != null) {
            activity.amcFnBDao.updateFnbById(id, itemCount)
        }
    }

    private suspend fun clearSuggestions(
        subItem: FNBItem,
        activity: FoodAndDrinksActivity,
        list: List<FnB>,
    ) {
        if (subItem.itemCount != null && subItem.itemCount!! > 0 && !subItem.isSuggestiveSellItem && !activity.isMemberMode && !activity.preferencesHelper.isSuggestiveSellingDisabled()
        ) {
            //region Clear suggestive selling items
            for (cartItems in activity.mFnbDataList) {
                cartItems.mSubFnBItems?.subItemList?.forEach { item ->
                    item?.suggestiveSellingItemList?.let {
                        if (it.isNotEmpty()) {
                            item.suggestiveSellingItemList = emptyList()
                        }
                    }
                }
            }

            for (item in list) {
                activity.amcFnBDao.updateFnbSuggestionListById(item.itemId, emptyList())
            }
            //endregion
            activity.refreshItemList(subItem, list)
        } else {
            if (subItem.isSuggestiveSellItem) {
                subItem.isSuggestiveSellItem = false
            }
            subItem.suggestiveSellingItemList = emptyList()
            activity.amcFnBDao.updateFnbSuggestionListById(subItem.id, emptyList())
            activity.binding.recyclerView1.adapter?.notifyDataSetChanged()
        }
    }


    class QuickJsConsoleLogger internal constructor() : QuickJSContext.Console {
        override fun log(info: String) {
            Log.e("QuickJS", "log=$info")
        }

        override fun info(info: String) {
        }

        override fun warn(info: String) {
        }

        override fun error(info: String) {
        }
    }


    /**
     * The retry snackbar's action in placeDirectOrder, which shows a long toast over this
     * activity.
     */
    class ShowToastCallback internal constructor(private val activity: FoodAndDrinksActivity) : ActionCallback {
        override fun onAction() {
            Toast.makeText(
                activity,
                activity.getString(StringRes.toast_message),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private suspend fun navigateToShowTime(activity: FoodAndDrinksActivity) {
        val intent = Intent(activity, ShowTimeActivity::class.java)
        intent.putExtra("redirectionflow", activity.redirectionFlow)
        intent.putExtra("extraFilmID", activity.mTransactionId)
        activity.startActivity(intent)
        activity.finish()
        if (OffersBenefitsActivity.hasActivity()) {
            OffersBenefitsActivity.get()?.finish()
        }
        SeatActivity.currentActivity?.finish()
    }

    // Copies the cart's selected counts and suggestive-selling data into the matching menu items
    private suspend fun syncItemSelections() {
        // Runs only when both the cart and the menu have entries. Each cart line is matched
        // against every row whose first fnbList entry has the same id as text.
        if (concessionsList?.isNullOrEmpty()?.not() == true && mFnbDataList.isNullOrEmpty()
                .not()
        ) {
            for (i in 0 until concessionsList!!.size) {
                mFnbDataList.forEachIndexed { parentListIndex, fnbData ->
                    fnbData.mSubFnBItems?.subItemList?.let { orderlist ->
                        if (orderlist.isNullOrEmpty().not()) {
                            orderlist.indices.forEach { listIndex ->
                                val successId =
                                    orderlist[listIndex]?.fnbList?.firstOrNull()?.id
                                val apiId = concessionsList!![i].itemId
                                // A line for an alternate size carries that size's id, so it
                                // matches a row only when a row has that id. When several lines
                                // match one row, the last one's values win.
                                if (apiId == successId.toString()) {
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.itemCount =
                                        concessionsList!![i].itemSelectedCount
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.isSuggestiveSellItem =
                                        concessionsList!![i].isSuggestiveSellItem
                                    mFnbDataList[parentListIndex].mSubFnBItems?.subItemList?.get(
                                        listIndex
                                    )?.suggestiveSellingItemList =
                                        concessionsList!![i].suggestiveSellingItemList?.toList()

                                }
                            }
                        }

                    }
                }
            }
        }
        // The menu adapter is built here, after the counts are copied, so the first draw already
        // shows them.
        if (mFnbDataList.isEmpty().not()) {
            binding.appCompatTextView1.visibility = View.GONE
            initAdapter()
        } else {
            binding.appCompatTextView1.visibility = View.VISIBLE
        }
    }

    private suspend fun cartCheckAndExit() {
        val movieCode = mTransactionId
        // The film is looked up by mTransactionId. A direct order with no film finds none and
        // takes the home branch.
        val showTimeDataList = amcContentDao.getFilmById(movieCode)
        if (showTimeDataList.isNullOrEmpty().not()) {
            withContext(Dispatchers.Main) {
                val intent = Intent(this@FoodAndDrinksActivity, ShowTimeActivity::class.java)
                intent.putExtra("extraFilmID", mTransactionId)
                this@FoodAndDrinksActivity.startActivity(intent)
                this@FoodAndDrinksActivity.finish()
            }
        } else {
            // Nothing to go back to: reset the booking state and return to home
            Utils.ticketSelected = false
            Utils.movieMap.clear()
            Utils.seatMap.clear()
            Utils.offerList.clear()
            Utils.reviewList.clear()
            withContext(Dispatchers.Main) {
            val intent = Intent(this@FoodAndDrinksActivity, HomeActivityNew::class.java)
            // Home starts in a cleared task, and the offers and seat screens are closed as well.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this@FoodAndDrinksActivity.startActivity(intent)
            this@FoodAndDrinksActivity.finish()
            if (OffersBenefitsActivity.hasActivity()) {
                OffersBenefitsActivity.get()?.finish()
            }
            SeatActivity.getActivity()?.finish()
            }
        }

    }

    class ViewModelLazyInit(
        private val owner: FragmentActivity,
        private val activity: FoodAndDrinksActivity
    ) : Function0<FnbOrderViewModel> {

        /**
         * ViewModelProviders returns the same instance for this activity for as long as its view
         * model store lives, including across configuration changes.
         */
        override fun invoke(): FnbOrderViewModel {
            return ViewModelProviders.of(owner, ViewModelFactory(activity)).get(
                FnbOrderViewModel::class.java
            )
        }
    }

    class ViewModelFactory(private val activity: FoodAndDrinksActivity) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FnbOrderViewModel(activity.applicationContext) as T
        }
    }

    /**
     * The refs are filled only when the cart has lines. An empty cart hides the cart views and
     * shows whatever the refs hold, which is zero and null for fresh refs.
     */
    private suspend fun refreshViews(
        totalFnbCost: Ref.DoubleRef,
        totalFnbItemsSelected: Ref.ObjectRef<Any?>
    ) {
        if (concessionsList.isNullOrEmpty().not()) {
            binding.view1.isVisible = !isMemberMode
            binding.appCompatTextView2.visibility = View.VISIBLE
            binding.recyclerView2.visibility = View.VISIBLE
            // A new cart adapter is built on every refresh, so the cart list always shows the
            // latest lines.
            mFnBAdapter = FnbAdapter(
                this@FoodAndDrinksActivity,
                concessionsList as ArrayList<FnB>, this@FoodAndDrinksActivity
            )
            binding.recyclerView2.adapter = mFnBAdapter
            totalFnbCost.element = calculateTotalAmount(concessionsList as ArrayList<FnB>)
            totalFnbItemsSelected.element = countCartItems(concessionsList as ArrayList<FnB>)
        } else {
            binding.view1.visibility = View.GONE
            binding.appCompatTextView2.visibility = View.GONE
            binding.recyclerView2.visibility = View.GONE
        }

        updatePaymentSummary(totalFnbCost.element, totalFnbItemsSelected.element)
    }

    class RunInitialLoadAction(private val activity: FoodAndDrinksActivity) : Function0<Unit> {
        override fun invoke() {
            activity.reloadFnbList()
        }
    }

    // Orders modifiers by selected count, highest first
    class ModifierCountComparator : Comparator<Modifiers> {
        override fun compare(o1: Modifiers, o2: Modifiers): Int {
            // The arguments are swapped, so a modifier with count 3 sorts before one with count 1.
            return compareValues(o2.modifierSelectedCount, o1.modifierSelectedCount)
        }
    }


    companion object {
        /** The food and drinks screen on display, so the delivery-time screen can close it. */
        var currentActivity: FoodAndDrinksActivity? = null
            /**
             * Only this class sets it: onCreate registers the instance and onDestroy clears it.
             */
            private set

        /**
         * Lets Java callers read the screen as a static call.
         */
        @JvmStatic
        fun getActivity(): FoodAndDrinksActivity? = currentActivity
    }
}
