/*
 * Serialises a list of FNBJSCartRequest objects to JSON with Gson for storage as text, and parses
 * it back. Null in gives null out in both directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBJSCartRequest;

import java.lang.reflect.Type;
import java.util.List;

public class FNBJSCartRequestConverter {

    @TypeConverter
    public String fromFNBJSCartRequest(List<FNBJSCartRequest> FNBList) {
        if (FNBList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FNBJSCartRequest>>() {
        }.getType();
        String json = gson.toJson(FNBList, type);
        return json;
    }

    @TypeConverter
    public List<FNBJSCartRequest> toFNBJSCartRequest(String fnbString) {
        if (fnbString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic type, so parsing yields FNBJSCartRequest
        // objects. Input that is not valid JSON for a list makes Gson throw.
        Type type = new TypeToken<List<FNBJSCartRequest>>() {
        }.getType();
        List<FNBJSCartRequest> fnbItemList = gson.fromJson(fnbString, type);
        return fnbItemList;
    }

}
