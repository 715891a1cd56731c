/* Stand-in for MoEngage's LogLevel (com.moengage:moe-android-sdk): SDK log levels. */
package com.moengage.core;

public final class LogLevel {
    public static final int VERBOSE = 5;

    private LogLevel() {
    }
}
