/*
 * A Concat KDF whose otherInfo parts are stored as pre-encoded byte arrays, set through setters
 * before deriving. Its deriveKey override ignores the JWE header, tag, IV, AAD, ciphertext and
 * requested length, and builds otherInfo only from the stored fields.
 */
package com.brirara.android;

import javax.crypto.SecretKey;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.impl.ConcatKDF;

/**
 * Parameters for Concat KDF
 */
class ConcatKdfParams extends ConcatKDF {
    private byte[] apu;
    private byte[] apv;
    private byte[] algorithmId;
    private byte[] suppPrivInfo;
    private byte[] suppPubInfo;
    private int keyBits;

    public ConcatKdfParams(String name) {
        super(name);
    }

    @Override
    public SecretKey deriveKey(
            SecretKey secretKey, int keyBits, byte[] header, byte[] authenticationTag,
            byte[] iv, byte[] aad, byte[] cipherText)
            throws JOSEException {
        // Fields are joined in the argument order given here, so swapping two arguments changes
        // the key.
        byte[] otherInfo = ConcatKDF.composeOtherInfo(apu, algorithmId, apv, suppPubInfo, suppPrivInfo);
        return deriveKey(secretKey, this.keyBits, otherInfo);
    }

    /**
     * This is used in place of the caller's length and stays 0 until set.
     */
    public void setKeyBits(int keyBits) {
        this.keyBits = keyBits;
    }

    public void setApu(byte[] apu) {
        this.apu = apu;
    }

    public void setApv(byte[] apv) {
        this.apv = apv;
    }

    public void setAlgorithmId(byte[] algorithmId) {
        this.algorithmId = algorithmId;
    }

    public void setSuppPubInfo(byte[] suppPubInfo) {
        this.suppPubInfo = suppPubInfo;
    }

    public void setSuppPrivInfo(byte[] suppPrivInfo) {
        this.suppPrivInfo = suppPrivInfo;
    }
}
