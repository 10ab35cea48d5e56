/*
 * Checked exception with an optional message and a fixed serialVersionUID for serialization.
 */
package util;

public class FeatureException extends Exception
{
	public static final long serialVersionUID=5565876L;
	public FeatureException(){super();}
	public FeatureException(String s) {super(s);}
	
}
