/*
 * Captures ChallengeResponse for Gson; AcsResponseDeserializer creates one, passing itself in,
 * when messageType maps to MessageType.C_RES.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class CResponseTypeToken extends TypeToken<ChallengeResponse> {

    final AcsResponse.AcsResponseDeserializer deserializer;

    CResponseTypeToken(AcsResponse.AcsResponseDeserializer acsResponseDeserializer) {
        this.deserializer = acsResponseDeserializer;
    }
}
