/*
 * Wraps a list of FNBItem entries, which starts empty rather than null.
 */
package com.zentenia.amc.network.datamodel

data class FNBItems(
    var subItemList: ArrayList<FNBItem> = arrayListOf()
)
