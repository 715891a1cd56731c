/*
 * Holds an offer's id, name, version and text lists; @Parcelize generates its Parcelable
 * implementation.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OffersAttributes(
    val pid: Long,
    val name: String,
    val version: String,
    val description: List<String>,
    val shortDescription: String,
    val offerSummary: String,
    val terms: List<String>
) : Parcelable
