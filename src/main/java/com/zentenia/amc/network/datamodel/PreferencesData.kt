/*
 * Groups a city, a flag for showing it, and a list of cinemas.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.datamodel.contents.db.Cinemas

data class PreferencesData(
    val city: String,
    val isShowCity: Boolean,
    val cinemasList: ArrayList<Cinemas>
)
