/*
 * One language option; checkboxLang can be changed and starts false unless given.
 */
package com.zentenia.amc.network.datamodel.filter

import java.io.Serializable

data class Languages(
    val language: String,
    var checkboxLang: Boolean = false
) : Serializable
