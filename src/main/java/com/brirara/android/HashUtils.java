/*
 * Static helpers for SHA-256 hex digests, null and empty string checks, number formatting and
 * Base64 decoding to UTF-8 text.
 */
package com.brirara.android;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Locale;

abstract class HashUtils {

    static final Comparator sortKeyComparator = new SortKeyComparator();

    static String sha256Hex(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a standard JCA algorithm, so this path is treated as unreachable and
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
        digest.reset();
        return toHex(digest.digest(bytes));
    }

    static String sha256Hex(String str) {
        // The string is encoded with the platform default charset before hashing.
        return sha256Hex(str.getBytes());
    }

    static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    static String formatDouble(double val) {
        // Locale.US fixes the decimal point and three decimals, so 2.5 becomes "2.500" and 1.23456
        // becomes "1.235".
        return String.format(Locale.US, "%.3f", val).replace(",", ".");
    }

    static String formatFloat(float val) {
        return String.valueOf(val).replace(",", "");
    }

    static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * Decodes Base64 with the given android.util.Base64 flags and reads the bytes as UTF-8. A null
     * input is rejected with IllegalArgumentException.
     */
    static String decodeBase64(String encodedStr, int flags) {
        if (encodedStr == null) {
            throw new IllegalArgumentException("encodedStr should not be null");
        }
        byte[] decoded = Base64.decode(encodedStr, flags);
        try {
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    static String decodeBase64Url(String encodedStr) {
        // Uses the URL-safe alphabet, where '-' and '_' replace '+' and '/', with NO_WRAP.
        return decodeBase64(encodedStr, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, so the output is twice the
     * input length.
     */
    static String toHex(byte[] bytes) {
        final int uint = 0xf;
        int len = bytes.length;
        StringBuilder sb = new StringBuilder(len * 2);

        for (int i = 0; i < len; i++) {
            // The mask undoes sign extension. For byte 0xA5 (-91), >> 4 gives -6, and -6 & 0xf =
            // 10, which prints "a". The low nibble 5 prints "5", so the byte becomes "a5".
            sb.append(Integer.toHexString((bytes[i] >> 4) & uint));
            sb.append(Integer.toHexString(bytes[i] & uint));
        }

        return sb.toString();
    }
}
