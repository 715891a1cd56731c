/*
 * Captures Map<String, Object> for Gson and holds the ResponseFieldValidator passed to its
 * constructor.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapObjectTypeToken extends TypeToken<Map<String, Object>> {

    final ResponseFieldValidator validator;

    MapObjectTypeToken(ResponseFieldValidator responseFieldValidator) {
        this.validator = responseFieldValidator;
    }
}
