/*
 * Converts a list of CinemaData to a JSON string with Gson and back, so Room can store the list in
 * one TEXT column. Null maps to null in both directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CinemaConverter {

    @TypeConverter
    public String fromCinemaList(List<CinemaData> CinemaList) {
        if (CinemaList == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds
        // CinemaData elements instead of plain maps. An empty list is written as "[]".
        Type type = new TypeToken<List<CinemaData>>() {
        }.getType();
        String json = gson.toJson(CinemaList, type);
        return json;
    }

    @TypeConverter
    public List<CinemaData> toCinemaList(String cinemaString) {
        if (cinemaString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<CinemaData>>() {
        }.getType();
        List<CinemaData> CinemaList = gson.fromJson(cinemaString, type);
        return CinemaList;
    }

}
