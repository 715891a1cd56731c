/*
 * Holds int values as public static, non-final fields in three runs: viewA to viewZ, viewLowerA to
 * viewLowerZ, and the single viewLowerA0. Within each run the values rise strictly and the runs do
 * not overlap, so at class initialization every value is distinct. Any code may reassign a field,
 * and later readers then see the new value instead of the initializer.
 */
package app.ids;

public abstract class ViewIds {
  /**
   * viewA to viewZ rise from 0x7f0a03d5 to 0x7f0a07fa; viewA to viewC are consecutive, while viewZ
   * jumps well past viewY's 0x7f0a0648.
   */
  public static int viewA = 0x7f0a03d5;

  public static int viewB = 0x7f0a03d6;

  public static int viewC = 0x7f0a03d7;

  public static int viewD = 0x7f0a03da;

  public static int viewE = 0x7f0a03e1;

  public static int viewF = 0x7f0a03e3;

  public static int viewG = 0x7f0a03e7;

  public static int viewH = 0x7f0a03f2;

  public static int viewI = 0x7f0a03f3;

  public static int viewJ = 0x7f0a03f4;

  public static int viewK = 0x7f0a03f5;

  public static int viewL = 0x7f0a03f6;

  public static int viewM = 0x7f0a03f7;

  public static int viewN = 0x7f0a059a;

  public static int viewO = 0x7f0a05b6;

  public static int viewP = 0x7f0a05b7;

  public static int viewQ = 0x7f0a061b;

  public static int viewR = 0x7f0a061c;

  public static int viewS = 0x7f0a0620;

  public static int viewT = 0x7f0a0621;

  public static int viewU = 0x7f0a0622;

  public static int viewV = 0x7f0a0623;

  public static int viewW = 0x7f0a0624;

  public static int viewX = 0x7f0a0625;

  public static int viewY = 0x7f0a0648;

  public static int viewZ = 0x7f0a07fa;

  /**
   * This run lies wholly below viewA: viewLowerZ is 0x7f0a03d4, one less than viewA.
   */
  public static int viewLowerA = 0x7f0a00e8;

  public static int viewLowerB = 0x7f0a0131;

  public static int viewLowerC = 0x7f0a0137;

  public static int viewLowerD = 0x7f0a0172;

  public static int viewLowerE = 0x7f0a0185;

  public static int viewLowerF = 0x7f0a01a7;

  public static int viewLowerG = 0x7f0a01a9;

  public static int viewLowerH = 0x7f0a01aa;

  public static int viewLowerI = 0x7f0a021c;

  public static int viewLowerJ = 0x7f0a0289;

  public static int viewLowerK = 0x7f0a0396;

  public static int viewLowerL = 0x7f0a0397;

  public static int viewLowerM = 0x7f0a0398;

  public static int viewLowerN = 0x7f0a039b;

  public static int viewLowerO = 0x7f0a039d;

  public static int viewLowerP = 0x7f0a039e;

  public static int viewLowerQ = 0x7f0a03a0;

  public static int viewLowerR = 0x7f0a03a7;

  public static int viewLowerS = 0x7f0a03ca;

  public static int viewLowerT = 0x7f0a03cc;

  public static int viewLowerU = 0x7f0a03cd;

  public static int viewLowerV = 0x7f0a03ce;

  public static int viewLowerW = 0x7f0a03cf;

  public static int viewLowerX = 0x7f0a03d2;

  public static int viewLowerY = 0x7f0a03d3;

  public static int viewLowerZ = 0x7f0a03d4;

  /**
   * viewLowerA0, 0x7f0a0851, is the largest value in the class, above viewZ.
   */
  public static int viewLowerA0 = 0x7f0a0851;
}
