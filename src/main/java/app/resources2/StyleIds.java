/*
 * Holds three public static int identifiers that are not final, so any caller can reassign them.
 */
package app.resources2;

public abstract class StyleIds
{
  public static int attrIdOne = 2130968634;
  public static int attrIdThree = 2130969626;
  public static int attrIdTwo = 2130969318;
}
