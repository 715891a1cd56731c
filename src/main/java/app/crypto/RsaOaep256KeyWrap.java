package app.crypto;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.impl.AlgorithmParametersHelper;
import com.nimbusds.jose.crypto.impl.CipherHelper;

import java.security.AlgorithmParameters;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public abstract class RsaOaep256KeyWrap {

    /**
     * Wraps (encrypts) the specified Content Encryption Key (CEK) with the
     * given RSA public key using RSA-OAEP with SHA-256 and MGF1.
     *
     * @param publicKey   The RSA public key.
     * @param cek         The Content Encryption Key (CEK) to wrap/encrypt.
     * @param jceProvider The JCA security provider to request the cryptographic
     *                    operation from.
     * @return The encrypted CEK.
     * @throws JOSEException If wrapping fails.
     */
    public static byte[] wrapKeyRsaOaep256(final RSAPublicKey publicKey,
                                           final SecretKey cek,
                                           final Provider jceProvider)
            throws JOSEException {

        try {
            AlgorithmParameters algorithmParameters =
                    AlgorithmParametersHelper.getInstance("OAEP", jceProvider);

            // Set explicitly so MGF1 also uses SHA-256; with SunJCE the transformation name alone
            // keeps MGF1 on SHA-1, and the other side must use the same settings.
            algorithmParameters.init(
                    new OAEPParameterSpec(
                            "SHA-256",
                            "MGF1",
                            MGF1ParameterSpec.SHA256,
                            PSource.PSpecified.DEFAULT));

            Cipher keyCipher = CipherHelper.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", jceProvider);

            keyCipher.init(Cipher.ENCRYPT_MODE, publicKey, algorithmParameters);

            return keyCipher.doFinal(cek.getEncoded());
        } catch (IllegalBlockSizeException ibse) {
            // Capacity is key bytes - 2*32 - 2: a 2048-bit key holds 190 bytes and a 1024-bit key
            // only 62. Every other failure is rewrapped with its own message.
            throw new JOSEException("RSA block size exception: The RSA key is too short, try a longer one", ibse);
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }
}
