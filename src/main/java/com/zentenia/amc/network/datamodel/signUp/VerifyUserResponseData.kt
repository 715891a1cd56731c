/*
 * Response model whose code and message feed the BaseResponse accessors, plus a nested existence
 * flag.
 */
package com.zentenia.amc.network.datamodel.signUp

import com.zentenia.amc.network.base.BaseResponse

data class VerifyUserResponseData(
    val code: Int,
    val data: UserExistsData,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code

    /**
     * Holds only the isUserExists flag; the data property that carries it is declared non-null.
     */
    data class UserExistsData(
        val isUserExists: Boolean
    )
}
