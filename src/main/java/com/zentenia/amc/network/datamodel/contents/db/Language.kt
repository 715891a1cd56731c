package com.zentenia.amc.network.datamodel.contents.db

import androidx.room.ColumnInfo

/**
 * The distinct language of the films table's rows (getAllFilmsLang), so each value appears once.
 */
class Language {

    @ColumnInfo(name = "language")
    var language: String = ""
}
