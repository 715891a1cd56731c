/*
 * Static helpers shared across the SDK: one Gson instance, building a behavioral-bio extension
 * element, reading theme colors, checking whether the app is in the foreground, opening the SDK's
 * SharedPreferences and reading the debuggable flag. The three color helpers return null instead
 * of throwing when a color cannot be resolved.
 */
package com.brirara.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class SdkUtils {

    private static final String logTag = "o2";
    /**
     * The preferences file name is the canonical name of UsdkThreeDS2ServiceImpl. Renaming or
     * moving that class changes the file, and values already stored, such as SdkAppIdProvider ids,
     * would no longer be found.
     */
    private static final String prefsName = UsdkThreeDS2ServiceImpl.class.getCanonicalName();

    /**
     * A single Gson instance is reused, which works because Gson is thread-safe once built.
     */
    private static com.google.gson.Gson gson = new com.google.gson.Gson();

    static com.google.gson.Gson getGson() {
        return gson;
    }

    /**
     * Builds a non-critical extension whose id and name are both "usdk.behavioral-bio". Its data
     * is a one-entry map holding typingPattern under the key "typingPattern".
     */
    static ExtensionElement createBehavioralBioExtension(String typingPattern) {
        ExtensionElement extensionElement = new ExtensionElement();
        extensionElement.setId("usdk.behavioral-bio");
        extensionElement.setName("usdk.behavioral-bio");
        extensionElement.setCriticalityIndicator(Boolean.FALSE);

        Map data = new HashMap();
        data.put("typingPattern", typingPattern);
        extensionElement.setData(data);

        return extensionElement;
    }

    /**
     * Resolves the theme attribute with id LayoutIds.layoutId, following references, and loads the
     * color from the resulting resource id. If the attribute holds a literal color, resourceId is
     * 0 and getColor throws, which returns null.
     */
    static Integer resolveColorPrimary(Activity activity) {
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            theme.resolveAttribute(LayoutIds.layoutId, typedValue, true);
            return ContextCompat.getColor(activity, typedValue.resourceId);
        } catch (Exception e) {
            Log.w(logTag, "Can't get default colorPrimary");
            return null;
        }
    }

    /**
     * Reads textColorPrimary from the action bar's themed context, using the support action bar
     * for AppCompatActivity and the platform one otherwise. A missing action bar throws inside the
     * try and yields null.
     */
    static Integer resolveActionBarTitleColor(Activity activity) {
        try {
            TypedValue typedValue = new TypedValue();
            if(activity instanceof AppCompatActivity) {
                Resources.Theme actionBarTheme = ((AppCompatActivity) activity).getSupportActionBar().getThemedContext().getTheme();
                actionBarTheme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            } else {
                Resources.Theme actionBarTheme = activity.getActionBar().getThemedContext().getTheme();
                actionBarTheme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            }
            return ContextCompat.getColor(activity, typedValue.resourceId);
        } catch (Exception e) {
            Log.w(logTag, "Can't get default actionBarTitleTextColor");
            return null;
        }
    }

    static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Same pattern for android:statusBarColor. An attribute that does not resolve to a color
     * resource gives null.
     */
    static Integer resolveStatusBarColor(Activity activity) {
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true);
            return ContextCompat.getColor(activity, typedValue.resourceId);
        } catch (Exception e) {
            Log.w(logTag, "Can't get default statusBarColor");
            return null;
        }
    }

    static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (runningProcesses == null) {
            return false;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
            // Only a process whose name equals the package name counts. A foreground process with
            // a custom name such as "pkg:remote" does not match.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    static boolean isSdkDebuggable(Context context) {
        // Reads FLAG_DEBUGGABLE from the host application's ApplicationInfo, so the result follows
        // the app's build, not the SDK's.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
