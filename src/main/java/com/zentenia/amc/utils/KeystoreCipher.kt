/*
 * Encrypts and decrypts strings with an AES-256 key held in the Android keystore under a
 * caller-chosen name, and creates that key on first use. createCipher gives an encrypting cipher,
 * and createCipherWrapper runs it and keeps the ciphertext with the IV the cipher generated.
 * Decrypting needs initCipher with the same key name and that IV before decryptToString. The key
 * is generated with user authentication required, so using it depends on the user having
 * authenticated.
 */
package com.zentenia.amc.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * An implementation of [CipherHelper] using keystore-indexed `AES/GCM/NoPadding` cipher suite.
 */
internal class KeystoreCipher : CipherHelper {

    private val keyStoreProvider = "AndroidKeyStore"

    private val algorithm = KeyProperties.KEY_ALGORITHM_AES
    private val keySize = 256
    private val blockMode = KeyProperties.BLOCK_MODE_GCM
    private val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_NONE

    private fun getOrCreateKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(keyStoreProvider)
        // The keystore must be loaded before lookup, and the AndroidKeyStore provider takes no
        // stream or password.
        keyStore.load(null)
        val existingKey = keyStore.getKey(keyName, null)
        if (existingKey != null) return existingKey as SecretKey

        val keySpec = KeyGenParameterSpec.Builder(keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        keySpec.setBlockModes(blockMode)
        keySpec.setEncryptionPaddings(encryptionPadding)
        keySpec.setKeySize(keySize)
        keySpec.setUserAuthenticationRequired(true)

        val keyGenerator = KeyGenerator.getInstance(algorithm, keyStoreProvider)
        keyGenerator.init(keySpec.build())
        return keyGenerator.generateKey()
    }

    override fun createCipher(keyName: String): Cipher {
        val cipher = getCipherInstance()
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(keyName))
        return cipher
    }

    override fun decryptToString(ciphertext: ByteArray, cipher: Cipher): String {
        return String(cipher.doFinal(ciphertext), Charset.forName("UTF-8"))
    }

    override fun createCipherWrapper(plaintext: String, cipher: Cipher): EncryptedData {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charset.forName("UTF-8")))
        // In encrypt mode the provider picks a fresh IV, which must be stored with the ciphertext
        // for initCipher to decrypt it later.
        return EncryptedData(ciphertext, cipher.iv)
    }

    override fun initCipher(keyName: String, initializationVector: ByteArray): Cipher {
        val cipher = getCipherInstance()
        val secretKey = getOrCreateKey(keyName)

        // GCM with a 128-bit authentication tag, so doFinal rejects ciphertext that was altered or
        // paired with a different IV.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, initializationVector))
        return cipher
    }

    @Throws(GeneralSecurityException::class)
    private fun getCipherInstance(): Cipher {
        return Cipher.getInstance(algorithm + "/" + blockMode + "/" + encryptionPadding)
    }

}
