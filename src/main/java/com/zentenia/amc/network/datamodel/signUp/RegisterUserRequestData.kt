/*
 * Immutable registration payload gathering account, identity and contact fields, with extra
 * profile data grouped in a nested value.
 */
package com.zentenia.amc.network.datamodel.signUp

data class RegisterUserRequestData(
    val activate: Boolean,
    val additionaldetails: Additionaldetails,
    val dateofbirth: String,
    val firstname: String,
    val lastname: String,
    val password: String,
    val phonenumber: String,
    val type: String,
    val username: String,
    val email: String
) {
    /**
     * Groups gender, city, district, country and the promotions flag; the outer class requires one
     * instance.
     */
    data class Additionaldetails(
        val Gender: String,
        val sendpromotionsmails: Boolean,
        val city: String,
        val district: String,
        val country: String
    )
}
