/*
 * Parses the JSON that comes out of ACS signed-content verification into two ephemeral public keys
 * and an ACS URL, and checks all three before returning the object. The only way to construct it
 * is verifyAndBuild. That method parses with the shared Gson instance, logs the three values and
 * calls validate. validate throws a RuntimeException whose localized message names the first bad
 * field.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.Map;

final class AcsSignedContent {
    private static final String TAG = AcsSignedContent.class.getSimpleName();
    private final String acsEphemPubKey;
    private final String sdkEphemPubKey;
    private final String acsUrl;

    /**
     * Gson reads a nested JSON object as a Map, and this turns it back into a JSON string so each
     * key keeps its JWK text. A missing key gives null here, and validate then rejects it as
     * empty.
     */
    private String toJson(Map map) {
        return map == null ? null : SdkUtils.getGson().toJson(map);
    }

    private void validate(Context context) {
        if (TextUtils.isEmpty(acsEphemPubKey)) {
            throw new RuntimeException(context.getString(TextResources.invalidParameterMessage, "acsEphemPubKey"));
        }

        if (TextUtils.isEmpty(sdkEphemPubKey)) {
            throw new RuntimeException(context.getString(TextResources.invalidParameterMessage, "sdkEphemPubKey"));
        }

        // validate acsUrl
        if (TextUtils.isEmpty(acsUrl)
                || acsUrl.toLowerCase().startsWith("http:")
                || acsUrl.length() > 2048
                || !URLUtil.isValidUrl(acsUrl)) {
            throw new RuntimeException(context.getString(TextResources.invalidParameterMessage, "acsURL"));
        }
    }

    String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    String getSdkEphemPubKey() {
        return sdkEphemPubKey;
    }

    String getAcsUrl() {
        return acsUrl;
    }

    private AcsSignedContent(Map source) {
        acsEphemPubKey = toJson((Map) source.get("acsEphemPubKey"));
        sdkEphemPubKey = toJson((Map) source.get("sdkEphemPubKey"));
        // This cast is unchecked, so a non-string acsURL value in the JSON throws
        // ClassCastException here, before validate runs.
        acsUrl = (String) source.get("acsURL");
    }

    static AcsSignedContent verifyAndBuild(Context context, String raw) {
        AcsSignedContent parsedObject = new AcsSignedContent(
                SdkUtils.getGson().fromJson(raw, Map.class)
        );

        Log.d(TAG, "AcsSignedContent#acsEphemPubKey: " + parsedObject.getAcsEphemPubKey());
        Log.d(TAG, "AcsSignedContent#sdkEphemPubKey: " + parsedObject.getSdkEphemPubKey());
        Log.d(TAG, "AcsSignedContent#acsUrl: " + parsedObject.getAcsUrl());

        parsedObject.validate(context);

        return parsedObject;
    }
}
