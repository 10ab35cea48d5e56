/*
 * Turns a range around a splice site into numeric scores that compare pairs of fixed-length
 * substrings. setParameters, or the setters, fixes the substring length, the upstream and
 * downstream ranges and one of three scan modes. extractFeatures clamps the range to the sequence
 * and pads with zeros wherever it clamped. It then scores each compared pair with getDistance, a
 * sum over aligned character pairs, and ends with a block of zeros. getNumberOfAttributes gives
 * the expected size of that list from the same parameters.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class TestNucleotideDistanceClassificationFeature implements ClassificationFeature {

	/**
	 * OVERLAPPING compares each window with the one a single position later. NON_OVERLAPPING_NO_RF
	 * compares each window with the adjacent window that starts length positions later.
	 * NON_OVERLAPPING_ALL_RF repeats that adjacent-window scan once for each start offset 0 to
	 * length-1.
	 */
	private enum EXTRACTION_OPTIONS {OVERLAPPING,NON_OVERLAPPING_NO_RF,NON_OVERLAPPING_ALL_RF};
	/**
	 * Window length compared by getDistance; setParameters requires at least 1, and extraction
	 * emits this many trailing zeros.
	 */
	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	private EXTRACTION_OPTIONS extraction_option = EXTRACTION_OPTIONS.OVERLAPPING;
	
	@Override
	public int[] getUpDownRanges(){
		int[] res = new int[2];
		
		res[0] = upstream_range;
		res[1] = downstream_range;
		
		return res;
	}
	
	@Override
	public Conversion getConversion(){
		return null;
	}
	
	@Override
	public void setUpDownRanges(int up, int down){
		this.upstream_range = up;
		this.downstream_range = down;
	}
	
	@Override
	public boolean needCompositionalTypes(){
		return true;
	}
	
	@Override
	public List<Double> extractFeatures(String[] sequences,int splicesite, String[] types,List<Conversion> conversions,String[] conversion_sequences) throws FeatureExtractionException {
		// Only sequences[0] is scored; a null array, an empty array or a null first entry is
		// rejected before any work.
		if (sequences==null || sequences.length<1 || sequences[0]==null) throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		String sequence = sequences[0];
		// splicesite may equal the sequence length, so a site at the very end is accepted.
		if (splicesite<0 || splicesite > sequence.length()) throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());
		List<Double> result = new ArrayList<Double>();
		Map<String,Integer> poss = new HashMap<String,Integer>();
		for (int i=0;i<types.length;i++) poss.put(types[i],i);

		int i,j,finalUpRange,finalDownRange;
		boolean finalAddition = false;
		String compare_1,compare_2;
		double distance;
		
		// When the range reaches before position 0, one zero is emitted per missing position and
		// value the mode gives there (length with NON_OVERLAPPING_ALL_RF, one in each run) so the
		// values keep their place relative to the splice site. For example, splicesite 2 and
		// upstream 5 give three zeros, and scanning starts at 0.
		int perPosition = (extraction_option == EXTRACTION_OPTIONS.NON_OVERLAPPING_ALL_RF) ? length : 1;
		if (splicesite - upstream_range < 0){
			finalUpRange = 0;
			for (i=0;i<(upstream_range-splicesite)*perPosition;i++)
				result.add(new Double(0.0));
		}else
			finalUpRange = splicesite - upstream_range;
		
		// A range running past the end is clamped to the sequence length, and the shortfall is
		// padded with zeros after the trailing block.
		if (splicesite + downstream_range > sequence.length()){
			finalDownRange = sequence.length();
			finalAddition = true;
		}else
			finalDownRange = splicesite + downstream_range;
		
		if (extraction_option == EXTRACTION_OPTIONS.OVERLAPPING) {
			// Compares window [i-1, i-1+length) with [i, i+length); the upper bound keeps the
			// second window inside finalDownRange. For example, a range of 0 to 10 with length 3
			// runs i from 1 to 7 and gives 7 values.
			for (i=finalUpRange+1;i<=finalDownRange - length; i++){
				compare_1 = sequence.substring(i-1, i-1+length);
				compare_2 = sequence.substring(i, i+length);
				distance = getDistance(compare_1, compare_2);
				result.add(new Double(distance));
			}
		}else if (extraction_option == EXTRACTION_OPTIONS.NON_OVERLAPPING_NO_RF) {
			// Window [i, i+length) against the next window [i+length, i+2*length); with a range of
			// 0 to 10 and length 3, i runs from 0 to 4 and gives 5 values.
			for (i=finalUpRange;i<=finalDownRange - 2*length; i++){
				compare_1 = sequence.substring(i, i+length);
				compare_2 = sequence.substring(i+length, i+2*length);
				distance = getDistance(compare_1, compare_2);
				result.add(new Double(distance));
			}
		}else if (extraction_option == EXTRACTION_OPTIONS.NON_OVERLAPPING_ALL_RF) {
			// Offset j moves the first start by j while the end bound stays fixed, so each pass
			// yields one value fewer: a range of 0 to 10 with length 3 gives 5 + 4 + 3 = 12
			// values.
			for (j=0; j<length; j++)
				for (i=finalUpRange+j;i<=finalDownRange - 2*length; i++){
					compare_1 = sequence.substring(i, i+length);
					compare_2 = sequence.substring(i+length, i+2*length);
					distance = getDistance(compare_1, compare_2);
					result.add(new Double(distance));
				}
		}
		
		// Trailing block of length zeros, added in every mode and counted by
		// getNumberOfAttributes.
		for (i=0; i<length; i++)
			result.add(new Double(0.0));
		
		if (finalAddition){
			// This adds splicesite + downstream_range - sequence.length() zeros per value.
			for (i=0;i<(splicesite + downstream_range - finalDownRange)*perPosition;i++)
				result.add(new Double(0.0));
		}
		
		return result;
	}
	
	/**
	 * Returns 0 when either string is null or the lengths differ. Otherwise each aligned character
	 * pair is scored from the sum of the two character codes alone: four sums add 2, two add 1,
	 * and all others add 0. Because only the sum is used, the result is symmetric in a and b, and
	 * characters count exactly as given, with case mattering.
	 */
	private double getDistance(String a, String b){
		double result = 0.0;
		if (a==null || b==null || a.length() != b.length())
			return result;
		char a_c,b_c;
		int temp = 0;
		for (int i=0; i<a.length(); i++){
			a_c = a.charAt(i);
			b_c = b.charAt(i);
			temp = (int)a_c+(int)b_c;
			switch(temp){
				case 136:
				case 151:
					result = result + 1.0;
					break;
				case 138:
				case 155:
				case 132:
				case 149:
					result = result + 2.0;
					break;
				default:
					result = result + 0.0;
			}
		}
		return result;
	}
	
	@Override
	public String toStringUnderscore(){
		// Leaves out the extraction option, which toString includes.
		return "NUC_DISTANCE_"+length+"_"+upstream_range+"_"+downstream_range;
	}
	
	@Override
	public String toString(){
		return "NUC_DISTANCE "+length+" "+upstream_range+" "+downstream_range+" "+extraction_option;
	}
	
	@Override
	public String toNoRangeString(){
		return "NUC_DISTANCE "+length;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	@Override
	public int getNumberOfAttributes() {
		// the distances of each extraction option, then length zeros
		int n = upstream_range + downstream_range;
		switch (extraction_option) {
			// For NON_OVERLAPPING_NO_RF, n - 2*length + 1 distances plus length zeros give n -
			// length + 1, e.g. 8 for n 10 and length 3. In the default case, OVERLAPPING's n -
			// length distances plus length zeros give n.
			case NON_OVERLAPPING_NO_RF : return n - length + 1;
			// Sums the shrinking passes plus the length zeros: ranges 5 and 5 with length 3 give
			// 3*5 - 3 + 3 = 15, the 12 distances and 3 zeros traced in extractFeatures.
			case NON_OVERLAPPING_ALL_RF : return length * (n - 2 * length + 1) - length * (length - 1) / 2 + length;
			default : return n;
		}
	}

	@Override
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		// Expects exactly five arguments: the name (NUC_DISTANCE or ND, any case), length,
		// upstream range, downstream range and the scan mode name in any case.
		if (args.length != 5) throw new IncorrectClassificationFeatureException("Incorrect number of parameters for Nucleotide_distance feature");
		String name = args[0].toUpperCase();
		if (!name.equals("NUC_DISTANCE") && !name.equals("ND")) throw new IncorrectClassificationFeatureException("Incorrect naming for Nucleotide_distance feature");
		try{
			length = Integer.parseInt(args[1]);
			upstream_range = Integer.parseInt(args[2]);
			downstream_range = Integer.parseInt(args[3]);
			String overlapping = args[4].toUpperCase();
			// An unknown mode throws IncorrectClassificationFeatureException inside the try; the
			// catch handles only NumberFormatException, so that message reaches the caller
			// unchanged.
			if (overlapping.equals("OVERLAPPING"))
				extraction_option = EXTRACTION_OPTIONS.OVERLAPPING;
			else if (overlapping.equals("NON_OVERLAPPING_ALL_RF"))
				extraction_option = EXTRACTION_OPTIONS.NON_OVERLAPPING_ALL_RF;
			else if (overlapping.equals("NON_OVERLAPPING_NO_RF"))
				extraction_option = EXTRACTION_OPTIONS.NON_OVERLAPPING_NO_RF;
			else
				throw new IncorrectClassificationFeatureException("Incorrect overlapping-indicator for Nucleotide_distance feature");
		}catch (NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for Nucleotide_distance feature cannot be parsed correctly");
		}
		// Checked after parsing: length must be at least 1 and both ranges non-negative.
		if (length < 1 || upstream_range < 0 || downstream_range < 0)
			throw new IncorrectClassificationFeatureException("Indicated ranges for Nucleotide_distance features are not permitted");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	/**
	 * Returns the downstream_range.
	 * @return int
	 */
	public int getDownstream_range() {
		return downstream_range;
	}

	/**
	 * Returns the length.
	 * @return int
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Returns the upstream_range.
	 * @return int
	 */
	public int getUpstream_range() {
		return upstream_range;
	}

	/**
	 * Sets the downstream_range.
	 * @param downstream_range The downstream_range to set
	 */
	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	/**
	 * Sets the length.
	 * @param length The length to set
	 */
	public void setLength(int length) {
		// Unlike setParameters, these setters apply no range check.
		this.length = length;
	}

	/**
	 * Sets the upstream_range.
	 * @param upstream_range The upstream_range to set
	 */
	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}

	/**
	 * @see util.classificationFeatures.ClassificationFeature#make_copy()
	 */
	public ClassificationFeature make_copy() {
		// When clone succeeds the copy is field-by-field; every field here is a primitive or an
		// enum constant, so the copy holds its own values.
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
			// a failed clone yields null
		}
		return res;
	}
}
