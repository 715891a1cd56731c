/*
 * Groups int values as public static fields that are not final, so any code can reassign them and
 * javac cannot treat them as constant expressions, which rules them out as switch case labels or
 * annotation values. The abstract modifier only blocks direct instantiation; no member needs a
 * subclass.
 */
package app.ids;

public abstract class ColorIds {
  public static int colorA = 0x7f0d0122;

  public static int colorB = 0x7f0d0123;

  public static int colorC = 0x7f0d0124;

  public static int colorD = 0x7f0d0127;

  public static int colorE = 0x7f0d0128;

  /**
   * colorLowerA to colorLowerZ ascend in value and all sit below colorA, so declaration order is
   * not value order; gaps such as colorLowerF to colorLowerG skipping 0x7f0d005d mean the values
   * are not contiguous.
   */
  public static int colorLowerA = 0x7f0d0057;

  public static int colorLowerB = 0x7f0d0058;

  public static int colorLowerC = 0x7f0d0059;

  public static int colorLowerD = 0x7f0d005a;

  public static int colorLowerE = 0x7f0d005b;

  public static int colorLowerF = 0x7f0d005c;

  public static int colorLowerG = 0x7f0d005e;

  public static int colorLowerH = 0x7f0d005f;

  public static int colorLowerI = 0x7f0d0060;

  public static int colorLowerJ = 0x7f0d0061;

  public static int colorLowerK = 0x7f0d0062;

  public static int colorLowerL = 0x7f0d0063;

  public static int colorLowerM = 0x7f0d0064;

  public static int colorLowerN = 0x7f0d0065;

  public static int colorLowerO = 0x7f0d00aa;

  public static int colorLowerP = 0x7f0d00ab;

  public static int colorLowerQ = 0x7f0d00ac;

  public static int colorLowerR = 0x7f0d00ae;

  public static int colorLowerS = 0x7f0d00af;

  public static int colorLowerT = 0x7f0d00b0;

  public static int colorLowerU = 0x7f0d0118;

  public static int colorLowerV = 0x7f0d0119;

  public static int colorLowerW = 0x7f0d011a;

  public static int colorLowerX = 0x7f0d011c;

  public static int colorLowerY = 0x7f0d011e;

  public static int colorLowerZ = 0x7f0d0121;
}
