/*
 * Seven public static, non-final int fields; values ascend in declaration order, so none repeat
 * initially.
 */
package app.ids;

public abstract class BoolIds {
  public static int boolA = 0x7f0600a4;

  public static int boolB = 0x7f0600c0;

  public static int boolC = 0x7f06034a;

  public static int boolD = 0x7f060374;

  public static int boolE = 0x7f06038f;

  public static int boolF = 0x7f060390;

  public static int boolG = 0x7f060393;
}
