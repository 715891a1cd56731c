/*
 * Holds an ACS error message. The deserializer binds the plain fields through the shared Gson from
 * SdkUtils, then maps errorMessageType and errorComponent to enum values.
 */
package com.brirara.android;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 3DS (Erro) Response message
 */
class ErrorResponse extends AcsResponse {
    String errorCode;
    String errorDescription;
    String errorDetail;
    /**
     * Transient, so Gson leaves them out of default binding. They are set only when the matching
     * JSON member is a primitive, and stay null when it is absent or not primitive.
     */
    transient MessageType errorMessageTypeEnum;
    transient ErrorComponent errorComponentEnum;

    /**
     * Reads the Erro message's fields, then its errorMessageType and errorComponent when present.
     */
    static class ErrorResponseDeserializer implements JsonDeserializer<ErrorResponse> {

        @Override
        public ErrorResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Gson binds the shared fields from the JSON text first; the enum lookups below then
            // read the same JSON object.
            ErrorResponse response = SdkUtils.getGson().fromJson(json.toString(), ErrorResponse.class);
            JsonObject object = json.getAsJsonObject();
            JsonElement messageTypeElem = object.get("errorMessageType");
            if (messageTypeElem != null && messageTypeElem.isJsonPrimitive()) {
                MessageType errorMessageType = (MessageType)
                        ProtocolStatusUtils
                                .findEnumByValue(MessageType.class, messageTypeElem.getAsString());
                response.errorMessageTypeEnum = errorMessageType;
            }

            JsonElement componentElement = object.get("errorComponent");
            if (componentElement != null && componentElement.isJsonPrimitive()) {
                ErrorComponent errorComponent = (ErrorComponent)
                        ProtocolStatusUtils.findEnumByValue(ErrorComponent.class, componentElement.getAsString());
                response.errorComponentEnum = errorComponent;
            }
            return response;
        }
    }
}
