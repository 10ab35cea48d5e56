/*
 * Summarises a secondary-structure string around a splice site by sliding a window of 2*length
 * characters and counting the marked positions in each, then appends the folding energy.
 * setParameters or the setters fix length and the up- and downstream ranges, and extractFeatures,
 * getNumberOfAttributes and the type generators all read those same fields, so they must be set
 * before extraction. The drawing object returned here keeps a reference to this instance and
 * checks attribute counts against it.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.classificationFeatures.SeconderyStructureClassificationFeature;
import util.conversions.Conversion;

public class NearSecondaryStructureClassificationFeature implements
		SeconderyStructureClassificationFeature {

	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	/**
	 * Built lazily from length on first access and cached; a setter can replace them, and setting
	 * null makes the next getter rebuild.
	 */
	private String[] fullTypes = null;
	private String[] reducedTypes = null;
	
	public int[] getUpDownRanges() {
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
		// Expects the primary sequence, the structure string and the energy as text, in that
		// order; an energy that is not a number throws NumberFormatException.
		if (sequences==null|| sequences.length<3 || sequences[0]==null || sequences[1]==null || sequences[2]==null){
			throw new FeatureExtractionException("Stringsequence(s) is/are null or could not be retrieved.");
		}
		
		String prim_seq = sequences[0];
		String sec_struct = sequences[1];
		Double energy = Double.parseDouble(sequences[2]);
		
		// The primary sequence is used only for this length check.
		if (prim_seq.length()!=sec_struct.length()){
			throw new FeatureExtractionException("primary and secondary string lengths are not equal");
		}
		
		// Window centres run from start to stop exclusive, so windows span
		// splicesite-upstream_range up to splicesite+downstream_range. With splicesite 50, ranges
		// 10 and 10 and length 3, centres run from 43 to 56, giving 14 windows from 40..45 to
		// 53..58, plus the energy for 15 values. splicesite-upstream_range must be at least 0 and
		// splicesite+downstream_range at most the string length, or substring throws.
		int start = splicesite - upstream_range + length;
		int stop =  splicesite + downstream_range - length;
		List<Double> result = new ArrayList<Double>();
		
		// If the two ranges together are no larger than 2*length, no window is taken and only the
		// energy is returned.
		for (int i=start; i<stop; i++){
			String sub = sec_struct.substring(i-length, i+length);
			result.add(countTokens(sub));
		}
		
		result.add(energy);
		
		return result;		
	}
	
	/**
	 * Counts '|', '(' and ')' equally; every other character, such as '.', adds nothing, so
	 * "((..))" gives 4.
	 */
	private double countTokens(String s){
		double count = 0;
		if (s==null){
			return count;
		}
		
		for (int i=0; i<s.length(); i++){
			switch(s.charAt(i)){
			case '|' : count++;
					   break;
			case '(' : count++;
					   break;
			case ')' : count++;
					   break;
			default: break;		 	
			}
		}
		return count;
	}

	public String toStringUnderscore() {
		return "NEAR_SS_"+upstream_range+" "+downstream_range;
	}

	/**
	 * Emits the same token order that setParameters parses: name, length, upstream range,
	 * downstream range.
	 */
	public String toString() {
		return "NEARSS "+length+" "+upstream_range+" "+downstream_range;
	}

	public String toNoRangeString() {
		return "NEAR SS";
	}

	public AttributeDescription getLocationDescription(int loc) {
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.SEC_NEAR;
		return description;
	}

	public int getNumberOfAttributes() {
		// one count a position between the window edges, then the energy
		return upstream_range+downstream_range-2*length+1;
	}

	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// Arguments are the name NEARSS in any case, then length, upstream range and downstream
		// range, all as integers.
		if (args.length!=4){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for sec struct near feature");
		}		
		String name = args[0].toUpperCase();
		if (!name.equals("NEARSS")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for sec struct near feature");
		}
		
		try{
			length = Integer.parseInt(args[1]);
			upstream_range = Integer.parseInt(args[2]);
			downstream_range = Integer.parseInt(args[3]);			
		}
		catch(NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for sec struct near feature cannot be parsed correctly");
		}		
	}

	public void setFullTypes(String[] fullTypes) {
		this.fullTypes = fullTypes;
	}

	public String[] getFullTypes() {
		if (fullTypes!=null){
			return fullTypes;
		}
		fullTypes = ClassificationFeatureUtils.generateFullSecStructCompositionalTypes(length);
		return fullTypes;
	}

	public void setReducedTypes(String[] reducedTypes) {
		this.reducedTypes = reducedTypes;
	}

	public String[] getReducedTypes() {
		if (reducedTypes!=null){
			return reducedTypes;
		}
		reducedTypes = ClassificationFeatureUtils.generateReducedSecStructCompositionalTypes(length);
		return reducedTypes;
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new NearSecondaryStructureClassificationFeatureDrawing(this);
	}
	
	public int getDownstream_range(){
		return downstream_range;
	}

	public int getUpstream_range(){
		return upstream_range;
	}

	public int getLength() {
		return 1;
	}

	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	public void setLength(int length) {
		this.length= length;
	}

	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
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
