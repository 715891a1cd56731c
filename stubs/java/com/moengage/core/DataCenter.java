/* Stand-in for MoEngage's DataCenter (com.moengage:moe-android-sdk): which MoEngage region the app targets. */
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3
}
