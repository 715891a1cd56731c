/*
 * Room database holding the fnbs and tickets tables, mapped from FnB and Tickets. Room builds the
 * implementation that returns the DAO from amcFnbDao. The companion keeps the file name, the table
 * names and SQL prefix strings.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [FnB::class, Tickets::class],
    version = 5
)
@TypeConverters(DataConverter::class, FnBListConverter::class)
abstract class AMCFnBDatabase : RoomDatabase() {
    abstract fun amcFnbDao(): AMCFnBDao
    companion object {
        const val DB_NAME = "amc_db"
        const val select_all_from = "SELECT * from "
        const val delete_from = "DELETE from "
        const val update = "UPDATE "

        const val FNB_TABLE_NAME = "fnbs"
        const val TICKET_TABLE_NAME = "tickets"
    }
}
