/*
 * Detects changes to the SDK's own code by fingerprinting it. DexClassFinder lists the class names
 * in this class's package, and names that fail to load are dropped. The declared method and field
 * names of the remaining classes are sorted, concatenated and hashed with SHA-256. The first
 * fingerprint is stored in the SDK preferences, and each later call compares against it. Any
 * exception during the check is logged and reported as tampered.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TamperingDetector {
    private static final String TAG = TamperingDetector.class.getSimpleName();

    /**
     * Remove all classes that can not be loaded by {@link ClassLoader} from {@link Set<String>} of
     * class names
     *
     * @param classNames  {@link Set<String>} of class names
     * @param classLoader {@link ClassLoader}
     */
    private void removeUnloadableClasses(Set<String> classNames, ClassLoader classLoader) {
        // Failing names are collected first and removed after the loop, because removing from
        // classNames while iterating over it would throw ConcurrentModificationException.
        Set<String> notFound = new HashSet<>();

        for (String className : classNames) {
            try {
                classLoader.loadClass(className);
            } catch (ClassNotFoundException ignored) {
                Log.d(TAG, "Removed from tampering detection: " + className);
                notFound.add(className);
            }
        }

        classNames.removeAll(notFound);
    }

    private byte[] sha256(String string) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.reset();
        // String.getBytes uses the platform default charset, so the digest depends on that
        // charset.
        return messageDigest.digest(string.getBytes());
    }

    /**
     * Adds one "ClassName.methodName" entry per declared method, so overloads appear as repeated
     * entries and parameter types do not affect the fingerprint. Methods whose names start with
     * access$ are skipped.
     */
    private List<String> collectMethodSignatures(Set<String> classNames, ClassLoader classLoader) throws ClassNotFoundException {
        List<String> result = new ArrayList<>();

        for (String className : classNames) {
            Class clazz = classLoader.loadClass(className);

            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().startsWith("access$")) {
                    // skip synthetic method
                    continue;
                }

                result.add(String.format("%s.%s", clazz.getName(), method.getName()));
            }
        }

        return result;
    }

    /**
     * Adds "ClassName.fieldName" entries. It skips whole classes whose name contains .R$ and any
     * field whose name contains this$.
     */
    private List<String> collectFieldSignatures(Set<String> classNames, ClassLoader classLoader) throws ClassNotFoundException {
        List<String> result = new ArrayList<>();

        for (String className : classNames) {
            Class clazz = classLoader.loadClass(className);
            if (clazz.getName().contains(".R$")) {
                // skip resource classes
                continue;
            }

            for (Field field : clazz.getDeclaredFields()) {
                if (field.getName().contains("this$")) {
                    // skip synthetic _this_ field from inner classes
                    continue;
                }

                result.add(String.format("%s.%s", clazz.getName(), field.getName()));
            }
        }

        return result;
    }

    /**
     * Detect code tampering for sdk code classes
     *
     * @param context any {@link Context} instance
     * @return true - if sdk is tampered
     */
    boolean isTampered(Context context) {
        try {
            Set<String> sdkClassNames = new DexClassFinder().findDexClassNames(context, TamperingDetector.class.getPackage().getName());

            // this class is left out of the check
            sdkClassNames.remove(ChallengeWebViewClient3.class.getCanonicalName());

            // The thread's context class loader is used both to filter and to load the classes, so
            // both steps agree on what is loadable.
            ClassLoader systemClassLoader = Thread.currentThread().getContextClassLoader();
            removeUnloadableClasses(sdkClassNames, systemClassLoader);

            List<String> methodSignatures = collectMethodSignatures(sdkClassNames, systemClassLoader);
            // Sorting makes the fingerprint independent of set iteration order and of the order in
            // which reflection returns members, neither of which is guaranteed.
            Collections.sort(methodSignatures);

            List<String> fieldSignatures = collectFieldSignatures(sdkClassNames, systemClassLoader);
            Collections.sort(fieldSignatures);

            // Methods and then fields are joined with no separator, hashed once and hex-encoded.
            // For example, methods [A.a, A.b] and fields [A.x] hash the string "A.aA.bA.x".
            String currentResult = HashUtils.toHex(sha256(joinAll(methodSignatures) + joinAll(fieldSignatures)));

            SharedPreferences preferences = SdkUtils.getPrefs(context);
            String previousResult = preferences.getString("tamperingDetectionResult", null);

            // On the first run the fingerprint is stored with an asynchronous apply and the result
            // is false. Removing the stored value therefore sets a new baseline on the next call.
            if (previousResult == null) {
                preferences.edit().putString("tamperingDetectionResult", currentResult).apply();

                return false;
            } else {
                return !currentResult.equals(previousResult);
            }
        } catch (Exception e) {
            // Failures such as a missing SHA-256 provider or a class that cannot be loaded all
            // return true.
            Log.e(TAG, "Can not make tampering checks. In this case tampered status considered as 'tampered'", e);

            return true;
        }
    }

    private String joinAll(List<String> strings) {
        StringBuilder builder = new StringBuilder();

        for (String item : strings) {
            builder.append(item);
        }

        return builder.toString();
    }
}
