/*
 * Turns an ACS HTTP response body into a typed message object and then checks it before use. parse
 * looks at the Content-Type, decrypts the body when needed, and hands the JSON text to fromJson.
 * fromJson builds a Gson instance whose AcsResponseDeserializer reads messageType and picks the
 * subclass to deserialize into. validate runs later on the result and returns the first failure it
 * meets as a ValidationResult, or an empty result when every check passes. parse sets contentType
 * and fromJson sets rawContent, and validate reads both, so objects should come from parse before
 * validate is called.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the parsed message types; transient fields are skipped by Gson, so they carry parse-time
 * context alongside the JSON-mapped fields.
 */
abstract class AcsResponse {

    private static final String LOG_TAG = "com.brirara.android.bx";

    /**
     * Set only by parse; validate reads its subtype without a null check, so an object built
     * through fromJson alone must have this set before validate gets that far.
     */
    transient ContentType contentType;

    /**
     * validate passes this field's name to jsonHelper.validateField, together with the parsed
     * jsonObject, after the version checks pass.
     */
    @com.google.gson.annotations.SerializedName("messageType")
    @FormatValidation(inclusion = FormatValidation.InclusionType.REQUIRED, maxLength = 4, minLength = 4)
    String messageType;

    @com.google.gson.annotations.SerializedName("messageVersion")
    @FormatValidation(inclusion = FormatValidation.InclusionType.REQUIRED, pattern = "\\d{1,2}\\.\\d{1,2}.\\d{1,2}")
    String messageVersion;

    /**
     * Filled by the deserializer from the raw messageType string; it stays null when that key is
     * missing, not a JSON primitive, or not found by findEnumByValue.
     */
    transient MessageType parsedType;

    transient ResponseFieldValidator jsonHelper = new ResponseFieldValidator();

    /**
     * The whole parsed JSON object, kept so validateField can inspect fields as they appeared in
     * the JSON rather than as the Java fields hold them.
     */
    transient JsonObject jsonObject;

    /**
     * The exact JSON text that was deserialized; a JsonObject keeps one value per key, so repeated
     * keys can only be found by scanning this text.
     */
    transient String rawContent;

    /**
     * body is the response body and contentTypeHeader its Content-Type. application/jose bodies are decrypted
     * before parsing and application/json bodies are parsed as they are. Any other or unparseable
     * content type throws MessageNotRecognisedException.
     */
    static AcsResponse parse(String body, String contentTypeHeader, TransactionContext transactionContext) throws DecryptionException, MessageNotRecognisedException {
        AcsResponse acsResponse;
        // A null result is handled by the checks below, which throw MessageNotRecognisedException
        // for it rather than a NullPointerException.
        ContentType contentType = ContentType.parse(contentTypeHeader);
        if (contentType != null && "application".equals(contentType.getType()) && "jose".equals(contentType.getSubtype())) {
            String decrypt;
            try {
                // Any failure here, whatever its type, is logged and rethrown as
                // DecryptionException, so callers can tell a decryption failure apart from a body
                // that decrypted but is not valid JSON.
                decrypt = new JweEncrypter().decrypt(body.getBytes(), transactionContext.getAcsUrl().getBytes(), transactionContext.getProcessingState().getSecond(), "3DS_LOA_SDK_MSIG_020200_00462");
            } catch (Exception e2) {
                Log.d(LOG_TAG, "Can not decrypt response from ACS", e2);
                throw new DecryptionException(e2);
            }
            try {
                acsResponse = fromJson(decrypt);
            } catch (com.google.gson.JsonSyntaxException e) {
                Log.d(LOG_TAG, "Can not parse as JSON response from ACS", e);
                throw new MessageNotRecognisedException(e);
            }
        } else if (contentType == null || !"application".equals(contentType.getType()) || !"json".equals(contentType.getSubtype())) {
            Log.d(LOG_TAG, "Unexpected content type was received in response from ACS: " + contentTypeHeader);
            throw new MessageNotRecognisedException();
        } else {
            try {
                acsResponse = fromJson(body);
            } catch (com.google.gson.JsonSyntaxException e3) {
                Log.d(LOG_TAG, "Can not parse as JSON response from ACS", e3);
                throw new MessageNotRecognisedException(e3);
            }
        }
        // Only reached with a non-null contentType, since a null one always throws above.
        acsResponse.contentType = contentType;
        return acsResponse;
    }

