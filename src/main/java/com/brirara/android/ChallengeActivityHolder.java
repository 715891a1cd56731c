/*
 * Holds a public constant with the class object of ChallengeActivity, for code that needs that
 * activity's Class.
 */
package com.brirara.android;

public abstract class ChallengeActivityHolder {

    public static final Class activityClass = ChallengeActivity.class;
}
