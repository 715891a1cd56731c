/*
 * Holds a customer's contact details, a cinema id, a list of Fnb items and bundle and email
 * options in one mutable object. Its single constructor sets every property.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

class CreateConcessionReq {
    /**
     * Property initializers run before this constructor body, so the arguments always replace the
     * empty-string and empty-list defaults.
     */
    constructor(
        id: Long?,
        cinemaid: String,
        fullname: String,
        email: String,
        phonenumber: String,
        fnb: ArrayList<com.zentenia.amc.network.datamodel.Fnb>,
        additionalInfo: AdditionalInfo
    ) {
        this.id = id
        this.cinemaid = cinemaid
        this.fullname = fullname
        this.email = email
        this.phonenumber = phonenumber
        this.fnb = fnb
        this.additionalInfo = additionalInfo
    }

    var id: Long? = null
    var cinemaid: String = ""
    var fullname: String = ""
    var email: String = ""
    var phonenumber: String = ""
    var fnb: ArrayList<com.zentenia.amc.network.datamodel.Fnb> = ArrayList()
    var additionalInfo = AdditionalInfo()

    data class AdditionalInfo(
        var isbundle: Boolean? = false,
        var emailTo: String? = "",
        var disableOfferItems: Boolean? = false
    )
}
