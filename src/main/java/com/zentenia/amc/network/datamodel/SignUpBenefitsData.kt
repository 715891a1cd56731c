/*
 * Pairs a benefit's text with its type as a plain value.
 */
package com.zentenia.amc.network.datamodel

data class SignUpBenefitsData(val type : String, val benefit : String)
