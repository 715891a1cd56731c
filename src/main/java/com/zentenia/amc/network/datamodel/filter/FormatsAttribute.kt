/*
 * One attribute of a Format; every field is a non-null String, and it is Serializable so it can go
 * inside Format.
 */
package com.zentenia.amc.network.datamodel.filter

import java.io.Serializable

data class FormatsAttribute(
    val description: String,
    val id: String,
    val name: String,
    val pid: String,
    val shortname: String,
    val version: String
) : Serializable
