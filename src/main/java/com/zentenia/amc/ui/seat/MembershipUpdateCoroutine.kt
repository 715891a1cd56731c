/*
 * Locks the session on the given seat activity, then shows it the membership information.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.network.datamodel.MembershipInfoData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.invokeTyped(activity: SeatActivity, data: MembershipInfoData) {
    activity.setSessionLocked(true)
    activity.showMembershipInfo(data)
}
