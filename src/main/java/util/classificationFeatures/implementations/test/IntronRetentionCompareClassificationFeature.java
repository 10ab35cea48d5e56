/*
 * Turns one nucleotide sequence into 40 pairing scores by comparing its first 40 characters with
 * its last 40, position by position, through a fixed 4x4 score table. extractFeatures uppercases
 * the sequence, cuts both windows and passes each character pair through getIndex and canBind. The
 * remaining methods report fixed names, no ranges and no conversion, so the feature is configured
 * only by its name.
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
 * A classificationfeature which generates base-pairing comparisons between the first 40 positions and 
 * the last 40 positions of the sequence.
 *
 */
public class IntronRetentionCompareClassificationFeature implements ClassificationFeature {
	
	
	/**
	 * The feature has no up- or downstream range; -1 marks both as absent, and setUpDownRanges
	 * ignores its input.
	 */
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
		String sequence = sequences[0];
		List<Double> result = new ArrayList<Double>();
		
		// Uppercasing lets lowercase bases map to table rows; without it every lowercase pair
		// would score 0.
		sequence = sequence.toUpperCase();
		// The sequence needs at least 40 characters or substring throws; below 80 characters the
		// two windows overlap.
		String sub1 = sequence.substring(0, 40);
		String sub2 = sequence.substring(sequence.length()-40,sequence.length());
		
		// Character i of the head is paired with character i of the tail window, both read left to
		// right, so the output always holds 40 values in that order.
		for (int i=0; i<sub1.length(); i++){
			char c1 = sub1.charAt(i);
			char c2 = sub2.charAt(i);
			result.add(canBind(c1, c2));
		}
		return result;
		
	}
	
	public String reverseString(String s){
		StringBuffer result = new StringBuffer();
		for (int i=s.length()-1; i>=0; i--){
			result.append(s.charAt(i));
		}
		return result.toString();
	}
	
	/**
	 * Rows and columns follow getIndex (A, C, G, T) and the table is symmetric: A with T gives 5,
	 * G with C gives 6, G with T gives 4, and A with A gives 0.
	 */
	public static final double[][] BASEPAIRMATRIX = {{0,0,3,5},
													 {0,1,6,0},
													 {3,6,1,4},
													 {5,0,4,0}};
	
	public double canBind(char c1, char c2){
		int index1 = getIndex(c1);
		int index2 = getIndex(c2);
		// Any character other than A, C, G or T, such as N, yields index -1 and scores 0 against
		// everything.
		if (index1!=-1 && index2!=-1){
			return BASEPAIRMATRIX[index1][index2];
		}
		return 0d;
	}
	
	public int getIndex(char c){
		switch (c){
		case 'A': return 0;
		case 'C': return 1;
		case 'G': return 2;
		case 'T': return 3;
		default: return -1;
		}
	}

	public String toStringUnderscore() {
		return "INTRON_RETENTION_COMPARE";
	}
	
	public String toString() {
		return "INTRON_RETENTION_C";
	}

	public String toNoRangeString() {
		return "INTRON RETENTION COMPARE ";
	}

	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	public int getNumberOfAttributes() {
		// one value for each of the 40 compared bases
		return 40;
	}

	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// The name is matched case-insensitively against either accepted form; further arguments
		// are ignored, and an empty array throws ArrayIndexOutOfBoundsException.
		String name = args[0].toUpperCase();
		if (!name.equals("INTRON_RETENTION_C") && !name.equals("IR_C")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for intron retention compare feature");
		}
		System.out.println("Accepted : "+args[0]);
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	public int getLength() {
		return 0;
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
