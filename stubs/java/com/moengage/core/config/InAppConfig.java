/* Stand-in for MoEngage's InAppConfig (com.moengage:moe-android-sdk): activities that never show in-app messages. */
package com.moengage.core.config;

import java.util.Set;

public final class InAppConfig {
    public final Set<Class<?>> optedOutActivities;

    public InAppConfig(Set<Class<?>> optedOutActivities) {
        this.optedOutActivities = optedOutActivities;
    }
}
