package com.brirara.android;

import com.nimbusds.jose.crypto.impl.ECDH;

import java.security.interfaces.ECPublicKey;

import jose.JoseException;
import jose.JweCryptoParts;
import jose.JweHeader;
import jwk.EphemeralKey;
import kdf.KeyDerivation;

/**
 * Class for ACS ECDH encryption.
 */
class ChallengeEcdhEncrypter extends com.nimbusds.jose.crypto.c_2 {
    /**
     * Encryption parameters.
     */
    private ConcatKdfParams kdfParams;
    private EphemeralKey privateKey;
    private ECPublicKey publicKey;

    /**
     * Prepares for encryption.
     *
     * @param ephemeralKey Ephemeral key.
     * @param acsKey       ACS public key.
     * @param acsTransId   ACS transaction ID used for the key derivation.
     * @throws JoseException Warns when some values are incorrect.
     */
    ChallengeEcdhEncrypter(EphemeralKey ephemeralKey, ECPublicKey acsKey, String acsTransId) throws JoseException {
        super(ephemeralKey);
        privateKey = ephemeralKey;
        publicKey = acsKey;
        // The derived key uses SHA-256 and is 128 bits long. No party U info or algorithm ID is
        // passed, and the ACS transaction ID is the party V info.
        kdfParams = new ConcatKdfParams("SHA-256");
        kdfParams.setKeyBits(128);
        kdfParams.setApu(KeyDerivation.encodeApu(null));
        kdfParams.setAlgorithmId(KeyDerivation.encodeAlgorithmId(null));
        // getBytes uses the platform default charset, and a null acsTransId throws
        // NullPointerException.
        kdfParams.setApv(KeyDerivation.encodeApv(acsTransId.getBytes()));
        kdfParams.setSuppPubInfo(KeyDerivation.suppPubInfo(256));
        kdfParams.setSuppPrivInfo(KeyDerivation.suppPrivInfo());
    }

    @Override
    public JweCryptoParts a(JweHeader jweHeader, byte[] cleartextCmk) throws JoseException {
        return f(jweHeader, ECDH.d(publicKey, privateKey.getPrivateKey(), d().e()), cleartextCmk, null);
    }

    @Override
    protected KeyDerivation h() {
        // Supplies the Concat KDF parameters configured in the constructor.
        return kdfParams;
    }
}
