/*
 * Reads a feature file that lists classification features and a flat column of scores, then turns
 * it into per-feature output chosen by the target. run parses the file, slices the score column
 * into one list per feature, and finds the nonzero positions in each list. It then writes SVG
 * drawings, a text file of location descriptions with scores, or that text plus the average
 * feature values over positive and negative sequence files. The first constructor supplies the
 * sequence files and funsite that the support report needs, and the second supplies
 * splicesite_increase for drawings. setTarget must be called before run.
 */
package base.features;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.io.FileParser;
import util.io.FileUtils;

public class FeatureRecognition implements Runnable{
	
	/**
	 * Block size handed to each feature drawing in write_svg.
	 */
	public static final int BLOCKSIZE = 16;
	
	private Logger logger = null;
	private String feature_filename = null;
	private String positive_data_filename = null;
	private String negative_data_filename = null;
	private String output_dir = null;
	/**
	 * Passed to extractFeatures in find_support; only the first constructor sets it.
	 */
	private int funsite = 0;
	/**
	 * Passed to the drawing in write_svg; only the second constructor sets it.
	 */
	private int splicesite_increase = 0;
		
	/**
	 * The default target reads positive_data_filename and negative_data_filename, which only the
	 * first constructor sets.
	 */
	private TARGET target = TARGET.FIND_SUPPORT;
	
	public enum TARGET{
		WRITE_SVG, 
		FIND_SUPPORT,
		COMPARE_SCORES,
		EXPL;
	}
	
	
	/**
	 * Used for FIND_SUPPORT and EXPL, which need the positive and negative sequence files; a null
	 * logger is rejected at once.
	 */
	public FeatureRecognition(Logger logger,String feature_filename, String positive_data_filename, String negative_data_filename, String outputDir, int funsite){		
		if(logger == null)
			throw new NullPointerException();
		this.logger = logger;
		this.feature_filename = feature_filename;
		this.positive_data_filename = positive_data_filename;
		this.negative_data_filename = negative_data_filename;
		this.funsite = funsite;
		output_dir = outputDir;		
	}
	
	
	/**
	 * Used for WRITE_SVG; the sequence file names stay null.
	 */
	public FeatureRecognition(Logger logger,String feature_filename, String outputDir, int splicesite_increase){		
		if(logger == null)
			throw new NullPointerException();
		this.logger = logger;
		this.feature_filename = feature_filename;
		output_dir = outputDir;	
		this.splicesite_increase = splicesite_increase;
	}

