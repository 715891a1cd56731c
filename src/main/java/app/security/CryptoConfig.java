/*
 * Holds an optional JCA Provider and SecureRandom; the no-argument constructor leaves both null.
 */
package app.security;

import java.security.Provider;
import java.security.SecureRandom;

public class CryptoConfig {
    private Provider provider;
    private SecureRandom secureRandom;

    public CryptoConfig() {
        this(null, null);
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public SecureRandom getSecureRandom() {
        // With no SecureRandom set, each call builds a new instance rather than caching one.
        return secureRandom != null ? secureRandom : new SecureRandom();
    }

    public CryptoConfig(Provider provider, SecureRandom secureRandom) {
        this.provider = provider;
        this.secureRandom = secureRandom;
    }
}
