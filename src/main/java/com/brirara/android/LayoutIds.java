/*
 * Holds one hard-coded layout resource ID in a mutable static field.
 */
package com.brirara.android;

public abstract class LayoutIds {

    public static int layoutId = 2130968918;
}
