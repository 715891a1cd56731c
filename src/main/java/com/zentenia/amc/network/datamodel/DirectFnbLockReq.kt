/*
 * Gathers a session id, contact details, ticket types as a Gson JsonArray, seats, Fnb items, an
 * optional delivery seat, a version and a RequestData into one object. Its single constructor sets
 * all of them.
 */
package com.zentenia.amc.network.datamodel

import com.google.gson.JsonArray

import java.util.ArrayList

class DirectFnbLockReq {
    constructor(
        id: Long?,
        sessionid: String,
        fullname: String,
        email: String,
        phonenumber: String,
        tickettypes: JsonArray,
        seats: ArrayList<String>,
        fnb: ArrayList<com.zentenia.amc.network.datamodel.Fnb>,
        deliveryseat: String?,
        version: String,
        requestdata: RequestData
    ) {
        this.id = id
        this.sessionid = sessionid
        this.fullname = fullname
        this.email = email
        this.phonenumber = phonenumber
        this.tickettypes = tickettypes
        this.seats = seats
        this.fnb = fnb
        this.deliveryseat = deliveryseat
        this.version = version
        this.requestdata = requestdata
    }

    var id: Long? = null
    var sessionid: String = ""
    var fullname: String = ""
    var email: String = ""
    var phonenumber: String = ""
    /**
     * This property and requestdata have no initializer, which compiles only because the sole
     * constructor assigns both.
     */
    var tickettypes: JsonArray

    /**
     * Being val fixes the list reference, but the ArrayList contents can still change.
     */
    val seats: ArrayList<String>
    var fnb: ArrayList<com.zentenia.amc.network.datamodel.Fnb> = ArrayList()
    var deliveryseat: String? = null
    var version: String = ""
    var requestdata: RequestData
}
