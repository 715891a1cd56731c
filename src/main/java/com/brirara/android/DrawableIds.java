package com.brirara.android;

/**
 * Public and non-final, so each value can be reassigned at runtime.
 */
public abstract class DrawableIds {

    public static int drawableIdOne = 2131231199;

    public static int drawableIdTwo = 2131231200;

    public static int drawableIdThree = 2131231201;

    public static int drawableIdFour = 2131231202;

    public static int drawableIdFive = 2131231203;

    public static int drawableIdSix = 2131231204;

    public static int drawableIdSeven = 2131231205;
}
