/*
 * Hands out DAOs for two Room databases stored in separate files, one for food and beverages and
 * one for contents. Each call builds a new database instance. Destructive migration means a schema
 * version change without a migration drops and recreates the tables, losing stored rows.
 */
package com.zentenia.amc.network.base

import android.content.Context

import androidx.room.Room

import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDatabase
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.AMCFnBDao
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.AMCFnBDatabase

class BaseAppDbUtils {
    companion object {
        /**
         * Opens the food-and-beverage database file and returns its DAO; every call creates a
         * fresh database object.
         */
        fun getFnbDatabaseDao(context: Context): AMCFnBDao? {
            val database: AMCFnBDatabase? = Room.databaseBuilder(
                context, AMCFnBDatabase::class.java, "amc_db"
            )
                .fallbackToDestructiveMigration().build()

            return database?.amcFnbDao()
        }

        /**
         * Same pattern as getFnbDatabaseDao, but with its own database file, so content data never
         * shares tables with food data.
         */
        fun getContentDatabaseDao(context: Context): AMCContentsDao? {
            val database: AMCContentsDatabase? = Room.databaseBuilder(
                context, AMCContentsDatabase::class.java, "amc_content_db"
            )
                .fallbackToDestructiveMigration().build()

            return database?.amcContentsDao()
        }
    }
}
