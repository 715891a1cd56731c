/*
 * Describes one format with its nullable attribute and image lists; it is Serializable, so it can
 * be written out inside Filterdata.
 */
package com.zentenia.amc.network.datamodel.filter

import java.io.Serializable

data class Format(
    val description: String,
    val formats_attributes: ArrayList<FormatsAttribute>?,
    val formats_images: ArrayList<Any>?,
    val name: String,
    val shortname: String,
    val version: String,
    var checkboxFormat: Boolean = false
) : Serializable
