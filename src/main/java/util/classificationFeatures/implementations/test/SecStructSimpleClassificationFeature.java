/*
 * Holds an upstream and a downstream range for a secondary-structure feature and reports them
 * through getUpDownRanges, the two range getters and the string methods. setParameters always
 * throws IncorrectClassificationFeatureException, so the ranges change only through
 * setUpDownRanges. getNumberOfAttributes reports zero. getClassificationFeatureDrawing passes this
 * instance to a new drawing, which reads that attribute count for its size check.
 */
package util.classificationFeatures.implementations.test;

import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class SecStructSimpleClassificationFeature implements
		ClassificationFeature
{	
	private int upstream_range = 0;
	private int downstream_range = 0;

	@Override
	public ClassificationFeature make_copy()
	{
		return null;
	}

	@Override
	public int[] getUpDownRanges()
	{
		int[] res = {upstream_range, downstream_range};
		
		return res;
	}

	@Override
	public Conversion getConversion() 
	{
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down)
	{
		// These assignments are the only way to set the ranges, since setParameters always throws.
		upstream_range = up;
		downstream_range = down;
	}

	@Override
	public boolean needCompositionalTypes() 
	{
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int funsite,
			String[] long_types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException 
	{
		
		return null;
	}

	@Override
	public String toStringUnderscore()
	{
		// Ranges 5 and 10 give SECSTRUCT_SIMPLE_5 10, with a space between the two numbers.
		return new StringBuilder("SECSTRUCT_SIMPLE_").append(upstream_range).append(" ").append(downstream_range).toString();
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("SECSTRUCT SIMPLE ").append(upstream_range).append(" ").append(downstream_range).toString();
	}

	@Override
	public String toNoRangeString()
	{
		return "SECSTRUCT_SIMPLE";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) 
	{
		return null;
	}

	@Override
	public int getNumberOfAttributes() 
	{
		// The drawing compares list sizes against this count, so its size check passes only an
		// empty list.
		return 0;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException 
	{
		throw new IncorrectClassificationFeatureException("sdfsdf");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing()
	{
		return new SecStructSimpleClassificationFeatureDrawing(this);
	}

	public int getDownstream_range() 
	{
		return downstream_range;
	}

	public int getUpstream_range() 
	{
		return upstream_range;
	}

	@Override
	public int getLength()
	{
		return 3;
	}
}
