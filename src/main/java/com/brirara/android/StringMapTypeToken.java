/*
 * Captures Map<String, String> for Gson and holds the AuthRequestSession passed to its
 * constructor.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {

    final AuthRequestSession session;

    StringMapTypeToken(AuthRequestSession authRequestSession) {
        this.session = authRequestSession;
    }
}
