/*
 * Models the JSON reply for platform settings as nested data classes. The outer response reports
 * status and message through the BaseResponse overrides, and each entry in data holds an optional
 * splash screen plus a list of web view menu entries. The splash nests a button, images and a
 * message, and each of these can carry per-language variants in a locale list. Properties
 * annotated with SerializedName map to the JSON key of the same name.
 */
package com.zentenia.amc.network.datamodel

import com.google.gson.annotations.SerializedName
import com.zentenia.amc.network.base.BaseResponse

data class PlatformSettingsResponse(val code: Int, val data: List<PlatformSettingsData>, val message: String) :
    BaseResponse() {
    /**
     * BaseResponse callers read the status from the code field.
     */
    override fun getApiStatus(): Int = code
    override fun getApiMessage(): String = message

    /**
     * splash is nullable and may be absent, while menuwebview is typed as non-null.
     */
    data class PlatformSettingsData(
        val splash: Splash?,
        val menuwebview: List<Menuwebview>) {

        data class Splash (
            val button: SplashButton,
            val images: List<ImagesItem>?,
            val visible: Boolean = false,
            val show: String = "",
            val message: Message
        )

        data class ImagesItem(
            val locale: List<LocaleImageItem?>?,
            val dimension: String = "",
            val url: String = "",
        )

        data class LocaleItem(
            val language: String = "",
            @SerializedName("text") val text:String="",
            @SerializedName("title") val title: String = "",
        )

        data class LocaleButtonItem(
                @SerializedName("url") val url:String="",
                @SerializedName("language") val language: String = "",
                @SerializedName("label") val label: String = "",
                @SerializedName("position") val position: String = "",
               )

        data class LocaleImageItem(
                @SerializedName("url") val url:String="",
                @SerializedName("language") val language: String = "",
               )

        /**
         * type and filmId are var, the only mutable properties in this file, so they can be
         * reassigned after parsing.
         */
        data class SplashButton(
            val visible: Boolean = false,
            val textcolor: String = "",
            val action: String = "",
            val position: String = "",
            val label: String = "",
            val locale: List<LocaleButtonItem?>?,
            val close : Close,
            var type: String = "",
            val url: String = "",
            var filmId: String = "",
            val backgroundcolor: String = "",
            )

        data class Message(
            @SerializedName("text") val text:String = "",
            @SerializedName("title") val title: String = "",
            @SerializedName("locale") val locale: List<LocaleItem?>?

        )

        data class Close(
            val visible: Boolean = false,
            val position: String = "",
            val url: String = ""
        )

        data class Menuwebview(val data: Data, val visible: Boolean) {
            data class Data(
                val locale: List<Locale>,
                val title:String,
                val url:String,
                val type:String?
            ){
                data class Locale(
                    val language:String,
                    val title: String,
                    val url:String
                )
            }
        }
    }
}
