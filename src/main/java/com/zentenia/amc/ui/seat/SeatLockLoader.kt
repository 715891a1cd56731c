/*
 * Builds a SeatLockReq from the stored lock codes, the user's contact details and the extras and
 * rewards info passed in. It then asks the presenter either to create a new seat lock or to update
 * the active one. The DAO read runs on the caller's dispatcher, and everything after it, including
 * preference writes, analytics and presenter calls, runs on Dispatchers.Main. Nothing is sent when
 * getAllLockCode returns null or an empty list. Before each presenter call, the flattened seat
 * list is stored as JSON through setShareSeatLockReq.
 */
package com.zentenia.amc.ui.seat

import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.Addons
import com.zentenia.amc.network.datamodel.Fnb
import com.zentenia.amc.network.datamodel.Modifiers
import com.zentenia.amc.network.datamodel.RewardsAdditionalInfo
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.ShareSeatLockReq
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

class SeatLockLoader(
    private val activity: SeatActivity,
    private val extrasA: ArrayList<Addons>,
    private val extrasB: ArrayList<Addons>,
    private val rewardsInfo: RewardsAdditionalInfo
) {
    /** Query database, extract F&B items, and trigger seat lock or lock update */
    suspend fun load() {
        val lockCodes = activity.amcFnBDao.getAllLockCode()
        // Only non-empty codes go into the request. validCodes is null only when lockCodes is, and
        // the request then falls back to an empty list.
        val validCodes = lockCodes
            ?.filter { it.isNotEmpty() }
            ?.toCollection(ArrayList())

        withContext(Dispatchers.Main) {
            if (!lockCodes.isNullOrEmpty()) {
                val userName: String?
                val phoneNum: String?
                if (isCorpUser(activity)) {
                    userName = "${activity.preferencesHelper.getCorporateFirstName()} ${activity.preferencesHelper.getCorporateLastName()}"
                    phoneNum = "${activity.preferencesHelper.getCorporateMobileNumber()}"
                } else {
                    userName = "${activity.preferencesHelper.getFirstNameEncrypted()} ${activity.preferencesHelper.getLastNameEncrypted()}"
                    phoneNum = "${activity.preferencesHelper.getMobileNumber()}"
                }

                val savedSessionId = activity.tinyDB.getString("SESSIONID")
                val trimmedUser = userName.trim()
                val userEmail = "${activity.preferencesHelper.getEmail()}"

                val lockRequest = SeatLockReq(
                    null,
                    savedSessionId,
                    trimmedUser,
                    userEmail,
                    phoneNum,
                    activity.gson,
                    validCodes ?: ArrayList(),
                    Utils.cityList as ArrayList<Fnb>,
                    null,
                    extrasA,
                    extrasB,
                    rewardsInfo
                )

                // Sums the quantity field of each JSON element in activity.gson and stores the
                // total as a string in Utils.dynamicLinkDomain. For example, quantities 2 and 1
                // give "3". An element without an integer quantity aborts the sum, and the failure
                // is only printed, so the field keeps its old value.
                try {
                    var total = 0
                    activity.gson.forEach { el ->
                        total += el.asJsonObject.get("quantity").asInt
                    }
                    val logVal = total.toString()
                    Utils.dynamicLinkDomain = logVal
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With no active lock, a new one is requested. Otherwise the existing lock is
                // updated, but only if seat selection or rewards is enabled; in all other cases
                // nothing is sent.
                if (!activity.preferencesHelper.isSeatLockActive()) {
                    // New seat lock
                    val flatSeats = ArrayList<String>()
                    // A seats entry may hold several seats joined by ", ". Splitting flattens
                    // them, so ["A1, A2", "B3"] becomes A1, A2, B3.
                    for (group in lockRequest.seats) {
                        val split = group.split(", ")
                        for (s in split) flatSeats.add(s)
                    }
                    val shareReq = ShareSeatLockReq(flatSeats)
                    activity.preferencesHelper.setShareSeatLockReq(Gson().toJson(shareReq))
                    activity.getPresenter().lockSeats(lockRequest)

                    // Values are added in a fixed order because trackSeatSelection receives them
                    // as a positional list.
                    val analyticsList = ArrayList<Any>()
                    analyticsList.add(activity.tinyDB.getString("MOVIENAME"))
                    analyticsList.add(activity.tinyDB.getString("MOENGAGE_SHOWDATE"))
                    analyticsList.add(activity.tinyDB.getString("SHOWTIME"))
                    analyticsList.add(activity.tinyDB.getString("AMC"))
                    analyticsList.add(activity.tinyDB.getString("MOVIE_ID"))
                    analyticsList.add(activity.tinyDB.getString("urlsafetitle"))

                    AnalyticsEvents.trackSeatSelection(
                        getActivity(activity),
                        activity.moEHelper,
                        analyticsList,
                        JSONArray(getFoodList(activity)),
                        JSONArray(getSelectedTickets(activity)),
                        Utils.selectedIndex,
                        activity.tinyDB.getBoolean("ORDER3DGLASS")
                    )

                    val joinedSeats = getSelectedTickets(activity).joinToString(", ")
                    val movieName = activity.tinyDB.getString("MOVIENAME")
                    val showTime = activity.tinyDB.getString("SHOWTIME")
                    activity.logCrashlytics("User selected the seats $joinedSeats for $movieName - $showTime")
                } else {
                    // Update of an existing seat lock, including the selected F&B items
                    if (isSeatSelectionEnabled(activity) || isRewardsEnabled(activity)) {
                        // Each F&B item becomes one Fnb entry. recognitionId is sent as the reward
                        // only while isFnbRewards is set, and null otherwise.
                        val fnbList = ArrayList<Fnb>()
                        for (item in getFnbItemsList(activity)) {
                            // Items with neither alternate nor regular modifiers become plain
                            // entries. They use subItemId when it is non-empty and itemId
                            // otherwise, and continue skips the modifier branches.
                            if (item.alternateItemsModifiers.isNullOrEmpty()) {
                                val mods = item.modifiers
                                if (mods == null || mods.isEmpty()) {
                                    val qty: Int
                                    val code: String
                                    val reward: String?
                                    if (item.subItemId.isNotEmpty()) {
                                        qty = item.itemSelectedCount
                                        code = item.subItemId
                                        reward = if (activity.tinyDB.getBoolean("isFnbRewards")) item.recognitionId else null
                                        fnbList.add(Fnb(qty, code, null, reward, null))
                                    } else {
                                        qty = item.itemSelectedCount
                                        code = item.itemId
                                        reward = if (activity.tinyDB.getBoolean("isFnbRewards")) item.recognitionId else null
                                        fnbList.add(Fnb(qty, code, null, reward, null))
                                    }
                                    continue
                                }
                            }
                            // Regular modifiers take priority. When present, they are copied with
                            // itemId as the code, even if alternate modifiers also exist.
                            val mods = item.modifiers
                            if (!mods.isNullOrEmpty()) {
                                val modList = ArrayList<Modifiers>()
                                for (m in item.modifiers) {
                                    modList.add(Modifiers(m.modifierItemId, m.modifierSelectedCount, m.modifierTabId))
                                }
                                val qty = item.itemSelectedCount
                                val code = item.itemId
                                val reward = if (activity.tinyDB.getBoolean("isFnbRewards")) item.recognitionId else null
                                fnbList.add(Fnb(qty, code, null, reward, modList))
                            } else {
                                // Reached only when an item has alternate modifiers and no regular
                                // ones, and these entries use subItemId as the code. For example,
                                // an item with two alternate modifiers yields one Fnb whose
                                // modifier list has two entries.
                                val altMods = item.alternateItemsModifiers
                                if (!altMods.isNullOrEmpty()) {
                                    val modList = ArrayList<Modifiers>()
                                    for (m in item.alternateItemsModifiers) {
                                        modList.add(Modifiers(m.modifierItemId, m.modifierSelectedCount, m.modifierTabId))
                                    }
                                    val qty = item.itemSelectedCount
                                    val code = item.subItemId
                                    val reward = if (activity.tinyDB.getBoolean("isFnbRewards")) item.recognitionId else null
                                    fnbList.add(Fnb(qty, code, null, reward, modList))
                                }
                            }
                        }
                        lockRequest.fnb = fnbList
                        // The update targets the lock id saved under SEATCANCELID, and -1 is sent
                        // when none is stored.
                        lockRequest.id = activity.tinyDB.getLong("SEATCANCELID", -1L)
                        val flatList = ArrayList<String>()
                        // Seats are flattened the same way as for a new lock before being saved as
                        // the shared request.
                        for (g in lockRequest.seats) {
                            for (s in g.split(", ")) flatList.add(s)
                        }
                        activity.preferencesHelper.setShareSeatLockReq(Gson().toJson(ShareSeatLockReq(flatList)))
                        activity.getPresenter().updateSeatLock(lockRequest)

                        val ticketList = getSelectedTickets(activity)
                        val movieName = activity.tinyDB.getString("MOVIENAME")
                        val showTime = activity.tinyDB.getString("SHOWTIME")
                        activity.logCrashlytics("User updated the seats $ticketList for $movieName - $showTime")
                    }
                }
            }
        }
    }
}
