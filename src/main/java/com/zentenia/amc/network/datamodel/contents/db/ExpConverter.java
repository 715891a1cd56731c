/*
 * Stores a list of ExpData as a JSON string through Gson and reads it back, returning null for
 * null input in either direction.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ExpConverter {

    @TypeConverter
    public String fromExpList(List<ExpData> ExpList) {
        if (ExpList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ExpData>>() {
        }.getType();
        String json = gson.toJson(ExpList, type);
        return json;
    }

    @TypeConverter
    public List<ExpData> toExpList(String expString) {
        if (expString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // Capturing List<ExpData> in a TypeToken lets Gson create ExpData elements. Malformed JSON
        // makes fromJson throw rather than return null.
        Type type = new TypeToken<List<ExpData>>() {
        }.getType();
        List<ExpData> ExpList = gson.fromJson(expString, type);
        return ExpList;
    }

}
