/*
 * Room entity for one row of the ratings table, keyed by rating_id; its columns hold the display
 * name, description and short name of a rating.
 */
package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = AMCContentsDatabase.RATINGS_TABLE_NAME,
    indices = [Index(value = ["rating_id"], unique = true)]
)
class Ratings {
        /**
         * Primary key and unique index both make duplicate ids fail on insert.
         */
        @PrimaryKey
        @ColumnInfo(name = "rating_id")
        var ratingId: String = ""

        @ColumnInfo(name = "name")
        var ratingName: String = ""

        @ColumnInfo(name = "description")
        var description: String = ""

        @ColumnInfo(name = "shortname")
        var shortName: String = ""

}
