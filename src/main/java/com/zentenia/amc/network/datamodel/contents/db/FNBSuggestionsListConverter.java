/*
 * Stores a list of FNBSuggestionsResponseItem as Gson JSON text and rebuilds it on read, so Room
 * can keep the list as one value. Null input yields null.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBSuggestionsResponseItem;

import java.lang.reflect.Type;
import java.util.List;

public class FNBSuggestionsListConverter {

    @TypeConverter
    public String fromFNBSuggestionsList(List<FNBSuggestionsResponseItem> fnbList) {
        if (fnbList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FNBSuggestionsResponseItem>>() {
        }.getType();
        String json = gson.toJson(fnbList, type);
        return json;
    }

    @TypeConverter
    public List<FNBSuggestionsResponseItem> toFNBSuggestionsList(String fnbString) {
        if (fnbString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps List<FNBSuggestionsResponseItem> at runtime, so each JSON element
        // becomes that type. A fresh Gson is created per call, so calls share no converter state.
        Type type = new TypeToken<List<FNBSuggestionsResponseItem>>() {
        }.getType();
        List<FNBSuggestionsResponseItem> fnbList = gson.fromJson(fnbString, type);
        return fnbList;
    }


}
