package app.crypto;

import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.ByteUtils;
import com.nimbusds.jose.util.IntegerOverflowException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class TokenBytes {
    /**
     * Returns the ASCII bytes of the encoded form of the specified header.
     *
     * @return The header bytes.
     */
    public static byte[] headerAsciiBytes(JWEHeader jweHeader) {
        return asciiBytes(jweHeader.toBase64URL());
    }

    /**
     * Returns the ASCII bytes of the specified encoded input.
     *
     * @return The encoded bytes.
     */
    public static byte[] asciiBytes(Base64URL base64urlEncodedInput) {
        // Base64url text is pure ASCII, so each character maps to exactly one byte.
        return base64urlEncodedInput.toString().getBytes(Charset.forName("ASCII"));
    }

    /**
     * Returns the bit length of the AAD as an 8-byte array.
     *
     * @return The AAD length bytes.
     */
    public static byte[] aadLengthBytes(byte[] aad)
            throws IntegerOverflowException {

        // The length is in bits, not bytes: a 20-byte AAD gives 160, written as eight big-endian
        // bytes ending in A0.
        long aadBitsLength = (long) (ByteUtils.safeBitLength(aad));

        return ByteBuffer.allocate(8).putLong(aadBitsLength).array();
    }
}
