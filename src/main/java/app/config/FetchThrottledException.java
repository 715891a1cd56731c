/*
 * Remote Config exception for a throttled fetch. It carries a long supplied at construction, and
 * the one-argument constructor uses the message "Fetch was throttled.".
 */
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public class FetchThrottledException extends FirebaseRemoteConfigException {
    private final long throttleDuration;

    public FetchThrottledException(long throttleEndTimeInMillis) {
        this("Fetch was throttled.", throttleEndTimeInMillis);
    }

    public FetchThrottledException(String detailMessage, long throttleEndTimeInMillis) {
        super(detailMessage);
        this.throttleDuration = throttleEndTimeInMillis;
    }
}
