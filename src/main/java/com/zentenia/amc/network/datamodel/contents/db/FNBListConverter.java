/*
 * Converts a list of FoodAndBeveragesRespItem to a JSON string and back with Gson, so Room can
 * keep the list in one column. Null stays null in both directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FoodAndBeveragesRespItem;

import java.lang.reflect.Type;
import java.util.List;

public class FNBListConverter {

    @TypeConverter
    public String fromFNBList(List<FoodAndBeveragesRespItem> fnbList) {
        if (fnbList == null) {
            return (null);
        }
        Gson gson = new Gson();
        // Without the TypeToken the element type would be erased, and Gson would not know to build
        // FoodAndBeveragesRespItem objects. For example, an empty list is written as "[]" and read
        // back as an empty list.
        Type type = new TypeToken<List<FoodAndBeveragesRespItem>>() {
        }.getType();
        String json = gson.toJson(fnbList, type);
        return json;
    }

    @TypeConverter
    public List<FoodAndBeveragesRespItem> toFnbList(String fnbString) {
        if (fnbString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodAndBeveragesRespItem>>() {
        }.getType();
        List<FoodAndBeveragesRespItem> fnbList = gson.fromJson(fnbString, type);
        return fnbList;
    }


}
