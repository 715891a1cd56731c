package com.brirara.android;

import com.google.gson.reflect.TypeToken;

/**
 * Helper class, replaces anonymous inner class
 */
class ObjectTypeToken extends TypeToken<Object> {
    final AuthenticationHandler target;

    /**
     * Gson reads the captured type, Object, from this subclass. The target is only carried along.
     */
    ObjectTypeToken(AuthenticationHandler athtHandler) {
        super();
        target = athtHandler;
    }
}
