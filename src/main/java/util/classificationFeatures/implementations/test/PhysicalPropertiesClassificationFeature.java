/*
 * Turns a nucleotide sequence around a splice site into numbers by scoring windows of length
 * bases. Each base gets a weight, the weights are summed and divided by the largest possible sum,
 * and this gives a degree in [0,1]. extractFeatures counts these degrees in two histograms of
 * 4*length bins, one for windows before the site and one for windows after it. extractFeatures2
 * returns one combined score per position and pads with zeros where a range runs off the sequence.
 * length and both ranges default to 0 and must be set, through setParameters or the setters,
 * before extraction.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/**
 * Classification feature based on physical properties of nucleotide
 * segments around the splice site.
 */
public class PhysicalPropertiesClassificationFeature 
implements ClassificationFeature {
	/** range for upstream part */
	private int upstream_range = 0;
	/** range for downstream part */
	private int downstream_range = 0;
	/** length of the  segment */
	private int length = 0;
	
	
	public PhysicalPropertiesClassificationFeature(){
		
		
	}
	
	public int[] getUpDownRanges(){
		int [] res = {upstream_range, downstream_range};
		
		return res;
	}

	
	public Conversion getConversion() {
		
		return null;
	}


	
	public void setUpDownRanges(int up, int down) {
		upstream_range = up;
		downstream_range = down;
	}



	public boolean needCompositionalTypes() {

		return false;
	}
	
	/**
	 * Method returns vector for Physical Properties of subsequence
	 * inside defined range
	 */
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		
		//Sanity checks for strings
		if (sequences == null || sequences.length < 1 || sequences[0] == null){
			throw new FeatureExtractionException("Stringsequence is null or could not " +
			"be retrieved.");
		}
		// Only the first sequence is read; types, conversions and conversion_sequences are not
		// used here.
		String sequence = sequences[0]; //Retrieving the String value;
		
		// A splicesite equal to the sequence length is allowed, so the site may sit after the last
		// base.
		if (splicesite < 0 || splicesite > sequence.length() ){
			throw new FeatureExtractionException("Splicesite is outside permitted range" +
					" for positional feature -> splicesite : "+splicesite +" | sequence length : "
					+sequence.length());
		}
		
		// Filled at the end with all upstream bins and then all downstream bins, 8*length values,
		// the count getNumberOfAttributes reports.
		List<Double> result = new ArrayList<Double>();
		
		
		//Calculation of final upstream_range and downstream_range
		int finalUpRange = 0;
		int finalDownRange = 0;
		
		// Clamp the window to the sequence. With splicesite 3 and upstream_range 5 the upstream
		// part starts at 0; with sequence length 10, splicesite 8 and downstream_range 5 the
		// downstream part ends at 10.
		if (splicesite - upstream_range < 0)
			finalUpRange = 0;
		else 
			finalUpRange = splicesite -upstream_range;
		
		if (splicesite + downstream_range > sequence.length())
			finalDownRange = sequence.length();
		else
			finalDownRange = splicesite + downstream_range;
		
		// Four bins per base of window length, so for length 2 each histogram has 8 bins.
		int max_size = length*4;
		
		//containers for triads occurence
		double [] tr_up = new double[max_size];
		double [] tr_down = new double[max_size];
		
		// Upstream windows start from finalUpRange and end at or before splicesite, so none
		// crosses the site; with fewer than length bases available the loop never runs and the
		// histogram stays all zero.
		for(int i=finalUpRange; i<=splicesite-length ;i++){
			
			String res = sequence.substring(i, i+length);
			
			//Descriminative value
			double t = getDeterminativeDegree(res);
			// The degree in [0,1] is spread over the histogram's bins, one for each sum of base
			// values: "AC" sums 5 of 8 and goes to bin 4, "CC" sums 8 and goes to the last bin, 7.
			tr_up[(int)(t*(max_size-1))] += 1;
		}
		
		// Downstream windows start at the site itself and must end by finalDownRange.
		for(int i=splicesite; i<=finalDownRange-length ;i++){
			
			String res = sequence.substring(i, i+length);
			
			//Descriminative value
			double t = getDeterminativeDegree(res);
			tr_down[(int)(t*(max_size-1))] +=1;
		}
		
		
		
		//Adding to the result
		for (int i=0; i<max_size; i++){
			result.add(tr_up[i]);
		}
		
		for (int i=0; i<max_size; i++){
			result.add(tr_down[i]);
		}
		
		return result;
	}
	
	/**
	 * Alternate method returns vector for Physical Properties of subsequence
	 * inside defined range using the different method of counting
	 */
	public List<Double> extractFeatures2(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		
		//Sanity checks for strings
		if (sequences == null || sequences.length < 1 || sequences[0] == null){
			throw new FeatureExtractionException("Stringsequence is null or could not " +
			"be retrieved.");
		}
		String sequence = sequences[0]; //Retrieving the String value;
		
		if (splicesite < 0 || splicesite > sequence.length() ){
			throw new FeatureExtractionException("Splicesite is outside permitted range" +
					" for positional feature -> splicesite : "+splicesite +" | sequence length : "
					+sequence.length());
		}
		
		List<Double> result = new ArrayList<Double>();
		
		
		//Calculation of final upstream_range and downstream_range
		int finalUpRange = 0;
		int finalDownRange = 0;
		// Set when the downstream range runs past the sequence end, so that matching zeros are
		// appended after the loop.
		boolean finalAddition = false;
		
		// One leading 0.0 for each position the range reaches before the sequence start:
		// splicesite 3 with upstream_range 5 adds two zeros.
		if (splicesite - upstream_range < 0){
			finalUpRange = 0;
			for (int i=0; i<(upstream_range - splicesite); i++)
				result.add(0.0d);
		}
		else 
			finalUpRange = splicesite -upstream_range;
		
		if (splicesite + downstream_range > sequence.length()){
			finalDownRange = sequence.length();
			finalAddition = true;
		}
		else
			finalDownRange = splicesite + downstream_range;
		
		//Sliding window instead of separate counts
		for (int i = (finalUpRange+length-1) ;i<= (finalDownRange-length); i++){
			
			// i runs over each base that ends one full window (res1) and starts another (res2),
			// giving finalDownRange-finalUpRange-2*length+2 values. With length 2 on "ACGT" at i
			// 1: "AC" scores 5/8, "CG" scores 7/8 and the pair "CG" from createContraString scores
			// 7/8, so the value is 5/8.
			String res1 = sequence.substring((i-length+1), i+1);
			String res2 = sequence.substring(i, i+length);
			String res3 = createContraString(sequence.charAt(i));
			
			double ress1 = getDeterminativeDegree(res1);
			double ress2 = getDeterminativeDegree(res2);
			double ress3 = getDeterminativeDegree(res3);
			double res = ress1 + ress2 - ress3;
			
			result.add(res);
		}
		
		if (finalAddition){
			// One trailing zero for each position the downstream range extends past the sequence
			// end.
			for (int i=0; i<(splicesite + downstream_range - finalDownRange) ;i++){
				result.add(0.0d);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the base followed by its DNA complement, so 'A' gives "AT". Any other character, 'U'
	 * included, is followed by 'N', which weighs 0 in getDeterminativeDegree.
	 */
	private String createContraString(char c){
		String result = new String();
		
		result +=c;
		
		switch (c){
		case 'A':
			result +='T';
			break;
		case 'C':
			result +='G';
			break;
		case 'G':
			result +='C';
			break;
		case 'T':
			result +='A';
			break;
		default:
			result +='N';
		}
		
		return result;
	}
	
	/**
	 * Weights are A 1, T or U 2, G 3, C 4 and anything else 0, divided by 4 per character: "AT"
	 * gives 3/8 = 0.375. Null or empty input returns 0.
	 */
	private double getDeterminativeDegree(String s){
		
		double result = 0.d;
		
		if(s==null || s.length() == 0)
			return result;
		
		for (int i=0; i<s.length() ; i++){
			
			char c = s.charAt(i);
			switch (c){
			case 'A':
				result+=1;
				break; 
			case 'C':
				result+=4;
				break;
			case 'G':
				result+=3;
				break;
			case 'T':
			case 'U':
				result+=2;
				break;
			default:
				result+=0;
			}						
		}
		
		double max = 4*s.length();
		
		result = result/max;
		
		return result;
	}
		
	/**
	 * Per-base lookup; T, U and any other character give 0.
	 */
	public double getHeatFormation(char c){
		double result = 0.d;
		
		switch(c){
		case 'A':
			result = 1.d;
			break;
		case 'C':
			result = 0.593d;
			break;
		case 'G':
			result = 0.815d;
			break;
		case 'T':
		case 'U':
			result = 0.d;
			break;
		default:
			result = 0.d;
		}
		
		return result;
	}
	
	public double getDipoleMoment(char c){
		double result = 0.d;
		
		switch(c){
		case 'A':
			result = 0.355d;
			break;
		case 'C':
			result = 0.677d;
			break;
		case 'G':
			result = 0.968d;
			break;
		case 'T':
		case 'U':
			result = 1.d;
			break;
		default:
			result = 0.d;
		}
		
		return result;
	}
	
	
	
	/**
	 * Length 2, upstream 10 and downstream 20 give "PHYSICAL_PROPERTIES_2_10_20"; toString uses
	 * spaces instead.
	 */
	public String toStringUnderscore() {
		return "PHYSICAL_PROPERTIES_"+length+"_"+upstream_range+"_"+downstream_range;
	}

	public String toString() {
		return "PHYSICAL_PROPERTIES "+length+" "+upstream_range+" "+downstream_range;
	}

	public String toNoRangeString() {
		return "PHYSICAL_PROPERTIES "+length;
	}

	public AttributeDescription getLocationDescription(int loc) {
		
		return null;
	}

	
	public int getNumberOfAttributes() {
		// a histogram of 4*length degrees, up- and downstream
		return 8 * length;
	}

	
	/**
	 * Expects exactly [name, length, upstream, downstream], with the name compared
	 * case-insensitively to PHYSICAL_PROPERTIES or PP.
	 */
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		
		if (args.length != 4){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for physical_properties feature");
		}
		
		String name = args[0].toUpperCase();
		
		if (!name.equals("PHYSICAL_PROPERTIES") && !name.equals("PP")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for physical_properties feature");
		}
		
		//Taking ranges
		try{
			// Fields are assigned one by one, so if a later value fails to parse, the earlier ones
			// keep their new values.
			length = Integer.parseInt(args[1]);
			upstream_range = Integer.parseInt(args[2]);
			downstream_range = Integer.parseInt(args[3]);
		}catch(NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for physical_properties feature cannot be parsed correctly");
		}
		
		// The ranges are stored before this check, so they keep the negative values when it
		// throws.
		if (upstream_range < 0 || downstream_range < 0){
			throw new IncorrectClassificationFeatureException("Indicated ranges for physical_properties features are not permitted");
		}
		return;
	}

	
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		
		return null;
	}

	public int getDownstream_range() {		
		return downstream_range;
	}

	public int getLength() {		
		return length;
	}

	public int getUpstream_range() {
		return upstream_range;
	}

	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}
	
	/**
	 * If clone() throws, null is returned instead.
	 */
	public ClassificationFeature make_copy(){
		ClassificationFeature res = null;
		try{		
			 res = (ClassificationFeature)this.clone();
		}
		catch(Exception e)
		{res = null;}
		return res;
	}

}
