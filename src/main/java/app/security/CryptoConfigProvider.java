/*
 * Supplies the CryptoConfig that callers use for providers and randomness.
 */
package app.security;

public interface CryptoConfigProvider {

    CryptoConfig getConfig();
}
