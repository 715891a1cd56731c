/*
 * Supplies the List<ExtensionElement> type that ChallengeResponseDeserializer passes to Gson for
 * messageExtension, and keeps that deserializer.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageExtensionListToken extends TypeToken<List<ExtensionElement>> {

    final ChallengeResponse.ChallengeResponseDeserializer deserializer;

    MessageExtensionListToken(ChallengeResponse.ChallengeResponseDeserializer deserializer) {
        super();
        this.deserializer = deserializer;
    }
}
