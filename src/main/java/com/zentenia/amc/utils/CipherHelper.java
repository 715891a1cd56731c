/*
 * Declares a cipher helper contract built on javax.crypto Cipher. Ciphers come from a key name,
 * either alone, with key-store, provider, algorithm and padding exceptions possible, or together
 * with an initialization vector. A Cipher then turns plain text into EncryptedData, or bytes into
 * a String. CipherHelperFactory returns the KeystoreCipher implementation.
 */
package com.zentenia.amc.utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public interface CipherHelper {

    Cipher createCipher(String keyName) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException;

    String decryptToString(byte[] encodedInitializationVector, Cipher cipher);

    EncryptedData createCipherWrapper(String plainText, Cipher cipher);

    Cipher initCipher(String keyName, byte[] initializationVector);
}
