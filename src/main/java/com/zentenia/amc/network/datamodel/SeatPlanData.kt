/*
 * Wraps a SeatData list in a single data field, with no status or message.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class SeatPlanData(
	val data: ArrayList<SeatData>
)
