package util.classificationFeatures.implementations.test;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.IncorrectClassificationFeatureException;

/**
 * Drawing for the nearest equal feature.
 * 
 * 
 */
public class NearestEqualClassificationFeatureDrawing implements
		ClassificationFeatureDrawing {

	/** The ncf to visualize. */
	private NearestEqualClassificationFeature ncf = null;

	/**
	 * Instantiates a new nearest equal classification feature drawing.
	 * 
	 * @param ncf
	 *            the ncf to visualize
	 */
	public NearestEqualClassificationFeatureDrawing(
			NearestEqualClassificationFeature ncf) {
		// The feature is kept by reference, so later range changes on it affect the size check in
		// draw.
		this.ncf = ncf;
	}

	/**
	 * @param g2d
	 *            ..
	 * @param list
	 *            of feature values
	 * @throws IncorrectClassificationFeatureException
	 * @see util.classificationFeatures.ClassificationFeatureDrawing#draw(java.awt.Graphics2D,
	 *      java.util.List)
	 */
	@Override
	public void draw(Graphics2D g2d, List<Integer> list)
			throws IncorrectClassificationFeatureException {
		// Bring some sanity to the feature values
		if (list.size() != ncf.getNumberOfAttributes()) {
			// The list must hold exactly getNumberOfAttributes() values, that is 2 * (upstream +
			// downstream range). Any other size is rejected before anything is drawn.
			throw new IncorrectClassificationFeatureException();
		}

		// TODO IMPLEMENT THIS
	}

	/**
	 * @param svg
	 *            ..
	 * @param list
	 *            ..
	 * @param blocksize
	 *            ..
	 * @param splicesite_increase
	 *            ..
	 * @throws IncorrectClassificationFeatureException
	 *             ..
	 * @see util.classificationFeatures.ClassificationFeatureDrawing#draw(org.apache.batik.svggen.SVGGraphics2D,
	 *      java.util.List, int, int)
	 */
	@Override
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize,
			int splicesite_increase)
			throws IncorrectClassificationFeatureException {
	}
}
