/*
 * Captures Map<String, Object> for Gson; ExtensionDeserializer creates one, passing itself in, to
 * read an extension's data object into a map.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataMapTypeToken extends TypeToken<Map<String, Object>> {

    final ExtensionElement.ExtensionDeserializer deserializer;

    DataMapTypeToken(ExtensionElement.ExtensionDeserializer extensionDeserializer) {
        this.deserializer = extensionDeserializer;
    }
}
