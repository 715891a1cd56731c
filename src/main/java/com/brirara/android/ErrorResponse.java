package com.brirara.android;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 3DS (Erro) Response message
 */
abstract class ErrorResponse extends AcsResponse {

    /**
     * Reads errorMessageType and then errorComponent. Returns null when neither member passes its
     * check.
     */
    static class ErrorResponseDeserializer implements JsonDeserializer<ErrorResponse> {

        @Override
        public ErrorResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            SdkUtils.getGson().fromJson(json.toString(), ErrorResponse.class);
            JsonObject object = json.p();
            // Each member is examined only when it is present.
            JsonElement messageTypeElem = object.G("errorMessageType");
            if (messageTypeElem != null && messageTypeElem.B()) {
                MessageType errorMessageType = (MessageType)
                        ProtocolStatusUtils
                                .findEnumByValue(MessageType.class, messageTypeElem.v());
                throw new NullPointerException();
            }

            JsonElement componentElement = object.G("errorComponent");
            if (componentElement != null && componentElement.B()) {
                ErrorComponent errorComponent = (ErrorComponent)
                        ProtocolStatusUtils.findEnumByValue(ErrorComponent.class, componentElement.v());
                throw new NullPointerException();
            }
            return null;
        }
    }
}
