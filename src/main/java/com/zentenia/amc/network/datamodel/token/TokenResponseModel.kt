/*
 * Models the token API reply as a status code, a message and a TokenData payload holding access
 * and refresh tokens, profile fields, optional company details and saved cards; the two overrides
 * expose the code and message through the base response contract.
 */
package com.zentenia.amc.network.datamodel.token

import com.zentenia.amc.network.base.BaseResponse

import java.util.ArrayList

data class TokenResponseModel(
    val code: Int,
    val data: TokenData,
    val message: String
) : BaseResponse() {

    /**
     * Nullable fields may be absent from the reply, and forceResetPassword is a var, so it can
     * change after parsing.
     */
    data class TokenData(
        val accessToken: String,
        val accountimage: String,
        val additionaldetails: Additionaldetails?,
        val dateofbirth: String?=null,
        val id: String?=null,
        val email: String,
        val firstname: String,
        val lastname: String,
        val phonenumber: String?=null,
        val refreshToken: String,
        val type: String?,
        val companyId: Integer?,
        val tierid: Integer?,
        var forceResetPassword: Boolean?,
        val savecards: ArrayList<SavedCardsData>,
        val companyName: String?,
        val altCompanyName: String?,
        val companyLogo: String?
    ) {
        data class Additionaldetails(
            val Address: String,
            val Gender: String,
            val NotifyNewLetter: Boolean,
            val NotifyPersonlised: Boolean,
            val State: String
        )

        /**
         * Every field is nullable, so an entry may arrive partly filled.
         */
        data class SavedCardsData(
            val cardtype: String?,
            val expyear: String?,
            val expmonth: String?,
            val cardnumber: String?,
            val maskcardno: String?
        )
    }

    /**
     * Returns code unchanged as the status.
     */
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }
}
