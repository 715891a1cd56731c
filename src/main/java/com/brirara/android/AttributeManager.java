/*
 * Builds a map once, at construction, by scanning DeviceInfoCollector with reflection: each method
 * carrying AttributeSpec becomes an Attribute under the spec's key. Before that scan, the
 * constructor asks LocationProvider to refresh its location, logging and ignoring any failure.
 * collectValues then calls every accessor statically with the Context. It stores on each Attribute
 * either the result as a string or a no-value reason. getValue checks in order: permission,
 * minimum SDK, maximum SDK, then the call itself, mapping thrown causes to reasons or fallback
 * values.
 */
package com.brirara.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the values of the device attributes declared by the
 * annotated methods of DeviceInfoCollector.
 */
final class AttributeManager {

    private static TagLogger log = new TagLogger(AttributeManager.class);

    /**
     * Raw map from spec key to Attribute, filled once by the constructor and reused by every
     * collectValues call.
     */
    private Map attributes;

    private String booleanToString(boolean bool) {
        // Booleans are encoded as digits, e.g. true becomes "1" and false "0".
        return bool ? "1" : "0";
    }

    private Map initializeAttributes() {
        log.debug("Entered initializeAttributes...");
        final Map retVal = new HashMap();
        log.debug("Found class: " + DeviceInfoCollector.class.getSimpleName());
        // getDeclaredMethods includes private methods but not inherited ones, and its order is not
        // specified.
        final Method[] methods = DeviceInfoCollector.class.getDeclaredMethods();
        log.debug("Methods: " + methods.length);
        for (Method method : methods) {
            log.debug("getting annotation for method: " + method.getName());
            final AttributeSpec spec = method.getAnnotation(AttributeSpec.class);
            log.debug("ann=" + spec);
            if (spec != null) {
                log.debug("putting an attr: " + spec.key());
                // Two methods with the same key keep only whichever comes later in the unspecified
                // method order.
                retVal.put(spec.key(), new Attribute(spec.key(), spec, method));
                log.debug("done putting");
            }
        }
        log.debug("exiting initializeAttributes, got attributes:" + retVal.size());
        return retVal;
    }

    private boolean isNullOrBlank(String string) {
        // The literal "null" counts as blank because String.valueOf turns a null result into
        // "null".
        return StringUtils.isBlank(string) || "null".equals(string);
    }

    /**
     * Re-invokes every accessor on each call and writes the result into the shared Attribute
     * objects in place, returning them in HashMap iteration order.
     */
    List collectValues(Context context) {
        final List out = new ArrayList();

        final Set<Map.Entry> entrySet = attributes.entrySet();

        for (Map.Entry e : entrySet) {
            final Attribute attr = (Attribute) e.getValue();
            attr.value = getValue(context, attr);

            out.add(attr);
        }

        return out;
    }

    AttributeManager(Context context) {
        // kick off location provider
        try {
            final LocationProvider provider = LocationProvider.getInstance();
            provider.refreshLocation(context);
        } catch (Exception e) {
            log.error("Can't update location", e);
        }

        // Runs after the location refresh has been started, and any exception from the scan
        // escapes the constructor.
        attributes = initializeAttributes();
    }

    private Attribute.Value getValue(Context context, Attribute attribute) {
        // The default permission "NP" skips the permission check. Any other value must be granted
        // to the caller or to this app.
        final AttributeSpec spec = attribute.source;

        // do check permission
        if (!spec.permission().equals("NP")
                && context.checkCallingOrSelfPermission(spec.permission()) != PackageManager.PERMISSION_GRANTED) {
            log.debug("Don't have necessary permission for attr: " + spec.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
        }

        // check if it's supported on such an sdk version
        if (spec.minSdk() > Build.VERSION.SDK_INT) {
            log.debug("SDK version lower than minimum SDK version for attr " + spec.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        // A maxSdk of -1 means no upper bound. For example, maxSdk 22 on SDK 23 gives
        // NOT_SUPPORTED_BY_PLATFORM_VERSION, just as minSdk 24 does on SDK 23.
        if (spec.maxSdk() != -1 && Build.VERSION.SDK_INT > spec.maxSdk()) {
            log.debug("SDK version higher than maximum SDK version for attr " + spec.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        final Method method = attribute.accessor;

        // a missing result is an error unless a no-value reason has been returned
        boolean checkResult = true;

        String result = null;

        try {
            // Needed because the accessors may be private methods found by getDeclaredMethods.
            method.setAccessible(true);
            // A null receiver requires a static method taking a single Context. A mismatch makes
            // invoke throw IllegalArgumentException directly, which is not caught here.
            final Object res = method.invoke(null, context);

            if (res instanceof String) {
                result = (String) res;
            } else if (res instanceof Boolean) {
                result = booleanToString((Boolean) res);
            } else {
                // Any other type goes through String.valueOf, e.g. an Integer 5 becomes "5" and
                // null becomes "null".
                result = String.valueOf(res);
            }

            if (isNullOrBlank(result)) {
                return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
            }
        } catch (IllegalAccessException e) {
            log.error("Can't get access to method for attr " + spec.name(), e);
            // Cleared before returning so the finally block does not reject the still-null result.
            checkResult = false;
            return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
        } catch (InvocationTargetException e) {
            // The accessor's own exception, which reflection wraps.
            Throwable t = e.getCause();

            if (t instanceof IllegalArgumentException || t instanceof SQLiteException) {
                log.error("In DefaultAttributeManager.getValue for attr " + spec.name(), t);
                checkResult = false;
                return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
            } else if (t instanceof SecurityException) {
                checkResult = false;
                log.error("In DefaultAttributeManager.getValue for attr " + spec.name(), t);
                return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
            } else {
                log.error("Can't invoke method for attr " + spec.name(), e);
                // Other failures fall back to "0" for boolean attributes and to
                // spec.defaultValue() otherwise, which is "<n/a>" unless the annotation sets one.
                if (spec.returnType() == Attribute.ReturnType.BOOLEAN) {
                    result = booleanToString(false);
                } else {
                    result = spec.defaultValue();
                }
            }
        } finally {
            // Runs after every path, including the early returns. It throws only if result is
            // still null while checkResult remains true.
            if (checkResult && result == null) {
                throw new RuntimeException("Result can't be null, attr: " + spec.name());
            }
        }

        return new Attribute.Value(result);
    }
}
