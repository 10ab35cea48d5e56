package util.classificationFeatures;

/**
 * Exception in case an incorrect classification feature is created
 */
public class IncorrectClassificationFeatureException extends Exception
{
	/**
	 * A fixed serialVersionUID keeps serialized instances of this exception compatible across
	 * builds.
	 */
	public static final long serialVersionUID = 55155789L;

	public IncorrectClassificationFeatureException()
	{
		
	}
	
	public IncorrectClassificationFeatureException(String message)
	{
		super(message);
	}
}
