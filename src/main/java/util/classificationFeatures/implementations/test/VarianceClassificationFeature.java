/*
 * Describes repetition inside every fixed-length window of a range around a splice site, with
 * three numbers per window. extractFeatures reads either the converted sequence that matches the
 * configured Conversion or the raw sequence. It pads with zeros where the range leaves the
 * sequence and calls findFeatures on each window. findFeatures looks among motifs up to half the
 * window length for the one whose length times repeat count is largest. It returns that length,
 * that count and the window length minus their product.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;
import util.conversions.ConversionUtils;

public class VarianceClassificationFeature implements ClassificationFeature {

	/**
	 * Picks which converted sequence extractFeatures reads, matched through conversions.indexOf.
	 */
	private Conversion conversion = null;
	/**
	 * Window length; findFeatures tries motif lengths up to length/2.
	 */
	private int length = 0;
	private int upstream = 0;
	private int downstream = 0;
	
	@Override
	public List<Double> extractFeatures(	String[] sequences,
											int splicesite,
											String[] types,
											List<Conversion> conversions,
											String[] conversion_sequences) throws FeatureExtractionException {
		List<Double> result = new ArrayList<Double>();
		int i,finalDownRange,finalUpRange;
		boolean finalAddition = false;
		String sequence = null;
		double[] res;
		
		// indexOf matches by equals, and the same index selects the entry in conversion_sequences,
		// so the two lists must line up; with no match the raw sequences[0] is used.
		int conversion_index = conversions.indexOf(conversion);
		if (conversion_index != -1)
			sequence = conversion_sequences[conversion_index];
		else
			sequence = sequences[0];
		if (sequence == null) throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		if (splicesite<0 || splicesite > sequence.length()) throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());		

		// Each position the range reaches before 0 contributes three zeros, one for each window
		// value; splicesite 2 with upstream 5 gives 9 zeros.
		if (splicesite - upstream < 0){
			finalUpRange = 0;
			for (i=0;i<upstream-splicesite;i++){
				result.add(new Double(0.0));
				result.add(new Double(0.0));
				result.add(new Double(0.0));
			}
		}else
			finalUpRange = splicesite - upstream;
		
		// A range past the end is clamped to the sequence length, and each missing position gets
		// three zeros after the windows.
		if (splicesite + downstream > sequence.length()){
			finalDownRange = sequence.length();
			finalAddition = true;
		}else
			finalDownRange = splicesite + downstream;
		
		// Window starts run from finalUpRange to finalDownRange - length so each window fits; a
		// range of 0 to 10 with length 4 gives 7 windows and 21 values, matching
		// getNumberOfAttributes.
		for (i=finalUpRange;i<=finalDownRange - length; i++){
			String sub = sequence.substring(i, i+length);
			res = findFeatures(sub);
			result.add(new Double(res[0]));
			result.add(new Double(res[1]));
			result.add(new Double(res[2]));
		}
		
		if (finalAddition){
			for (i=0;i<splicesite + downstream - finalDownRange;i++){
				result.add(new Double(0.0));
				result.add(new Double(0.0));
				result.add(new Double(0.0));
			}
		}
		
		return result;
	}
	
	private double[] findFeatures(String sub){
		double[] res = new double[3];
		int max_length = length/2;
		int current_length = 1;
		int current_number = 0;
		
		String t;
		int count;
		Set<String> set = new HashSet<String>();
		// Candidates are the distinct substrings of lengths 1 to length/2, each counted once
		// thanks to the set. A winner needs more than one occurrence and a strictly larger
		// length*count, so ties keep the earlier, shorter motif. The start values 1 and 0 have
		// product 0, so any repeat wins; with none the result is 1, 0, sub.length(), e.g. 1, 0, 4
		// for ACGT. For ACAC, A scores 2, C ties, then AC scores 4, giving 2, 2, 0.
		for (int i=1;i<=max_length;i++){
			for (int j=0;j<sub.length()-i; j++){
				t = sub.substring(j,j+i);
				if (!set.contains(t)){
					set.add(t);
					count = countOccurences(t,sub);
					if (count > 1 && (i * count > current_length * current_number)){
						current_length = i;
						current_number = count;
					}
				}
			}
		}
		
		res[0] = current_length;
		res[1] = current_number;
		// Occurrences may overlap, so this can go negative: "AAAAA" with length 5 picks "AA"
		// counted 4 times, giving 2, 4, -3.
		res[2] = sub.length() - current_length * current_number;
		
		return res;
	}

	/**
	 * Counts overlapping matches whose start lies in 0 .. sequence.length() - motifLength.
	 */
	public int countOccurences(String motif, String sequence) {
		int result = 0;
		int motifLength = motif.length();
		for (int i = 0; i <= sequence.length() - motifLength; i++) {
			String a = sequence.substring(i, i + motifLength);
			if (a.equals(motif))
				result++;
		}
		return result;
	}
	
	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	@Override
	public Conversion getConversion() {
		return conversion;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	@Override
	public int getNumberOfAttributes() {
		// Each window of length characters contributes three values.
		return 3*(upstream+downstream-length+1);
	}

	@Override
	public int[] getUpDownRanges() {
		int[] res = new int[2];
		res[0] = upstream;
		res[1] = downstream;
		return res;
	}

	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
			// a failed clone yields null
		}
		return res;
	}

	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		// The name must be exactly VARIANCE, with case mattering. Arguments 1 to 3 are length,
		// upstream and downstream, and any further arguments go to
		// ConversionUtils.parseConversionFromString.
		if (!args[0].equals("VARIANCE")) throw new IncorrectClassificationFeatureException("Incorrect naming for variance feature");
		try{
			length = Integer.parseInt(args[1]);
			upstream = Integer.parseInt(args[2]);
			downstream = Integer.parseInt(args[3]);
			
			// With exactly four arguments this array is empty.
			String[] ct = new String[args.length-4];
			for (int i=4;i<args.length;i++)
				ct[i-4] = args[i];
			
			conversion = ConversionUtils.parseConversionFromString(ct);
		}catch (Exception exc){
			// Any exception from parsing, including too few arguments after the name, becomes this
			// one message.
			throw new IncorrectClassificationFeatureException("Incorrect parameters for variance feature");
		}
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		upstream = up;
		downstream = down;
	}

	@Override
	public String toNoRangeString() {
		// Omits the ranges; the conversion text is appended only when a conversion is set.
		if (conversion == null)
			return "VARIANCE "+length;
		else
			return "VARIANCE "+length+" "+conversion.toString();
	}

	@Override
	public String toStringUnderscore() {
		if (conversion == null)
			return "VARIANCE_"+length+"_"+upstream+"_"+downstream;
		else
			return "VARIANCE_"+length+"_"+upstream+"_"+downstream+"_"+conversion.toString();
	}

	@Override
	public String toString() {
		// Unlike the other two string methods, this one uses conversion.getParamName() rather than
		// toString().
		if (conversion == null)
			return "VARIANCE "+length+" "+upstream+" "+downstream;
		else
			return "VARIANCE "+length+" "+upstream+" "+downstream+" "+conversion.getParamName();
	}

}
