/*
 * Experience id, name and description, each defaulting to an empty string.
 */
package com.zentenia.amc.network.datamodel.contents.db

data class ExpData(
    var expId: String = "",
    var expName: String = "",
    var expDescription: String = ""
)
