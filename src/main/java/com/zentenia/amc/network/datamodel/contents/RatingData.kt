/*
 * Describes one rating by id, names and description, with images held as untyped values.
 */
package com.zentenia.amc.network.datamodel.contents

import java.util.ArrayList

data class RatingData(
    val id: String,
    val name: String,
    val description: String,
    val shortname: String,
    val images: ArrayList<Any>
)
