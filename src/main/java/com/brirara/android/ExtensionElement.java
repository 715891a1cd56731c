/*
 * Holds one message extension: name, id, criticality flag and data map. ExtensionDeserializer
 * builds it field by field from a JSON object, and isIncomplete then reports whether any part is
 * missing. The setters let code fill it in directly instead. The format annotations only declare
 * limits and are read elsewhere.
 */
package com.brirara.android;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

final class ExtensionElement {
    @com.google.gson.annotations.SerializedName("criticalityIndicator")
    @FormatValidation(type = ResponseFieldType.BOOLEAN, maxLength = 5, minLength = 4)
    private Boolean criticalityIndicator;

    @com.google.gson.annotations.SerializedName("data")
    @FormatValidation(type = ResponseFieldType.OBJECT, maxLength = 8059, minLength = 1)
    private Map<String, Object> data;

    @com.google.gson.annotations.SerializedName("id")
    @FormatValidation(maxLength = 64, minLength = 1)
    private String id;

    @com.google.gson.annotations.SerializedName("name")
    @FormatValidation(maxLength = 64, minLength = 1)
    private String name;

    static class ExtensionDeserializer implements JsonDeserializer {
        ExtensionDeserializer() {
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            return parseExtension(jsonElement, type, jsonDeserializationContext);
        }

        /**
         * Copies a field only when its JSON type matches exactly; anything else leaves it null
         * instead of failing, and unknown keys are ignored. For example, "id":5 is a number rather
         * than a string, and "criticalityIndicator":"true" is a string rather than a boolean, so
         * both stay null.
         */
        public ExtensionElement parseExtension(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            ExtensionElement extensionElement = new ExtensionElement();
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            JsonElement jsonElement2 = asJsonObject.get("name");
            if (jsonElement2 != null && jsonElement2.isJsonPrimitive() && jsonElement2.getAsJsonPrimitive().isString()) {
                extensionElement.name = jsonElement2.getAsString();
            }
            JsonElement jsonElement3 = asJsonObject.get("id");
            if (jsonElement3 != null && jsonElement3.isJsonPrimitive() && jsonElement3.getAsJsonPrimitive().isString()) {
                extensionElement.id = jsonElement3.getAsString();
            }
            JsonElement jsonElement4 = asJsonObject.get("criticalityIndicator");
            if (jsonElement4 != null && jsonElement4.isJsonPrimitive() && jsonElement4.getAsJsonPrimitive().isBoolean()) {
                extensionElement.criticalityIndicator = Boolean.valueOf(jsonElement4.getAsBoolean());
            }
            JsonElement jsonElement5 = asJsonObject.get("data");
            if (jsonElement5 != null && jsonElement5.isJsonObject()) {
                // Only a JSON object is accepted for data; an array or a primitive leaves data
                // null.
                extensionElement.data = (Map) jsonDeserializationContext.deserialize(jsonElement5, new DataMapTypeToken(this).getType());
            }
            return extensionElement;
        }
    }

    public void setCriticalityIndicator(Boolean bool) {
        this.criticalityIndicator = bool;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setData(Map map) {
        this.data = map;
    }

    /**
     * True if any of the four parts is missing; an empty data map also counts, so
     * {"name":"n","id":"1","criticalityIndicator":true,"data":{}} is incomplete.
     */
    boolean isIncomplete() {
        return TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.id) || this.criticalityIndicator == null || this.data == null || this.data.isEmpty();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String str) {
        this.id = str;
    }

    public Boolean getCriticalityIndicator() {
        return this.criticalityIndicator;
    }
}
