/*
 * Supplies the drawing for the simple secondary-structure feature and is bound to the instance
 * passed at construction. The Graphics2D draw compares the list size with that feature's attribute
 * count and throws IncorrectClassificationFeatureException on a mismatch. Since the feature
 * reports zero attributes, only an empty list passes.
 */
package util.classificationFeatures.implementations.test;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class SecStructSimpleClassificationFeatureDrawing implements
		ClassificationFeatureDrawing
{
	private SecStructSimpleClassificationFeature scf = null;
	
	public SecStructSimpleClassificationFeatureDrawing(SecStructSimpleClassificationFeature scf)
	{
		this.scf = scf;
	}

	@Override
	public void draw(Graphics2D g2d, List<Integer> list)
			throws IncorrectClassificationFeatureException 
	{
		if(list.size()!=scf.getNumberOfAttributes())
			throw new IncorrectClassificationFeatureException();
		
	}

	@Override
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException 
	{
		
	}

}
