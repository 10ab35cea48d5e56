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
 * Per-window GC content around a splicesite, where a C or G counts only if it sits next to another
 * C or G. Each value is paired with its ratio to the value length entries further on.
 */
public class WaveContentClassificationFeature implements ClassificationFeature {

	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	public static final int NUM_FEATURES = 2;
	
	public int[] getUpDownRanges(){
		int[] res = {upstream_range,downstream_range};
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

	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		/* Check if sequence is retrieved correctly */
		if (!(sequences!=null && sequences.length>=1 && sequences[0]!=null)) {
	    	throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
	    }
		
		// Only the first sequence is used; any further entries are ignored.
		String sequence = sequences[0];
		
		/* Check for permissible splicesite location */
		if (!(splicesite>=0 && splicesite<=sequence.length())) {
			throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : " + splicesite + " | sequence length : " + sequence.length());
		}		
		
		/* Calculate result */
		List<Double> result = new ArrayList<Double>();
		
		/* Determine up and downstream range, if starting point is too close to terminals, results zero */
		int finalUpRange = 0;
		int finalDownRange = 0;
		boolean finalAddition =  false;
		// Each position the upstream range reaches before the sequence start is padded with one
		// zero, as the window loop gives one value per position; the pairing below makes the
		// NUM_FEATURES values of each. For example, splicesite 3 and upstream_range 5 leave 2
		// missing positions, which give 2 zeros.
		if (splicesite-upstream_range<0) {
			finalUpRange = 0;
			for (int i=0; i<upstream_range-splicesite; i++){
				result.add(0.0);
			}
		} else {
			finalUpRange = splicesite-upstream_range;
		}
		
		// The end is clamped to the sequence length, and padding is added after the window loop.
		if (splicesite+downstream_range>sequence.length()){
			finalDownRange = sequence.length();
			finalAddition = true;
		} else {
			finalDownRange = splicesite+downstream_range;
		}
		
		/* Transform sequence into array of 1's and 0's, 1 if in the range of one of the nucleotides */
		int[] gcArray = toGcArray(sequence);
		int[] atArray = toAtArray(sequence);
		
		/* Calculating content */
		for (int i=finalUpRange; i<=finalDownRange-length; i++){
			double gcCount = 0;
			double atCount = 0;
			for (int j=0; j<length; j++){
				gcCount += gcArray[i+j];
				atCount += atArray[i+j];
			}
			// setParameters rejects a length below 1, so this divisor is nonzero after parsing.
			gcCount = gcCount/length;
			atCount = atCount/length;
			result.add(gcCount);
		}
		
		/* Add zero's for downstream positions close to terminals */
		if (finalAddition) {
			for (int i=0; i<splicesite+downstream_range-finalDownRange; i++){
				result.add(0.0);
			}
		}
		
		// Output size is 2*(result.size()-length) and is empty when result holds at most length
		// entries. The ratio is 0 when the later value is 0.
		List<Double> newResult = new ArrayList<Double>();
		for (int i=0; i<result.size()-length; i++){
			double t = result.get(i);
			double t_frame = result.get(i+length);
			double res = 0;
			if (t_frame !=0 && t_frame !=0){
				res = t/(t_frame);
			}
			newResult.add(t);
			newResult.add(res);
		}
				
		return newResult;
	}
	
	
	/**
	 * The first and last positions always stay 0, and only uppercase C and G count. An empty
	 * sequence makes res[0] throw ArrayIndexOutOfBoundsException.
	 */
	private int[] toGcArray(String seq){
		int[] res = new int[seq.length()];
		
		// First nucleotide false
		res[0] = 0;
		
		// Middle nucleotides
		for (int i=1; i<seq.length()-1; i++){
			char t0 = seq.charAt(i-1);
			char t1 = seq.charAt(i);
			char t2 = seq.charAt(i+1);
			if (t1=='C' || t1=='G'){
				if (t0=='C' || t0=='G'){
					res[i] = 1;
				} else {
					if (t2=='C' || t2=='G'){
						res[i] = 1;						
					} else {
						res[i] = 0;
					}
				}
			} else {
				res[i] = 0;
			}
		}
		
		return res;
	}
	
	/**
	 * Same rule as toGcArray, applied to uppercase A and T.
	 */
	private int[] toAtArray(String seq){
		int[] res = new int[seq.length()];
		
		// First nucleotide false
		res[0] = 0;
		
		// Middle nucleotides
		for (int i=1; i<seq.length()-1; i++){
			char t0 = seq.charAt(i-1);
			char t1 = seq.charAt(i);
			char t2 = seq.charAt(i+1);
			if (t1=='A' || t1=='T'){
				if (t0=='A' || t0=='T'){
					res[i] = 1;
				} else {
					if (t2=='A' || t2=='T'){
						res[i] = 1;						
					} else {
						res[i] = 0;
					}
				}
			} else {
				res[i] = 0;
			}
		}
		
		return res;
	}

	/**
	 * For example, length 5, upstream 10 and downstream 20 give WAVECONTENT_5_10_20.
	 */
	public String toStringUnderscore() {
		return "WAVECONTENT_" + length + "_" + upstream_range + "_" + downstream_range;
	}
	
	public String toString(){
		return "WAVECONTENT " + length + " " + upstream_range + " " + downstream_range;
	}
	
	public String toNoRangeString(){
		return "WAVECONTENT " + length;
	}

	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	/**
	 * NUM_FEATURES values for each of the up+down-2*length+1 windows that have a partner length
	 * positions further on.
	 */
	public int getNumberOfAttributes() {
		int temp = NUM_FEATURES * (upstream_range + downstream_range - 2 * length + 1);
		return temp;
	}

	/**
	 * Expects name, length, upstream range and downstream range. The name is compared
	 * case-insensitively.
	 */
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		if (!(args.length==4)) {
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for wave_content feature");
		}
		// First element is name of feature
		String name = (args[0]).toUpperCase();
		if (!name.equals("WAVECONTENT")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for wave_content feature");
		}
		try {
			length = Integer.parseInt(args[1]);
			upstream_range = Integer.parseInt(args[2]);
			downstream_range = Integer.parseInt(args[3]);
		}catch (NumberFormatException exc) {
			throw new IncorrectClassificationFeatureException("Integer parameters for wave_content feature cannot be parsed correctly");
		}
		// Checked after assignment, so on rejection the fields already hold the new values.
		if (!(length>=1 && upstream_range>=0 && downstream_range>=0)) {
			throw new IncorrectClassificationFeatureException("Indicated ranges for wave_content features are not permitted");
		}
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	public int getDownstream_range() {
		return downstream_range;
	}

	public int getLength() {
		return -1;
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
	 * Any exception from clone is swallowed, and null is returned.
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		  try {
		     res = (ClassificationFeature) this.clone();
		  }catch (Exception e) {
			  
		  }
		  return res;
	}

}
