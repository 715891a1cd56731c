/*
 * Holds int values as public static fields that are not final: stringA and stringB, then
 * stringLowerA to stringLowerZ. Since they are not constant expressions, javac reads them at run
 * time and they cannot serve as switch case labels.
 */
package app.ids;

public abstract class StringIds {
  public static int stringA = 0x7f130352;

  public static int stringB = 0x7f1303e5;

  /**
   * stringLowerA to stringLowerZ rise strictly from 0x7f130070 to 0x7f1302ff, all below stringA's
   * 0x7f130352, so no field repeats another's initial value.
   */
  public static int stringLowerA = 0x7f130070;

  public static int stringLowerB = 0x7f130090;

  public static int stringLowerC = 0x7f130091;

  public static int stringLowerD = 0x7f130092;

  public static int stringLowerE = 0x7f130103;

  public static int stringLowerF = 0x7f130169;

  public static int stringLowerG = 0x7f130178;

  public static int stringLowerH = 0x7f1301d0;

  public static int stringLowerI = 0x7f130286;

  public static int stringLowerJ = 0x7f1302cc;

  public static int stringLowerK = 0x7f1302d5;

  public static int stringLowerL = 0x7f1302d6;

  public static int stringLowerM = 0x7f1302d7;

  public static int stringLowerN = 0x7f1302d8;

  public static int stringLowerO = 0x7f1302d9;

  public static int stringLowerP = 0x7f1302da;

  public static int stringLowerQ = 0x7f1302e5;

  public static int stringLowerR = 0x7f1302e6;

  public static int stringLowerS = 0x7f1302eb;

  public static int stringLowerT = 0x7f1302ec;

  public static int stringLowerU = 0x7f1302f4;

  public static int stringLowerV = 0x7f1302fb;

  public static int stringLowerW = 0x7f1302fc;

  public static int stringLowerX = 0x7f1302fd;

  public static int stringLowerY = 0x7f1302fe;

  public static int stringLowerZ = 0x7f1302ff;
}
