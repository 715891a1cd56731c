/* Stand-in for MoEngage's AppStatus (com.moengage:moe-android-sdk): install or update. */
package com.moengage.core.model;

public enum AppStatus {
    INSTALL, UPDATE
}
