/*
 * Models the ACS challenge response (CRes). ChallengeResponseDeserializer copies each annotated
 * JSON member into a String field, then derives typed companions: enums, the select-option map,
 * image data, the extension list and base64-decoded HTML. validate runs the parent check first,
 * then validateResponse, which stops at the first failing stage. The stages are an empty counter,
 * missing required fields chosen by completion indicator and UI type, format errors from
 * checkConditionalFields, transaction IDs that differ from the TransactionContext, and critical
 * message extensions. A raw value that is present while its derived companion is null marks a
 * value that could not be parsed.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 3DS (CRes) Response message
 */
final class ChallengeResponse extends AcsResponse {

    private static final String TAG = "ao";

    /**
     * The deserializer fills each annotated String field from the JSON member named in its
     * SerializedName. A JSON object or array is stored as its JSON text, and a primitive is stored
     * as its string value.
     */
    @FormatValidation(maxLength = 45, minLength = 1)
    @com.google.gson.annotations.SerializedName("challengeInfoHeader")
    String challengeInfoHeader;
    @FormatValidation(maxLength = 350, minLength = 1)
    @com.google.gson.annotations.SerializedName("challengeInfoText")
    String challengeInfoText;
    @FormatValidation(maxLength = 256, minLength = 1)
    @com.google.gson.annotations.SerializedName("challengeAddInfo")
    String challengeAddInfo;
    @FormatValidation(maxLength = 45, minLength = 1)
    @com.google.gson.annotations.SerializedName("challengeInfoLabel")
    String challengeInfoLabel;
    /**
     * Holds one character whose enum form is challengeInfoTextIndicatorEnum; when no enum is
     * found, the field is reported as a format error.
     */
    @FormatValidation(maxLength = 1, minLength = 1)
    @com.google.gson.annotations.SerializedName("challengeInfoTextIndicator")
    String challengeInfoTextIndicator;
    /**
     * Required only when challengeCompletionIndicator is COMPLETED, and its enum form must also
     * pass ProtocolStatusUtils.isAllowedStatus.
     */
    @FormatValidation(maxLength = 1, minLength = 1, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("transStatus")
    String transStatus;
    @FormatValidation(maxLength = 45, minLength = 1)
    @com.google.gson.annotations.SerializedName("whyInfoLabel")
    String whyInfoLabel;
    @FormatValidation(maxLength = 256, minLength = 1)
    @com.google.gson.annotations.SerializedName("whyInfoText")
    String whyInfoText;
    @FormatValidation(maxLength = 45, minLength = 1)
    @com.google.gson.annotations.SerializedName("expandInfoLabel")
    String expandInfoLabel;
    @FormatValidation(maxLength = 256, minLength = 1)
    @com.google.gson.annotations.SerializedName("expandInfoText")
    String expandInfoText;
    @FormatValidation(maxLength = 45, minLength = 1, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("oobContinueLabel")
    String oobContinueLabel;
    @FormatValidation(maxLength = 45, minLength = 1, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("resendInformationLabel")
    String resendInformationLabel;
    @FormatValidation(maxLength = 45, minLength = 1, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("submitAuthenticationLabel")
    String submitAuthenticationLabel;
    @FormatValidation(maxLength = 64, minLength = 1)
    @com.google.gson.annotations.SerializedName("whitelistingInfoText")
    String whitelistingInfoText;
    /**
     * Stored as received and decoded from base64 into acsHtmlDecoded; it becomes required when the
     * UI type is HTML and the challenge is not completed.
     */
    @FormatValidation(maxLength = 102400, minLength = 1, units = FormatValidation.Units.bytes, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("acsHTML")
    String acsHtml;
    @FormatValidation(maxLength = 102400, minLength = 1, units = FormatValidation.Units.bytes)
    @com.google.gson.annotations.SerializedName("acsHTMLRefresh")
    String acsHtmlRefresh;
    /**
     * Must map to a UIType; that UI type then decides which other fields validateResponse
     * requires.
     */
    @FormatValidation(maxLength = 2, minLength = 2, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("acsUiType")
    String acsUiType;

    /**
     * Each of the three transaction IDs, when present and non-empty, must equal the matching value
     * held by the TransactionContext.
     */
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("threeDSServerTransID")
    String threeDSServerTransId;

    @FormatValidation(maxLength = 1, minLength = 1, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("challengeCompletionInd")
    String challengeCompletionInd;

    /**
     * Also parsed into acsCounterAtoSValue, so "001" gives 1, while a non-numeric value such as
     * "0x1" leaves the Integer null.
     */
    @FormatValidation(maxLength = 3, minLength = 3, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("acsCounterAtoS")
    String acsCounterAtoS;
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("acsTransID")
    String acsTransId;
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusion = FormatValidation.InclusionType.REQUIRED)
    @com.google.gson.annotations.SerializedName("sdkTransID")
    String sdkTransId;
    /**
     * May arrive as a JSON object; it is kept here as JSON text and is also parsed by
     * IssuerImage.fromElement into issuerImageData, as psImage is into psImageData.
     */
    @FormatValidation(maxLength = 2048, minLength = 1, type = ResponseFieldType.COMPLEX, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("issuerImage")
    String issuerImage;

    @FormatValidation(maxLength = 2048, minLength = 1, type = ResponseFieldType.COMPLEX, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("psImage")
    String psImage;

    /**
     * Keeps the raw JSON array text; the options are read into challengeSelectInfoMap and checked
     * entry by entry in checkConditionalFields.
     */
    @FormatValidation(type = ResponseFieldType.ARRAY)
    @com.google.gson.annotations.SerializedName("challengeSelectInfo")
    String challengeSelectInfo;


    /**
     * Keeps the raw array text, while messageExtensionList holds the same array as
     * ExtensionElement objects; more than 10 entries is a format error.
     */
    @FormatValidation(maxLength = 81920, minLength = 1, type = ResponseFieldType.ARRAY, inclusion = FormatValidation.InclusionType.CONDITIONAL)
    @com.google.gson.annotations.SerializedName("messageExtension")
    String messageExtension;

    /**
     * The deserializer derives the fields below from the raw strings above; checkConditionalFields
     * pairs each one with its raw string to find values that failed to parse.
     */
    transient TransactionStatus transStatusEnum;
    Integer acsCounterAtoSValue;
    transient List<ExtensionElement> messageExtensionList;
    transient IssuerImage issuerImageData;
    transient IssuerImage psImageData;
    /**
     * Keeps options in JSON order; a later option with a repeated key replaces the earlier value.
     */
    transient LinkedHashMap<String, String> challengeSelectInfoMap;
    /**
     * Enum value for challengeCompletionInd field
     */
    ChallengeCompletionIndicator challengeCompletionIndicator;
    /**
     * Enum value for challengeInfoTextIndicator field
     */
    ChallengeInfoTextIndicator challengeInfoTextIndicatorEnum;
    /**
     * Enum value for acsUiType field
     */
    transient UIType uiType;
    /**
     * Decoded acsHtml
     */
    String acsHtmlDecoded;
    /**
     * Decoded acsHtmlRefresh
     */
    String acsHtmlRefreshDecoded;

    IssuerImage getIssuerImageData() {
        return issuerImageData;
    }

    IssuerImage getPsImageData() {
        return psImageData;
    }

    ChallengeCompletionIndicator getChallengeCompletionIndicator() {
        return challengeCompletionIndicator;
    }

    /**
     * Validates parsed JSON object, some validations very dependent from other fields of the object
     */
    private ValidationResult checkConditionalFields(final TransactionContext context) {
        // Starts from the fields jsonHelper.findInvalidFields reports for this class and the
        // parsed JSON, then adds each field whose raw value is present but has no typed form.
        Set<String> elements = new HashSet<>(jsonHelper.findInvalidFields(ChallengeResponse.class, jsonObject));
        if (acsCounterAtoS != null && acsCounterAtoSValue == null) {
            elements.add("acsCounterAtoS");
        }
        // transStatus fails when it matches no TransactionStatus and also when the matched status
        // is not allowed by ProtocolStatusUtils.isAllowedStatus.
        if (transStatus != null && (transStatusEnum == null || !ProtocolStatusUtils.isAllowedStatus(transStatusEnum))) {
            elements.add("transStatus");
        }
        if (acsUiType != null && getUiType() == null) {
            elements.add("acsUiType");
        }
        // An empty map is invalid too, so "[]", or an array holding only non-object entries, is
        // rejected here.
        if (challengeSelectInfo != null && (challengeSelectInfoMap == null || challengeSelectInfoMap.isEmpty())) {
            elements.add("challengeSelectInfo");
        }
        if (challengeCompletionInd != null && challengeCompletionIndicator == null) {
            elements.add("challengeCompletionInd");
        }
        if (issuerImage != null && issuerImageData == null) {
            elements.add("issuerImage");
        }
        if (psImage != null && psImageData == null) {
            elements.add("psImage");
        }
        if (challengeInfoTextIndicator != null && challengeInfoTextIndicatorEnum == null) {
            elements.add("challengeInfoTextIndicator");
        }
        if (acsHtml != null && acsHtmlDecoded == null) {
            elements.add("acsHTML");
        }
        if (acsHtmlRefresh != null && acsHtmlRefreshDecoded == null) {
            elements.add("acsHTMLRefresh");
        }
        // Each option is checked as key and value joined together, so key "01" with value "Mobile"
        // gives length 8, inside 1 to 45, while a 50-character pair falls outside; an empty key or
        // value also fails.
        if (challengeSelectInfoMap != null) {
            for (Map.Entry<String, String> entry : challengeSelectInfoMap.entrySet()) {
                String message = entry.getKey() + entry.getValue();
                if (TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getValue())
                        || !jsonHelper.inRange(message.length(), 1, 45)) {
                    elements.add("challengeSelectInfo");
                }
            }
        }
        // Extensions are checked twice: each raw JSON object against the ExtensionElement rules,
        // then each deserialized element with isIncomplete. One bad entry marks the whole
        // messageExtension field.
        if (messageExtensionList != null) {
            final JsonArray extensions = jsonObject.get("messageExtension").getAsJsonArray();
            for (JsonElement extension : extensions) {
                Set<String> extensionElements = jsonHelper.findInvalidFields(ExtensionElement.class, extension.getAsJsonObject());
                if (!extensionElements.isEmpty()) {
                    elements.add("messageExtension");
                }
            }
            for (ExtensionElement extension : messageExtensionList) {
                if (extension.isIncomplete()) {
                    elements.add("messageExtension");
                }
            }
        }
        // More than 10 extensions is a format error even when each one is valid; exactly 10
        // passes.
        if (messageExtensionList != null && messageExtensionList.size() > 10) {
            elements.add("messageExtension");
        }

        // An empty set means valid; otherwise every offending field name is reported together
        // under INVALID_FORMAT_OF_ELEMENTS.
        return elements.isEmpty() ?
                new ValidationResult() :
                new ValidationResult(Error.INVALID_FORMAT_OF_ELEMENTS, elements);
    }


    /**
     * Collects the ids of the critical message extensions
     */
    private Set<String> criticalExtensionIds(final List<ExtensionElement> messageExtensionList) {
        // Adds only IDs whose criticality indicator is Boolean TRUE. A null indicator counts as
        // not critical, and repeated IDs collapse into one entry.
        Set<String> elements = new HashSet<>();
        for (ExtensionElement extensionElement : messageExtensionList) {
            if (Boolean.TRUE.equals(extensionElement.getCriticalityIndicator())) {
                elements.add(extensionElement.getId());
            }
        }
        return elements;
    }

    private ValidationResult validateResponse(final Context context, TransactionContext transactionContext) {

        // An empty counter is reported as a decryption failure, and this check runs before the
        // missing-field check.
        if (TextUtils.isEmpty(acsCounterAtoS)) {
            return createError(Error.DATA_DECRYPTION_FAILURE, "acsCounterAtoS");
        }
        // The three transaction IDs and challengeCompletionInd go through recordEmptyValue for
        // every response; other fields only under the conditions below.
        jsonHelper.recordEmptyValue("sdkTransID", sdkTransId);
        jsonHelper.recordEmptyValue("threeDSServerTransID", threeDSServerTransId);
        jsonHelper.recordEmptyValue("acsTransID", acsTransId);

        jsonHelper.recordEmptyValue("challengeCompletionInd", challengeCompletionInd);
        // A completed challenge needs transStatus. A not-completed one needs acsUiType plus fields
        // chosen by UI type: OOB, for example, needs challengeInfoHeader, challengeInfoText and
        // oobContinueLabel, but not submitAuthenticationLabel.
        if (challengeCompletionIndicator == ChallengeCompletionIndicator.COMPLETED) {
            jsonHelper.recordEmptyValue("transStatus", transStatus);
        }
        if (challengeCompletionIndicator == ChallengeCompletionIndicator.NOT_COMPLETED) {
            jsonHelper.recordEmptyValue("acsUiType", acsUiType);
            if (getUiType() == UIType.TEXT
                    || getUiType() == UIType.SINGLE_SELECT
                    || getUiType() == UIType.MULTI_SELECT
                    || getUiType() == UIType.OOB) {
                jsonHelper.recordEmptyValue("challengeInfoHeader", challengeInfoHeader);
                jsonHelper.recordEmptyValue("challengeInfoText", challengeInfoText);
            }
            if (getUiType() == UIType.TEXT
                    || getUiType() == UIType.SINGLE_SELECT
                    || getUiType() == UIType.MULTI_SELECT) {
                jsonHelper.recordEmptyValue("submitAuthenticationLabel", submitAuthenticationLabel);
                jsonHelper.recordEmptyValue("challengeInfoLabel", challengeInfoLabel);
            }
            if (getUiType() == UIType.SINGLE_SELECT
                    || getUiType() == UIType.MULTI_SELECT) {
                jsonHelper.recordEmptyValue("challengeSelectInfo", challengeSelectInfo);
                try {
                    // An array with no elements, such as "[]", is added as missing even though the
                    // string is not empty. Text that is not a JSON array is ignored here and left
                    // to the format check.
                    if (new JSONArray(challengeSelectInfo).length() == 0) {
                        jsonHelper.getEmptyFieldNames().add("challengeSelectInfo");
                    }
                } catch (Exception ignore) {
                }
            }
            if (getUiType() == UIType.OOB) {
                jsonHelper.recordEmptyValue("oobContinueLabel", oobContinueLabel);
            }
            if (getUiType() == UIType.HTML) {
                jsonHelper.recordEmptyValue("acsHTML", acsHtml);
            }
        }

        // A missing field stops validation here, before the format checks, and all missing names
        // are reported at once.
        Set<String> missingRequiredFields = jsonHelper.getEmptyFieldNames();
        if (!missingRequiredFields.isEmpty()) {
            return new ValidationResult(Error.REQUIRED_ELEMENT_MISSING, missingRequiredFields);
        }

        // Format problems are checked only after the required-field check has passed.
        ValidationResult error = checkConditionalFields(transactionContext);
        if (!error.isValid()) {
            return error;
        }

        // Each response ID is compared only when it is non-empty: sdkTransID against the
        // transaction ID, and threeDSServerTransID and acsTransID against getSdkConfig. Any
        // mismatch returns TRANSACTION_ID_NOT_RECOGNIZED with a localized message.
        if ((!TextUtils.isEmpty(sdkTransId) && !transactionContext.getTransactionId().equals(sdkTransId))
                || (!TextUtils.isEmpty(threeDSServerTransId) && !transactionContext.getSdkConfig().getThreeDsServerTransactionId().equals(threeDSServerTransId))
                || (!TextUtils.isEmpty(acsTransId) && !transactionContext.getSdkConfig().getAcsTransactionId().equals(acsTransId))) {
            return createError(Error.TRANSACTION_ID_NOT_RECOGNIZED, context.getString(TextResources.transactionIdNotRecognized));
        }
        // Any extension flagged critical makes the response fail, and the error lists the IDs of
        // all such extensions; non-critical extensions pass.
        if (messageExtensionList != null) {
            Set<String> criticalExtensionIds = criticalExtensionIds(messageExtensionList);
            if (!criticalExtensionIds.isEmpty()) {
                return new ValidationResult(Error.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED, criticalExtensionIds);
            }
        }
        return new ValidationResult();
    }

    @Override
    ValidationResult validate(final Context context, TransactionContext transactionContext) {
        // The parent's result is returned unchanged when it fails; this class's checks run only
        // when it passes.
        ValidationResult error = super.validate(context, transactionContext);
        if (!error.isValid()) {
            return error;
        }
        return validateResponse(context, transactionContext);
    }

    TransactionStatus getTransStatusEnum() {
        return transStatusEnum;
    }


    public UIType getUiType() {
        return uiType;
    }

    Integer getAcsCounterAtoSValue() {
        return acsCounterAtoSValue;
    }

    String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    String getResendInformationLabel() {
        return resendInformationLabel;
    }

    String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * These text getters, through getExpandInfoText, return an empty string for an absent field.
     * getChallengeInfoHeader, getResendInformationLabel, getSubmitAuthenticationLabel,
     * getWhitelistingInfoText and getOobContinueLabel return null instead.
     */
    String getChallengeInfoText() {
        return challengeInfoText == null ? "" : challengeInfoText;
    }

    String getChallengeAddInfo() {
        return challengeAddInfo == null ? "" : challengeAddInfo;
    }

    String getChallengeInfoLabel() {
        return challengeInfoLabel == null ? "" : challengeInfoLabel;
    }

    String getWhyInfoLabel() {
        return whyInfoLabel == null ? "" : whyInfoLabel;
    }

    String getWhyInfoText() {
        return whyInfoText == null ? "" : whyInfoText;
    }

    String getExpandInfoLabel() {
        return expandInfoLabel == null ? "" : expandInfoLabel;
    }

    String getExpandInfoText() {
        return expandInfoText == null ? "" : expandInfoText;
    }

    String getWhitelistingInfoText() {
        return whitelistingInfoText;
    }

    String getOobContinueLabel() {
        return oobContinueLabel;
    }

    /**
     * Null when acsHTML is absent or could not be base64-decoded.
     */
    String getAcsHtmlDecoded() {
        return acsHtmlDecoded;
    }

    public String getAcsHtmlRefreshDecoded() {
        return acsHtmlRefreshDecoded;
    }

    /**
     * Returns the options in JSON order, or null when challengeSelectInfo was absent or not an
     * array.
     */
    Map getChallengeSelectInfoMap() {
        return challengeSelectInfoMap;
    }

    /**
     * Builds the response field by field: raw members first, then each derived value, so every
     * derivation sees its raw string already set.
     */
    static class ChallengeResponseDeserializer implements JsonDeserializer<ChallengeResponse> {

        @Override
        public ChallengeResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ChallengeResponse response = new ChallengeResponse();
            JsonObject jsonObject = json.getAsJsonObject();
            // Only fields carrying SerializedName are copied; the derived fields have none and are
            // filled afterwards. An absent JSON member leaves its field null.
            for (Field field : (List<Field>) response.jsonHelper.getFields(ChallengeResponse.class)) {
                field.setAccessible(true);
                com.google.gson.annotations.SerializedName jsonAnnotation = field.getAnnotation(com.google.gson.annotations.SerializedName.class);
                if (jsonAnnotation != null) {
                    try {
                        JsonElement jsonElement = jsonObject.get(jsonAnnotation.value());
                        if (jsonElement != null) {
                            Object obj;
                            // A String field takes a primitive's string value, or the JSON text
                            // for an object or array, so [{"01":"A"}] is stored as that text; any
                            // other field type is read as a boolean.
                            if (field.getType()
                                    .isAssignableFrom(String.class)) {
                                obj = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
                            } else {
                                obj = jsonElement.getAsBoolean();
                            }
                            field.set(response, obj);
                        }
                    } catch (IllegalAccessException e) {
                        // setAccessible(true) has already been called, so an access failure is
                        // treated as unreachable and rethrown unchecked.
                        throw new RuntimeException("That is impossible situation", e);
                    }
                }
            }
            // Integer.valueOf throws NumberFormatException for both null and non-numeric text, so
            // a missing or bad counter leaves the value null for checkConditionalFields to report.
            try {
                response.acsCounterAtoSValue = Integer.valueOf(response.acsCounterAtoS);
            } catch (NumberFormatException ignored) {
            }
            response.transStatusEnum = (TransactionStatus) ProtocolStatusUtils.findEnumByValue(
                    TransactionStatus.class,
                    response.transStatus);

            response.challengeCompletionIndicator = (ChallengeCompletionIndicator) ProtocolStatusUtils
                    .findEnumByValue(ChallengeCompletionIndicator.class, response.challengeCompletionInd);

            response.uiType = (UIType) ProtocolStatusUtils.findEnumByValue(UIType.class, response.acsUiType);

            // Reads the options from the JSON directly. Each element must be a non-empty object
            // whose first member has a primitive value, so [{"01":"Yes"},{"02":"No"}] gives 01 to
            // Yes and 02 to No; other elements and any further members are skipped.
            JsonElement challengeSelectInfo = jsonObject.get("challengeSelectInfo");
            if (challengeSelectInfo != null && challengeSelectInfo.isJsonArray()) {
                response.challengeSelectInfoMap = new LinkedHashMap<>();
                JsonArray array = challengeSelectInfo.getAsJsonArray();
                for (JsonElement elem : array) {
                    if (elem != null && elem.isJsonObject() && !elem.getAsJsonObject().entrySet().isEmpty()) {
                        JsonObject obj = elem.getAsJsonObject();
                        Map.Entry<String, JsonElement> entry = obj.entrySet().iterator().next();
                        if (entry.getValue().isJsonPrimitive()) {
                            response.challengeSelectInfoMap.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }

            // The indicator enum is looked up only when the member is present.
            if (jsonObject.get("challengeInfoTextIndicator") != null) {
                response.challengeInfoTextIndicatorEnum = (ChallengeInfoTextIndicator) ProtocolStatusUtils
                        .findEnumByValue(ChallengeInfoTextIndicator.class, response.challengeInfoTextIndicator);
            }

            // fromElement receives the JSON element itself, not the stored text; a null result is
            // flagged in checkConditionalFields.
            JsonElement issuerImageElement = jsonObject.get("issuerImage");
            if (issuerImageElement != null) {
                response.issuerImageData = IssuerImage.fromElement(issuerImageElement);
            }

            JsonElement psImageElement = jsonObject.get("psImage");
            if (psImageElement != null) {
                response.psImageData = IssuerImage.fromElement(psImageElement);
            }

            // A messageExtension that is not an array leaves the list null, so the list-based
            // extension checks in checkConditionalFields and validateResponse are skipped.
            JsonElement messageExtensionElement = jsonObject.get("messageExtension");
            if (messageExtensionElement != null && messageExtensionElement.isJsonArray()) {
                // context.deserialize converts the array with the registered adapters, using the
                // List<ExtensionElement> type from MessageExtensionListToken.
                response.messageExtensionList =
                        context.deserialize(messageExtensionElement, new MessageExtensionListToken(this).getType());
            }
            // A decoding failure is logged and leaves the decoded field null, which
            // checkConditionalFields reports as a format error for acsHTML or acsHTMLRefresh.
            if (response.acsHtml != null) {
                try {
                    response.acsHtmlDecoded = StringUtils.decodeBase64(response.acsHtml);
                } catch (Exception e) {
                    Log.d(TAG, "Can't make de-base64 for acsHtml", e);
                }
            }
            if (response.acsHtmlRefresh != null) {
                try {
                    response.acsHtmlRefreshDecoded = StringUtils.decodeBase64(response.acsHtmlRefresh);
                } catch (Exception e) {
                    Log.d(TAG, "Can't make de-base64 for acsHtmlRefresh", e);
                }
            }
            return response;
        }
    }
}
