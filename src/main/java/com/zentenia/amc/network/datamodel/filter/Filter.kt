/*
 * Pairs the list of filter category strings with their Filterdata.
 */
package com.zentenia.amc.network.datamodel.filter

data class Filter(
    val filtercategories: List<String>,
    val filterdata: Filterdata
)
