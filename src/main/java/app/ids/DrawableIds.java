/*
 * Eleven public static non-final int fields whose values rise strictly from drawableA, 0x7f080154,
 * to drawableK, 0x7f0802e5, so none repeat at class load.
 */
package app.ids;

public abstract class DrawableIds {
  public static int drawableA = 0x7f080154;

  public static int drawableB = 0x7f080277;

  public static int drawableC = 0x7f080279;

  public static int drawableD = 0x7f0802c0;

  public static int drawableE = 0x7f0802c1;

  public static int drawableF = 0x7f0802c2;

  public static int drawableG = 0x7f0802cb;

  public static int drawableH = 0x7f0802cc;

  public static int drawableI = 0x7f0802ce;

  public static int drawableJ = 0x7f0802d4;

  public static int drawableK = 0x7f0802e5;
}
