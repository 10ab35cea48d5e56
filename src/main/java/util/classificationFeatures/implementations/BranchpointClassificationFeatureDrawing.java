/*
 * Holds the branchpoint feature it was built for and serves it as the drawing for that feature.
 */
package util.classificationFeatures.implementations;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class BranchpointClassificationFeatureDrawing implements ClassificationFeatureDrawing{
	
	private BranchpointClassificationFeature bcf = null;
	
	public BranchpointClassificationFeatureDrawing(BranchpointClassificationFeature bcf) {
		this.bcf=bcf;
	}

	/**
	 * Only checks that the list length matches the feature's attribute count, 5 or 6, and throws
	 * otherwise; nothing is drawn.
	 */
	public void draw(Graphics2D g2d, List<Integer> list) throws IncorrectClassificationFeatureException {
		if(bcf.getNumberOfAttributes()!=list.size()){
			throw new IncorrectClassificationFeatureException();
		}
		
	}

	@Override
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize,
			int splicesite_increase) throws IncorrectClassificationFeatureException {
		
		
		
	}

}
