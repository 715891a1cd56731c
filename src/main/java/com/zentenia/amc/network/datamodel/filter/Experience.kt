/*
 * Serializable experience entry whose mutable checkboxExp flag starts false and can change.
 */
package com.zentenia.amc.network.datamodel.filter

import java.io.Serializable

data class Experience(
    val id: String,
    val name: String,
    var checkboxExp: Boolean = false
) : Serializable
