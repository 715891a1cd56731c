/*
 * Maps one row of the cinemas table, keeping each cinema's identity, location, currency, favourite
 * flag and distance as flat columns.
 */
package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = AMCContentsDatabase.CINEMAS_TABLE_NAME,
    indices = [Index(value = ["cinema_id"], unique = true)]
)
/**
 * Every field has a default, so Room can build the object with no arguments and then set each
 * column.
 */
class Cinemas {
    /**
     * cinema_id is both primary key and unique index, so two rows never share an id.
     */
    @PrimaryKey
    @ColumnInfo(name = "cinema_id")
    var cinemaId: String = ""

    @ColumnInfo(name = "name")
    var cinemaName: String = ""

    @ColumnInfo(name = "url_safe_name")
    var urlSafeName: String = ""

    @ColumnInfo(name = "is_fnb_disabled")
    var isFnbDisabled: Boolean = false

    @ColumnInfo(name = "currency")
    var currency: String = ""

    @ColumnInfo(name = "address")
    var address: String = ""

    @ColumnInfo(name = "city")
    var city: String = ""

    @ColumnInfo(name = "is_fav_cinema")
    var isFavCinema: Boolean = false

    @ColumnInfo(name = "distance")
    var distance: Double = 0.0

    @ColumnInfo(name = "latitude")
    var latitude: Double = 0.0

    @ColumnInfo(name = "longitude")
    var longitude: Double = 0.0
}
