package com.brirara.android;

import android.util.Base64;

import java.util.Locale;

/**
 * String helpers of the SDK.
 */
abstract class StringUtils {

    /** True for null, empty or whitespace-only text. */
    static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** The key strings are ordered by: case-insensitive, null first. */
    static String sortKey(String key) {
        return key == null ? "" : key.toLowerCase(Locale.ROOT);
    }

    /** Decodes standard Base64 text into a UTF-8 string. */
    static String decodeBase64(String encoded) {
        return HashUtils.decodeBase64(encoded, Base64.DEFAULT);
    }
}
