/*
 * Holds int values as public static, non-final fields in three runs: layoutA to layoutZ,
 * layout_lower_A to layout_lower_Z, and layout_lower_A0 to layout_lower_I0. Each run rises
 * strictly and the runs do not overlap, so the initial values are all distinct, but declaration
 * order is not value order. Because nothing is final, a field read at a given moment returns
 * whatever was last assigned, not necessarily its initializer.
 */
package app.ids;

public abstract class LayoutIds {
  /**
   * layoutA to layoutZ rise from 0x7f04039b to 0x7f040519 with uneven gaps, for example 0x7f0403b1
   * to 0x7f0403e8 between layoutC and layoutD.
   */
  public static int layoutA = 0x7f04039b;

  public static int layoutB = 0x7f0403a3;

  public static int layoutC = 0x7f0403b1;

  public static int layoutD = 0x7f0403e8;

  public static int layoutE = 0x7f0403eb;

  public static int layoutF = 0x7f0403ec;

  public static int layoutG = 0x7f0403ee;

  public static int layoutH = 0x7f0403f0;

  public static int layoutI = 0x7f0403f1;

  public static int layoutJ = 0x7f0403f2;

  public static int layoutK = 0x7f0403f7;

  public static int layoutL = 0x7f0403f8;

  public static int layoutM = 0x7f0403fa;

  public static int layoutN = 0x7f0403fb;

  public static int layoutO = 0x7f0403fd;

  public static int layoutP = 0x7f0403fe;

  public static int layoutQ = 0x7f040417;

  public static int layoutR = 0x7f04041b;

  public static int layoutS = 0x7f04047b;

  public static int layoutT = 0x7f0404e8;

  public static int layoutU = 0x7f0404e9;

  public static int layoutV = 0x7f0404ea;

  public static int layoutW = 0x7f040514;

  public static int layoutX = 0x7f040515;

  public static int layoutY = 0x7f040517;

  public static int layoutZ = 0x7f040519;

  /**
   * This run sits wholly below layoutA: layout_lower_A is 0x7f040046 and layout_lower_Z is
   * 0x7f04038e, less than layoutA's 0x7f04039b.
   */
  public static int layout_lower_A = 0x7f040046;

  public static int layout_lower_B = 0x7f040052;

  public static int layout_lower_C = 0x7f04006b;

  public static int layout_lower_D = 0x7f04008e;

  public static int layout_lower_E = 0x7f04008f;

  public static int layout_lower_F = 0x7f040091;

  public static int layout_lower_G = 0x7f0400db;

  public static int layout_lower_H = 0x7f040110;

  public static int layout_lower_I = 0x7f040134;

  public static int layout_lower_J = 0x7f04013a;

  public static int layout_lower_K = 0x7f04013b;

  public static int layout_lower_L = 0x7f04013d;

  public static int layout_lower_M = 0x7f04014d;

  public static int layout_lower_N = 0x7f040156;

  public static int layout_lower_O = 0x7f04015d;

  public static int layout_lower_P = 0x7f040164;

  public static int layout_lower_Q = 0x7f040166;

  public static int layout_lower_R = 0x7f0401f3;

  public static int layout_lower_S = 0x7f0401f5;

  public static int layout_lower_T = 0x7f0401f6;

  public static int layout_lower_U = 0x7f0401f7;

  public static int layout_lower_V = 0x7f0401fa;

  public static int layout_lower_W = 0x7f0402bc;

  public static int layout_lower_X = 0x7f0402bd;

  public static int layout_lower_Y = 0x7f04038d;

  public static int layout_lower_Z = 0x7f04038e;

  /**
   * This run sits above the others: layout_lower_A0, 0x7f04051a, is one more than layoutZ's
   * 0x7f040519, and the run ends at layout_lower_I0, 0x7f0405d0.
   */
  public static int layout_lower_A0 = 0x7f04051a;

  public static int layout_lower_B0 = 0x7f04051b;

  public static int layout_lower_C0 = 0x7f040556;

  public static int layout_lower_D0 = 0x7f040564;

  public static int layout_lower_E0 = 0x7f040576;

  public static int layout_lower_F0 = 0x7f040583;

  public static int layout_lower_G0 = 0x7f040595;

  public static int layout_lower_H0 = 0x7f0405a1;

  public static int layout_lower_I0 = 0x7f0405d0;
}
