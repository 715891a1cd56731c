package crypto.digests;

import hashing.Digest1;
import hashing.Digest2;
import hashing.Digest3;
import hashing.Digest4;
import hashing.Digest5;
import hashing.Digest6;
import hashing.SizedDigest;
import hashing.TruncatedDigest;

import org.spongycastle.crypto.g_2;

/**
 * Each method builds a new instance, so no digest object is shared between callers.
 */
public abstract class DigestFactory
{
  public static g_2 newDigest1()
  {
    return new Digest1();
  }

  public static g_2 newDigest2() {
    return new Digest2();
  }

  public static g_2 newDigest3() {
    return new Digest3();
  }

  public static g_2 newDigest4() {
    return new Digest4();
  }

  public static g_2 newDigest5() {
    return new Digest5();
  }

  public static g_2 newDigest6() {
    return new Digest6();
  }

  /**
   * Both methods use TruncatedDigest, and only the size argument, 224 or 256, tells them apart.
   */
  public static g_2 newDigest7() {
    return new TruncatedDigest(224);
  }

  public static g_2 newDigest8() {
    return new TruncatedDigest(256);
  }

  /**
   * The SizedDigest variants differ only by the size argument, which is 224, 256, 384 or 512.
   */
  public static g_2 newDigest9() {
    return new SizedDigest(224);
  }

  public static g_2 newDigest10() {
    return new SizedDigest(256);
  }

  public static g_2 newDigest11() {
    return new SizedDigest(384);
  }

  public static g_2 newDigest12() {
    return new SizedDigest(512);
  }
}
