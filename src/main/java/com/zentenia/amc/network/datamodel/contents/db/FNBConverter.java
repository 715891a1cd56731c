/*
 * Turns a list of FnB items into Gson JSON for a single column and back again. A null list or null
 * string passes through as null.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB;

import java.lang.reflect.Type;
import java.util.List;

public class FNBConverter {

    @TypeConverter
    public String fromFNB(List<FnB> FNBList) {
        if (FNBList == null) {
            return (null);
        }
        Gson gson = new Gson();
        // A new Gson instance is made on every call. The TypeToken carries List<FnB>, so element
        // types survive the round trip.
        Type type = new TypeToken<List<FnB>>() {
        }.getType();
        String json = gson.toJson(FNBList, type);
        return json;
    }

    @TypeConverter
    public List<FnB> toFnb(String fnbString) {
        if (fnbString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FnB>>() {
        }.getType();
        List<FnB> fnbItemList = gson.fromJson(fnbString, type);
        return fnbItemList;
    }

}
