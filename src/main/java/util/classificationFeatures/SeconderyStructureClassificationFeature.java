package util.classificationFeatures;

/**
 * Specialisation interface for secondery classification features, of what types it works on.
 */
public interface SeconderyStructureClassificationFeature extends ClassificationFeature 
{
	
	
	/**
	 * Sets the full secondary structure types of this feature
	 * @param types
	 */
	public void setFullTypes(String types[]);

	/**
	 * Returns the full secondary structure types of this feature
	 */
	public String[] getFullTypes();


	/**
	 * Sets the reduced secondary structure types of this feature
	 * @param types
	 */
	public void setReducedTypes(String types[]);
	
	/**
	 * Returns the reduced secondary structure types of this feature
	 */
	public String[] getReducedTypes();
}
