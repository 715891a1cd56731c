/*
 * Extends CryptoConfig with per-role providers for encryption, signing and digests; each getter
 * falls back to the base provider, possibly null, when its own is unset.
 */
package app.security;

import java.security.Provider;
import java.security.SecureRandom;

public final class MultiProviderCryptoConfig extends CryptoConfig {
    private Provider digestProvider;
    private Provider encryptionProvider;
    private Provider signingProvider;

    public MultiProviderCryptoConfig() {
        this(null, null, null, null, null);
    }

    public void setSigningProvider(Provider provider) {
        this.signingProvider = provider;
    }

    public Provider getEncryptionProvider() {
        // The fallback reads getProvider at call time, so a later setProvider changes what unset
        // roles return.
        return encryptionProvider != null ? encryptionProvider : getProvider();
    }

    public Provider getSigningProvider() {
        return signingProvider != null ? signingProvider : getProvider();
    }

    public Provider getDigestProvider() {
        return digestProvider != null ? digestProvider : getProvider();
    }

    /**
     * Argument order is base, encryption, signing, digest, then randomness; encryption and digest
     * can be set only here.
     */
    public MultiProviderCryptoConfig(Provider provider, Provider encryptionProvider, Provider signingProvider, Provider digestProvider, SecureRandom secureRandom) {
        super(provider, secureRandom);
        this.encryptionProvider = encryptionProvider;
        this.signingProvider = signingProvider;
        this.digestProvider = digestProvider;
    }
}