    /**
     * Checks run in a fixed order and the first failure is returned, each with a one-item detail
     * set. For example, a non-empty messageType with an empty messageVersion gives
     * REQUIRED_ELEMENT_MISSING with "messageVersion", even if messageType is invalid too.
     */
    ValidationResult validate(Context context, TransactionContext transactionContext) {
        ValidationResult processResult;
        if (TextUtils.isEmpty(this.messageType)) {
            return createError(Error.MESSAGE_NOT_RECOGNISED, context.getString(TextResources.MESSAGE_FIELD_IS_MISSING));
        } else if (TextUtils.isEmpty(this.messageVersion)) {
            return createError(Error.REQUIRED_ELEMENT_MISSING, "messageVersion");
        } else {
            // The format check comes before the support check, so a malformed version is reported
            // as INVALID_FORMAT_OF_ELEMENTS and not as an unsupported version.
            if (!this.jsonHelper.validateField(getClass(), "messageVersion", this.jsonObject)) {
                return createError(Error.INVALID_FORMAT_OF_ELEMENTS, "messageVersion");
            }
            if (!MessageVersion.isSupported(this.messageVersion)) {
                return createError(Error.MESSAGE_VERSION_NOT_SUPPORTED, MessageVersion.getSupportedVersionsString());
            } else if (!this.jsonHelper.validateField(getClass(), "messageType", this.jsonObject)) {
                return createError(Error.INVALID_FORMAT_OF_ELEMENTS, "messageType");
            } else if (!TextUtils.isEmpty(this.messageType) && this.parsedType == null) {
                return createError(Error.MESSAGE_RECEIVED_INVALID, context.getString(TextResources.INVALID_MESSAGE_TYPE));
            } else {
                if (!ProtocolStatusUtils.isResponseType(this.parsedType)) {
                    return createError(Error.VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT, context.getString(TextResources.APPROPRIATE_RESPONSE_TYPE));
                }
                // A challenge response that came as plain application/json instead of the jose
                // form is reported as a decryption failure.
                if ("json".equals(this.contentType.getSubtype()) && this.parsedType == MessageType.C_RES) {
                    return createError(Error.DATA_DECRYPTION_FAILURE, context.getString(TextResources.JWE_AS_JSON));
                }
                // Scans rawContent, which fromJson always sets, so this step works on the text
                // that was actually parsed.
                Set parseDuplicateKeys = this.jsonHelper.parseDuplicateKeys(this.rawContent);
                if (parseDuplicateKeys.isEmpty()) {
                    processResult = new ValidationResult();
                } else {
                    processResult = new ValidationResult(Error.DUPLICATE_DATA_ELEMENT, parseDuplicateKeys);
                }
                return processResult;
            }
        }
    }

    /**
     * Wraps a single detail string in a new set, which is the form ValidationResult takes.
     */
    ValidationResult createError(Error error, String str) {
        HashSet hashSet = new HashSet();
        hashSet.add(str);
        return new ValidationResult(error, hashSet);
    }

    MessageType getParsedType() {
        return this.parsedType;
    }

    /**
     * Returns the subclass picked by AcsResponseDeserializer; a new Gson with the four custom
     * deserializers is built on each call.
     */
    static AcsResponse fromJson(String str) {
        AcsResponse acsResponse = new GsonBuilder().registerTypeAdapter(AcsResponse.class, new AcsResponseDeserializer()).registerTypeAdapter(ChallengeResponse.class, new ChallengeResponse.ChallengeResponseDeserializer()).registerTypeAdapter(ErrorResponse.class, new ErrorResponse.ErrorResponseDeserializer()).registerTypeAdapter(ExtensionElement.class, new ExtensionElement.ExtensionDeserializer()).create().fromJson(str, AcsResponse.class);
        // Gson returns null for empty input. Turning that into JsonSyntaxException lets parse
        // report it as MessageNotRecognisedException, like any other body that is not JSON.
        if (acsResponse == null) {
            throw new com.google.gson.JsonSyntaxException("Empty JSON response from ACS");
        }
        // Set here rather than in the deserializer so that every subclass returned gets it.
        acsResponse.rawContent = str;
        return acsResponse;
    }

    /**
     * Registered for AcsResponse.class; it dispatches on messageType to the challenge or error
     * type, so their own registered deserializers take over.
     */
    static class AcsResponseDeserializer implements JsonDeserializer {
        AcsResponseDeserializer() {
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            return parseResponse(jsonElement, type, jsonDeserializationContext);
        }

        public AcsResponse parseResponse(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            MessageType messageType = null;
            AcsResponse acsResponse = null;
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            JsonElement jsonElement2 = asJsonObject.get("messageType");
            // A messageType that is absent or not a primitive, such as a nested object, leaves
            // messageType null and goes to the fallback below.
            if (jsonElement2 != null && jsonElement2.isJsonPrimitive()) {
                messageType = (MessageType) ProtocolStatusUtils.findEnumByValue(MessageType.class, jsonElement2.getAsString());
                if (messageType == MessageType.C_RES) {
                    acsResponse = (AcsResponse) jsonDeserializationContext.deserialize(jsonElement, new CResponseTypeToken(this).getType());
                } else if (messageType == MessageType.ERROR) {
                    acsResponse = (AcsResponse) jsonDeserializationContext.deserialize(jsonElement, new ErrorTypeToken(this).getType());
                }
            }
            // The fallback uses a separate Gson on the re-serialized text. Asking the context for
            // AcsResponse.class again would call this same deserializer and recurse without end.
            if (acsResponse == null) {
                acsResponse = SdkUtils.getGson().fromJson(jsonElement.toString(), AcsResponse.class);
            }
            // Set on every path, including the fallback, so validate can tell an unknown type
            // (null) from a known one.
            acsResponse.parsedType = messageType;
            acsResponse.jsonObject = asJsonObject;
            return acsResponse;
        }
    }
}
