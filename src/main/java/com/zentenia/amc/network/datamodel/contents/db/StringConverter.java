/*
 * Writes a list of Strings objects as Gson JSON for storage in one text column, and parses it
 * back. Null maps to null in both directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringConverter {

    @TypeConverter
    public String fromStringList(List<Strings> StringList) {
        if (StringList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Strings>>() {
        }.getType();
        String json = gson.toJson(StringList, type);
        return json;
    }

    @TypeConverter
    public List<Strings> toExpList(String stringString) {
        if (stringString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type Strings, so parsing builds Strings objects. An
        // empty list round-trips as "[]".
        Type type = new TypeToken<List<Strings>>() {
        }.getType();
        List<Strings> ExpList = gson.fromJson(stringString, type);
        return ExpList;
    }

}
