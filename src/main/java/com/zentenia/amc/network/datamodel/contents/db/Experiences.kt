package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AMCContentsDatabase.EXPERIENCES_TABLE_NAME)
class Experiences {

    /**
     * Keyed by id; rows left with the default empty id share one key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var experienceId: String = ""

    @ColumnInfo(name = "name")
    var experienceName: String = ""

    @ColumnInfo(name = "description")
    var description: String = ""

    @ColumnInfo(name = "shortName")
    var shortName: String = ""
}
