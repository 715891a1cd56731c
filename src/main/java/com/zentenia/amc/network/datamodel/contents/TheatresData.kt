/*
 * Holds one theatre's details: nullable id, name and address, lists of city and experience
 * strings, coordinates, and non-null description and phone.
 */
package com.zentenia.amc.network.datamodel.contents

import java.util.ArrayList

data class TheatresData(
    val id: String?,
    val name: String?,
    val description: String,
    val urlSafeName: String?,
    val currency: String?,
    val city: ArrayList<String>,
    val experiences: ArrayList<String>,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val phoneNumber: String
)
