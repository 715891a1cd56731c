/*
 * Pairs a ciphertext with the initialization vector needed to decrypt it.
 */
package com.zentenia.amc.utils

data class EncryptedData(val ciphertext: ByteArray, val initializationVector: ByteArray)
