/*
 * Lists the class names in the app's loaded dex files that begin with a given prefix.
 * findDexClassNames reaches the class loader's private pathList and its dexElements through
 * reflection. It then asks collectEntries to filter the entries of each element's DexFile, and
 * merges the results into a set so a name found in more than one element appears once.
 */
package com.brirara.android;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DexClassFinder {

    /**
     * Unchecked wrapper, so callers of findDexClassNames need not handle the reflection
     * exceptions.
     */
    static class DexScanException extends RuntimeException {
        DexScanException(Exception exc) {
            super(exc);
        }
    }

    // Walks the dex elements of the app's class loader via reflection.
    public Set<String> findDexClassNames(Context context, String str) {
        HashSet hashSet = new HashSet();
        ClassLoader classLoader = context.getClassLoader();
        try {
            // The context's class loader must be a BaseDexClassLoader; otherwise reading the field
            // fails and the failure ends up in DexScanException.
            Field declaredField = BaseDexClassLoader.class.getDeclaredField("pathList");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(classLoader);
            Field declaredField2 = obj.getClass().getDeclaredField("dexElements");
            declaredField2.setAccessible(true);
            for (Object obj2 : (Object[]) declaredField2.get(obj)) {
                hashSet.addAll(collectEntries(str, obj2));
            }
            return hashSet;
        } catch (Exception e) {
            throw new DexScanException(e);
        }
    }

    /**
     * Elements whose dexFile field is null, such as those with no dex, add nothing.
     */
    private List<String> collectEntries(String str, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = new ArrayList();
        Field declaredField = obj.getClass().getDeclaredField("dexFile");
        declaredField.setAccessible(true);
        Object obj2 = declaredField.get(obj);
        if (obj2 != null) {
            DexFile dexFile = (DexFile) obj2;
            for (String str2 : Collections.list(dexFile.entries())) {
                // The match is a prefix match that ignores case; for example, prefix "com.Foo"
                // matches "com.foo.Bar" but not "org.com.foo.Bar".
                if (str2.toLowerCase().startsWith(str.toLowerCase())) {
                    arrayList.add(str2);
                }
            }
        }
        return arrayList;
    }
}
