/*
 * Encrypts a content key's raw bytes under an RSA public key with OAEP padding using SHA-1 and
 * MGF1, and returns the encrypted bytes; every failure is rewrapped as JOSEException.
 */
package app.crypto;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.impl.CipherHelper;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public abstract class RsaOaepSha1KeyWrap {

    public static byte[] wrapKeyRsaOaepSha1(final RSAPublicKey publicKey,
                                            final SecretKey cek,
                                            final Provider jceProvider)
            throws JOSEException {

        try {
            Cipher keyCipher = CipherHelper.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding", jceProvider);

            // A fresh SecureRandom supplies the OAEP padding randomness, so wrapping the same key
            // twice gives different outputs.
            keyCipher.init(Cipher.ENCRYPT_MODE, publicKey, new SecureRandom());

            return keyCipher.doFinal(cek.getEncoded());
        } catch (IllegalBlockSizeException ibse) {
            // RSA ciphers raise this from doFinal when the input is too long for the key's
            // modulus.
            throw new JOSEException("RSA block size exception: The RSA key is too short, try a longer one", ibse);
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }
}
