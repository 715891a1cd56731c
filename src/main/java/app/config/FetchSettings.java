/*
 * Immutable fetch settings for remote configuration, built through the nested Builder: set a fetch
 * timeout and a minimum interval between fetches, then call build, which copies both values into a
 * new instance. Setters return the builder so calls can be chained. Each setter rejects a negative
 * value with an IllegalArgumentException before storing anything.
 */
package app.config;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FetchSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    private FetchSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is not called; zero passes both setter checks.
         */
        private long fetchTimeout = 60;
        private long minimumFetchInterval = ConfigFetchHandler.j;

        public FetchSettings build() {
            return new FetchSettings(this);
        }

        public Builder setFetchTimeout(long timeout) {
            if (timeout < 0) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", new Object[]{Long.valueOf(timeout)}));
            }
            this.fetchTimeout = timeout;
            return this;
        }

        public Builder setMinimumFetchInterval(long duration) {
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + duration + " is an invalid argument");
            }
            this.minimumFetchInterval = duration;
            return this;
        }
    }
}
