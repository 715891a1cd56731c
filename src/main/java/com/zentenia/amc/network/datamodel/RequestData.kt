/*
 * Wraps one mutable version string in a data class with generated equality.
 */
package com.zentenia.amc.network.datamodel

data class RequestData(
    var version: String
)
