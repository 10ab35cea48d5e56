/*
 * Renders compositional counts as SVG heatmaps. The value list is checked against the feature's
 * attribute count and split in half into upstream and downstream scores. Each score is drawn as a
 * coloured square labelled with its k-mer, coloured on a scale set by the largest value in the
 * whole list. A 250-step legend from 0 to 1 is drawn below both grids.
 */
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

public class CompositionalClassificationFeatureDrawing implements ClassificationFeatureDrawing{

	private CompositionalClassificationFeature ccf = null; 
	
	public CompositionalClassificationFeatureDrawing(CompositionalClassificationFeature ccf) {
		this.ccf=ccf;
	}
	
	@Override
	public void draw(Graphics2D g2d, List<Integer> list) throws IncorrectClassificationFeatureException {

		// Only validates the list length; this variant draws nothing.
		if(list.size()!=ccf.getNumberOfAttributes()){
			throw new IncorrectClassificationFeatureException();
		}
	}

	@Override
	public void draw(SVGGraphics2D svg, List<Double> list, int blocksize, int splicesite_increase)
			throws IncorrectClassificationFeatureException {
		if(ccf==null || list.size()!=ccf.getNumberOfAttributes()){
			throw new IncorrectClassificationFeatureException();
		}
		
		//Get the highest occuring value
		double maxvalue = 0;
		for(int i=0; i<list.size();i++){
			double d = list.get(i);
			if(d>maxvalue){
				maxvalue = d;
			}
		}
		
		//Split the scores in Up and down
		List<List<Double>> up_down_scores = splitScoresUpDown(list);
		List<Double> upScores = up_down_scores.get(0);
		List<Double> downScores = up_down_scores.get(1);
		int length = ccf.getLength();
		String[] types = ClassificationFeatureUtils.generateCompositionalTypes(length);
		
		//Write the name of the composition
		svg.setFont(new Font(null, Font.BOLD, 20));
		svg.drawString(ccf.toString(),20,20);
		svg.setFont(new Font(null, Font.PLAIN,(blocksize/2)));
		svg.setFont(new Font(null, Font.ITALIC, 15));

		
		//Draw the upstream scores
		svg.drawString("Upstream", 10, 40);
		// Rows per column are 4^length/4; for example, length 2 gives 4 rows, so the 16 upstream
		// scores fill 4 columns, each shifted blocksize+120 to the right. Index i+j reads both the
		// score and its k-mer label, so each half must be in generateCompositionalTypes order.
		int columnSize = ((int)Math.pow(4, length))/4;
		int column = 0;
		for(int i=0; i<upScores.size();i+=(columnSize)){
			for(int j=0;j<columnSize;j++){
				double score = upScores.get(i+j);
				Color c = createColor(createColorValue(score,maxvalue));
				svg.setFont(new Font(null, Font.PLAIN,(blocksize/2)));
				svg.drawString(types[i+j], 5+(blocksize+120)*column, 65+blocksize*j);
				svg.setColor(c);
				svg.fillRect(100+(blocksize+120)*column, 50+blocksize*j, blocksize, blocksize);
				svg.setColor(Color.black);
				svg.drawRect(100+(blocksize+120)*column, 50+blocksize*j, blocksize, blocksize);
				svg.setColor(Color.black);
				svg.fillRect(110+blocksize+(blocksize+120)*column, 45+blocksize*j, 10, blocksize+10);
			}
			column++;
		}

		//Draw the downstream scores
		svg.setFont(new Font(null, Font.ITALIC, 15));
		// The downstream grid starts blocksize*columnSize+50 below the upstream grid, clear of all
		// upstream rows.
		svg.drawString("Downstream", 10, blocksize*columnSize+80);
		column=0;
		for(int i=0; i<downScores.size();i+=(columnSize)){
			for(int j=0;j<columnSize;j++){
				double score = downScores.get(i+j);
				Color c = createColor(createColorValue(score,maxvalue));
				svg.setFont(new Font(null, Font.PLAIN,5));
				svg.drawString(types[i+j], 5+(blocksize+120)*column, blocksize*columnSize+115+blocksize*j);
				svg.setColor(c);
				svg.fillRect(100+(blocksize+120)*column, blocksize*columnSize+100+blocksize*j, blocksize, blocksize);
				svg.setColor(Color.black);
				svg.drawRect(100+(blocksize+120)*column, blocksize*columnSize+100+blocksize*j, blocksize, blocksize);
				svg.setColor(Color.black);
				svg.fillRect(110+blocksize+(blocksize+120)*column, blocksize*columnSize+95+blocksize*j, 10, blocksize+10);
			}
			column++;
		}
		
		
		//Legend
		for(int i=0; i<250; i++){
			svg.setColor(createColor(i));
			svg.fillRect(40+(i*2), 140 + 2*columnSize*blocksize, 2,30);
		}
		svg.setColor(Color.black);
		svg.drawString("0", 35, 190 + 2*columnSize*blocksize);
		svg.drawString("1", 535, 190 + 2*columnSize*blocksize);

	}

	//Returns color for value between 0 and 1;
	public Color createColor(double value){
		double val = 250*value;
		int red = (int)val;
		int green = (int) (250-val);
		double b = -0.016*val*val+4*val;
		int blue = (int)b;
		return new Color(red,green,blue);
	}
	
	/**
	 * Maps legend steps 0..249 to values 0..0.996.
	 */
	public Color createColor(int value){
		double temp = (double)value/250;
		return createColor(temp);
	}
	public double createColorValue(double value, double maxvalue){
		// negative scores, and all of them when none is positive, take the colour of 0
		value = maxvalue > 0 ? Math.max(0.0, value/maxvalue) : 0.0;
		return value;
	}
	
	private List<List<Double>> splitScoresUpDown(List<Double> scores) {
		// The first half of the list, rounded down, becomes upstream and the rest downstream.
		List<List<Double>> result= new ArrayList<>();
		
		List<Double> up = new ArrayList<>();
		List<Double> down = new ArrayList<>();
		for(int i=0;i<scores.size()/2;i++){
			up.add(scores.get(i));
		}
		for(int i=scores.size()/2;i<scores.size();i++){
			down.add(scores.get(i));
		}
		
		result.add(up);
		result.add(down);
		
		return result;
	}
	

	
}
