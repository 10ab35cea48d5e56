package util.classificationFeatures;

import java.awt.Graphics2D;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

/**
 * Defines possibilities to draw a visualisation of the result of a ClassificationFeature
 */
public interface ClassificationFeatureDrawing 
{

	
	
	/**
	 * Drawing of this feature on the specified graphics 2D object
	 * @param g2 the graphics object
	 * @param presence the values of the different variables, represented by colored blocks
	 * 
	 * @throws IncorrectClassificationFeatureException
	 */
	void draw(Graphics2D g2, List<Integer> presence) throws IncorrectClassificationFeatureException;
	
	/**
	 * Drawing of this feature on the specified graphics 2D object SVG object.
	 * @param g2 the graphics object
	 * @param presence the values of the different variables, represented by colored blocks, and drawing certainties ranging from [0-1]
	 * @param x draws all the values at this location of the image 
	 * @throws IncorrectClassificationFeatureException
	 */
	void draw(SVGGraphics2D g2, List<Double> presence, int x, int y) throws IncorrectClassificationFeatureException;
}
