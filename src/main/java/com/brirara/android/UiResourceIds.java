/*
 * Layout resource IDs kept as mutable public static ints; RadioSelectionFragment inflates
 * layoutRadioSelection for its challenge screen.
 */
package com.brirara.android;

/** Resource IDs for the layout files */
public abstract class UiResourceIds {
    public static int layoutMain = 2131558463;
    public static int layoutSecondary = 2131558521;
    public static int layoutFooter = 2131558522;
    public static int layoutHeader = 2131558523;
    public static int layoutRadioSelection = 2131558524;
    public static int layoutRow = 2131558525;
    public static int layoutDialog = 2131558818;
}
