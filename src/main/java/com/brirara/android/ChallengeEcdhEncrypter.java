/*
 * Wraps JWE content keys for the challenge channel using ECDH between an ephemeral EC key and the
 * ACS public key. encrypt derives the shared secret and passes it to the inherited encryptWithZ,
 * which runs it through the ConcatKDF returned by getConcatKDF. The KDF inputs are fixed once in
 * the constructor.
 */
package com.brirara.android;

import com.nimbusds.jose.crypto.impl.ECDH;

import java.security.interfaces.ECPublicKey;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWECryptoParts;
import com.nimbusds.jose.JWEEncrypter;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDHCryptoProvider;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;

import java.util.Set;

/**
 * Class for ACS ECDH encryption.
 */
class ChallengeEcdhEncrypter extends ECDHCryptoProvider implements JWEEncrypter {
    /**
     * Encryption parameters.
     */
    private ConcatKdfParams kdfParams;
    private ECKey privateKey;
    private ECPublicKey publicKey;

    /**
     * Prepares for encryption.
     *
     * @param ephemeralKey Ephemeral key.
     * @param acsKey       ACS public key.
     * @param acsTransId   ACS transaction ID used for the key derivation.
     * @throws JoseException Warns when some values are incorrect.
     */
    ChallengeEcdhEncrypter(ECKey ephemeralKey, ECPublicKey acsKey, String acsTransId) throws JOSEException {
        // The ephemeral key's curve is used, and encrypt needs that key's private part.
        super(ephemeralKey.getCurve(), null);
        privateKey = ephemeralKey;
        publicKey = acsKey;
        kdfParams = new ConcatKdfParams("SHA-256");
        // The derived key is always 128 bits, because ConcatKdfParams ignores the length it is
        // asked for.
        kdfParams.setKeyBits(128);
        kdfParams.setApu(ConcatKDF.encodeDataWithLength((byte[]) null));
        kdfParams.setAlgorithmId(ConcatKDF.encodeStringData(null));
        // The party V info is the ACS transaction ID with a length prefix, so a 36-character ASCII
        // ID gives 40 bytes.
        kdfParams.setApv(ConcatKDF.encodeDataWithLength(acsTransId.getBytes()));
        kdfParams.setSuppPubInfo(ConcatKDF.encodeIntData(256));
        kdfParams.setSuppPrivInfo(ConcatKDF.encodeNoData());
    }

    @Override
    public JWECryptoParts encrypt(JWEHeader jweHeader, byte[] cleartextCmk, byte[] aad) throws JOSEException {
        return encryptWithZ(jweHeader, ECDH.deriveSharedSecret(publicKey, privateKey.toECPrivateKey(), getJCAContext().getKeyEncryptionProvider()), cleartextCmk, aad);
    }

    @Override
    protected ConcatKDF getConcatKDF() {
        // Returning the custom params makes key derivation use their fixed otherInfo.
        return kdfParams;
    }

    @Override
    public Set<Curve> supportedEllipticCurves() {
        return com.nimbusds.jose.crypto.ECDHEncrypter.SUPPORTED_ELLIPTIC_CURVES;
    }
}
