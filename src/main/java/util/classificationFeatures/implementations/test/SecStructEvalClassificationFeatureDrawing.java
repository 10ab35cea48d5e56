/*
 * Supplies the drawing for the secondary-structure evaluation feature and is bound to the feature
 * instance passed at construction. The Graphics2D draw checks that the value list has exactly as
 * many entries as that feature reports, six, and throws IncorrectClassificationFeatureException
 * otherwise.
 */
package util.classificationFeatures.implementations.test;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class SecStructEvalClassificationFeatureDrawing implements
		ClassificationFeatureDrawing
{
	/**
	 * The feature whose attribute count the size check compares against.
	 */
	private SecStructEvalClassificationFeature sse = null;
	
	public SecStructEvalClassificationFeatureDrawing(SecStructEvalClassificationFeature sse)
	{
		this.sse = sse;
	}
	
	@Override
	public void draw(Graphics2D g2d, List<Integer> list)
			throws IncorrectClassificationFeatureException
	{
		if (list.size() != sse.getNumberOfAttributes())
			throw new IncorrectClassificationFeatureException();
	}

	@Override
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException 
	{
		
	}

}
