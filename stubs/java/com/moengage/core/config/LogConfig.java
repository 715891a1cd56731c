/* Stand-in for MoEngage's LogConfig (com.moengage:moe-android-sdk): SDK log level and release logging. */
package com.moengage.core.config;

public final class LogConfig {
    public final int level;
    public final boolean isEnabledForReleaseBuild;

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
        this.level = level;
        this.isEnabledForReleaseBuild = isEnabledForReleaseBuild;
    }
}
