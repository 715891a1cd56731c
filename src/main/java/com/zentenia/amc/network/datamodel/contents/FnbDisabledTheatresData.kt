/*
 * Pairs a cinema id with a nullable disabled flag.
 */
package com.zentenia.amc.network.datamodel.contents

data class FnbDisabledTheatresData(
    val cinemaid: String,
    val disabled: Boolean?
)
