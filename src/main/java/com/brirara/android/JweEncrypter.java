/*
 * Builds and opens JOSE messages. encrypt wraps a payload for a directory server key with
 * RSA-OAEP-256 or ECDH-ES. encryptEcdh and decrypt use a content key derived by ECDH and Concat
 * KDF from two ephemeral EC JWKs. verifySignature checks a JWS against its x5c chain, with a given
 * CA certificate as the last link. generateEphemeralKeys makes P-256 JWK pairs. Every entry point
 * except the two validators inserts the SpongyCastle provider first and removes it in a finally
 * block.
 */
package com.brirara.android;

import android.util.Log;

import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.crypto.impl.ECDH;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

final class JweEncrypter {

    /**
     * One provider instance is both inserted into Security and set on each encrypter or
     * decrypter's JCA context, so all JWE operations run through it.
     */
    private static final org.spongycastle.jce.provider.BouncyCastleProvider cryptoProvider = new org.spongycastle.jce.provider.BouncyCastleProvider();
    private static final TagLogger logger = new TagLogger(AdvertisingIdProvider.class);
    /**
     * A128GCM needs a 128-bit content key, which matches the 16-byte halves cut from the 256-bit
     * derived secret below.
     */
    private static final com.nimbusds.jose.EncryptionMethod encryptionMethod = com.nimbusds.jose.EncryptionMethod.A128GCM;
    private static final String DECODING_LOG_TAG = "MSJWE";

