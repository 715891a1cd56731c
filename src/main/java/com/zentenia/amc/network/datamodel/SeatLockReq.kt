/*
 * Bundles a session id, contact details, seat codes, ticket types as a ready-built Gson JsonArray,
 * and food, addon and promotional selections; promotional entries reuse the Addons type.
 */
package com.zentenia.amc.network.datamodel

import com.google.gson.JsonArray
import java.util.ArrayList

class SeatLockReq(
    var id: Long?,
    var sessionid: String,
    var fullname: String,
    var email: String,
    var phonenumber: String,
    var tickettypes: JsonArray,
    val seats: ArrayList<String>,
    var fnb: ArrayList<Fnb>,
    var deliverytime: String?,
    var addons: ArrayList<Addons>,
    var promotionalTicketType: ArrayList<Addons>,
    val additionalInfo: RewardsAdditionalInfo?
)
