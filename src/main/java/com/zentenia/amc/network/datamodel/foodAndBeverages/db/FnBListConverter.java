/*
 * Converts List<FNBItem> to a Gson JSON string and back for Room, passing null through unchanged.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentenia.amc.network.datamodel.FNBItem;

import java.util.List;

public final class FnBListConverter {

    @TypeConverter
    public final String fromFnBList(List<FNBItem> suggestiveItems) {
        return suggestiveItems != null ? new Gson().toJson(suggestiveItems) : null;
    }

    @TypeConverter
    public final List<FNBItem> toFnBList(String suggestiveString) {
        if (suggestiveString != null) {
            // The TypeToken gives Gson the FNBItem element type; with only List it would build
            // maps instead of FNBItem objects.
            return new Gson().fromJson(suggestiveString, new TypeToken<List<? extends FNBItem>>() {}.getType());
        }
        return null;
    }

}