	@Override
	public void run() {
			
		// A parse failure has already been logged and yields null, so nothing is written.
		FeatureFileData ffData = getFeatureFileData(feature_filename);
		if(ffData == null){
			logger.error("Cannot complete FeatureRecognition, cannot parse featurefile");
			return;
		}
		
		logger.debug("Data from the filter-file is extracted");
		
		// Filled in place by splitData, in the same order as ffData.cfList.
		List<List<Double>> split_scores = new ArrayList<List<Double>>();
		splitData(ffData,split_scores);
		
		logger.debug("The fs-scores are split among their respective feature types");
		
		// Each inner list holds indices into the matching list of split_scores.
		List<List<Integer>> non_null_score_positions = detectNonNullScorePositions(split_scores);
		
		// Both text targets write to this same file in output_dir and overwrite it.
		String outputfile = new File(output_dir, "features_support.txt").getPath();
		
		// COMPARE_SCORES reaches the default branch and produces no output.
		switch(target){
		case WRITE_SVG: write_svg(ffData,split_scores,non_null_score_positions); break;
		case FIND_SUPPORT: find_support(ffData,split_scores,outputfile,non_null_score_positions); break;
		case EXPL : write_explanations(ffData,split_scores,outputfile,non_null_score_positions); break;
		default: break;
		}
	}
	
	
	
	
	/**
	 * Writes one line per nonzero score, in the form description <==> score, feature by feature;
	 * any exception is logged and printed instead of thrown.
	 */
	private void write_explanations(FeatureFileData ffData,List<List<Double>> scores, String fileName, List<List<Integer>> nnPositions){
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(fileName)));
			
			for(int i = 0;i < ffData.cfList.size();i++){
				
				ClassificationFeature feature = ffData.cfList.get(i);
				System.out.println("Feature stats : "+feature.toStringUnderscore());
				List<Double> feature_scores = scores.get(i);				
				List<Integer> positions = nnPositions.get(i);
				
				for(int j = 0;j < positions.size();j++){
					int pos = positions.get(j);
					double score = feature_scores.get(pos);
					StringBuffer final_string_expl = new StringBuffer();
					// pos is an index into this feature's own slice of scores, not into the whole
					// score column.
					String feature_explanation = feature.getLocationDescription(pos).toString();
					final_string_expl.append(feature_explanation+" <==> "+score);
					
					writer.write(final_string_expl.toString()+"\n");
					writer.flush();
				}
				
			}
			writer.flush();
			writer.close();
			
		}catch(Exception exc){
			logger.error(exc);
			exc.printStackTrace();
		}
	}
	
	/**
	 * Draws each feature with its score slice and streams the result to its own file; a failure on
	 * one feature is logged and the loop moves on to the next.
	 */
	private void write_svg(FeatureFileData ffData,List<List<Double>> split_scores,List<List<Integer>> non_null_score_positions){
		
		SVGGraphics2D svgGenerator = createSVGGraphics();
				
		List<ClassificationFeature> features = ffData.cfList;		
		for(int i = 0;i < features.size();i++){
			ClassificationFeature feat = features.get(i);
			List<Double> scores = split_scores.get(i);
			try{								
				feat.getClassificationFeatureDrawing().draw(svgGenerator,scores, BLOCKSIZE,splicesite_increase);					
				// The name is joined to output_dir without a separator, so output_dir needs a
				// trailing separator for the file to land inside it.
				String fileName = output_dir+feat.toStringUnderscore()+".svg";
				Writer out = new FileWriter(fileName);		
				// The second argument asks Batik to write styles as CSS attributes.
				svgGenerator.stream(out, true );
				out.close();			
			}catch(Exception exc){
				exc.printStackTrace();
				logger.error(exc);
			}								
		}
	}
	
	
	/**
	 * Builds an empty SVG document in the SVG namespace and wraps it in a Batik Graphics2D
	 * generator.
	 */
	private SVGGraphics2D createSVGGraphics(){
		// Get a DOMImplementation.
		DOMImplementation domImpl =
			GenericDOMImplementation.getDOMImplementation();
		// Create an instance of org.w3c.dom.Document.
		String svgNS = "http://www.w3.org/2000/svg";
		Document document = domImpl.createDocument(svgNS, "svg", null);
		// Create an instance of the SVG Generator.
		SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

		return svgGenerator;
	}
	
	
	
	
	/**
	 * For each feature, extracts its vector for every positive and every negative sequence and
	 * sums the values at the nonzero positions. Dividing by the sequence count gives a mean, so
	 * three positive sequences with values 1, 0 and 1 at a position give 0.667.
	 */
	private void find_support(FeatureFileData ffData,List<List<Double>> scores, String fileName,List<List<Integer>> nnPositions){
	
		logger.debug("examining support of selected features among pos/neg trainingdata");
		
		// US locale forces a decimal point, and exactly three fraction digits turn 0.5 into
		// "0.500".
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMaximumFractionDigits(3);
		format.setMinimumFractionDigits(3);
		
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(fileName)));
			
			File posFile = new File(positive_data_filename);
			File negFile = new File(negative_data_filename);
			// The header counts lines in each file, which may differ from the number of sequences
			// the parser extracts for the averages.
			writer.write("# POSITIVE TRAINING EXAMPLES : "+FileUtils.getLinesInFile(posFile)+"\n");
			writer.write("# NEGATIVE TRAINING EXAMPLES : "+FileUtils.getLinesInFile(negFile)+"\n");
			
			for(int i = 0;i < ffData.cfList.size();i++){
				
				ClassificationFeature feature = ffData.cfList.get(i);
				System.out.println("Feature stats : "+feature.toStringUnderscore());
				List<Double> feature_scores = scores.get(i);				
				List<Integer> positions = nnPositions.get(i);				
				double[] positive_support = new double[positions.size()];
				double[] negative_support = new double[positions.size()];				
				// The type list depends only on the feature length, so it is built once per
				// feature and reused for every sequence.
				String[] types = ClassificationFeatureUtils.generateCompositionalTypes(feature.getLength());
								
				/*
				 * POSITIVE SUPPORT
				 */
				FileParser parser = new FileParser();
				// Both sequence files are parsed again for every feature.
				List<String> pos_data = parser.extractSequencesFromFile(positive_data_filename);
				for(int j = 0;j < pos_data.size();j++){					
					String sequence = pos_data.get(j);
					String[] sequences = new String[]{sequence};
					List<Double> features = feature.extractFeatures(sequences, funsite, types,null,null);					
					for(int k = 0;k < positions.size();k++){
						int position = positions.get(k);
						// position indexes the extracted vector directly, so extraction must lay
						// out attributes in the same order as the score slice.
						double feat = features.get(position);
						positive_support[k] += feat;
					}					
				}
				
				List<String> neg_data = parser.extractSequencesFromFile(negative_data_filename);
				for(int j = 0;j < neg_data.size();j++){					
					String sequence = neg_data.get(j);
					String[] sequences = new String[]{sequence};
					List<Double> features = feature.extractFeatures(sequences,funsite,types,null,null);
					for(int k = 0;k < positions.size();k++){
						int position = positions.get(k);
						double feat = features.get(position);
						negative_support[k] += feat;
					}					
				}
				
				// An empty sequence list makes every average 0/0, which is NaN in Java double
				// arithmetic.
				double pos_data_size = (double)pos_data.size();
				double neg_data_size = (double)neg_data.size();
				
				for(int j = 0;j < positions.size();j++){
					positive_support[j] /= pos_data_size;
					negative_support[j] /= neg_data_size;
				}
					
				for(int j = 0;j < positions.size();j++){
					int pos = positions.get(j);
					double score = feature_scores.get(pos);					
					StringBuffer final_string_expl = new StringBuffer();
					String feature_explanation = feature.getLocationDescription(pos).toString();
					final_string_expl.append(feature_explanation+"\t <==> ");
					final_string_expl.append(format.format(score)+"\t <==> ");
					String positive_support_string = format.format(positive_support[j]);
					String negative_support_string = format.format(negative_support[j]);
					final_string_expl.append("positive support : "+positive_support_string+"\t ||");
					final_string_expl.append("negative support : "+negative_support_string+"\t");
					// Equal averages, including a NaN on either side, are labelled negative.
					if(positive_support[j] > negative_support[j]){
						final_string_expl.append("~> POSITIVE_SUPPORT");
					}else{
						final_string_expl.append("~> NEGATIVE SUPPORT");
					}
					
					writer.write(final_string_expl.toString()+"\n");
					writer.flush();
				}
								
			}
			writer.flush();
			writer.close();
			
		}catch(Exception exc){
			logger.error(exc);
			exc.printStackTrace();
		}
	}
	
	
	
	

	
	/**
	 * Prints the index and value of each nonzero score to standard output.
	 */
	public void printScores(List<Double> scores){
		for(int i = 0;i < scores.size();i++){
			double score = scores.get(i);
			if(score != 0 || score != 0){
				System.out.println(i+" --> "+score);	
			}
		}
	}
	
	public void printFeatures(List<Double> features){
		for(double d : features){
			System.out.print(d+",");
		}
		System.out.println();
	}
	
	
	/**
	 * Collects, per feature, the indices whose score is nonzero, so [0, 0.3, 0, -1] gives [1, 3];
	 * NaN also compares unequal to zero and is kept.
	 */
	private List<List<Integer>> detectNonNullScorePositions(List<List<Double>> scores){
		List<List<Integer>> result = new ArrayList<List<Integer>>();
		for(int i = 0;i < scores.size();i++){
			List<Double> scores_list = scores.get(i);
			List<Integer> positions = new ArrayList<Integer>();			
			for(int j = 0;j < scores_list.size();j++){
				double score = scores_list.get(j);	
				if(score != 0 || score != 0){
					positions.add(j);
				}
			}
			result.add(positions);
		}
		return result;
	}
	
	

	
	/**
	 * Hands out consecutive slices of ffData.scores by each feature's attribute count, so counts 4
	 * and 6 give scores 0–3 to the first feature and 4–9 to the second.
	 */
	private void splitData(FeatureFileData ffData,List<List<Double>> scores){
		int cf_num = ffData.cfList.size();		
		for(int i = 0;i < cf_num;i++){
			List<Double> score = new ArrayList<Double>();
			scores.add(score);			
		}
		int total_num_feats = 0;
		int current_num_feats = 0;
		
		for(int i = 0;i < cf_num;i++){
			ClassificationFeature feat = ffData.cfList.get(i);
			int num_feats = feat.getNumberOfAttributes();
			current_num_feats = total_num_feats;
			total_num_feats += num_feats;
			// If the file holds fewer scores than the attributes need, get throws
			// IndexOutOfBoundsException before the count check below is reached.
			for(int j = current_num_feats;j < total_num_feats; j++){
				scores.get(i).add(ffData.scores.get(j));
			}
			
			// Surplus scores are only caught after the last feature, and the JVM then exits; with
			// no features the check never runs.
			if(i == cf_num -1){
				int num_scores = ffData.scores.size();
				if(num_scores != total_num_feats){
					logger.fatal("Fatal error during pre-processing of the feature-data.");
					logger.fatal("#features designated by classificationfeatures != #features in score-file");
					logger.fatal("==> "+total_num_feats+" != "+num_scores);
					System.exit(1);
				}
			}
						
		}
		System.out.println("Total number of features : "+total_num_feats);
	
		for(int i = 0;i < cf_num;i++){
			System.out.println("Feature "+i+" :: "+ffData.cfList.get(i)+" :: "+scores.get(i).size());
		}
		
	}
	
	

	/**
	 * Lines starting with CLASSIFICATION_FEATURE carry a feature descriptor in their second tab
	 * field. Every other line is a score, and any read or parse error is logged and returns null.
	 */
	private FeatureFileData getFeatureFileData(String filename){
		try{
			FeatureFileData data = new FeatureFileData();
			BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
			String s = reader.readLine();
			int counter = 0;
			while(s != null){
				
				if(s.startsWith("CLASSIFICATION_FEATURE")){
					String[] split = s.split("\t");
					ClassificationFeature feature = ClassificationFeatureUtils.parseFeatureFromString(split[1]);
					data.cfList.add(feature);
				}else{
					String[] split = s.split("\t");
					double score = 0.0;
					// A bare "0.25" and a line like "x\t0.25" both yield 0.25; only the first two
					// fields are looked at.
					if(split.length == 1){
						score = Double.parseDouble(split[0]);
					}else{
						score = Double.parseDouble(split[1]);
					}					
					// the first score line is skipped
					if(counter != 0)
						data.scores.add(score);
					counter++;
				}
				s = reader.readLine();
			}
			reader.close();
			return data;
		
		}catch(Exception exc){
			logger.error(exc);
			return null;
		}	
	}
	
	/**
	 * Holds the parsed features and the score column, both in file order.
	 */
	private class FeatureFileData{
		public List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
		public List<Double> scores = new ArrayList<Double>();
	}
	
	
	public TARGET getTarget() {
		return target;
	}

	/**
	 * Read only in run, so changes after run has started have no effect.
	 */
	public void setTarget(TARGET target) {
		this.target = target;
	}
}
