/*
 * Holds a country's optional flag drawable, code and name as mutable properties set from the
 * constructor.
 */
package com.zentenia.amc.network.datamodel

import android.graphics.drawable.Drawable

class MobileModel(flag: Drawable?, countryCode: String, countryName: String) {
    var flag: Drawable? = null
    var countryCode: String
    var countryName: String

    init {
        this.flag = flag
        this.countryCode = countryCode
        this.countryName = countryName
    }
}
