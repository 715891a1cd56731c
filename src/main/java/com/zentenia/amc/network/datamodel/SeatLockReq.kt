package com.zentenia.amc.network.datamodel

import com.google.gson.e_2
import java.util.ArrayList

/**
 * Not a data class, so equality is by identity; seats cannot be reassigned, though its list stays
 * mutable.
 */
class SeatLockReq(
    var id: Long?,
    var sessionid: String,
    var fullname: String,
    var email: String,
    var phonenumber: String,
    var tickettypes: e_2,
    val seats: ArrayList<String>,
    var fnb: ArrayList<Fnb>,
    var deliverytime: String?,
    var addons: ArrayList<Addons>,
    var promotionalTicketType: ArrayList<Addons>,
    val additionalInfo: RewardsAdditionalInfo?
)
