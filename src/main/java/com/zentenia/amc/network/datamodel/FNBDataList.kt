/*
 * Wraps a mutable java.util.ArrayList of FNBData entries as one value.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class FNBDataList(
    val list: ArrayList<FNBData>
)
