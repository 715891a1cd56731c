/*
 * Converts one RatingsData object, not a list, to a JSON string with Gson and back. Null passes
 * through unchanged in both directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RatingConverter {

    @TypeConverter
    public String fromRatingList(RatingsData RatingsData) {
        if (RatingsData == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<RatingsData>() {
        }.getType();
        String json = gson.toJson(RatingsData, type);
        return json;
    }

    @TypeConverter
    public RatingsData toRatingList(String RatingsDataString) {
        if (RatingsDataString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken names RatingsData as the target type, so Gson fills a RatingsData
        // instance. Malformed text makes fromJson throw.
        Type type = new TypeToken<RatingsData>() {
        }.getType();
        RatingsData ratingsData = gson.fromJson(RatingsDataString, type);
        return ratingsData;
    }

}
