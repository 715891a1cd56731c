/*
 * Gives each installed app version a random UUID that is stable across calls. The id is kept in
 * the SDK's shared preferences under "SdkAppId-" plus the versionCode, so an app update with a new
 * versionCode produces a new id.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

final class SdkAppIdProvider {

    private final Context context;
    private final SharedPreferences prefs;
    private final String keyPrefix = "SdkAppId-";

    private String readPreference(String key) {
        return prefs.getString(key, null);
    }

    private void writePreference(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes in the background, and the new value is returned without waiting for the
        // write.
        editor.apply();
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    SdkAppIdProvider(Context context) {
        this.context = context;
        this.prefs = SdkUtils.getPrefs(context);
    }

    String getSdkAppId() {
        try {
            final String packageName = context.getPackageName();
            final PackageManager pkgMgr = context.getPackageManager();
            final PackageInfo packageInfo = pkgMgr.getPackageInfo(packageName, 0);
            final int versionCode = packageInfo.versionCode;
            // For versionCode 12 the key is "SdkAppId-12".
            final String key = keyPrefix + versionCode;
            String value = readPreference(key);
            if (value == null) {
                value = generateId();
                writePreference(key, value);
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            Error err = Error.GENERIC_SDK_ERROR;
            // The app's own package should always resolve. If it does not, the error is reported
            // as a generic SDK error.
            throw new exceptions.SDKRuntimeException(err.getDescription(), err.getCode(), e);
        }
    }
}
