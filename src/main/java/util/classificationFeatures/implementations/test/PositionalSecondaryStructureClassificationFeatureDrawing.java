/*
 * Draws a positional secondary-structure feature; the Graphics2D draw only checks that the list
 * has as many entries as the feature's getNumberOfAttributes and throws
 * IncorrectClassificationFeatureException otherwise.
 */
package util.classificationFeatures.implementations.test;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

public class PositionalSecondaryStructureClassificationFeatureDrawing
implements ClassificationFeatureDrawing{


	/**
	 * Feature given to the constructor; its attribute count is the list size draw expects.
	 */
	private PositionalSecondaryStructureClassificationFeature scf = null;

	public PositionalSecondaryStructureClassificationFeatureDrawing(PositionalSecondaryStructureClassificationFeature scf){
		this.scf = scf;

	}

	public void draw(Graphics2D g2d, List<Integer> list)
			throws IncorrectClassificationFeatureException {
		if (list.size() != scf.getNumberOfAttributes())
			throw new IncorrectClassificationFeatureException();

	}

	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize,
			int splicesite_increase) throws IncorrectClassificationFeatureException {

	}

}
