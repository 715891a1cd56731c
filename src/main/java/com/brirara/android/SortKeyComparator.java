/*
 * Orders strings by comparing their StringUtils.sortKey forms instead of the raw strings. compare
 * casts both arguments, so a non-String element throws ClassCastException.
 */
package com.brirara.android;

import java.util.Comparator;

/**
 * Helper class, replaces anonymous inner class
 */
class SortKeyComparator implements Comparator {
    public int compareKeys(String key1, String key2) {
        final String str1 = StringUtils.sortKey(key1);
        final String str2 = StringUtils.sortKey(key2);
        return str1.compareTo(str2);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareKeys((String) a, (String) b);
    }
}
