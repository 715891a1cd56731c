package com.brirara.android;

/** Resource IDs for miscellaneous resources */
public abstract class MiscResourceIds {
    /**
     * Not final, so the value can be reassigned at runtime.
     */
    public static int resourceId = 2131689473;
}
