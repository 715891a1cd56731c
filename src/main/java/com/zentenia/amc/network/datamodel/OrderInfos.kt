/*
 * Holds mutable order input: seat ids, name, style and extra fees kept as raw JSON.
 */
package com.zentenia.amc.network.datamodel

import com.google.gson.JsonArray

class OrderInfos(
    var seatId: java.util.ArrayList<String>,
    var name: String,
    var style: String,
    var optionalExtraFees: JsonArray
)
