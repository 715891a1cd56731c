/*
 * Holds two public static int identifiers that are not final, so any code can reassign them.
 */
package app.resources2;

public abstract class DimenIds
{
  public static int dimenIdOne = 2131165989;
  public static int dimenIdTwo = 2131165990;
}
