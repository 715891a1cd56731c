/*
 * Models a typed group of configuration entries, each carrying price figures, cinema and format
 * ids, attribute lists and unavailable days.
 */
package com.zentenia.amc.network.datamodel.home

data class SettingsData(
    val configs : List<Config>,
    val type : String
){
    data class Config(
        val amount : Double,
        val cinemaid : String,
        val fnbid : String,
        val fnbs_attributes : List<FnbsAttribute>,
        val hocode : String,
        val id : String,
        val priceincents : Int,
        val tax : Int,
        val taxValue : Int,
        val valuebeforetax : Int,
        val formatid : String,
        val isactive : Boolean = false,
        val attributes : List<NaharPromoAttribute>,
        val unavailabledays : List<String>,
        val cinemaName : String
    ){
        data class FnbsAttribute(
            val description : String,
            val details : String,
            val version : String
        )

        /**
         * Same shape as FnbsAttribute but without a details field.
         */
        data class NaharPromoAttribute(
            val description : String,
            val version : String
        )
    }
}
