/*
 * Each method builds and returns a new Spongy Castle Digest for one fixed hash algorithm: MD5,
 * SHA-1, the SHA-2 family, SHA-512/t at two sizes and SHA-3 at four sizes. Nothing is cached or
 * shared, so each caller owns the returned object and its running hash state. The method numbers
 * do not follow the output size, so the return statement is the only guide to which algorithm a
 * caller gets.
 */
package crypto.digests;

import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.MD5Digest;
import org.spongycastle.crypto.digests.SHA1Digest;
import org.spongycastle.crypto.digests.SHA224Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.digests.SHA384Digest;
import org.spongycastle.crypto.digests.SHA3Digest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.digests.SHA512tDigest;

public abstract class DigestFactory
{
  /**
   * MD5 yields a 16-byte digest.
   */
  public static Digest newDigest1()
  {
    return new MD5Digest();
  }

  public static Digest newDigest2() {
    return new SHA1Digest();
  }

  public static Digest newDigest3() {
    return new SHA224Digest();
  }

  public static Digest newDigest4() {
    return new SHA256Digest();
  }

  public static Digest newDigest5() {
    return new SHA384Digest();
  }

  public static Digest newDigest6() {
    return new SHA512Digest();
  }

  /**
   * Both methods use SHA512tDigest, and only the size argument, 224 or 256, tells them apart.
   */
  public static Digest newDigest7() {
    // The output length is the size argument over eight, here 224 / 8 = 28 bytes, taken from a
    // SHA-512 computation.
    return new SHA512tDigest(224);
  }

  public static Digest newDigest8() {
    return new SHA512tDigest(256);
  }

  /**
   * The SHA3Digest variants differ only by the size argument, which is 224, 256, 384 or 512.
   */
  public static Digest newDigest9() {
    // As above, the output length is the size in bits over eight: 224, 256, 384 and 512 give 28,
    // 32, 48 and 64 bytes.
    return new SHA3Digest(224);
  }

  public static Digest newDigest10() {
    return new SHA3Digest(256);
  }

  public static Digest newDigest11() {
    return new SHA3Digest(384);
  }

  public static Digest newDigest12() {
    return new SHA3Digest(512);
  }
}
