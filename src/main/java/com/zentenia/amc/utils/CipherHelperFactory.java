/*
 * Returns a new KeystoreCipher on each call, typed as CipherHelper.
 */
package com.zentenia.amc.utils;

public abstract class CipherHelperFactory {

   public static final CipherHelper createCipherHelper() {
      return new KeystoreCipher();
   }
}
