/*
 * Three public static, non-final int fields whose values ascend in declaration order.
 */
package app.ids;

public abstract class AnimatorIds {
  public static int animatorA = 0x7f0b0005;

  public static int animatorB = 0x7f0b003a;

  public static int animatorC = 0x7f0b004c;
}
