/*
 * Validates that a list of values matches the attribute count of the near-structure feature it
 * wraps; the Graphics2D variant throws on a mismatch.
 */
package util.classificationFeatures.implementations.test;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class NearSecondaryStructureClassificationFeatureDrawing implements ClassificationFeatureDrawing {

	private NearSecondaryStructureClassificationFeature nss = null;
	
	public NearSecondaryStructureClassificationFeatureDrawing(NearSecondaryStructureClassificationFeature nss){
		this.nss = nss;
	}

	
	
	public void draw(Graphics2D g2d, List<Integer> list)
			throws IncorrectClassificationFeatureException {
		// The expected size comes from the wrapped feature's current ranges and length, so
		// changing them after creating this drawing changes the check.
		if (list.size()!=nss.getNumberOfAttributes()){
			throw new IncorrectClassificationFeatureException();
		}
	
		
	}



	
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException {
	}

}
