/*
 * Builds binary features from pairs of values produced by other features, as listed in a
 * tab-separated parameter file. setParameters stores the file name, and readFileContent fills
 * three pieces of state: the sub-features, the index pairs and the combination mode.
 * extractFeatures then runs every sub-feature on the same input, keeps each result list in order,
 * and for each index pair emits 1 or 0 depending on the mode. The file must be read before
 * extraction; until then both lists are empty and extraction returns an empty list.
 */
package util.classificationFeatures.implementations.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import main.FunSiPFeatureExplorer;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/**
 * A classificationfeature which generates features where a combination of attributes of different individual classificationfeatures 
 * has been combined. These combinations of features are put in a file specifying the individual features and their attributes together 
 * with the type of combination which is required by the file (present or not present).
 *
 */
public class ManualSelectedCombinationsClassificationFeature implements ClassificationFeature {

	/**
	 * Position in this list is the zero-based feature number referenced by COMBINATION lines.
	 */
	private List<ClassificationFeature> features = null;
	private List<CombinationIndicator> indicators = null; 
	/**
	 * Stays NOT_PRESENT_COMBINATIONS when the file has no TYPE line; a later TYPE line overrides
	 * an earlier one.
	 */
	private FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES type = FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES.NOT_PRESENT_COMBINATIONS; //present or not present combinations
	
		
	private String fileName = null;
	
	//basic constructor
	public ManualSelectedCombinationsClassificationFeature(){
		features = new ArrayList<ClassificationFeature>();
		indicators = new ArrayList<CombinationIndicator>();		
	}	
	
	
	public int[] getUpDownRanges() {
		int[] res = {-1,-1};
		return res;
	}

	public Conversion getConversion() {
		return null;
	}

	public void setUpDownRanges(int up, int down) {

	}

	public boolean needCompositionalTypes() {
		return false;
	}

	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		if (sequences==null || sequences.length<1 || sequences[0]==null){
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		}		
		
		List<Double> result = new ArrayList<Double>();
		List<List<Double>> temporary_results = new ArrayList<List<Double>>();
		
		//first retrieve all features
		for (int i=0; i<features.size(); i++){
			ClassificationFeature feat = features.get(i);
			String[] new_types = null;
			// Sub-features that need compositional types get types generated from their own
			// length; all others receive null rather than the types passed in here.
			if (feat.needCompositionalTypes()){
				new_types = ClassificationFeatureUtils.generateCompositionalTypes(feat.getLength());
			}
			List<Double> f = feat.extractFeatures(sequences, splicesite, new_types, conversions, conversion_sequences);
			temporary_results.add(f);
		}
		
		//then combine them
		for (int i=0; i<indicators.size(); i++){
			CombinationIndicator indicator = indicators.get(i);
			List<Double> featList1 = temporary_results.get(indicator.feature_1);
			List<Double> featList2 = temporary_results.get(indicator.feature_2);
			
			Double feat1 = featList1.get(indicator.location_1);
			Double feat2 = featList2.get(indicator.location_2);
			
			switch(type){
			case PRESENT_COMBINATIONS : {
				// PRESENT needs both values strictly positive: 2.0 and 0.5 give 1, while 2.0 and
				// 0.0 give 0.
				if (feat1>0 && feat2>0){
					result.add(1d);
				}
				else{
					result.add(0d);
				}
				break;
			}
			case NOT_PRESENT_COMBINATIONS :{
				// NOT_PRESENT needs both values exactly zero: 0.0 and 0.0 give 1, while 0.0 and
				// 2.0, or -1.0 and 0.0, give 0.
				if (feat1==0d && feat2==0d){
					result.add(1d);
				}
				else{
					result.add(0d);
				}
				break;
			}
			}
			
		}
		
