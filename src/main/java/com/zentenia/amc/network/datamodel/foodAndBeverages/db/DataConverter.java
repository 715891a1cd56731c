/*
 * Lets Room store a List<Modifiers> as one JSON string through Gson and read it back; null maps to
 * null in both directions instead of being serialised.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DataConverter {

    @TypeConverter
    public String fromModifierList(List<Modifiers> modifiers) {
        if (modifiers == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so fromJson builds Modifiers objects rather than
        // generic maps.
        Type type = new TypeToken<List<Modifiers>>() {}.getType();
        String json = gson.toJson(modifiers, type);
        return json;
    }
    @TypeConverter
    public List<Modifiers> toModifierList(String modifiersString) {
        if (modifiersString == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Modifiers>>() {}.getType();
        List<Modifiers> modifiers = gson.fromJson(modifiersString, type);
        return modifiers;
    }
}
