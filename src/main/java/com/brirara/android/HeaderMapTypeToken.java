/*
 * Captures Map<String, String> for Gson and holds the AuthRequestSession passed to its
 * constructor.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class HeaderMapTypeToken extends TypeToken<Map<String, String>> {

    final AuthRequestSession session;

    HeaderMapTypeToken(AuthRequestSession authRequestSession) {
        this.session = authRequestSession;
    }
}
