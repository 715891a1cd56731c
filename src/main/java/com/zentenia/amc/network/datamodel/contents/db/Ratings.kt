package com.zentenia.amc.network.datamodel.contents.db

/**
 * Plain class rather than data class, so equality is by identity, not field values.
 */
class Ratings {
        var ratingId: String = ""

        var ratingName: String = ""

        var description: String = ""

        var shortName: String = ""

}
