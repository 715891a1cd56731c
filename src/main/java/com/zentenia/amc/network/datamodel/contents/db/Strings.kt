/*
 * Wraps a single string value in a mutable data class.
 */
package com.zentenia.amc.network.datamodel.contents.db

data class Strings(

        var stringData: String = ""
)
