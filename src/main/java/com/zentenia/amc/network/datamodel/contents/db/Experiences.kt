/*
 * Maps one row of the experiences table with its id, name, description and short name.
 */
package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = AMCContentsDatabase.EXPERIENCES_TABLE_NAME,
    indices = [Index(value = ["exp_id"], unique = true)]
)
class Experiences {

    /**
     * exp_id is both primary key and unique index, so each experience id has one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "exp_id")
    var experienceId: String = ""

    @ColumnInfo(name = "name")
    var experienceName: String = ""

    @ColumnInfo(name = "description")
    var description: String = ""

    @ColumnInfo(name = "shortname")
    var shortName: String = ""
}