		return result;	
	}
	

	public String toStringUnderscore() {
		return "MANUAL_COMBINATIONS_"+fileName;
	}

	public String toString() {
		return "MANUAL_COMBINATION "+fileName;
	}

	public String toNoRangeString() {
		return "MANUAL_COMBINATIONS "+fileName;
	}

	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	public int getNumberOfAttributes() {
		return indicators.size();
	}

	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		if (args.length!=2){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for MANUAL_COMBINATION feature");
		}		
		String name = args[0].toUpperCase();
		if (!name.equals("MANUAL_COMBINATION")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for MANUAL_COMBINATION feature");
		}
		
		// Any failure while reading or parsing the file, including a missing file, a bad number or
		// a line without a second field, is reported as IncorrectClassificationFeatureException.
		try{
			fileName = args[1];
			readFileContent();			
		}
		catch(Exception exc){
			throw new IncorrectClassificationFeatureException("Unable to load parameterfile for MANUAL_COMBINATION feature");
		}		
	}

	/**
	 * Reads the file line by line, splitting on runs of tabs; the first field selects TYPE,
	 * CLASSIFICATION_FEATURE or COMBINATION, and lines with any other first field, including blank
	 * lines, are skipped. Entries are appended to the existing lists, so loading a file twice
	 * doubles them.
	 */
	private void readFileContent() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(new File(fileName)));
		String s = reader.readLine();
		while (s!=null){
			String[] split = s.split("\t+");
			if (split[0].equals("TYPE")){
				if (split[1].equals(FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES.NOT_PRESENT_COMBINATIONS.toString())){
					type = FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES.NOT_PRESENT_COMBINATIONS;
				}
				else if (split[1].equals(FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES.PRESENT_COMBINATIONS.toString())){
					type = FunSiPFeatureExplorer.POSSIBLE_COMBINATION_TYPES.PRESENT_COMBINATIONS;
				}
				else{
					throw new Exception("Unknown types found during parsing of parameterfile Manual_selected feature");
				}				
			}
			else if (split[0].equals("CLASSIFICATION_FEATURE")){				
				ClassificationFeature feat = ClassificationFeatureUtils.parseFeatureFromString(split[1]);
				if (feat==null){
					throw new Exception("Impossible to parse correct feature during parsing of parameterfile Manual_selected feature");
				}
				features.add(feat);
			}
			else if (split[0].equals("COMBINATION")){
				// The second field holds four space-separated integers in the order feature,
				// position, feature, position; "0 5 2 11" compares value 5 of the first listed
				// feature with value 11 of the third. COMBINATION lines may come before the
				// features they name, since indices are resolved only during extraction.
				String[] temp = split[1].split(" +");
				int feature_1 = Integer.parseInt(temp[0]);
				int position_1 = Integer.parseInt(temp[1]);
				int feature_2 = Integer.parseInt(temp[2]);
				int position_2 = Integer.parseInt(temp[3]);
				
				CombinationIndicator ind = new CombinationIndicator(feature_1, position_1, feature_2, position_2);
				indicators.add(ind);				
			}			
			s = reader.readLine();
		}
		reader.close();
	}
	
	/**
	 * Holds one pair of (feature number, value position) references into the per-feature result
	 * lists built during extraction.
	 */
	private class CombinationIndicator{
		public int feature_1 = -1;
		public int feature_2 = -1;
		public int location_1 = -1;
		public int location_2 = -1;
		
		public CombinationIndicator(int feat1, int loc1, int feat2, int loc2){
			feature_1 = feat1;
			location_1 = loc1;
			feature_2 = feat2;
			location_2 = loc2;
		}
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	public int getDownstream_range() {
		return -1;
	}

	public int getLength() {
		return -1;
	}

	public int getUpstream_range() {
		return -1;
	}

	public void setDownstream_range(int downstream_range) {
	}

	public void setLength(int length) {	
	}

	public void setUpstream_range(int upstream_range) {
	}

	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature) this.clone();
		}
		catch(Exception exc){
		
		}
		return res;
	}
	

}
