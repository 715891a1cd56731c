/*
 * Holds int values in three runs of public static fields: dimenA to dimenZ, dimenLowerA to
 * dimenLowerZ, and dimenLowerA0 to dimenLowerY0. Each run rises strictly from field to field and
 * the runs cover separate ranges, so at class initialization no two fields share a value. The
 * fields are not final, so any assignment elsewhere replaces the value for every later reader, and
 * javac reads them at run time instead of inlining them. Without final or volatile, a reassignment
 * on one thread is not guaranteed to be visible on another unless other synchronization orders the
 * two.
 */
package app.ids;

public abstract class DimenIds {
  /**
   * dimenA to dimenZ span 0x7f0703cb to 0x7f07051e in declaration order, with uneven gaps such as
   * 0x7f070426 to 0x7f070497 between dimenB and dimenC.
   */
  public static int dimenA = 0x7f0703cb;

  public static int dimenB = 0x7f070426;

  public static int dimenC = 0x7f070497;

  public static int dimenD = 0x7f070498;

  public static int dimenE = 0x7f0704c9;

  public static int dimenF = 0x7f0704ca;

  public static int dimenG = 0x7f0704cb;

  public static int dimenH = 0x7f0704cc;

  public static int dimenI = 0x7f0704cd;

  public static int dimenJ = 0x7f0704ce;

  public static int dimenK = 0x7f070500;

  public static int dimenL = 0x7f070501;

  public static int dimenM = 0x7f070502;

  public static int dimenN = 0x7f070508;

  public static int dimenO = 0x7f070510;

  public static int dimenP = 0x7f070511;

  public static int dimenQ = 0x7f070512;

  public static int dimenR = 0x7f070513;

  public static int dimenS = 0x7f070514;

  public static int dimenT = 0x7f070515;

  public static int dimenU = 0x7f070516;

  public static int dimenV = 0x7f070517;

  public static int dimenW = 0x7f070518;

  public static int dimenX = 0x7f070519;

  public static int dimenY = 0x7f07051d;

  public static int dimenZ = 0x7f07051e;

  /**
   * The lower run restarts below dimenA: dimenLowerZ is 0x7f0703ca, one less than dimenA's
   * 0x7f0703cb, so sorting these fields by value puts dimenLowerA first rather than dimenA.
   */
  public static int dimenLowerA = 0x7f07032d;

  public static int dimenLowerB = 0x7f07032e;

  public static int dimenLowerC = 0x7f07032f;

  public static int dimenLowerD = 0x7f070334;

  public static int dimenLowerE = 0x7f070335;

  public static int dimenLowerF = 0x7f070337;

  public static int dimenLowerG = 0x7f070338;

  public static int dimenLowerH = 0x7f07033c;

  public static int dimenLowerI = 0x7f070346;

  public static int dimenLowerJ = 0x7f07034c;

  public static int dimenLowerK = 0x7f070355;

  public static int dimenLowerL = 0x7f070356;

  public static int dimenLowerM = 0x7f070359;

  public static int dimenLowerN = 0x7f07035b;

  public static int dimenLowerO = 0x7f07035c;

  public static int dimenLowerP = 0x7f070385;

  public static int dimenLowerQ = 0x7f070386;

  public static int dimenLowerR = 0x7f070389;

  public static int dimenLowerS = 0x7f07038a;

  public static int dimenLowerT = 0x7f07038b;

  public static int dimenLowerU = 0x7f07038e;

  public static int dimenLowerV = 0x7f070392;

  public static int dimenLowerW = 0x7f070394;

  public static int dimenLowerX = 0x7f0703c6;

  public static int dimenLowerY = 0x7f0703c8;

  public static int dimenLowerZ = 0x7f0703ca;

  /**
   * The run ending in 0 lies above the first two: dimenLowerA0, 0x7f0705ac, exceeds dimenZ,
   * 0x7f07051e, and the run stops at dimenLowerY0 with no Z0 field.
   */
  public static int dimenLowerA0 = 0x7f0705ac;

  public static int dimenLowerB0 = 0x7f0705ad;

  public static int dimenLowerC0 = 0x7f0705af;

  public static int dimenLowerD0 = 0x7f0705d5;

  public static int dimenLowerE0 = 0x7f0705d6;

  public static int dimenLowerF0 = 0x7f0705d8;

  public static int dimenLowerG0 = 0x7f0705dc;

  public static int dimenLowerH0 = 0x7f0705dd;

  public static int dimenLowerI0 = 0x7f0705de;

  public static int dimenLowerJ0 = 0x7f0705ea;

  public static int dimenLowerK0 = 0x7f0705eb;

  public static int dimenLowerL0 = 0x7f0705ec;

  public static int dimenLowerM0 = 0x7f0705ed;

  public static int dimenLowerN0 = 0x7f0705ee;

  public static int dimenLowerO0 = 0x7f070604;

  public static int dimenLowerP0 = 0x7f070606;

  public static int dimenLowerQ0 = 0x7f070623;

  public static int dimenLowerR0 = 0x7f070624;

  public static int dimenLowerS0 = 0x7f070625;

  public static int dimenLowerT0 = 0x7f070645;

  public static int dimenLowerU0 = 0x7f070652;

  public static int dimenLowerV0 = 0x7f07065f;

  public static int dimenLowerW0 = 0x7f070660;

  public static int dimenLowerX0 = 0x7f070661;

  public static int dimenLowerY0 = 0x7f070662;
}
