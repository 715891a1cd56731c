package app.crypto;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.crypto.impl.AuthenticatedCipherText;
import com.nimbusds.jose.crypto.impl.CipherHelper;
import com.nimbusds.jose.crypto.impl.CompositeKey;
import com.nimbusds.jose.crypto.impl.HMAC;
import com.nimbusds.jose.crypto.impl.LegacyConcatKDF;
import com.nimbusds.jose.crypto.utils.ConstantTimeUtils;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.ByteUtils;
import com.nimbusds.jose.util.StandardCharset;

import java.nio.ByteBuffer;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC with HMAC in two layouts. The ECDH-ES methods take their MAC over the dotted encoded
 * parts, with keys from LegacyConcatKDF. The direct methods take theirs over AAD, IV, cipher text
 * and the AAD bit length, with keys from CompositeKey.
 */
public abstract class AesCbcHmacCipher {

    /**
     * Creates a new AES/CBC/PKCS5Padding cipher.
     *
     * @param cek           The content encryption key (CEK).
     * @param forEncryption {@code true} for encryption, {@code false} for
     *                      decryption.
     * @param iv            The initialisation vector (IV).
     * @param jceProvider   The JCA security provider to request the
     *                      cryptographic operation from.
     * @return The AES CBC cipher.
     * @throws JOSEException If the cipher can't be created or initialised.
     */
    private static Cipher createAesCipher(final SecretKey cek,
                                          final boolean forEncryption,
                                          final byte[] iv,
                                          final Provider jceProvider)
            throws JOSEException {

        try {
            Cipher cipher = CipherHelper.getInstance("AES/CBC/PKCS5Padding", jceProvider);
            // Only the key's bytes are used and its algorithm is relabelled "AES", so 16, 24 or 32
            // bytes select AES-128, 192 or 256. Any other length fails in init and surfaces as
            // JOSEException.
            SecretKeySpec keySpec = new SecretKeySpec(cek.getEncoded(), "AES");
            // AES-CBC needs a 16-byte IV; any other length fails in init.
            IvParameterSpec paramSpec = new IvParameterSpec(iv);

            if (forEncryption) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);
            } else { // decryption
                cipher.init(Cipher.DECRYPT_MODE, keySpec, paramSpec);
            }

