package util.classificationFeatures;

import java.util.List;

import util.conversions.Conversion;

/**
 * A ClassificationFeature interface which can extract features from a sequence and which can be transformed to an attribute 'CLASSIFICATION FEATURE TYPE'.
 */
public interface ClassificationFeature extends Cloneable
{

	/**
	 * Interface fields are implicitly public static final, so every implementation shares this one
	 * string. ClassificationFeatureUtils picks a feature by calling setParameters on each loaded
	 * implementation and keeping the first that does not throw. setParameters must therefore
	 * reject parameters meant for another feature. divide relies on getNumberOfAttributes to split
	 * attribute positions among features in list order.
	 */
	public final String ERROR_STRING = "OUTSIDE_RANGE";
	
	/**
	 * Returns if a feature needs Compositional types
	 */
	public boolean needCompositionalTypes();
	
	
	/**
	 * Returns a possible conversion needed for the feature
	 */
	public Conversion getConversion();
	
	/**
	 * Returns a copy of the ClassficationFeature.
	 */
	public ClassificationFeature make_copy();

	
	
	/**
	 * Extracts the feature values at the given location of the sequence
	 */
	public List<Double> extractFeatures(String sequence[], int location, String allTypes[], List<Conversion> conversions, String secStructLine[]) throws FeatureExtractionException;
	
	
	/**
	 * Returns a string representation of this ClassificationFeature CONTAINING UNDERSCORES INSTEAD OF SPACES
	 */
	public String toStringUnderscore();
	
	
	/**
	 * Returns a String representation of this ClassificationFeature 
	 */
	public String toString();
	
	
	/**
	 * Returns a String representation of this ClassificationFeature WITHOUT RANGE OF UPSTREAM AND DOWNSTREAM VALUES
	 */
	public String toNoRangeString();
	
	
	/**
	 * The number of features that can be extracted 
	 */
	public int getNumberOfAttributes();
	
	
	/**
	 * The parameters of this function
	 * @throws IncorrectClassificationFeatureException 
	 */
	public void setParameters(String parameters[]) throws IncorrectClassificationFeatureException;

	/**
	 * Returns the ClassificationFeatureDrawing object, allowing to draw the result of this Classification
	 */
	public ClassificationFeatureDrawing getClassificationFeatureDrawing();
	
	
	/**
	 * Gets the total up/down ranges for this feature.
	 * @return For example {3 -1} means 3 values upstream and one value downstream
	 */
	public int[] getUpDownRanges();
	
	
	/**
	 * Sets the up-down ranges for this feature.
	 */
	public void setUpDownRanges(int up, int down);
	
	
	/**
	 * Returns the total number of positions of the feature
	 */
	public int getLength();
	
	
	/**
	 * Gets the description of the value at the given location.
	 * Not all data of the AttributeDescription object must always be filled in.
	 */
	public AttributeDescription getLocationDescription(int location);
}
