/*
 * Stand-in for the MoEngage SDK entry point (com.moengage:moe-android-sdk, not served by the
 * registries here): no engagement service runs; the configuration the app builds is kept so it can
 * be read back.
 */
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.InAppConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

public final class MoEngage {
    private static MoEngage defaultInstance;

    public final Application application;
    public final String appId;
    public final DataCenter dataCenter;
    public final LogConfig logConfig;
    public final NotificationConfig notificationConfig;
    public final InAppConfig inAppConfig;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        dataCenter = builder.dataCenter;
        logConfig = builder.logConfig;
        notificationConfig = builder.notificationConfig;
        inAppConfig = builder.inAppConfig;
    }

    /**
     * Only stores the instance for getDefaultInstance; the MoEngage SDK starts itself from this
     * call, while this stub starts nothing and sends nothing.
     */
    public static void initialiseDefaultInstance(MoEngage moEngage) {
        defaultInstance = moEngage;
    }

    public static MoEngage getDefaultInstance() {
        return defaultInstance;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private final DataCenter dataCenter;
        private LogConfig logConfig;
        private NotificationConfig notificationConfig;
        private InAppConfig inAppConfig;

        public Builder(Application application, String appId, DataCenter dataCenter) {
            this.application = application;
            this.appId = appId;
            this.dataCenter = dataCenter;
        }

        public Builder configureLogs(LogConfig config) {
            logConfig = config;
            return this;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            notificationConfig = config;
            return this;
        }

        public Builder configureInApps(InAppConfig config) {
            inAppConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
