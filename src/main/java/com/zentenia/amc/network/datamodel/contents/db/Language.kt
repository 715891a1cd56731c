package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The language string is the only column and the key, so each value appears once.
 */
@Entity(tableName = AMCContentsDatabase.RATINGS_TABLE_NAME)
class Language {

    @PrimaryKey
    @ColumnInfo(name = "language")
    var language: String = ""
}
