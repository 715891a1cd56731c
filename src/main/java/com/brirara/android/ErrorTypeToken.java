/*
 * Captures ErrorResponse for Gson; AcsResponseDeserializer creates one, passing itself in, when
 * messageType maps to MessageType.ERROR.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class ErrorTypeToken extends TypeToken<ErrorResponse> {

    final AcsResponse.AcsResponseDeserializer deserializer;

    ErrorTypeToken(AcsResponse.AcsResponseDeserializer acsResponseDeserializer) {
        this.deserializer = acsResponseDeserializer;
    }
}