            return cipher;

        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }

    /**
     * Encrypts the specified plain text using AES in CBC mode with PKCS #5
     * padding.
     *
     * @param key            The AES key.
     * @param iv             The initialisation vector (IV).
     * @param plainText      The plain text.
     * @param jceProvider    The JCA security provider to request the
     *                       cryptographic operation from.
     * @return The resulting cipher text.
     * @throws JOSEException On an invalid key or invalid cipher
     *                         parameters.
     */
    public static byte[] aesCbcEncrypt(final SecretKey key,
                                       final byte[]           iv,
                                       final byte[]           plainText,
                                       final Provider jceProvider)
            throws JOSEException {

        Cipher cipher = createAesCipher(key, true, iv, jceProvider);

        try {
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of plain text give 32 bytes and
            // 32 bytes give 48.
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }

    /**
     * Decrypts the specified cipher text using AES in CBC mode with PKCS #5
     * padding.
     *
     * @param key            The AES key.
     * @param iv             The initialisation vector (IV).
     * @param cipherText     The cipher text.
     * @param jceProvider    The JCA security provider to request the
     *                       cryptographic operation from.
     * @return The resulting plain text.
     * @throws JOSEException On an invalid key or invalid cipher
     *                         parameters.
     */
    public static byte[] aesCbcDecrypt(final SecretKey key,
                                       final byte[]           iv,
                                       final byte[]           cipherText,
                                       final Provider jceProvider)
            throws JOSEException {

        Cipher cipher = createAesCipher(key, false, iv, jceProvider);

        try {
            // Wrong keys or altered cipher text usually fail here as a padding error, rewrapped as
            // JOSEException.
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            throw new JOSEException(e.getMessage(), e);
        }
    }

    /**
     * Generates 128 random bits.
     *
     * @param random    The secure random generator to use.
     * @return The generated bytes.
     */
    public static byte[] generateRandomKey(final SecureRandom random) {

        // 128 bits gives a 16-byte array, filled entirely by the given generator.
        byte[] kByte = new byte[ByteUtils.byteLength(128)];

        random.nextBytes(kByte);

        return kByte;
    }


    /**
     * Checks the MAC of the specified cipher text and decrypts it with keys
     * derived from the given CEK.
     *
     * @param jweHeader     The header, whose encoded form is part of the MAC
     *                      input.
     * @param cek           The content encryption key (CEK).
     * @param encryptedKey  The encrypted key.
     * @param iv            The initialisation vector (IV).
     * @param cipherText    The cipher text.
     * @param authTag       The authentication tag.
     * @param jceProvider   The JCA security provider to request the
     *                      cryptographic operation from.
     * @param macProvider   The JCA security provider to request the MAC
     *                      function from.
     * @return The plain text.
     * @throws JOSEException If the MAC check fails or decryption fails.
     */
    public static byte[] decryptEcdhEs(final JWEHeader jweHeader,
                                       final SecretKey cek,
                                       final Base64URL encryptedKey,
                                       final Base64URL iv,
                                       final Base64URL cipherText,
                                       final Base64URL authTag,
                                       final Provider jceProvider,
                                       final Provider macProvider)
            throws JOSEException {

        String epu = null;
        String epv = null;
        byte[] apu = null;
        byte[] apv = null;

        // epu and epv are optional; when absent or not a String, apu or apv stay null and
        // LegacyConcatKDF receives null.
        if (jweHeader.getCustomParam("epu") instanceof String) {

            epu = (String)jweHeader.getCustomParam("epu");
            apu = new Base64URL(epu).decode();
        }

        if (jweHeader.getCustomParam("epv") instanceof String)  {
            epv = (String)jweHeader.getCustomParam("epv");
            apv = new Base64URL(epv).decode();
        }


        // The MAC key derived from the CEK
        SecretKey cik = LegacyConcatKDF.generateCIK(cek, jweHeader.getEncryptionMethod(), apu, apv);


        // Compute MAC
        StringBuilder macInput = new StringBuilder(512);
        String delim = ".";
        // The MAC input is header.encryptedKey.iv.cipherText in encoded form; encryptEcdhEs must
        // build the same parts in the same order with the same "." delimiters, or the tags differ.
        macInput.append(jweHeader.toBase64URL().toString());
        macInput.append(delim);
        // append(Object) goes through toString, the same as the explicit calls on the other parts.
        macInput.append(encryptedKey);
        macInput.append(delim);
        macInput.append(iv.toString());
        macInput.append(delim);
        macInput.append(cipherText.toString());

        byte[] mac = HMAC.compute(cik, macInput.toString().getBytes(StandardCharset.UTF_8), macProvider);

        // The constant-time compare hides how many leading bytes matched. The full HMAC is
        // compared untruncated, and this check comes before any decryption.
        if (! ConstantTimeUtils.areEqual(authTag.decode(), mac)) {
            throw new JOSEException("MAC check failed");
        }

        // The AES CBC encryption key derived from the CEK
        SecretKey k = LegacyConcatKDF.generateCEK(cek, jweHeader.getEncryptionMethod(), apu, apv);

        return aesCbcDecrypt(k, iv.decode(), cipherText.decode(), jceProvider);
    }


    /**
     * Mirror of decryptEcdhEs. It encrypts first, then MACs the encoded parts, so the tag covers
     * the cipher text. cik is the key both subkeys come from, and the full HMAC is returned.
     */
    public static AuthenticatedCipherText encryptEcdhEs(final JWEHeader jweHeader,
                                                       final SecretKey cik,
                                                       final Base64URL encryptedCEK,
                                                       final byte[]           iv,
                                                       final byte[]           plainText,
                                                       final Provider jceProvider,
                                                       final Provider macProvider)
            throws JOSEException {

        // Optional header params for key derivation
        String epu = null;
        String epv = null;
        byte[] apu = null;
        byte[] apv = null;

        if (jweHeader.getCustomParam("epu") instanceof String) {

            epu = (String)jweHeader.getCustomParam("epu");
            apu = new Base64URL(epu).decode();
        }

        if (jweHeader.getCustomParam("epv") instanceof String)  {
            epv = (String)jweHeader.getCustomParam("epv");
            apv = new Base64URL(epv).decode();
        }


        // The AES CBC encryption key derived from the CEK
        SecretKey encKey = LegacyConcatKDF.generateCEK(cik, jweHeader.getEncryptionMethod(), apu, apv);

        byte[] cipherText = AesCbcHmacCipher.aesCbcEncrypt(encKey, iv, plainText, jceProvider);


        // The MAC key derived from the CEK
        SecretKey secretKey = LegacyConcatKDF.generateCIK(cik, jweHeader.getEncryptionMethod(), apu, apv);

        // Compute MAC
        StringBuilder macInput = new StringBuilder(512);
        macInput.append(jweHeader.toBase64URL().toString());
        macInput.append(".");
        macInput.append(encryptedCEK);
        macInput.append(".");
        // The IV and cipher text are encoded here because decryptEcdhEs rebuilds the same string
        // from their encoded forms.
        macInput.append(Base64URL.encode(iv).toString());
        macInput.append(".");
        macInput.append(Base64URL.encode(cipherText));
        final byte[] hmac =  HMAC.compute(secretKey, macInput.toString().getBytes(StandardCharset.UTF_8), macProvider);


        return new AuthenticatedCipherText(cipherText, hmac);
    }


    public static AuthenticatedCipherText encryptDirect(final SecretKey cek,
                                                 final byte[] iv,
                                                 final byte[] plainText,
                                                 final byte[] aad,
                                                 final Provider jceProvider,
                                                 final Provider macProvider)
            throws JOSEException {

        //Derive the AES CBC encryption and MAC keys from the CEK
        CompositeKey contentKeys = new CompositeKey(cek);

        //Encrypt the plain text
        final byte[] cipherText = AesCbcHmacCipher.aesCbcEncrypt(
                contentKeys.getAESKey(),  // AES CBC key
                iv,              // IV for AES CBC
                plainText,
                jceProvider);

        //Compute the HMAC for the additional authenticated data and the cipher text
        byte[] hmac;

        // The AAD bit length goes last, which fixes where the AAD ends inside the MAC input.
        byte[] al = TokenBytes.aadLengthBytes(aad);
        // Sized to the exact sum, so array() holds only the MAC input: a 30-byte AAD, 16-byte IV,
        // 48-byte cipher text and 8 length bytes give 102. decryptDirect must use the same order.
        byte[] macInput = ByteBuffer.allocate(aad.length +iv.length + cipherText.length + al.length).put(aad).put(iv).put(cipherText).put(al).array();

        byte[] fullHmac = HMAC.compute(contentKeys.getMACKey(), macInput, macProvider);
        // The tag is the leading getMacLength() bytes of the full HMAC.
        hmac = Arrays.copyOf(fullHmac, contentKeys.getTruncatedMACByteLength());


        return new AuthenticatedCipherText(cipherText, hmac);
    }


    public static byte[] decryptDirect(final SecretKey cek,
                                       final byte[] iv,
                                       final byte[] cipherText,
                                       final byte[] aad,
                                       final byte[] authTag,
                                       final Provider jceProvider,
                                       final Provider macProvider)
            throws JOSEException {


        //Derive the AES CBC encryption and MAC keys from the CEK
        CompositeKey contentKeys = new CompositeKey(cek);

        //Compute the HMAC for the additional authenticated data and the cipher text

        byte[] hmac;

        // Rebuilds exactly the MAC input of encryptDirect from the received parts.
        byte[] al = TokenBytes.aadLengthBytes(aad);
        byte[] macInput = ByteBuffer.allocate(aad.length +iv.length + cipherText.length + al.length).put(aad).put(iv).put(cipherText).put(al).array();

        byte[] fullHmac = HMAC.compute(contentKeys.getMACKey(), macInput, macProvider);
        hmac = Arrays.copyOf(fullHmac, contentKeys.getTruncatedMACByteLength());



        //Check the HMAC
        if (!ConstantTimeUtils.areEqual(hmac, authTag)) {
            throw new JOSEException("MAC check failed");
        }


        //Decrypt the cipher text

        return AesCbcHmacCipher.aesCbcDecrypt(
                contentKeys.getAESKey(), // AES CBC key
                iv,              // IV for AES CBC
                cipherText,
                jceProvider);
    }
}
