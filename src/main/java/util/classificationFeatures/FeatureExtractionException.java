/*
 * Checked exception declared by ClassificationFeature.extractFeatures, with or without a message.
 */
package util.classificationFeatures;

public class FeatureExtractionException extends Exception
{
	public static final long serialVersionUID = 551264L;

	public FeatureExtractionException()
	{
		
	}
	
	public FeatureExtractionException(String message)
	{
		super(message);
	}
}
