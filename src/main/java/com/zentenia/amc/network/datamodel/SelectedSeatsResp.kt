/*
 * Holds a seat list response where each seat has an area, column and row indices, a name and two
 * status strings.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class SelectedSeatsResp(

    val data: ArrayList<SelectedSeatData>

) {
    data class SelectedSeatData(
        var area: String,
        var colIndex: Int,
        var name: String,
        var rowindex: Int,
        var status: String,
        var current_status: String
    )
}
