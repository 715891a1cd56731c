/*
 * Holds forty-five public static int view identifiers as fields that are not final. Any code may
 * reassign them at run time, and none is a compile-time constant, so none can serve as a switch
 * case label. The values fall into two runs of consecutive numbers with one skipped value near the
 * end.
 */
package app.resources2;

public abstract class ViewIds
{
  /**
   * Values from here through viewIdCapG rise by exactly one per field, so viewIdCapG is viewIdA
   * plus 32 (2131361813 + 32 = 2131361845).
   */
  public static int viewIdA = 2131361813;
  public static int viewIdB = 2131361814;
  public static int viewIdC = 2131361815;
  public static int viewIdD = 2131361816;
  public static int viewIdE = 2131361817;
  public static int viewIdF = 2131361818;
  public static int viewIdG = 2131361819;
  public static int viewIdH = 2131361820;
  public static int viewIdI = 2131361821;
  public static int viewIdJ = 2131361822;
  public static int viewIdK = 2131361823;
  public static int viewIdL = 2131361824;
  public static int viewIdM = 2131361825;
  public static int viewIdN = 2131361826;
  public static int viewIdO = 2131361827;
  public static int viewIdP = 2131361828;
  public static int viewIdQ = 2131361829;
  public static int viewIdR = 2131361830;
  public static int viewIdS = 2131361831;
  public static int viewIdT = 2131361832;
  public static int viewIdU = 2131361833;
  public static int viewIdV = 2131361834;
  public static int viewIdW = 2131361835;
  public static int viewIdX = 2131361836;
  public static int viewIdY = 2131361837;
  public static int viewIdZ = 2131361838;
  public static int viewIdCapA = 2131361839;
  public static int viewIdCapB = 2131361840;
  public static int viewIdCapC = 2131361841;
  public static int viewIdCapD = 2131361842;
  public static int viewIdCapE = 2131361843;
  public static int viewIdCapF = 2131361844;
  public static int viewIdCapG = 2131361845;
  /**
   * A second, separate run starts here: viewIdCapH through viewIdCapP rise by one each, 2131363314
   * up to 2131363322.
   */
  public static int viewIdCapH = 2131363314;
  public static int viewIdCapI = 2131363315;
  public static int viewIdCapJ = 2131363316;
  public static int viewIdCapK = 2131363317;
  public static int viewIdCapL = 2131363318;
  public static int viewIdCapM = 2131363319;
  public static int viewIdCapN = 2131363320;
  public static int viewIdCapO = 2131363321;
  public static int viewIdCapP = 2131363322;
  /**
   * This value skips one number after viewIdCapP (2131363322 to 2131363324), and viewIdCapR and
   * viewIdCapS then resume steps of one.
   */
  public static int viewIdCapQ = 2131363324;
  public static int viewIdCapR = 2131363325;
  public static int viewIdCapS = 2131363326;
}
