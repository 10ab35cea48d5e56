/*
 * Pairs an RFClassificationFeature with the drawing interface; the Graphics2D draw only checks
 * that the given values match the feature's attribute count.
 */
package util.classificationFeatures.implementations;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

/**
 * Not yet functional class for the drawing of RF-Feature.
 *
 */
public class RFClassificationFeatureDrawing implements
		ClassificationFeatureDrawing {

	/**
	 * Feature whose attribute count the draw check compares against; set once by the constructor.
	 */
	private RFClassificationFeature rcf = null;
	
	/**
	 * Constructor for RFClassificationFeatureDrawing
	 * 
	 * @param rcf RFClassificationFeature to display
	 */
	public RFClassificationFeatureDrawing(RFClassificationFeature rcf) {
		super();
		
		this.rcf = rcf;
	}
	
	public void draw(Graphics2D g2d, List<Integer> list) throws IncorrectClassificationFeatureException {
				
		// The RF feature always reports 64*2*3 = 384 attributes, so any list not holding exactly
		// 384 values is rejected.
		if(list.size() != rcf.getNumberOfAttributes()) {
			throw new IncorrectClassificationFeatureException();
		}
		
	}

	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException {
		
	}
}
