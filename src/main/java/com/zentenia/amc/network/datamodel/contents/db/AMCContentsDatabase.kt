/*
 * Declares the Room database for the cinemas, films, experiences and ratings tables, registers the
 * converters their non-primitive columns need, and exposes one DAO for all access.
 */
package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Room checks the schema against version, so changing any listed entity needs a version raise.
 */
@Database(
    entities = [Cinemas::class, Films::class, Experiences::class, Ratings::class],
    version = 2,
    exportSchema = false
)
@TypeConverters(CinemaConverter::class, ExpConverter::class, RatingConverter::class, StringConverter::class)
abstract class AMCContentsDatabase : RoomDatabase() {

    companion object {
        const val DB_NAME : String = "amc_content_db"
         const val CINEMAS_TABLE_NAME : String = "cinemas"
         const val FILMS_TABLE_NAME : String = "films"
         const val RATINGS_TABLE_NAME : String = "ratings"
         const val EXPERIENCES_TABLE_NAME : String = "experiences"

        /**
         * Trailing spaces let these join table names, e.g. delete_from + CINEMAS_TABLE_NAME gives
         * "DELETE from cinemas".
         */
        const val update : String = "UPDATE "
        const val select_all_from : String = "SELECT * from "
        const val delete_from : String = "DELETE from "
    }

    abstract fun amcContentsDao(): AMCContentsDao

}
