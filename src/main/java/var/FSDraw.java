/*
 * Declares an empty class with only a do-nothing no-argument constructor.
 */
package var;

public class FSDraw
{

  public FSDraw()
  {

  }
}
