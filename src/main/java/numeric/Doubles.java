/*
 * Passes a double to NumericBase.toInt and returns its int result, exposing that conversion under
 * this class name.
 */
package numeric;

public abstract class Doubles extends NumericBase
{
  public static int toInt(double d) {
    return NumericBase.toInt(d);
  }
}
