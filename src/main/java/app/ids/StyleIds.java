/*
 * Holds int values as public static, non-final fields, styleA and styleB followed by styleLowerA
 * to styleLowerZ; the class is abstract with no abstract members, which only keeps it from being
 * instantiated directly.
 */
package app.ids;

public abstract class StyleIds {
  public static int styleA = 0x7f14051f;

  public static int styleB = 0x7f140527;

  /**
   * styleLowerA to styleLowerZ climb strictly from 0x7f140215 to 0x7f1404e4, below styleA's
   * 0x7f14051f, so every initial value is distinct; runs such as styleLowerH to styleLowerK are
   * consecutive.
   */
  public static int styleLowerA = 0x7f140215;

  public static int styleLowerB = 0x7f140245;

  public static int styleLowerC = 0x7f14027b;

  public static int styleLowerD = 0x7f140285;

  public static int styleLowerE = 0x7f1402aa;

  public static int styleLowerF = 0x7f1402de;

  public static int styleLowerG = 0x7f1403b5;

  public static int styleLowerH = 0x7f1403f7;

  public static int styleLowerI = 0x7f1403f8;

  public static int styleLowerJ = 0x7f1403f9;

  public static int styleLowerK = 0x7f1403fa;

  public static int styleLowerL = 0x7f1403fc;

  public static int styleLowerM = 0x7f1403fd;

  public static int styleLowerN = 0x7f1403ff;

  public static int styleLowerO = 0x7f140400;

  public static int styleLowerP = 0x7f140401;

  public static int styleLowerQ = 0x7f140490;

  public static int styleLowerR = 0x7f1404ba;

  public static int styleLowerS = 0x7f1404bb;

  public static int styleLowerT = 0x7f1404c3;

  public static int styleLowerU = 0x7f1404d1;

  public static int styleLowerV = 0x7f1404db;

  public static int styleLowerW = 0x7f1404dc;

  public static int styleLowerX = 0x7f1404df;

  public static int styleLowerY = 0x7f1404e3;

  public static int styleLowerZ = 0x7f1404e4;
}
