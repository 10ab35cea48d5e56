/*
 * Wraps a CompositionalSecondaryStructureClassificationFeature for drawing. The Graphics2D draw
 * only checks that the list size matches the feature's attribute count, and the SVG draw does
 * nothing.
 */
package util.classificationFeatures.implementations;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class CompositionalSecondaryStructureClassificationFeatureDrawing implements ClassificationFeatureDrawing 
{

	private CompositionalSecondaryStructureClassificationFeature css=null;
	
	public CompositionalSecondaryStructureClassificationFeatureDrawing(CompositionalSecondaryStructureClassificationFeature css)
	{
		this.css=css;
	}
	
    public void draw(Graphics2D g2d, List<Integer> list) throws IncorrectClassificationFeatureException 
    {
    	// A list of the wrong size throws; the expected size is 2*getFullTypes().length values.
    	if(list.size()!=css.getNumberOfAttributes()) throw new IncorrectClassificationFeatureException();
    }

    public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException 
    {
    }

	
	
}
