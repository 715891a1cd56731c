/*
 * Validates a parsed response JSON object against FormatValidation annotations on a model class
 * and its superclasses, matching each annotated field to its JSON key through SerializedName.
 * validateField checks one named key for type, pattern and length. findInvalidFields checks every
 * annotated field for type and length and collects the keys that fail. parseDuplicateKeys re-reads
 * raw JSON with a custom Gson adapter to report repeated top-level keys and keys repeated inside a
 * messageExtension entry. emptyFieldNames is instance state filled by recordEmptyValue and read
 * through getEmptyFieldNames.
 */
package com.brirara.android;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ResponseFieldValidator {

    /**
     * Accumulates across calls on the same instance and is not cleared by any method here.
     */
    private Set emptyFieldNames = new HashSet();

    /**
     * Recurses to the top of the hierarchy first, so superclass fields come before subclass fields
     * in the result; for a class extending BaseMessage, the BaseMessage fields precede its own.
     */
    private List collectFields(Class clazz, List result) {
        Class superClassForDrsp;
        if ((superClassForDrsp = clazz.getSuperclass()) != null) {
            collectFields(superClassForDrsp, result);
        }
        result.addAll(Arrays.asList(clazz.getDeclaredFields()));
        return result;
    }

    /**
     * A string primitive yields its raw text without quotes, so "ab" gives ab. Numbers and
     * booleans yield their literal text, and arrays and objects yield their JSON.
     */
    private String elementToString(JsonElement element) {
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * True when the key is present and holds JSON null or an element with empty text; an absent
     * key gives false.
     */
    private boolean isEmptyField(JsonObject jsonObject, String fieldName) {
        return jsonObject.has(fieldName)
                && (jsonObject.get(fieldName).isJsonNull() || TextUtils.isEmpty(jsonObject.get(fieldName).toString()));
    }

    /**
     * Accepts only the exact form UUID.toString reproduces, so uppercase hex or a shortened form
     * like 1-1-1-1-1 returns false. Any parse exception also returns false, including the one
     * thrown for null.
     */
    private boolean isUuid(String str) {
        try {
            UUID uuid = UUID.fromString(str);
            return uuid.toString().equals(str);
        }
        catch (Exception err) {
            return false;
        }
    }

    /**
     * STRING and UUID require a JSON string primitive, and UUID also requires canonical form.
     * NUMBER, BOOLEAN, ARRAY and OBJECT require the matching JSON kind, COMPLEX accepts anything,
     * and any other type fails. For example the number 5 fails STRING and the string "5" fails
     * NUMBER.
     */
    private boolean matchesType(JsonElement element, FormatValidation formatValidation) {
        if (formatValidation.type() == ResponseFieldType.STRING
                || formatValidation.type() == ResponseFieldType.UUID) {
            if (element.isJsonPrimitive() && ((JsonPrimitive) element).isString()) {
                // skip uuid format check if was not requested
                if (formatValidation.type() == ResponseFieldType.UUID
                        && !isUuid(element.getAsString())) {
                    return false;
                }
                return true;
            }
            return false;
        }

        if (formatValidation.type() == ResponseFieldType.NUMBER) {
            return element.isJsonPrimitive() && ((JsonPrimitive) element).isNumber();
        }

        if (formatValidation.type() == ResponseFieldType.BOOLEAN) {
            return element.isJsonPrimitive() && ((JsonPrimitive) element).isBoolean();
        }

        if (formatValidation.type() == ResponseFieldType.ARRAY) {
            return element.isJsonArray();
        }

        if (formatValidation.type() == ResponseFieldType.OBJECT) {
            return element.isJsonObject();
        }

        if (formatValidation.type() == ResponseFieldType.COMPLEX) {
            return true;
        }

        return false;
    }

    /**
     * True for any present element of an optional or conditional field whatever its content, so a
     * JSON null there still goes on to the type check and fails for STRING.
     */
    private boolean isOptionalPresent(FormatValidation formatValidation, JsonElement jsonElement) {
        /* field can be omitted */
        return formatValidation.inclusion() != FormatValidation.InclusionType.REQUIRED
                && jsonElement != null;
    }

    /**
     * True only for a required field that is present with non-empty text. A required empty string
     * is skipped rather than reported, while JSON null renders as the text null and so counts as
     * present.
     */
    private boolean isRequiredPresent(FormatValidation formatValidation, JsonElement jsonElement) {
        /* field cant be omitted */
        if (formatValidation.inclusion() == FormatValidation.InclusionType.REQUIRED
                && jsonElement != null) {
            String strValue = (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString()
                    ? jsonElement.getAsString() : jsonElement.toString());
            if (!TextUtils.isEmpty(strValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty pattern disables the check; otherwise the whole text must match, because
     * String.matches anchors at both ends.
     */
    private boolean matchesPattern(JsonElement jsonElement, FormatValidation formatValidation) {
        String pattern = formatValidation.pattern();

        /* check if the pattern specified */
        if (!pattern.equals("")) {
            /* convert to string */
            String strVal = elementToString(jsonElement);
            return strVal.matches(pattern);
        }
        return true;
    }

    /**
     * Only key collection matters: the parsed map is discarded and each call uses a fresh adapter,
     * so the returned set holds just this string's duplicates.
     */
    Set parseDuplicateKeys(String jsonString) {
        Type mapType = new MapObjectTypeToken(this).getType();
        DuplicateKeyMapAdapter duplicateKeyAdapter = new DuplicateKeyMapAdapter();
        TypeAdapter<Map<String, String>> duplicateKeyMapAdapter =
                (TypeAdapter<Map<String, String>>) duplicateKeyAdapter;

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(mapType, duplicateKeyMapAdapter)
                .create();
        // The raw JSON must be a top-level object, or beginObject in readMap fails with an
        // exception.
        gson.fromJson(jsonString, mapType);
        return duplicateKeyAdapter.duplicateKeys;
    }

    /**
     * Marks the key only when its value is null or empty.
     */
    void recordEmptyValue(String key, String str) {
        if (TextUtils.isEmpty(str)) {
            emptyFieldNames.add(key);
        }
    }

    List getFields(Class clazz) {
        return collectFields(clazz, new ArrayList());
    }

    Set getEmptyFieldNames() {
        return emptyFieldNames;
    }

    boolean inRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /**
     * Length counts characters when units are symbols and otherwise counts bytes in the default
     * charset, which is UTF-8 on Android; the result is then compared inclusively with min and
     * max. For example é is 1 symbol but 2 bytes.
     */
    boolean checkLength(JsonElement jsonElement, FormatValidation formatValidation) {
        String strVal = elementToString(jsonElement);
        int stringLength;
        if (formatValidation.units() == FormatValidation.Units.symbols) {
            stringLength = strVal.length();
        }
        else {
            stringLength = strVal.getBytes().length;
        }
        return inRange(stringLength, formatValidation.minLength(), formatValidation.maxLength());
    }

    /**
     * Returns false at the first failed check for the key named fieldName, and true otherwise,
     * including when no annotated field has that JSON name. Every FormatValidation field must also
     * carry SerializedName, or reading its name throws a NullPointerException.
     */
    boolean validateField(Class clazz, String fieldName, JsonObject rawJsonObject) {
        for (Field field : (List<Field>) getFields(clazz)) {
            field.setAccessible(true);
            FormatValidation formatValidation;
            SerializedName jsonName;
            String jsonFieldName;
            if ((formatValidation = field.getAnnotation(FormatValidation.class)) != null
                    && (jsonFieldName = (jsonName = field.getAnnotation(SerializedName.class)).value()).equals(fieldName)) {

                // An optional or conditional field that is present but null or empty fails at
                // once, before any type check.
                if ((formatValidation.inclusion() == FormatValidation.InclusionType.OPTIONAL
                        || formatValidation.inclusion() == FormatValidation.InclusionType.CONDITIONAL) &&
                        isEmptyField(rawJsonObject, jsonFieldName)) {
                    return false;
                }

                // An absent key passes every check here, even for a required field; this method
                // does not test that required fields are present.
                JsonElement jsonElement = rawJsonObject.get(jsonFieldName);
                if (jsonElement != null) {
                    if (!matchesType(jsonElement, formatValidation)) {
                        return false;
                    };
                    if (!matchesPattern(jsonElement, formatValidation)) {
                        return false;
                    }
                    if (!checkLength(jsonElement, formatValidation)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Unlike validateField, this checks every annotated field and skips the pattern check. Failing
     * JSON names go into a new set, so an empty set means no type or length failure.
     */
    Set findInvalidFields(Class clazz, JsonObject rawJsonObject) {
        List fields = getFields(clazz);
        Set invalidFields = new HashSet();
        for (Field field : (List<Field>) fields) {
            field.setAccessible(true);
            FormatValidation formatValidation;
            if ((formatValidation = field.getAnnotation(FormatValidation.class)) != null) {
                String jsonFieldName = field.getAnnotation(SerializedName.class).value();
                JsonElement jsonElement = rawJsonObject.get(jsonFieldName);
                // Absent fields and required fields with empty text are skipped.
                if (isOptionalPresent(formatValidation, jsonElement)
                        || isRequiredPresent(formatValidation, jsonElement)) {
                    if (!matchesType(jsonElement, formatValidation) ||
                            !checkLength(jsonElement, formatValidation)) {
                        invalidFields.add(jsonFieldName);
                    }
                }
            }
        }
        return invalidFields;
    }

    /**
     * Gson adapter that reads a JSON object only to record its keys, skipping every value; writing
     * does nothing.
     */
    private class DuplicateKeyMapAdapter extends TypeAdapter {

        Set duplicateKeys = new HashSet();

        @Override
        public void write(JsonWriter out, Object value) {
            Map<String, String> dummy;
            writeMap(out, dummy = (Map<String, String>) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readMap(in);
        }

        /**
         * Flags a key the second time it appears in the same map; the stored value is a
         * placeholder because only key presence matters.
         */
        private void recordKey(Map map, String key) {
            if (map.containsKey(key)) {
                duplicateKeys.add(key);
            }
            map.put(key, "");
        }

        public Map readMap(JsonReader in) throws IOException {
            Map<String, String> map = new HashMap<String, String>();
            String key;
            in.beginObject();

            while (in.hasNext()) {
                key = in.nextName();
                recordKey(map, key);
                // Each object in the messageExtension array gets its own key map, so a key
                // repeated inside one extension is a duplicate but the same key in two different
                // extensions is not.
                if (key.equals("messageExtension")) {
                    try {
                        /* check for duplicate keys within each messageExtension object */
                        in.beginArray();
                        while (in.hasNext()) {
                            Map<String, String> childObject = new HashMap<String, String>();
                            in.beginObject();
                            while (in.hasNext()) {
                                recordKey(childObject, in.nextName());
                                in.skipValue();
                            }
                            in.endObject();
                        }
                        in.endArray();
                    }
                    catch (IllegalStateException err) {
                        in.skipValue();
                    }
                }
                else {
                    in.skipValue();
                }
            }
            in.endObject();
            return map;
        }

        public void writeMap(JsonWriter out, Map<String, String> map) {
            // stub
        }
    }
}
