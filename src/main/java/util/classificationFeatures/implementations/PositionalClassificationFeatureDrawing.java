package util.classificationFeatures.implementations;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;

import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.IncorrectClassificationFeatureException;

/**
 * Class offering a way to graphically display information on PositionalClassificationFeature. 
 *
 */
public class PositionalClassificationFeatureDrawing implements
		ClassificationFeatureDrawing {

	/**
	 * The Positional Classification Feature to display
	 */
	private PositionalClassificationFeature pcf = null;
	
	/**
	 * Creates a new ClassificationFeatureDrawing with the given PositionalClassificationFeature
	 * @param pcf PositionalClassificationFeature to display
	 */
	public PositionalClassificationFeatureDrawing(PositionalClassificationFeature pcf) {
		this.pcf = pcf;
	}
	
	/**
	 * Only the count is compared against the feature; the values themselves are never inspected.
	 */
	@Override
	/**
	 * Checks that the data given by list matches this PositionalClassificationFeature.
	 * 
	 * Nothing is drawn.
	 */
	public void draw(Graphics2D g2d, List<Integer> list) throws IncorrectClassificationFeatureException {
		if (list.size() != pcf.getNumberOfAttributes()) {
			throw new IncorrectClassificationFeatureException();
		}
	}

	@Override
	/**
	 * Draws a representation of this PositionalClassificationFeature for the data given by list.
	 * 
	 * It generates a scalable vector graphic representation, with scores normalised by the maximum score.
	 */
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase) throws IncorrectClassificationFeatureException {
		if (pcf == null || list.size() != pcf.getNumberOfAttributes()) {
			throw new IncorrectClassificationFeatureException();
		}
		// Starting at 0.0 means negative scores never raise the maximum, so the maximum is never
		// below 0.0.
		double maxvalue = 0.0;
		for (int i = 0; i < list.size(); i++) {
			double d = list.get(i);
			if (d > maxvalue) {
				maxvalue = d;
			} 
		}
		
		int length = pcf.getLength();
		String[] types = ClassificationFeatureUtils.generateCompositionalTypes(length);
		
		// Each inner list becomes one column: column i is a sequence position and row j a type in
		// the order of types.
		List<List<Double>> splitScores = this.splitScoresToTypes(list, types);		
		
		/*
		 * Display the name of the classification feature.
		 */
		svg.setFont(new Font(null, Font.BOLD, 20));
		svg.drawString(pcf.toString(), 20, 20);
		
		svg.setFont(new Font(null, Font.PLAIN, blocksize/2));
		for (int i = 0; i < types.length; i++) {
			if (i % 2 == 0) {
				// Even rows are labelled at x=10 and odd rows at x=20, so labels on neighbouring
				// rows are staggered.
				svg.drawString(types[i], 10, 50+blocksize*i);
			} else {
				svg.drawString(types[i], 20, 50+blocksize*i);
			}
		}
		
		for (int i = 0; i < splitScores.size(); i++) {
			List<Double> scores = splitScores.get(i);
			for (int j = 0; j < scores.size(); j++) {
				double score = scores.get(j);
				Color c = this.createColor(createColorValue(score, maxvalue));
				svg.setColor(c);
				// Cells start at (40, 30). With blocksize 20, the cell for i=2, j=1 has its corner
				// at (80, 50).
				svg.fillRect(40+blocksize*i, 30+blocksize*j, blocksize, blocksize);
				svg.setColor(Color.black);
				svg.drawRect(40+blocksize*i, 30+blocksize*j, blocksize, blocksize);
			}
		}
		
		/*
		 * Display a bar to indicate the splicing site.
		 */
		int splicesite = pcf.getUpstream_range()+splicesite_increase;
		int rows = types.length;
		svg.setFont(new Font(null, Font.BOLD, 20));
		// The bar marks column upstream_range plus splicesite_increase. With upstream_range 5, an
		// increase of 0 and blocksize 20, it is drawn at x=138, below the last row.
		svg.drawString("|", 38+splicesite*blocksize, 50+rows*blocksize);
		
		svg.setFont(new Font(null, Font.ITALIC, 15));
		svg.drawString("splicesite", 10+splicesite*blocksize, 85+rows*blocksize);
		
		// The legend has 250 strips 2 px wide, spanning x=40 to 540 with colours createColor(0) to
		// createColor(249). The labels 0 and 1 mark its two ends.
		for (int i = 0; i < 250; i++) {
			svg.setColor(this.createColor(i));
			svg.fillRect(40+i*2, 100+rows*blocksize, 2, 30);
		}
		svg.setColor(Color.black);
		svg.setFont(new Font(null, Font.PLAIN, 12));
		svg.drawString("0", 35, 160+rows*blocksize);
		svg.drawString("1", 535, 160+rows*blocksize);
		
	}

	/**
	 * Calculates a color for the given value.
	 * 
	 * The color progresses from green over blue to red.
	 * @param value Value between 0.0 and 1.0 for the color
	 * @return Color representing the given value.
	 */
	public Color createColor(double value) {	
		// Each component must fall within 0..255 or the Color constructor throws
		// IllegalArgumentException. For value 0.0..1.0, red rises 0 to 250 and green falls 250 to
		// 0. Blue follows a parabola: 0 at val 0, 250 at val 125, back to 0 at val 250.
		double val = value*250;
		int red = (int) val;
		int green = (int) (250-val);
		double b = (-0.016*val*val)+4*val;
		int blue = (int) b;	
		
		return new Color(red, green, blue);
	}
	
	/**
	 * Calculates a color for the given value.
	 * 
	 * The color progresses from green over blue to red.
	 * @param value Value between 0 and 250 for the color
	 * @return Color representing the given value.
	 */
	public Color createColor(int value) {
		// Dividing by 250.0 keeps the result fractional; integer division would turn every value
		// below 250 into 0.
		double temp = value/250.0;		
		return createColor(temp);
	}
	
	/**
	 * Maps the score to a value between 0.0 and 1.0, given the maximum score overall
	 * 
	 * @param value Value to map
	 * @param maxvalue Maximum score overall
	 * @return Mapping of the value to a double value between 0.0 and 1.0
	 */
	public double createColorValue(double value, double maxvalue) {
		double d = 0.0;
		
		// Negative scores, and all of them when none is positive, map to 0.0.
		d = maxvalue > 0 ? Math.max(0.0, value / maxvalue) : 0.0;
		
		return d;
	}
	
	/**
	 * Splits the list of scores, given for this classification feature, 
	 * into the combined scores for each type
	 * 
	 * @param scores List of scores for one classification feature containing all different feature-values 
	 * @param types Array of all feature-values
	 * @return List of List of the scores split into the different feature-values, each entry belonging to a different sequence position
	 */
	private List<List<Double>> splitScoresToTypes(List<Double> scores, String[] types) {
		List<List<Double>> result = new ArrayList<List<Double>>();
		
		// Integer division drops any trailing scores that do not fill a whole group of
		// types.length.
		int times = scores.size() / types.length;
		
		for (int i = 0; i < times; i++) {
			List<Double> temp = new ArrayList<Double>();
			for (int j = 0; j < types.length; j++) {
				double d = scores.get(i*types.length+j);
				temp.add(d);
			}
			result.add(temp);
		}		
		
		return result;
	}

}
