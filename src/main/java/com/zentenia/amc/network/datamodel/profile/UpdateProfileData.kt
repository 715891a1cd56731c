/*
 * Holds a profile update: four required strings and a nested group of optional extra details.
 */
package com.zentenia.amc.network.datamodel.profile

data class UpdateProfileData(
        val dateofbirth: String,
        val firstname: String,
        val lastname: String,
        val phonenumber: String,
        val additionaldetails: Additionaldetails
) {
    /**
     * Each extra detail is nullable, so any of them may be left out.
     */
    data class Additionaldetails(
            val Gender: String?,
            val sendpromotionsmails: Boolean?,
            val city: String?,
            val district: String?,
            val country: String?
    )
}