    /**
     * Tries each installed provider's X.509 factory in Security order. It returns the first result
     * that is an X509Certificate with a public key, and per-provider exceptions are swallowed.
     * Null or empty input throws RuntimeException, and failure with every provider throws
     * JweException.
     */
    private X509Certificate parseCertificate(byte[] x5c) {
        if (x5c == null || x5c.length == 0) {
            throw new RuntimeException("Failed to parse certificate!");
        }
        for (Provider provider : Security.getProviders()) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509", provider.getName());
                Certificate cert = cf.generateCertificate(new ByteArrayInputStream(x5c));
                if (cert instanceof X509Certificate && (cert.getPublicKey() != null)) {
                    return (X509Certificate) cert;
                }
            } catch (Exception ignored) {
            }
        }
        throw new JweException("Neither of security providers were able to parse certificate!");
    }

    /**
     * Runs ECDH with each provider in turn. The loop does not stop on success, so the secret kept
     * is the one from the last provider that succeeded. That secret goes through SHA-256 Concat
     * KDF to 256 bits, with no algorithm id and no PartyUInfo. PartyVInfo is the UTF-8
     * senderAgreementInfo, SuppPubInfo is 256, and SuppPrivInfo is empty.
     */
    private SecretKey deriveSecret(
            ECPrivateKey ecPrivateKey,
            ECPublicKey ecPublicKey,
            String senderAgreementInfo) throws com.nimbusds.jose.JOSEException {
        com.nimbusds.jose.crypto.impl.ConcatKDF kwdf = new com.nimbusds.jose.crypto.impl.ConcatKDF("SHA-256");
        SecretKey secretKey = null;
        for (Provider provider : Security.getProviders()) {
            try {
                secretKey = ECDH.deriveSharedSecret(ecPublicKey, ecPrivateKey, provider);
            } catch (Exception ignored) {
            }
        }
        if (secretKey != null) {
            // A null senderAgreementInfo fails here with NullPointerException.
            byte[] ect = senderAgreementInfo.getBytes(com.nimbusds.jose.util.StandardCharset.UTF_8);
            return kwdf.deriveKey(
                    secretKey,
                    256,
                    com.nimbusds.jose.crypto.impl.ConcatKDF.encodeStringData(null),
                    com.nimbusds.jose.crypto.impl.ConcatKDF.encodeDataWithLength((byte[]) null),
                    com.nimbusds.jose.crypto.impl.ConcatKDF.encodeDataWithLength(ect),
                    com.nimbusds.jose.crypto.impl.ConcatKDF.encodeIntData(256),
                    com.nimbusds.jose.crypto.impl.ConcatKDF.encodeNoData());
        } else {
            throw new RuntimeException("Neither of security providers were able to generate ECDHSecret!");
        }
    }

    /**
     * Returns a secp256r1 key pair from the first provider in Security order that can create one.
     */
    private KeyPair generateEphemeralKeyPair() {
        for (Provider provider : Security.getProviders()) {
            try {
                KeyPairGenerator localKeyPairGenerator = KeyPairGenerator.getInstance("EC", provider);
                ECGenParameterSpec spec = new ECGenParameterSpec("secp256r1");
                // generate the keys
                localKeyPairGenerator.initialize(spec);
                return localKeyPairGenerator.generateKeyPair();
            } catch (Exception e) {
            }
        }
        throw new RuntimeException("Neither of security providers were able to generate ephemeral key!");
    }

    /**
     * Tries formats in a fixed order: a JWK (RSA or EC), then an X.509 certificate decoded from
     * Base64 with PEM armour removed, then a raw X.509-encoded public key read as RSA and then as
     * EC. A JWK of another key type raises nothing and falls through to the certificate attempt.
     * Only when all fail does it throw.
     */
    private PublicKey parsePublicKey(String jwkOrPem) {
        try {
            com.nimbusds.jose.jwk.JWK key = com.nimbusds.jose.jwk.JWK.parse(jwkOrPem);
            if (key instanceof com.nimbusds.jose.jwk.RSAKey) {
                return ((com.nimbusds.jose.jwk.RSAKey) key).toRSAPublicKey();
            } else if (key instanceof com.nimbusds.jose.jwk.ECKey) {
                return ((com.nimbusds.jose.jwk.ECKey) key).toECPublicKey();
            }
        } catch (Exception e) {
            Log.d(DECODING_LOG_TAG, "DS Public Key is not in JWK format", e);
        }

        // not a usable JWK: try to parse it in X509 format
        com.nimbusds.jose.util.Base64 encodedX509 = new com.nimbusds.jose.util.Base64(stripPem(jwkOrPem));
        byte[] encodedPublicKey = encodedX509.decode();
        try {
            X509Certificate certificate;
            certificate = parseCertificate(encodedPublicKey);
            return certificate.getPublicKey();
        } catch (Exception e) {
            // ignore and continue trying to parse encoded public key
            Log.d(DECODING_LOG_TAG, "DS Public Key is not in X509 format", e);
        }

        // 2 keys cases (RSA or EC) should be considered
        X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(encodedPublicKey);

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(encodedKeySpec);
        } catch (Exception e) {
            // ignore and continue trying to parse encoded public key
            Log.d(DECODING_LOG_TAG, "DS Public Key is not RSA key or is not in PEM format", e);
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            return keyFactory.generatePublic(encodedKeySpec);
        } catch (Exception e) {
            Log.d(DECODING_LOG_TAG, "DS Public Key is not EC key or is not in PEM format", e);
        }

        throw new RuntimeException("Can not parse directory server public key");
    }

    private void registerProvider() {
        // Position 1 puts this provider first in every getInstance lookup made while it is
        // registered.
        Security.insertProviderAt(cryptoProvider, 1);
    }

    /**
     * Returns the input unchanged when it has no BEGIN marker. Otherwise it returns the text from
     * the newline after the BEGIN line up to the END marker, so "-----BEGIN C-----\nMIIB\n-----END
     * C-----" gives "\nMIIB\n". It requires a newline after BEGIN and an END marker, or substring
     * gets -1 and throws.
     */
    private String stripPem(String pem) {
        int begin = pem.indexOf("-----BEGIN");
        if (begin == -1) {
            return pem;
        }
        return pem.substring(pem.indexOf("\n", begin), pem.indexOf("-----END"));
    }

    private void unregisterProvider() {
        // SC is the name the SpongyCastle provider registers under, so this removes the instance
        // added by registerProvider.
        Security.removeProvider("SC");
    }

    /**
     * The server key bytes are read with the platform default charset and parsed by
     * parsePublicKey. An RSA key yields an RSA-OAEP-256 JWE, and an EC key yields an ECDH-ES JWE
     * whose epk is the public half of ecJwk. Both use A128GCM and carry a kid only when
     * keyAgreementId is non-empty. The result is compact serialization. null is returned only for
     * a key that is neither RSA nor EC.
     */
    String encrypt(
            String plainTextPayload,
            String senderAgreementInfo,
            String keyAgreementId,
            byte[] dsPublicKey,
            byte[] ecJwk
    ) throws com.nimbusds.jose.JOSEException, ParseException {
        try {
            registerProvider();
            PublicKey publicKey = parsePublicKey(new String(dsPublicKey));
            if (publicKey instanceof RSAPublicKey) {
                com.nimbusds.jose.JWEHeader.Builder builder = new com.nimbusds.jose.JWEHeader.Builder(com.nimbusds.jose.JWEAlgorithm.RSA_OAEP_256, encryptionMethod);
                if (HashUtils.isNotEmpty(keyAgreementId)) {
                    builder.keyID(keyAgreementId);
                }
                com.nimbusds.jose.JWEHeader header = builder.build();
                Payload payload = new Payload(plainTextPayload);
                JWEObject jweObject = new JWEObject(header, payload);
                RSAEncrypter rsaEncrypter = new RSAEncrypter((RSAPublicKey) publicKey);
                rsaEncrypter.getJCAContext().setProvider(cryptoProvider);
                jweObject.encrypt(rsaEncrypter);
                return jweObject.serialize();
            } else if (publicKey instanceof ECPublicKey) {
                // ecJwk must hold an EC private JWK. Any other JWK type fails this cast.
                com.nimbusds.jose.jwk.ECKey ecPrivateKeyJwk = (com.nimbusds.jose.jwk.ECKey) com.nimbusds.jose.jwk.JWK.parse(new String(ecJwk));

                com.nimbusds.jose.JWEHeader.Builder builder = new com.nimbusds.jose.JWEHeader.Builder(com.nimbusds.jose.JWEAlgorithm.ECDH_ES, encryptionMethod)
                        .ephemeralPublicKey(ecPrivateKeyJwk.toPublicJWK());
                if (HashUtils.isNotEmpty(keyAgreementId)) {
                    builder.keyID(keyAgreementId);
                }
                com.nimbusds.jose.JWEHeader header = builder.build();
                Payload payload = new Payload(plainTextPayload);
                JWEObject jweObject = new JWEObject(header, payload);
                // ChallengeEcdhEncrypter gets the private JWK whose public part is already in the
                // header, so the receiver can redo the agreement from the header.
                ChallengeEcdhEncrypter ecEncrypter = new ChallengeEcdhEncrypter(ecPrivateKeyJwk, (ECPublicKey) publicKey, senderAgreementInfo);
                ecEncrypter.getJCAContext().setProvider(cryptoProvider);
                jweObject.encrypt(ecEncrypter);
                return jweObject.serialize();
            }
        } finally {
            unregisterProvider();
        }
        return null;
    }

    /**
     * Parses the compact JWS and requires at least one x5c entry. It builds the chain from the x5c
     * certificates, appends the PEM CA certificate when absent, and checks each link. It then
     * verifies the signature with the leaf's key and returns the payload text. Any failure is
     * logged and rethrown as JweException.
     */
    String verifySignature(String acsSignedContentStr, byte[] dsCaCertificatePem) {
        logger.debug("Entered verifySignature, acsSignedContentStr: '" + acsSignedContentStr + "', dsCaCertificatePem: '" + new String(dsCaCertificatePem) + "'");
        try {
            registerProvider();
            JWSObject jwsObject = JWSObject.parse(acsSignedContentStr);
            if (jwsObject.getHeader().getX509CertChain() == null || jwsObject.getHeader().getX509CertChain().size() < 1) {
                throw new JweException("No x5c certificates found in AcsSignedContent");
            }
            X509Certificate cacert = parseCertificate(new com.nimbusds.jose.util.Base64(stripPem(new String(dsCaCertificatePem))).decode());
            // parse x509 certs from header
            List<X509Certificate> chain = new ArrayList<>();
            for (int i = 0; i < jwsObject.getHeader().getX509CertChain().size(); i++) {
                chain.add(parseCertificate(((com.nimbusds.jose.util.Base64) jwsObject.getHeader().getX509CertChain().get(i)).decode()));
            }
            // contains compares certificates with equals, so a CA already sent in x5c is not added
            // twice.
            if (!chain.contains(cacert)) {
                chain.add(cacert);
            }
            // validate chain
            for (int i = 0; i < chain.size() - 1; i++) {
                chain.get(i).checkValidity();
                if (i > 0 && chain.get(i).getBasicConstraints() < 0) {
                    throw new JweException("Intermediate certificate is not a CA");
                }
                chain.get(i).verify(chain.get(1 + i).getPublicKey());
            }
            com.nimbusds.jose.JWSVerifier jwsVerifier;
            // The leaf's key type picks the verifier. Only RSA and EC keys are accepted.
            PublicKey headerPublicKey = chain.get(0).getPublicKey();
            if (headerPublicKey instanceof RSAPublicKey) {
                jwsVerifier = new RSASSAVerifier((RSAPublicKey) headerPublicKey);
            } else if (headerPublicKey instanceof ECPublicKey) {
                jwsVerifier = new ECDSAVerifier((ECPublicKey) headerPublicKey);
            } else {
                throw new IllegalArgumentException("Public key not supported, only RSAPublicKey and ECPublicKey allowed!");
            }
            if (!jwsObject.verify(jwsVerifier)) {
                throw new JweException("Failed to verify JWS");
            }

            Log.e(DECODING_LOG_TAG, "Signature verified! Payload:" + jwsObject.getPayload().toString());
            return jwsObject.getPayload().toString();
        } catch (Exception e) {
            Log.e(DECODING_LOG_TAG, "Failed to parse/verify the signature", e);
            throw new JweException("Failed to parse/verify the signature", e);
        } finally {
            unregisterProvider();
        }
    }

    /**
     * Derives the secret from the SDK's ephemeral private key and the ACS's ephemeral public key,
     * both given as JWK bytes. It decrypts a dir-mode JWE with the upper half of the secret.
     * encryptEcdh takes the lower half, so the two directions never share a key.
     */
    String decrypt(
            byte[] jwe,
            byte[] acsEphemeralPublicKeyJwk,
            byte[] sdkEphemeralPrivateKeyJwk,
            String senderAgreementInfo
    ) throws com.nimbusds.jose.JOSEException, ParseException {
        try {
            registerProvider();

            com.nimbusds.jose.jwk.ECKey acsEphemeralJwk = (com.nimbusds.jose.jwk.ECKey) com.nimbusds.jose.jwk.JWK.parse(new String(acsEphemeralPublicKeyJwk));
            ECPublicKey acsEphemeralPublicKey = acsEphemeralJwk.toECPublicKey();
            com.nimbusds.jose.jwk.ECKey ecPrivateKeyJwk = (com.nimbusds.jose.jwk.ECKey) com.nimbusds.jose.jwk.JWK.parse(new String(sdkEphemeralPrivateKeyJwk));
            ECPrivateKey ecPrivateKey = ecPrivateKeyJwk.toECPrivateKey();
            SecretKey secretKey = deriveSecret(
                    ecPrivateKey,
                    acsEphemeralPublicKey,
                    senderAgreementInfo
            );
            // the second half of the derived secret is the decryption key
            byte[] cek = com.nimbusds.jose.util.ByteUtils.subArray(secretKey.getEncoded(), secretKey.getEncoded().length / 2, secretKey.getEncoded().length / 2);

            JWEObject jweObject = JWEObject.parse(new String(jwe));
            com.nimbusds.jose.crypto.DirectDecrypter ecDecrypter = new com.nimbusds.jose.crypto.DirectDecrypter(cek);
            ecDecrypter.getJCAContext().setProvider(cryptoProvider);
            jweObject.decrypt(ecDecrypter);
            return jweObject.getPayload().toString();
        } finally {
            unregisterProvider();
        }
    }

    /**
     * Same derivation as decrypt, with the key roles reversed. The payload is encrypted as a dir
     * JWE with A128GCM and a kid of keyAgreementId that is always set, then returned in compact
     * form.
     */
    String encryptEcdh(
            byte[] plainTextPayload,
            byte[] acsEphemeralPublicKey,
            byte[] acsEphemeralPrivateKey,
            String keyAgreementId,
            String senderAgreementInfo
    ) throws com.nimbusds.jose.JOSEException, ParseException {
        try {
            registerProvider();

            com.nimbusds.jose.jwk.ECKey acsEphemeralJwk = (com.nimbusds.jose.jwk.ECKey) com.nimbusds.jose.jwk.JWK.parse(new String(acsEphemeralPublicKey));
            ECPublicKey acsEphemeralPublicKeyPublicKey = acsEphemeralJwk.toECPublicKey();
            com.nimbusds.jose.jwk.ECKey ecPrivateKeyJwk = (com.nimbusds.jose.jwk.ECKey) com.nimbusds.jose.jwk.JWK.parse(new String(acsEphemeralPrivateKey));
            ECPrivateKey ecPrivateKey = ecPrivateKeyJwk.toECPrivateKey();
            SecretKey secretKey = deriveSecret(
                    ecPrivateKey,
                    acsEphemeralPublicKeyPublicKey,
                    senderAgreementInfo
            );
            // the first half of the derived secret is the encryption key
            byte[] cek = com.nimbusds.jose.util.ByteUtils.subArray(secretKey.getEncoded(), 0, secretKey.getEncoded().length / 2);

            com.nimbusds.jose.JWEHeader header = new com.nimbusds.jose.JWEHeader.Builder(com.nimbusds.jose.JWEAlgorithm.DIR, encryptionMethod)
                    .keyID(keyAgreementId)
                    .build();
            Payload payload = new Payload(plainTextPayload);
            JWEObject jweObject = new JWEObject(header, payload);
            com.nimbusds.jose.crypto.DirectEncrypter alg;

            alg = new com.nimbusds.jose.crypto.DirectEncrypter(cek);
            alg.getJCAContext().setProvider(cryptoProvider);

            jweObject.encrypt(alg);
            return jweObject.serialize();

        } finally {
            unregisterProvider();
        }
    }

    /**
     * Checks that the PEM or bare Base64 text parses as an X.509 certificate, and wraps any
     * failure in InvalidInputException. No provider is registered here, so only the providers
     * already installed are used.
     */
    void validateCertificate(String pem) {
        try {
            String strippedPem = stripPem(pem);
            com.nimbusds.jose.util.Base64 encodedX509 = new com.nimbusds.jose.util.Base64(strippedPem);
            byte[] encodedPublicKey = encodedX509.decode();
            parseCertificate(encodedPublicKey);
        } catch (Exception e) {
            throw new exceptions.InvalidInputException("X509 Certificate could not be parsed: " + pem);
        }
    }

    /**
     * Accepts anything parsePublicKey accepts, including certificates and X.509-encoded keys, not
     * only JWKs.
     */
    void validateJwk(String jwk) {
        try {
            parsePublicKey(jwk);
        } catch (Exception e) {
            throw new exceptions.InvalidInputException("JWK public key could not be parsed: " + jwk);
        }
    }

    /**
     * Creates a P-256 key pair and returns two JWK JSON strings as default-charset bytes: the
     * public JWK first, then the JWK that also carries the private value.
     */
    ByteArrayPair generateEphemeralKeys() {
        try {
            registerProvider();
            KeyPair keyPair = generateEphemeralKeyPair();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            String publicKeyJwk = new com.nimbusds.jose.jwk.ECKey.Builder(com.nimbusds.jose.jwk.Curve.P_256, publicKey).build().toJSONString();
            String privateKeyJwk = new com.nimbusds.jose.jwk.ECKey.Builder(com.nimbusds.jose.jwk.Curve.P_256, publicKey).privateKey(privateKey).build().toJSONString();

            return new ByteArrayPair(publicKeyJwk.getBytes(), privateKeyJwk.getBytes());
        } finally {
            unregisterProvider();
        }
    }

    class JweException extends RuntimeException {
        JweException(String message) {
            super(message);
        }

        JweException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
